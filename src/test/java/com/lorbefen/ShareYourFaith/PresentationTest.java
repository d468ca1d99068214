/*
 * Robolectric tests of the presentation in MainActivity, opened from Home's Start. They cover its
 * eight diagram steps and their narration, the text panels, the sound toggle, the menu and share
 * drawers, and the state kept when the activity is recreated. setUp resets app state and gives
 * every media file a one-minute length. It also records each ShadowMediaPlayer the app creates in
 * players, in creation order, and the narration lookups search that list from the end. Many checks
 * read static fields of UtilitySYF, such as curPos, FRAGMENT_LIST and the drawer flags, which is
 * why each test starts with resetAppState. Helpers idle the looper for fixed times of 1500 or 3000
 * ms so that animations and delayed steps finish before anything is asserted.
 */
package com.lorbefen.ShareYourFaith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.lorbefen.ShareYourFaith.activity.HomeActivity;
import com.lorbefen.ShareYourFaith.activity.MainActivity;
import com.lorbefen.ShareYourFaith.fragment.FragmentDiagramDemo;
import com.lorbefen.ShareYourFaith.fragment.FragmentEndScreen;
import com.lorbefen.ShareYourFaith.fragment.FragmentMakeSense;
import com.lorbefen.ShareYourFaith.utility.UtilitySYF;
import com.lorbefen.ShareYourFaith.utils.Utils;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.models.Tweet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PresentationTest {
    /**
     * Indexed by step: NARRATION[step] is the raw resource that assertStep expects to be playing
     * for steps 0 to 7.
     */
    private static final int[] NARRATION = {R.raw.relationship, R.raw.separation, R.raw.goodworks, R.raw.fallshort,
            R.raw.death, R.raw.bridge, R.raw.paid, R.raw.receive};

    /**
     * Filled by the create listener in setUp; the last element is always the newest player.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private Context app;

    @Before
    public void setUp() {
        TestSupport.resetAppState();
        app = RuntimeEnvironment.getApplication();
        // Normal permissions of the manifest are granted when the app is installed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // The narration files play as media of one minute; every player the app creates is kept.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void startOpensTheDiagramWhoseStepsGoForwardBackAndOnToMakeSense() {
        MainActivity main = openPresentation();
        Fragment diagram = main.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        assertTrue(diagram instanceof FragmentDiagramDemo);
        assertEquals("FRAG_DIAGRAM", diagram.getTag());
        assertEquals(Arrays.asList("FRAG_DIAGRAM"), UtilitySYF.FRAGMENT_LIST);
        // On step 0 there is no earlier step, so the left button is invisible.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.btnLeft).getVisibility());
        assertStep(main, 0);

        // Seven clicks on the right button walk steps 1 to 7, each checked after its 3000 ms idle.
        for (int step = 1; step < 8; step++) {
            click(main, R.id.btnRight);
            assertStep(main, step);
        }
        click(main, R.id.btnLeft);
        assertStep(main, 6);
        click(main, R.id.btnRight);
        assertStep(main, 7);

        // Right on the last step leaves the diagram, adds the next screen's tag to FRAGMENT_LIST
        // and ends the last narration.
        click(main, R.id.btnRight);
        Fragment next = main.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        assertTrue(next instanceof FragmentMakeSense);
        assertEquals("FRAG_MAKE_SENSE", next.getTag());
        assertEquals(Arrays.asList("FRAG_DIAGRAM", "FRAG_MAKE_SENSE"), UtilitySYF.FRAGMENT_LIST);
        assertEquals(ShadowMediaPlayer.State.END, narration(R.raw.receive).getState());

        // Started again from Home, the presentation begins afresh, and Back on the diagram leaves it.
        MainActivity again = openPresentation();
        assertEquals(Arrays.asList("FRAG_DIAGRAM"), UtilitySYF.FRAGMENT_LIST);
        assertStep(again, 0);
        // With only the diagram in the list, Back finishes the activity instead of moving back a
        // step.
        TestSupport.pressBackKey(again);
        assertTrue(again.isFinishing());
    }

    @Test
    public void recreatedPresentationKeepsItsScreenStepAndBackList() {
        // PAGE 0 is the same extra that Home's Start puts on its intent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("PAGE", 0)).setup();
        TestSupport.idleFor(3000);
        click(controller.get(), R.id.btnRight);
        // After recreate there is still one fragment, so it was not added a second time, and step
        // 1 survives.
        controller.recreate();
        TestSupport.idleFor(3000);
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        assertEquals(Arrays.asList("FRAG_DIAGRAM"), UtilitySYF.FRAGMENT_LIST);
        assertStep(controller.get(), 1);

        // After the process was ended the static list is empty; the saved one is restored.
        Bundle saved = new Bundle();
        // The state is saved before the static state is reset, which mimics a process that was
        // ended while the bundle was kept.
        controller.saveInstanceState(saved);
        TestSupport.resetAppState();
        MainActivity restored = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("PAGE", 0)).setup(saved).get();
        assertEquals(1, restored.getSupportFragmentManager().getFragments().size());
        assertEquals(Arrays.asList("FRAG_DIAGRAM"), UtilitySYF.FRAGMENT_LIST);
    }

    @Test
    public void bibleMoreAndKeywordPanelsShowTheStepsTextsAndShareThem() {
        MainActivity main = openPresentation();
        click(main, R.id.btnRight);
        // These arrays are indexed by step; one right click made the step 1, so entry 1 is
        // expected.
        String[] bible = main.getResources().getStringArray(R.array.bible_array);
        String[] more = main.getResources().getStringArray(R.array.more_array);
        View panel = main.findViewById(R.id.llExpander);
        TextView extra = main.findViewById(R.id.txtDetailExtra);

        click(main, R.id.llBible);
        // Compared as the plain text that Html.fromHtml makes of the array entry.
        assertEquals(Html.fromHtml(bible[1]).toString(), extra.getText().toString());
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(0f, panel.getTranslationY(), 0f);
        // Choosing More while the Bible text shows keeps the panel open and only swaps its text; a
        // second click on More hides the panel.
        click(main, R.id.llMore);
        assertEquals(Html.fromHtml(more[1]).toString(), extra.getText().toString());
        main.findViewById(R.id.ivBibleMore).performClick();
        // The shared text is share_content_url, a blank line, then the panel text trimmed.
        assertEquals(main.getString(R.string.share_content_url) + "\n\n" + extra.getText().toString().trim(),
                sharedText(main));
        click(main, R.id.llMore);
        assertEquals(View.GONE, panel.getVisibility());

        // The title panel reacts to a confirmed single tap rather than to performClick, so raw
        // touch events are sent.
        tap(main.findViewById(R.id.llTitlePanelDetail));
        String detail = main.getResources().getStringArray(R.array.detail_array)[1];
        assertEquals(detail, ((TextView) main.findViewById(R.id.txtDetailDiagram)).getText().toString());
        assertEquals(0f, main.findViewById(R.id.llExpanderDetail).getTranslationY(), 0f);
        main.findViewById(R.id.ivRelation).performClick();
        assertEquals(main.getString(R.string.share_content_url) + "\n\n" + detail, sharedText(main));
    }

    @Test
    public void soundToggleMutesTheNarrationAndIsSaved() {
        MainActivity main = openPresentation();
        View sound = main.findViewById(R.id.imgSound);
        ShadowMediaPlayer narration = narration(R.raw.relationship);
        // Sound starts on, and the view's selected state mirrors it.
        assertTrue(sound.isSelected());

        sound.performClick();
        assertFalse(sound.isSelected());
        // The default passed to getBoolean is the opposite of the expected value, so a missing key
        // would fail the check.
        assertFalse(app.getSharedPreferences("SHAREYOURFAITH", Context.MODE_PRIVATE).getBoolean("FLAG_VOICE", true));
        sound.performClick();
        assertTrue(sound.isSelected());
        // Turning sound back on restores full volume on the player that is already running.
        assertEquals(1f, narration.getLeftVolume(), 0f);
        assertTrue(app.getSharedPreferences("SHAREYOURFAITH", Context.MODE_PRIVATE).getBoolean("FLAG_VOICE", false));
        sound.performClick();
        assertEquals(0f, narration.getLeftVolume(), 0f);
        assertEquals(0f, narration.getRightVolume(), 0f);

        // Sound off: the next step's narration plays muted, and turning sound on makes it heard.
        click(main, R.id.btnRight);
        assertEquals(ShadowMediaPlayer.State.END, narration.getState());
        ShadowMediaPlayer next = narration(R.raw.separation);
        assertEquals(ShadowMediaPlayer.State.STARTED, next.getState());
        assertEquals(0f, next.getLeftVolume(), 0f);
        sound.performClick();
        assertEquals(1f, next.getLeftVolume(), 0f);
        assertEquals(1f, next.getRightVolume(), 0f);
    }

    @Test
    public void menuDrawerRatesVisitsTheWebsiteAndGoesToTheEnd() {
        MainActivity main = openPresentation();
        View drawer = main.findViewById(R.id.shortcutDrawer);
        ShadowMediaPlayer narration = narration(R.raw.relationship);

        openMenu(main);
        // Opening the menu ends the current narration.
        assertEquals(ShadowMediaPlayer.State.END, narration.getState());
        main.findViewById(R.id.llRateApp).performClick();
        // Nothing starts at once: the drawer closes first, and the view intent is only found after
        // the 1500 ms idle.
        assertNull(TestSupport.nextStarted(main));
        TestSupport.idleFor(1500);
        assertEquals(View.INVISIBLE, drawer.getVisibility());
        // The rating link is a market URI built from the app's package name.
        assertEquals("market://details?id=" + app.getPackageName(), viewedUri(main));

        openMenu(main);
        main.findViewById(R.id.llVisitMinistryWebsite).performClick();
        TestSupport.idleFor(1500);
        assertEquals(main.getString(R.string.ministry_website), viewedUri(main));
        Utils.saveUrl(app, "www.example.org");
        openMenu(main);
        main.findViewById(R.id.llVisitMinistryWebsite).performClick();
        TestSupport.idleFor(1500);
        assertEquals("http://www.example.org", viewedUri(main));

        openMenu(main);
        main.findViewById(R.id.lblGoToEnd).performClick();
        TestSupport.idleFor(1500);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameContainer) instanceof FragmentEndScreen);
        // Go to End records the tag of every screen in order up to the end screen, not just the
        // last one.
        assertEquals(Arrays.asList("FRAG_DIAGRAM", "FRAG_MAKE_SENSE", "FRAG_WHERE_R_U", "FRAG_CROSS_OVER", "FRAG_PRAYER",
                "FRAG_ETERNAL_LIFE", "FRAG_SINS_FORGIVEN", "FRAG_PERSONAL_RELATION", "FRAG_NEVER_LEAVE_YOU", "FRAG_ESPN",
                "FRAG_SPIRITUAL_GROWTH", "FRAG_END_SCREEN"), UtilitySYF.FRAGMENT_LIST);
    }

    @Test
    public void shareDrawerSharesBySmsEmailTwitterAndFacebook() {
        MainActivity main = openPresentation();
        String text = main.getString(R.string.sharingText);
        openMenu(main);
        main.findViewById(R.id.llShareApp).performClick();
        TestSupport.idleFor(1500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.sharingDrawer).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.shortcutDrawer).getVisibility());
        // The share drawer replaces the shortcut drawer and sets the static flagShareOn.
        assertTrue(UtilitySYF.flagShareOn);

        main.findViewById(R.id.llMessage).performClick();
        Intent sms = TestSupport.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals(text, sms.getStringExtra("sms_body"));

        main.findViewById(R.id.llEmail).performClick();
        Intent mail = TestSupport.nextStarted(main);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals(text, mail.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.llTwitter).performClick();
        TestSupport.idle();
        List<Tweet> tweets = TwitterCore.getInstance().getPostedTweets();
        assertEquals(1, tweets.size());
        // One tweet with the sharing text is posted, and a toast reports success.
        assertEquals(text, tweets.get(0).text);
        assertEquals("Tweet posted successfully", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.llFacebook).performClick();
        Intent login = TestSupport.nextStarted(main);
        // With no access token, the Facebook click starts the login activity carrying a
        // LoginFragment request.
        assertEquals("com.facebook.FacebookActivity", login.getComponent().getClassName());
        assertTrue(login.getExtras().containsKey("com.facebook.LoginFragment:Request"));
        // Once a token that expires tomorrow is current, the same click opens the feed dialog,
        // whose link is ministry_website.
        AccessToken.setCurrentAccessToken(new AccessToken("token", main.getString(R.string.facebook_app_id), "1",
                Arrays.asList("public_profile"), null, null, AccessTokenSource.TEST_USER, tomorrow(), new Date(), tomorrow()));
        main.findViewById(R.id.llFacebook).performClick();
        Intent dialog = TestSupport.nextStarted(main);
        assertEquals("com.facebook.FacebookActivity", dialog.getComponent().getClassName());
        Bundle feed = dialog.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS");
        assertEquals("feed", feed.getString("action"));
        assertEquals(main.getString(R.string.ministry_website), feed.getBundle("params").getString("link"));

        // Offline, the Twitter click shows the no_internet alert and posts nothing, so the count
        // stays at 1.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.llTwitter).performClick();
        TestSupport.idle();
        assertEquals(main.getString(R.string.no_internet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(1, TwitterCore.getInstance().getPostedTweets().size());
    }

    private static Date tomorrow() {
        // 24 * 3600 * 1000 = 86,400,000 ms, one day after now.
        return new Date(System.currentTimeMillis() + 24 * 3600 * 1000L);
    }

    /** From Home's Start, as the user opens the presentation; its first step runs after 500 ms. */
    private MainActivity openPresentation() {
        // Home is opened with no extras, as the user would reach it.
        HomeActivity home = TestSupport.open(HomeActivity.class, new Intent(app, HomeActivity.class));
        home.findViewById(R.id.lblStart).performClick();
        Intent intent = TestSupport.nextStarted(home);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("PAGE", -1));
        MainActivity main = TestSupport.open(MainActivity.class, intent);
        // 3000 ms covers the 500 ms delay before the first step and its animation.
        TestSupport.idleFor(3000);
        return main;
    }

    /** The step's title and narration show, and its animation has enabled the navigation again. */
    private void assertStep(MainActivity main, int step) {
        assertEquals(step, UtilitySYF.curPos);
        assertEquals(main.getResources().getStringArray(R.array.diagram_array)[step],
                ((TextView) main.findViewById(R.id.txtDetailTitleDetail)).getText().toString());
        // The newest player must be this step's narration, and it must be playing.
        ShadowMediaPlayer narration = players.get(players.size() - 1);
        assertEquals(NARRATION[step], narration.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, narration.getState());
        assertTrue(main.findViewById(R.id.btnRight).isEnabled());
        assertTrue(main.findViewById(R.id.btnLeft).isEnabled());
    }

    /** The last narration the app started from res/raw/resId. */
    private ShadowMediaPlayer narration(int resId) {
        // Searching from the end returns the latest player for the resource; failing with
        // AssertionError makes a narration that never played fail the test.
        for (int i = players.size() - 1; i >= 0; i--) {
            if (players.get(i).getSourceResId() == resId) {
                return players.get(i);
            }
        }
        throw new AssertionError("no narration " + resId);
    }

    /** Clicks an enabled view and lets the animations it starts run. */
    private static void click(MainActivity main, int id) {
        View view = main.findViewById(id);
        // Fails when the click comes while the navigation is disabled, for instance while an
        // animation is still running.
        assertTrue(view.isEnabled());
        view.performClick();
        TestSupport.idleFor(3000);
    }

    private static void openMenu(MainActivity main) {
        main.findViewById(R.id.imgMenu).performClick();
        TestSupport.idleFor(1500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.shortcutDrawer).getVisibility());
        // A translation of 0 means the drawer's slide-in has finished.
        assertEquals(0f, main.findViewById(R.id.shortcutDrawer).getTranslationY(), 0f);
        assertTrue(UtilitySYF.flagShortcutOn);
    }

    /** A finger's tap: down and up, then the double-tap timeout after which a single tap is confirmed. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one down time, with the up 50 ms later at the same point, so they form
        // a single short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The idle lets the gesture timeout pass so that the tap is confirmed as single.
        TestSupport.idleFor(1500);
    }

    private static String viewedUri(MainActivity main) {
        Intent intent = TestSupport.nextStarted(main);
        // nextStarted returns null when nothing was started, so this check fails clearly instead
        // of with a NullPointerException below.
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private static String sharedText(MainActivity main) {
        // The share is wrapped in a chooser; its inner intent must be a plain-text send, whose
        // text is returned.
        Intent chooser = TestSupport.nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
