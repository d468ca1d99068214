// Stand-in for Twitter Kit (not served by any registry), see stubs/README.md.
package com.twitter.sdk.android.core.services;

import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterCall;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.Tweet;

/** Status updates; the stand-in stores the posted tweets in TwitterCore (see getPostedTweets). */
public class StatusesService {
    private final TwitterCore core;
    private final TwitterSession session;

    public StatusesService(TwitterCore core, TwitterSession session) {
        this.core = core;
        this.session = session;
    }

    /** Posts status when the returned call is enqueued; only the text is used by the stand-in. */
    public TwitterCall<Tweet> update(final String status, Long inReplyToStatusId, Boolean possiblySensitive,
            Double latitude, Double longitude, String placeId, Boolean displayCoordinates,
            Boolean trimUser, String mediaIds) {
        return new TwitterCall<Tweet>() {
            @Override
            protected void run(final Callback<Tweet> callback) {
                if (session == null) {
                    fail(callback, "Not signed in to Twitter.");
                } else if (status == null || status.trim().isEmpty()) {
                    fail(callback, "The status text is empty.");
                } else {
                    // Unlike Twitter Kit, which sends the update to the Twitter API and gets back
                    // a server-assigned id, this stub numbers ids from 1 in each TwitterCore, and
                    // Twitter.initialize restarts them.
                    final Tweet tweet = core.post(session, status);
                    Twitter.getLogger().log(Log.DEBUG, "Twitter", "posted " + tweet);
                    TwitterCore.deliver(() -> callback.success(new Result<>(tweet)));
                }
            }
        };
    }

    private static void fail(final Callback<Tweet> callback, String message) {
        final TwitterException e = new TwitterException(message);
        Twitter.getLogger().log(Log.WARN, "Twitter", message);
        TwitterCore.deliver(() -> callback.failure(e));
    }
}
