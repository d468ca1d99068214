/*
 * Drives the presentation's decision screens under Robolectric, from the screen after the
 * diagram's eight steps to the prayer and eternal-life screens. After each tap it checks which
 * fragment is shown, its tag and the recorded fragment list. Every test starts with
 * openAtMakeSense, which launches Home, taps Start and steps through the diagram. The helpers
 * click, pressBackKey and frames then advance time in 16 ms steps with the choreographer paused,
 * so transactions and animations settle before the next check. Views are always looked up in the
 * fragment now in the frame container, so a lookup follows the screen being shown.
 */
package com.lorbefen.ShareYourFaith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorbefen.ShareYourFaith.activity.HomeActivity;
import com.lorbefen.ShareYourFaith.activity.MainActivity;
import com.lorbefen.ShareYourFaith.fragment.FragmentCrossOver;
import com.lorbefen.ShareYourFaith.fragment.FragmentCrossOverNotNow;
import com.lorbefen.ShareYourFaith.fragment.FragmentDiagramDemo;
import com.lorbefen.ShareYourFaith.fragment.FragmentEternalLife;
import com.lorbefen.ShareYourFaith.fragment.FragmentMakeSense;
import com.lorbefen.ShareYourFaith.fragment.FragmentMakeSenseNo;
import com.lorbefen.ShareYourFaith.fragment.FragmentPrayer;
import com.lorbefen.ShareYourFaith.fragment.FragmentWhereAreYou;
import com.lorbefen.ShareYourFaith.fragment.FragmentWhereAreYouRight;
import com.lorbefen.ShareYourFaith.utility.UtilitySYF;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 13, first half: the decision screens after the diagram, from Make Sense to the prayer. */
@RunWith(RobolectricTestRunner.class)
public class DecisionScreensTest {
    /**
     * Shadows of every media player the app creates, in creation order, filled by the create
     * listener set in setUp and never cleared here; tests read its last element as the newest
     * narration or compare its size before and after a step.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private SYFApp app;
    /**
     * Opened by openAtMakeSense; every view lookup and fragment check goes through it, so each
     * test must call openAtMakeSense before anything else.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Runs first because the tests assert static fields such as UtilitySYF.FRAGMENT_LIST,
        // curPos and flagSecondTime, which would otherwise carry over from an earlier test.
        TestSupport.resetAppState();
        app = (SYFApp) RuntimeEnvironment.getApplication();
        // Every media source reports a 60000 ms duration and a preparation delay of 0, so
        // narration can be prepared and started at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Recording each player as it is created is how the prayer test finds the narration
        // started for a screen.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // "Where are you?" pulses its three figures one after another for ever. Frames come with the
        // clock, every 16 ms as on a device, so that the looper can run while it is shown.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @Test
    public void noAnswersLeadThroughEveryScreenToEternalLife() {
        openAtMakeSense();
        click(R.id.btnNo);
        assertShown(FragmentMakeSenseNo.class, "FRAG_MAKE_SENSE_NO");
        click(R.id.btnRight);
        assertShown(FragmentWhereAreYou.class, "FRAG_WHERE_R_U");
        click(R.id.imgCartoonMenRight);
        assertShown(FragmentWhereAreYouRight.class, "FRAG_WHERE_R_U_RIGHT");
        click(R.id.btnRight);
        assertShown(FragmentCrossOver.class, "FRAG_CROSS_OVER");
        click(R.id.lblNoOption);
        assertShown(FragmentCrossOverNotNow.class, "FRAG_CROSS_OVER_NOT");
        click(R.id.btnRight);
        assertShown(FragmentPrayer.class, "FRAG_PRAYER");
        click(R.id.btnRight);
        assertShown(FragmentEternalLife.class, "FRAG_ETERNAL_LIFE");
        // The list holds one entry per screen on the way forward, starting with the diagram; the
        // No answer and the right-hand figures add two screens that the yes path in the next test
        // skips, which leaves it five entries instead of nine.
        assertEquals(Arrays.asList("FRAG_DIAGRAM", "FRAG_MAKE_SENSE", "FRAG_MAKE_SENSE_NO", "FRAG_WHERE_R_U",
                "FRAG_WHERE_R_U_RIGHT", "FRAG_CROSS_OVER", "FRAG_CROSS_OVER_NOT", "FRAG_PRAYER", "FRAG_ETERNAL_LIFE"),
                UtilitySYF.FRAGMENT_LIST);
    }

    @Test
    public void yesAndTheFiguresOnOurSideLeadToCrossingOverAndThePrayer() {
        openAtMakeSense();
        click(R.id.btnYes);
        assertShown(FragmentWhereAreYou.class, "FRAG_WHERE_R_U");
        click(R.id.imgCartoonMenLeft);
        assertShown(FragmentCrossOver.class, "FRAG_CROSS_OVER");
        click(R.id.btnLeft);
        // Going back from Cross Over removes its entry, so the final list holds Where are you? and
        // Cross Over once each although both were shown twice.
        assertShown(FragmentWhereAreYou.class, "FRAG_WHERE_R_U");
        click(R.id.imgCartoonMenMiddle);
        assertShown(FragmentCrossOver.class, "FRAG_CROSS_OVER");
        click(R.id.lblYesOption);
        assertShown(FragmentPrayer.class, "FRAG_PRAYER");
        assertEquals(Arrays.asList("FRAG_DIAGRAM", "FRAG_MAKE_SENSE", "FRAG_WHERE_R_U", "FRAG_CROSS_OVER", "FRAG_PRAYER"),
                UtilitySYF.FRAGMENT_LIST);
        // The answer is logged as a goal event of its own; the prayer's screen event after it carries none of it.
        List<String> events = new ArrayList<>();
        // Messages are collected in logging order, so the last two entries are the most recent
        // events.
        ShadowLog.getLogsForTag("FirebaseAnalytics").forEach(log -> events.add(log.msg));
        String last = events.get(events.size() - 1);
        // The second-last event must be the goal carrying the answer's label and the last the
        // prayer's screen_view, so the goal is logged before the next screen is announced; each
        // message is passed to assertTrue so it is printed on failure.
        assertTrue(events.get(events.size() - 2), events.get(events.size() - 2).startsWith("event goal ")
                && events.get(events.size() - 2).contains("label=Yes Accepted Christ"));
        assertTrue(last, last.startsWith("event screen_view ") && !last.contains("Yes Accepted Christ"));
    }

    @Test
    public void backButtonAndBackKeyReturnThroughTheScreensShown() {
        openAtMakeSense();
        // These six taps take the no path from Make Sense to the prayer, as in the first test.
        for (int id : new int[] {R.id.btnNo, R.id.btnRight, R.id.imgCartoonMenRight, R.id.btnRight, R.id.lblNoOption,
                R.id.btnRight}) {
            click(id);
        }
        assertShown(FragmentPrayer.class, "FRAG_PRAYER");

        // The Back key and the left button each step one screen back and drop the newest
        // FRAGMENT_LIST entry; going forward again re-adds it.
        pressBackKey();
        assertShown(FragmentCrossOverNotNow.class, "FRAG_CROSS_OVER_NOT");
        click(R.id.btnRight);
        assertShown(FragmentPrayer.class, "FRAG_PRAYER");
        click(R.id.btnLeft);
        assertShown(FragmentCrossOverNotNow.class, "FRAG_CROSS_OVER_NOT");
        click(R.id.btnLeft);
        assertShown(FragmentCrossOver.class, "FRAG_CROSS_OVER");
        click(R.id.btnLeft);
        assertShown(FragmentWhereAreYouRight.class, "FRAG_WHERE_R_U_RIGHT");
        click(R.id.btnLeft);
        assertShown(FragmentWhereAreYou.class, "FRAG_WHERE_R_U");
        click(R.id.btnLeft);
        assertShown(FragmentMakeSenseNo.class, "FRAG_MAKE_SENSE_NO");
        click(R.id.btnLeft);
        assertShown(FragmentMakeSense.class, "FRAG_MAKE_SENSE");
        // After walking back through the six screens, only the entries for the diagram and Make
        // Sense remain.
        assertEquals(Arrays.asList("FRAG_DIAGRAM", "FRAG_MAKE_SENSE"), UtilitySYF.FRAGMENT_LIST);

        click(R.id.btnLeft);
        assertShown(FragmentDiagramDemo.class, "FRAG_DIAGRAM");
        assertEquals(Arrays.asList("FRAG_DIAGRAM"), UtilitySYF.FRAGMENT_LIST);
        // Coming back from Make Sense, the diagram must have flagSecondTime set and curPos at 7,
        // after the eight right taps made by openAtMakeSense.
        assertTrue(UtilitySYF.flagSecondTime);
        assertEquals(7, UtilitySYF.curPos);
        // With only the diagram left, Back leaves the presentation.
        pressBackKey();
        assertTrue(main.isFinishing());
    }

    @Test
    public void bibleAndMoreFillThePanelWithEachScreensTexts() {
        openAtMakeSense();
        // Each call names one screen's Bible and More texts; 0 for More marks a screen whose More
        // view is invisible, which assertBibleAndMore checks instead of tapping it.
        assertBibleAndMore(R.string.bibleSense, R.string.moreSense);
        click(R.id.btnNo);
        assertBibleAndMore(R.string.bibleNoSense, 0);
        click(R.id.btnRight);
        assertBibleAndMore(R.string.bibleDecision, R.string.moreDecision);
        click(R.id.imgCartoonMenRight);
        assertBibleAndMore(R.string.bibleRight, 0);
        click(R.id.btnRight);
        assertBibleAndMore(R.string.bibleCrossOver, R.string.moreCrossOver);
        click(R.id.lblNoOption);
        assertBibleAndMore(R.string.bibleNoReceive, R.string.moreNoReceive);
        click(R.id.btnRight);
        assertBibleAndMore(R.string.bibleYesReceive, R.string.moreYesReceive);
        // A second swipe down while the panel is still lowering leaves it down.
        swipeDown(R.id.txtDetailExtra);
        // 300 ms puts the second swipe while the lowering started by the first is still running;
        // the 1500 ms after it let any animation end before the translation is read.
        frames(300);
        swipeDown(R.id.txtDetailExtra);
        frames(1500);
        // A positive translationY is the lowered position; raised, assertBibleAndMore expects
        // exactly 0.
        assertTrue(view(R.id.llExpander).getTranslationY() > 0f);
    }

    @Test
    public void prayerShowsTheOrganisationsPrayerAndNarratesOnlyTheDefault() {
        openAtMakeSense();
        click(R.id.btnYes);
        click(R.id.imgCartoonMenLeft);
        click(R.id.lblYesOption);
        // The default prayer text is lblDescribe2, and the sound icon is visible while narration
        // of R.raw.prayer is started.
        assertEquals(main.getString(R.string.lblDescribe2), text(R.id.txtDescription2));
        assertEquals(View.VISIBLE, view(R.id.imgSound).getVisibility());
        ShadowMediaPlayer narration = players.get(players.size() - 1);
        assertEquals(R.raw.prayer, narration.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, narration.getState());

        // An organisation's prayer, as its info screen saves it, replaces the default and is not narrated.
        String prayer = "Lord Jesus, I open the door of my life to you. Amen.";
        app.setCustomPrayer(true);
        app.setPrayer(prayer);
        // Left and then lblYesOption leave the prayer and create it again, so the new screen reads
        // the custom prayer settings.
        click(R.id.btnLeft);
        // Player count before re-entering; the same count afterwards means no media player was
        // created for the organisation's prayer.
        int created = players.size();
        click(R.id.lblYesOption);
        assertShown(FragmentPrayer.class, "FRAG_PRAYER");
        assertEquals(prayer, text(R.id.txtDescription2));
        assertEquals(View.GONE, view(R.id.imgSound).getVisibility());
        assertEquals(created, players.size());

        // An organisation without a prayer text keeps the default one with its narration.
        app.setPrayer("");
        click(R.id.btnLeft);
        click(R.id.lblYesOption);
        assertEquals(main.getString(R.string.lblDescribe2), text(R.id.txtDescription2));
        // The newest player is one created for the default prayer, and it is started.
        assertEquals(R.raw.prayer, players.get(players.size() - 1).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
    }

    /** Home's Start opens the presentation; the diagram's eight steps lead on to Make Sense. */
    private void openAtMakeSense() {
        // MainActivity is opened with the intent that Home's Start tap produced, so it receives
        // whatever extras Home put in it.
        HomeActivity home = TestSupport.open(HomeActivity.class, new Intent(app, HomeActivity.class));
        home.findViewById(R.id.lblStart).performClick();
        main = TestSupport.open(MainActivity.class, TestSupport.nextStarted(home));
        // 3000 ms of frames let the first diagram screen settle before its right button is
        // checked.
        frames(3000);
        for (int step = 0; step < 8; step++) {
            // The right button must be enabled before each tap, and 2500 ms of frames follow each
            // tap before the next check.
            assertTrue(view(R.id.btnRight).isEnabled());
            click(R.id.btnRight);
            frames(2500);
        }
        assertShown(FragmentMakeSense.class, "FRAG_MAKE_SENSE");
        assertEquals(Arrays.asList("FRAG_DIAGRAM", "FRAG_MAKE_SENSE"), UtilitySYF.FRAGMENT_LIST);
    }

