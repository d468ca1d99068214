// Stand-in for Twitter Kit (not served by any registry), see stubs/README.md.
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.models.Tweet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Sessions and the tweets posted in this process (the stand-in keeps them here instead of sending them). */
public class TwitterCore {
    private static TwitterCore instance;

    private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();
    private final List<Tweet> postedTweets = new ArrayList<>();
    private long lastTweetId;

    public static synchronized TwitterCore getInstance() {
        if (instance == null) {
            instance = new TwitterCore();
        }
        return instance;
    }

    static synchronized void reset() {
        instance = new TwitterCore();
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }

    public TwitterApiClient getApiClient(TwitterSession session) {
        return new TwitterApiClient(this, session);
    }

    /** The tweets posted so far, oldest first. */
    public synchronized List<Tweet> getPostedTweets() {
        return Collections.unmodifiableList(new ArrayList<>(postedTweets));
    }

    /** Stores a tweet by the session's user and returns it with its new id. */
    public synchronized Tweet post(TwitterSession session, String text) {
        // Ids count from 1 and restart after Twitter.initialize, unlike real tweet ids.
        Tweet tweet = new Tweet(++lastTweetId, text, session.getUserName());
        postedTweets.add(tweet);
        return tweet;
    }

    /** Runs a callback on the main thread, as the real kit delivers its results. */
    public static void deliver(Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(delivery);
    }
}
