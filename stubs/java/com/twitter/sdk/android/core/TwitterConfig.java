// Stand-in for Twitter Kit (not served by any registry), see stubs/README.md.
package com.twitter.sdk.android.core;

import android.content.Context;
import android.util.Log;

/** Settings passed to Twitter.initialize. */
public class TwitterConfig {
    final Logger logger;
    final boolean debug;

    private TwitterConfig(Logger logger, boolean debug) {
        this.logger = logger;
        this.debug = debug;
    }

    public static class Builder {
        private Logger logger;
        private boolean debug;

        /**
         * The context is ignored here.
         */
        public Builder(Context context) {
        }

        public Builder logger(Logger logger) {
            this.logger = logger;
            return this;
        }

        /** The stand-in signs in locally and keeps no consumer key. */
        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(logger != null ? logger : new DefaultLogger(Log.INFO), debug);
        }
    }
}
