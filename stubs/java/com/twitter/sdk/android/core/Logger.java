// Stand-in for Twitter Kit (not served by any registry), see stubs/README.md.
package com.twitter.sdk.android.core;

/** Where Twitter Kit writes its log lines. */
public interface Logger {
    void log(int priority, String tag, String msg);
}
