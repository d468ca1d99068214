// Stand-in for Twitter Kit (not served by any registry), see stubs/README.md.
package com.twitter.sdk.android.core;

/** Receives the outcome of a Twitter Kit call, on the main thread. */
public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
