/*
 * Robolectric tests that drive MainActivity from Eternal Life through the closing screens and
 * back. Each step checks both the fragment shown in frameContainer and the tag at the end of the
 * static UtilitySYF.FRAGMENT_LIST. setUp calls TestSupport.resetAppState and saves the selected
 * language, and tearDown restores it because one test changes it. Every test starts with
 * openAtEternalLife. Clicks go to views of the current fragment, and the main looper is idled
 * after each click so fragment transactions finish. Drawer slides are waited out with
 * idleFor(1500).
 */
package com.lorbefen.ShareYourFaith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorbefen.ShareYourFaith.activity.MainActivity;
import com.lorbefen.ShareYourFaith.fragment.FragmentESPN;
import com.lorbefen.ShareYourFaith.fragment.FragmentEndScreen;
import com.lorbefen.ShareYourFaith.fragment.FragmentEternalLife;
import com.lorbefen.ShareYourFaith.fragment.FragmentNeverLeave;
import com.lorbefen.ShareYourFaith.fragment.FragmentPersonalRelationship;
import com.lorbefen.ShareYourFaith.fragment.FragmentPrayer;
import com.lorbefen.ShareYourFaith.fragment.FragmentSinsForgiven;
import com.lorbefen.ShareYourFaith.fragment.FragmentSpiritualGrowth;
import com.lorbefen.ShareYourFaith.models.Language;
import com.lorbefen.ShareYourFaith.utility.UtilitySYF;
import com.lorbefen.ShareYourFaith.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 13 (Eternal Life to the end screen, back) and 16 (end screen), with the menu's "go to end" (job 14). */
@RunWith(RobolectricTestRunner.class)
public class ClosingScreensTest {
    /**
     * FRAGMENT_LIST as it reads while Eternal Life is shown, oldest first. openAtEternalLife
     * pushes all but FRAG_DIAGRAM by hand.
     */
    private static final List<String> BEFORE = Arrays.asList("FRAG_DIAGRAM", "FRAG_MAKE_SENSE", "FRAG_WHERE_R_U",
            "FRAG_CROSS_OVER", "FRAG_PRAYER", "FRAG_ETERNAL_LIFE");
    /**
     * Runs parallel to SCREENS: pressing next for the i-th time shows SCREENS.get(i) and pushes
     * TAGS.get(i). Index 5 is the end screen.
     */
    private static final List<String> TAGS = Arrays.asList("FRAG_SINS_FORGIVEN", "FRAG_PERSONAL_RELATION",
            "FRAG_NEVER_LEAVE_YOU", "FRAG_ESPN", "FRAG_SPIRITUAL_GROWTH", "FRAG_END_SCREEN");
    private static final List<Class<?>> SCREENS = Arrays.asList(FragmentSinsForgiven.class,
            FragmentPersonalRelationship.class, FragmentNeverLeave.class, FragmentESPN.class,
            FragmentSpiritualGrowth.class, FragmentEndScreen.class);

    /**
     * The static language on entry, restored in tearDown so the Spanish test cannot leak into
     * other tests.
     */
    private Language language;
    private MainActivity activity;

    @Before
    public void setUp() {
        TestSupport.resetAppState();
        language = UtilitySYF.SELECTED_LANGUAGE;
    }

    @After
    public void tearDown() {
        UtilitySYF.SELECTED_LANGUAGE = language;
    }

    @Test
    public void nextWalksToTheEndScreenPushingEachTagAndHidingTheMenuThere() {
        openAtEternalLife();
        for (int i = 0; i < SCREENS.size(); i++) {
            click(R.id.btnRight);
            assertShown(SCREENS.get(i), TAGS.get(i));
            // The menu icon hides only on the end screen, which is the last index (i = 5).
            assertEquals(i == SCREENS.size() - 1 ? View.INVISIBLE : View.VISIBLE,
                    activity.findViewById(R.id.imgMenu).getVisibility());
        }
        List<String> all = new ArrayList<>(BEFORE);
        all.addAll(TAGS);
        // Six tags before plus six pushed gives twelve entries, in order.
        assertEquals(all, UtilitySYF.FRAGMENT_LIST);
    }

