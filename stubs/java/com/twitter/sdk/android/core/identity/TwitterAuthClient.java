// Stand-in for Twitter Kit (not served by any registry), see stubs/README.md.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/** Sign-in stand-in: authorize signs a local user in at once, with no web page or Twitter app. */
public class TwitterAuthClient {
    public static final String LOCAL_USER_NAME = "local_user";

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        TwitterCore core = TwitterCore.getInstance();
        TwitterSession session = core.getSessionManager().getActiveSession();
        if (session == null) {
            session = new TwitterSession(LOCAL_USER_NAME);
            core.getSessionManager().setActiveSession(session);
        }
        Twitter.getLogger().log(Log.DEBUG, "Twitter", "signed in " + session);
        final Result<TwitterSession> result = new Result<>(session);
        TwitterCore.deliver(() -> callback.success(result));
    }

    /** Nothing is pending here: the stand-in's sign-in starts no activity. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void requestEmail(TwitterSession session, final Callback<String> callback) {
        // Always fails, unlike Twitter Kit, which asks the API for the address.
        final TwitterException e = new TwitterException(session == null
                ? "Not signed in to Twitter." : "No e-mail address is available for @" + session.getUserName() + ".");
        TwitterCore.deliver(() -> callback.failure(e));
    }
}
