// Stand-in for Twitter Kit (not served by any registry), see stubs/README.md.
package com.twitter.sdk.android.core;

import android.util.Log;

/** Entry point: initialize stores the config and starts a fresh TwitterCore (sessions, posted tweets). */
public class Twitter {
    private static volatile TwitterConfig config;

    private Twitter() {
    }

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
        // Discards earlier sessions and posted tweets, which Twitter Kit does not do.
        TwitterCore.reset();
        getLogger().log(Log.DEBUG, "Twitter", "initialized (stand-in, debug=" + twitterConfig.debug + ")");
    }

    public static Logger getLogger() {
        return config == null ? new DefaultLogger(Log.INFO) : config.logger;
    }
}