    @Test
    public void backKeyAndBackButtonsWalkFragmentListBackFromTheEndScreen() {
        openAtEternalLife();
        for (int i = 0; i < SCREENS.size(); i++) {
            click(R.id.btnRight);
        }
        // The back key leaves the end screen for Spiritual Growth, where the menu shows again.
        activity.onBackPressed();
        TestSupport.idle();
        assertShown(FragmentSpiritualGrowth.class, "FRAG_SPIRITUAL_GROWTH");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgMenu).getVisibility());

        // Returns to the end screen, then presses left from it. For i = 4 down to 0 this shows
        // Spiritual Growth back to Sins Forgiven.
        click(R.id.btnRight);
        for (int i = SCREENS.size() - 2; i >= 0; i--) {
            click(R.id.btnLeft);
            assertShown(SCREENS.get(i), TAGS.get(i));
        }
        click(R.id.btnLeft);
        assertShown(FragmentEternalLife.class, "FRAG_ETERNAL_LIFE");
        click(R.id.btnLeft);
        assertShown(FragmentPrayer.class, "FRAG_PRAYER");
        // Each left press popped one tag, so the list ends at FRAG_PRAYER, the first five entries
        // of BEFORE.
        assertEquals(BEFORE.subList(0, 5), UtilitySYF.FRAGMENT_LIST);
    }

    @Test
    public void goToEndFromAMiddleScreenFillsTheRemainingScreensForBack() {
        openAtEternalLife();
        // Two next presses show Sins Forgiven (index 6) and Personal Relationship (index 7).
        click(R.id.btnRight);
        click(R.id.btnRight);
        activity.findViewById(R.id.imgMenu).performClick();
        // Waits for the menu drawer's slide before using its "go to end" entry.
        TestSupport.idleFor(1500);
        assertTrue(UtilitySYF.flagShortcutOn);
        activity.findViewById(R.id.lblGoToEnd).performClick();
        TestSupport.idleFor(1500);

        assertTrue(current() instanceof FragmentEndScreen);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.shortcutDrawer).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imgMenu).getVisibility());
        // Indices 7 to 11 show that going to the end also pushed the skipped screens' tags, so
        // back still walks through them.
        assertEquals(Arrays.asList("FRAG_PERSONAL_RELATION", "FRAG_NEVER_LEAVE_YOU", "FRAG_ESPN",
                "FRAG_SPIRITUAL_GROWTH", "FRAG_END_SCREEN"), UtilitySYF.FRAGMENT_LIST.subList(7, 12));
        // For i = 4 down to 1, back shows Spiritual Growth, ESPN, Never Leave and Personal
        // Relationship in turn.
        for (int i = 4; i >= 1; i--) {
            activity.onBackPressed();
            TestSupport.idle();
            assertShown(SCREENS.get(i), TAGS.get(i));
        }
    }

    @Test
    public void endScreenOpensStoreShareDrawerAndWebsite() {
        openAtEternalLife();
        for (int i = 0; i < SCREENS.size(); i++) {
            click(R.id.btnRight);
        }
        // The store page is the market URI built from this app's package name.
        String store = "market://details?id=" + activity.getPackageName();
        click(R.id.llRateApp);
        assertView(store, TestSupport.nextStarted(activity));

        click(R.id.llVisitMinistryWebsite);
        // With no saved URL, the website button opens the ministry_website string resource.
        assertView(activity.getString(R.string.ministry_website), TestSupport.nextStarted(activity));
        Utils.saveUrl(activity, "www.church.example");
        click(R.id.llVisitMinistryWebsite);
        assertView("http://www.church.example", TestSupport.nextStarted(activity));

        click(R.id.llShareApp);
        assertTrue(UtilitySYF.flagShareOn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sharingDrawer).getVisibility());
        // With the share drawer open, rate first closes it and opens the store when the slide ends.
        click(R.id.llRateApp);
        TestSupport.idleFor(1500);
        assertFalse(UtilitySYF.flagShareOn);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.sharingDrawer).getVisibility());
        assertView(store, TestSupport.nextStarted(activity));
    }

    @Test
    public void spanishGetsTheSmallerDescriptionFont() {
        // Dimension in pixels, compared against getTextSize, which also returns pixels.
        float small = RuntimeEnvironment.getApplication().getResources().getDimension(R.dimen.font_size_14);
        openAtEternalLife();
        // In English the description keeps its normal size.
        assertNotEquals(small, textSize(R.id.txtEternalLifeDesc2), 0.01f);

        // Moving left and back right rebuilds Eternal Life, so it picks up the Spanish language
        // set here.
        UtilitySYF.SELECTED_LANGUAGE = new Language("es", "Español");
        click(R.id.btnLeft);
        click(R.id.btnRight);
        assertShown(FragmentEternalLife.class, "FRAG_ETERNAL_LIFE");
        assertEquals(small, textSize(R.id.txtEternalLifeDesc2), 0.01f);
        click(R.id.btnRight);
        assertEquals(small, textSize(R.id.txtSinsForgivenDesc1), 0.01f);
        click(R.id.btnRight);
        assertEquals(small, textSize(R.id.txtPersonalRelationDesc2), 0.01f);
        click(R.id.btnRight);
        assertEquals(small, textSize(R.id.txtNeverLeaveYouDesc2), 0.01f);
    }

    /** The presentation as Home opens it, moved on to Eternal Life the way the screens replace each other. */
    private void openAtEternalLife() {
        // PAGE 0 opens the presentation at the diagram, so only FRAG_DIAGRAM is on the list.
        activity = TestSupport.open(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("PAGE", 0));
        TestSupport.idle();
        assertEquals(Arrays.asList("FRAG_DIAGRAM"), UtilitySYF.FRAGMENT_LIST);
        // Pushes the tags the skipped screens would have pushed, then swaps in Eternal Life
        // without adding a tag of its own, mirroring how the screens replace each other.
        UtilitySYF.FRAGMENT_LIST.addAll(BEFORE.subList(1, BEFORE.size()));
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameContainer, activity.getFragmentFromTag("FRAG_ETERNAL_LIFE"), "FRAG_ETERNAL_LIFE")
                .commit();
        TestSupport.idle();
        assertShown(FragmentEternalLife.class, "FRAG_ETERNAL_LIFE");
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    /** Clicks a view of the screen shown (the end screen shares its button ids with the menu drawer). */
    private void click(int id) {
        current().requireView().findViewById(id).performClick();
        // Runs the posted work, including the fragment transaction a click starts, before anything
        // is asserted.
        TestSupport.idle();
    }

    private float textSize(int id) {
        return ((TextView) current().requireView().findViewById(id)).getTextSize();
    }

    private void assertShown(Class<?> screen, String tag) {
        assertEquals(screen, current().getClass());
        // The last tag on the list is the screen the app believes is current.
        assertEquals(tag, UtilitySYF.FRAGMENT_LIST.get(UtilitySYF.FRAGMENT_LIST.size() - 1));
    }

    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Compares the full data URI, scheme included.
        assertEquals(url, intent.getDataString());
    }
}
