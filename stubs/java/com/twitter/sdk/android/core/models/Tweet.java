// Stand-in for Twitter Kit (not served by any registry), see stubs/README.md.
package com.twitter.sdk.android.core.models;

/** A posted tweet. */
public class Tweet {
    public final long id;
    public final String text;
    public final String userName;

    public Tweet(long id, String text, String userName) {
        this.id = id;
        this.text = text;
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "Tweet{id=" + id + ", @" + userName + ": " + text + "}";
    }
}
