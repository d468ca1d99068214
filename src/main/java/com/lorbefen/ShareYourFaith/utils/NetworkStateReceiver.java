/*
 * Broadcast receiver that, on each connectivity broadcast, asks UtilitySYF whether a network is
 * connected and calls available or unavailable on every registered listener.
 */
package com.lorbefen.ShareYourFaith.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorbefen.ShareYourFaith.utility.UtilitySYF;

import java.util.HashSet;
import java.util.Set;

/**
 * Hears the system's connectivity broadcasts and tells each listener whether the network is
 * there.
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    /**
     * A set, so adding the same listener twice still calls it once.
     */
    private final Set<NetworkStateReceiverListener> listeners = new HashSet<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked once per broadcast from the live network state, not from the intent's extras,
        // and every listener gets the same answer.
        boolean connected = UtilitySYF.isNetworkAvailable(context);
        for (NetworkStateReceiverListener listener : listeners) {
            if (connected) {
                listener.networkAvailable();
            } else {
                listener.networkUnavailable();
            }
        }
    }

    public void addListener(NetworkStateReceiverListener listener) {
        listeners.add(listener);
    }

    public void removeListener(NetworkStateReceiverListener listener) {
        listeners.remove(listener);
    }

    public interface NetworkStateReceiverListener {
        void networkAvailable();

        void networkUnavailable();
    }
}