    /** Bible, then More, fill the hidden panel's text and raise it; a screen without More hides it. */
    private void assertBibleAndMore(int bible, int more) {
        // The panel must start lowered on each screen, so the Bible tap is what raises it.
        assertTrue(view(R.id.llExpander).getTranslationY() > 0f);
        view(R.id.llBible).performClick();
        frames(1500);
        // Resource texts go through Html.fromHtml(...).toString(), so they may hold markup while
        // the view shows only their plain text.
        assertEquals(Html.fromHtml(main.getString(bible)).toString(), text(R.id.txtDetailExtra));
        assertEquals(0f, view(R.id.llExpander).getTranslationY(), 0f);
        if (more == 0) {
            assertEquals(View.INVISIBLE, view(R.id.llMore).getVisibility());
            return;
        }
        view(R.id.llMore).performClick();
        // More is tapped with the panel already raised, and its text is read after only 100 ms.
        frames(100);
        assertEquals(Html.fromHtml(main.getString(more)).toString(), text(R.id.txtDetailExtra));
    }

    private void assertShown(Class<?> screen, String tag) {
        // Class, tag and the newest FRAGMENT_LIST entry must all agree, which keeps the app's own
        // screen list in step with the fragment manager.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        assertEquals(screen, shown.getClass());
        assertEquals(tag, shown.getTag());
        assertEquals(tag, UtilitySYF.FRAGMENT_LIST.get(UtilitySYF.FRAGMENT_LIST.size() - 1));
    }

    /** Clicks a view of the screen shown and lets the next screen be laid out. */
    private void click(int id) {
        view(id).performClick();
        // 500 ms runs 32 steps of 16 ms (t = 0 to 496), so 512 ms pass.
        frames(500);
    }

    /** A quick downward swipe across the view, as a finger makes it. */
    private void swipeDown(int id) {
        View target = view(id);
        long t = SystemClock.uptimeMillis();
        // All three events share down time t; the finger stays at x = 50 and moves from y = 10 to
        // y = 300, 290 px in 100 ms, in the target's coordinates.
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 150, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300, 0));
    }

    private void pressBackKey() {
        TestSupport.pressBackKey(main);
        frames(500);
    }

    private View view(int id) {
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        // Searches the shown fragment's view rather than the activity, so an id used on several
        // screens, such as btnRight, resolves on the current one.
        return shown.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Lets the clock run in frames, as animations and layout passes need. */
    private static void frames(long millis) {
        // Steps match the 16 ms frame delay set in setUp; a span not divisible by 16 rounds up, so
        // frames(300) runs 19 steps, t = 0 to 288, and 304 ms pass.
        for (long t = 0; t < millis; t += 16) {
            TestSupport.idleFor(16);
        }
    }
}
