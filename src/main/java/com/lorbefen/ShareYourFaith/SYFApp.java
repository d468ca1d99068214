/*
 * Application object that starts shared services once per process and holds state that screens
 * read and write across activities. onCreate builds the preferences wrapper and the analytics
 * instance first, then creates the REST engine and starts Twitter Kit. The chosen language is kept
 * in preferences as Gson JSON under "preferred_lang". setDefaultLanguage seeds it with English
 * when it is empty, and updateLanguageFromPrefs decodes it into UtilitySYF.SELECTED_LANGUAGE and
 * the app's resource locale. The organization and prayer fields live only in memory, and
 * resetValue returns them to their defaults.
 */
package com.lorbefen.ShareYourFaith;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.lorbefen.ShareYourFaith.models.Language;
import com.lorbefen.ShareYourFaith.okhttp.RestClientLoginEngine;
import com.lorbefen.ShareYourFaith.utility.PrefsManager;
import com.lorbefen.ShareYourFaith.utility.UtilitySYF;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

import java.util.Locale;

public class SYFApp extends Application {
    private static final String TAG = SYFApp.class.getSimpleName();
    /**
     * Organization ID of the current selection; 0 is the value Activity_OrganisationList stores
     * when its built-in entry is picked.
     */
    public int SELECTED_ORGANIZATION = 0;
    public String SELECTED_ORGANIZATION_NAME = "";
    private PrefsManager mPrefs;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Prayer text and its custom flag start empty and false, and are cleared together by
     * resetValue and when the default organization is chosen.
     */
    private String prayer = "";
    private boolean isCustomPrayer = false;

    public int getSELECTED_ORGANIZATION() {
        return SELECTED_ORGANIZATION;
    }

    public void setSELECTED_ORGANIZATION(int SELECTED_ORGANIZATION) {
        this.SELECTED_ORGANIZATION = SELECTED_ORGANIZATION;
    }

    public String getSELECTED_ORGANIZATION_NAME() {
        return SELECTED_ORGANIZATION_NAME;
    }

    public void setSELECTED_ORGANIZATION_NAME(String SELECTED_ORGANIZATION_NAME) {
        this.SELECTED_ORGANIZATION_NAME = SELECTED_ORGANIZATION_NAME;
    }

    public String getPrayer() {
        return prayer;
    }

    public void setPrayer(String prayer) {
        this.prayer = prayer;
    }

    public boolean isCustomPrayer() {
        return isCustomPrayer;
    }

    public void setCustomPrayer(boolean customPrayer) {
        isCustomPrayer = customPrayer;
    }

    /**
     * Null until onCreate has run initSingletons.
     */
    public PrefsManager getPrefs() {
        return mPrefs;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        // mPrefs and mFirebaseAnalytics are set here before other methods can use them; the
        // language and analytics methods dereference them directly.
        initSingletons();

        // The created engine is not stored here; other code reaches one through
        // RestClientLoginEngine.getInstance().
        new RestClientLoginEngine(getApplicationContext());
        // Set up Twitter Kit
        TwitterConfig config = new TwitterConfig.Builder(this)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig(
                        getString(R.string.com_twitter_sdk_android_CONSUMER_KEY),
                        getString(R.string.com_twitter_sdk_android_CONSUMER_SECRET)))
                .debug(true)
                .build();
        Twitter.initialize(config);
    }

    private void initSingletons() {
        Log.d(TAG, "initSingletons");
        mPrefs = new PrefsManager(getApplicationContext());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * English is written only when no language is stored yet, so an earlier choice survives; in
     * either case the stored language is then applied.
     */
    public void setDefaultLanguage() {
        Log.d(TAG, "setDefaultLanguage");
        Language language = new Language("en", "English");
        Gson gson = new Gson();
        String defaultLang = gson.toJson(language);
        if (mPrefs.getString("preferred_lang", "").equals("")) {
            mPrefs.putString("preferred_lang", defaultLang);
        }
        updateLanguageFromPrefs();
    }

    /**
     * Precondition: "preferred_lang" must hold Language JSON. With the empty default, Gson returns
     * null and getLanguage_code() would throw, so callers seed or check the value first.
     */
    public void updateLanguageFromPrefs() {
        String language = mPrefs.getString("preferred_lang", "");
        Gson gson = new Gson();
        Language prefLang = gson.fromJson(language, Language.class);
        UtilitySYF.SELECTED_LANGUAGE = prefLang;
        Locale myLocale = new Locale(prefLang.getLanguage_code());
        // "zh-rTW" is a resource-folder qualifier rather than a language code, so it is mapped to
        // Locale.TRADITIONAL_CHINESE instead of being passed to the Locale constructor.
        if (prefLang.getLanguage_code().equalsIgnoreCase("zh-rTW")) {
            myLocale = Locale.TRADITIONAL_CHINESE;
        }
        Resources res = getApplicationContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.setLocale(myLocale);
        // Updates the application Resources in place, so later string lookups through them use the
        // chosen locale.
        res.updateConfiguration(conf, dm);
    }

    public void sendScreenName(String screenName, String screenClass) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    /**
     * Both goal events use the event name "goal" and differ only in their category, action and
     * label parameters.
     */
    public void sendGoalNotNowReceiveChrist() {
        Bundle params = new Bundle();
        params.putString("category", "Response");
        params.putString("action", "No");
        params.putString("label", "Not Yet");
        // Logged as an event of its own, so the values do not stick to later events.
        mFirebaseAnalytics.logEvent("goal", params);
    }

    public void sendGoalYesReceiveChrist() {
        Bundle params = new Bundle();
        params.putString("category", "Decision");
        params.putString("action", "Said Yes");
        params.putString("label", "Yes Accepted Christ");
        mFirebaseAnalytics.logEvent("goal", params);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The base resources take the new configuration first, so the preferred-language override
        // below is applied on top of it.
        getBaseContext().getResources().updateConfiguration(newConfig,
                getBaseContext().getResources().getDisplayMetrics());
        // The new configuration carries the system's locale; a chosen language is applied again.
        if (!mPrefs.getString("preferred_lang", "").equals("")) {
            updateLanguageFromPrefs();
        }
        Log.d(TAG, "onConfigurationChanged");
    }

    /**
     * Returns the organization and prayer fields to their initial values; nothing stored in
     * preferences is changed.
     */
    public void resetValue() {
        SELECTED_ORGANIZATION = 0;
        SELECTED_ORGANIZATION_NAME = "";
        isCustomPrayer = false;
        prayer = "";
    }
}
