// Stand-in for Twitter Kit (not served by any registry), see stubs/README.md.
package com.twitter.sdk.android.core;

import android.util.Log;

/** Writes to android.util.Log the lines at or above its level (a Log priority, e.g. Log.DEBUG). */
public class DefaultLogger implements Logger {
    private final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public void log(int priority, String tag, String msg) {
        if (priority >= logLevel) {
            Log.println(priority, tag, msg);
        }
    }
}
