// Stand-in for Twitter Kit (not served by any registry), see stubs/README.md.
package com.twitter.sdk.android.core;

/** A prepared request: nothing happens until enqueue. */
public abstract class TwitterCall<T> {
    public final void enqueue(Callback<T> callback) {
        // Runs at once, with no network request, unlike Twitter Kit.
        run(callback);
    }

    protected abstract void run(Callback<T> callback);
}
