// Stand-in for Firebase Analytics (not served by any registry), see stubs/README.md: keeps and logs events locally.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static final class Param {
        public static final String SCREEN_NAME = "screen_name";
        public static final String SCREEN_CLASS = "screen_class";

        private Param() {
        }
    }

    public static final class Event {
        public static final String SCREEN_VIEW = "screen_view";

        private Event() {
        }
    }

    /** One logged event: its name and its parameters, default parameters merged in. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }

    private final Context appContext;
    private final List<LoggedEvent> events = new ArrayList<>();
    private Bundle defaults = new Bundle();

    private FirebaseAnalytics(Context appContext) {
        this.appContext = appContext;
    }

    /** One instance per application; a new application (e.g. a new test) gets a fresh one. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            instance = new FirebaseAnalytics(app);
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        Bundle merged = new Bundle(defaults);
        if (params != null) {
            merged.putAll(params);
        }
        events.add(new LoggedEvent(name, merged));
        Log.i(TAG, "event " + name + " " + merged);
    }

    /** Parameters added to every later event; null clears them, a null value removes that key. */
    public synchronized void setDefaultEventParameters(Bundle params) {
        if (params == null) {
            defaults = new Bundle();
            return;
        }
        Bundle values = new Bundle(params);
        for (String key : params.keySet()) {
            if (params.get(key) == null) {
                values.remove(key);
                defaults.remove(key);
            }
        }
        defaults.putAll(values);
        Log.i(TAG, "default parameters " + defaults);
    }

    public synchronized List<LoggedEvent> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    public synchronized Bundle getDefaultEventParameters() {
        return new Bundle(defaults);
    }
}
