// Stand-in for Twitter Kit (not served by any registry), see stubs/README.md.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.StatusesService;

/** The API as seen by one session. */
public class TwitterApiClient {
    private final TwitterCore core;
    private final TwitterSession session;

    TwitterApiClient(TwitterCore core, TwitterSession session) {
        this.core = core;
        this.session = session;
    }

    public StatusesService getStatusesService() {
        return new StatusesService(core, session);
    }
}
