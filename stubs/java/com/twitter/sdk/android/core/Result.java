// Stand-in for Twitter Kit (not served by any registry), see stubs/README.md.
package com.twitter.sdk.android.core;

/** The value a successful call delivers. */
public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
