// Stand-in for Twitter Kit (not served by any registry), see stubs/README.md.
package com.twitter.sdk.android.core;

/** A prepared request: nothing happens until enqueue, which may be called once. */
public abstract class TwitterCall<T> {
    private boolean executed;

    public final void enqueue(Callback<T> callback) {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
        }
        run(callback);
    }

    protected abstract void run(Callback<T> callback);
}
