/*
 * Checks Home and the screens it opens under Robolectric, against the API server that setUp starts
 * on the default port before sending a connectivity broadcast. Each test reaches Home through
 * launchHome, which marks setup done and lets the start screen hand on to Home. Tests then tap
 * views and check the intent started next with next, the dialog shown with shownDialog, and labels
 * or saved preferences. Choosing a language changes both the default Locale and the app's resource
 * configuration. tearDown therefore restores both and the static SELECTED_LANGUAGE, and clears the
 * stub.data property, so later tests see English labels and the server's usual data.
 */
package com.lorbefen.ShareYourFaith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbefen.ShareYourFaith.activity.AboutActivity;
import com.lorbefen.ShareYourFaith.activity.Activity_OrganisationList;
import com.lorbefen.ShareYourFaith.activity.Activity_StartScreen;
import com.lorbefen.ShareYourFaith.activity.HomeActivity;
import com.lorbefen.ShareYourFaith.activity.MainActivity;
import com.lorbefen.ShareYourFaith.activity.VideoActivity;
import com.lorbefen.ShareYourFaith.activity.VirtualTourActivity;
import com.lorbefen.ShareYourFaith.activity.VoiceActivity;
import com.lorbefen.ShareYourFaith.host.StubApiServer;
import com.lorbefen.ShareYourFaith.models.Language;
import com.lorbefen.ShareYourFaith.utility.UtilitySYF;
import com.lorbefen.ShareYourFaith.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

/** Jobs 6 and 8-11: Home's buttons, the language dialog, voice settings, About and the videos. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private Application app;
    private StubApiServer server;
    /**
     * Default locale at setUp; restoreEnglish and tearDown put it back and the cancel test
     * compares against it.
     */
    private Locale savedLocale;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAppState();
        app = RuntimeEnvironment.getApplication();
        savedLocale = Locale.getDefault();
        // Started before any activity so requests from Home and the video list have a server to
        // reach; the video error test stops it and sets the field to null, which is why tearDown
        // checks for null.
        server = StubApiServer.start(StubApiServer.DEFAULT_PORT);
        TestSupport.sendConnectivityBroadcast();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        // Cleared so the data file set by the video error test does not reach later tests.
        System.clearProperty("stub.data");
        restoreEnglish();
        UtilitySYF.SELECTED_LANGUAGE = new Language("en", "English");
    }

    private void restoreEnglish() {
        Locale.setDefault(savedLocale);
        Resources res = app.getResources();
        // The configuration is copied before its locale is set and applied through
        // updateConfiguration, so getString returns texts for savedLocale again.
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(savedLocale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /** A later launch (setup done): the start screen hands on to Home. */
    private HomeActivity launchHome() {
        // With first launch marked done, the start screen is expected to start Home; next fails
        // the test if it starts anything else.
        Utils.saveIsFirst(app, false);
        Activity start = Robolectric.buildActivity(Activity_StartScreen.class).setup().get();
        return TestSupport.open(HomeActivity.class, next(start, HomeActivity.class));
    }

    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = TestSupport.nextStarted(from);
        // Fails with the expected class in the message when nothing was started, rather than at
        // getComponent.
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Dialog shownDialog() {
        // Idling first lets a dialog posted by the click appear before it is read.
        TestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static View languageRow(Dialog dialog, int position) {
        TestSupport.idle();
        // getChildAt indexes laid-out child views, not adapter rows, so positions match rows only
        // while the list shows them from the top.
        return ((ListView) dialog.findViewById(R.id.listLanguage)).getChildAt(position);
    }

    private static boolean checked(Dialog dialog, int position) {
        // A row counts as chosen when its ivSelected mark is visible.
        return languageRow(dialog, position).findViewById(R.id.ivSelected).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View headerRow(HomeActivity home) {
        TestSupport.idle();
        // Adapter position 0 is the header row that repeats Home's buttons; idling lets the
        // RecyclerView lay it out first.
        return ((RecyclerView) home.findViewById(R.id.rvItems)).findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void eachHomeButtonOpensItsScreen() {
        HomeActivity home = launchHome();

        home.findViewById(R.id.lblStart).performClick();
        // Start must pass PAGE 0 and the tour external_tour false; the defaults -1 and true make a
        // missing extra fail.
        assertEquals(0, next(home, MainActivity.class).getIntExtra("PAGE", -1));
        home.findViewById(R.id.llTour).performClick();
        assertFalse(next(home, VirtualTourActivity.class).getBooleanExtra("external_tour", true));
        home.findViewById(R.id.llSettings).performClick();
        next(home, VoiceActivity.class);
        home.findViewById(R.id.llAbout).performClick();
        next(home, AboutActivity.class);
        home.findViewById(R.id.llVideo).performClick();
        next(home, VideoActivity.class);
        // Each of these three views must open the organisation list.
        for (int id : new int[]{R.id.lblOrg, R.id.lblChangeOrg, R.id.rlChangeOrg}) {
            home.findViewById(id).performClick();
            next(home, Activity_OrganisationList.class);
        }
        home.findViewById(R.id.llLanguage).performClick();
        shownDialog().dismiss();

        // The list's header row does the same.
        View header = headerRow(home);
        header.findViewById(R.id.llTour).performClick();
        assertFalse(next(home, VirtualTourActivity.class).getBooleanExtra("external_tour", true));
        header.findViewById(R.id.llVoice).performClick();
        next(home, VoiceActivity.class);
        header.findViewById(R.id.llAbout).performClick();
        next(home, AboutActivity.class);
        header.findViewById(R.id.llVideo).performClick();
        next(home, VideoActivity.class);
        header.findViewById(R.id.llLanguage).performClick();
        Dialog dialog = shownDialog();
        assertNotNull(dialog.findViewById(R.id.listLanguage));
    }

    @Test
    public void choosingSpanishRelabelsHomeAndIsKept() {
        HomeActivity home = launchHome();
        assertEquals("Share the good news", text(home, R.id.lblHeading));

        home.findViewById(R.id.llLanguage).performClick();
        Dialog dialog = shownDialog();
        // Row 0 is the saved language and is checked; row 1 is Spanish. The check mark moves on
        // the tap, before Done applies the choice.
        assertEquals("Español", ((TextView) languageRow(dialog, 1).findViewById(R.id.tvLanguageName)).getText().toString());
        assertTrue("the saved language is checked", checked(dialog, 0));
        languageRow(dialog, 1).findViewById(R.id.llRoot).performClick();
        assertTrue(checked(dialog, 1));
        assertFalse(checked(dialog, 0));
        dialog.findViewById(R.id.btnDone).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("es", Locale.getDefault().getLanguage());
        // The saved preference must contain the language code in double quotes.
        assertTrue(((SYFApp) app).getPrefs().getString("preferred_lang", "").contains("\"es\""));
        assertEquals("Comparte las buenas noticias", text(home, R.id.lblHeading));
        assertEquals("Comenzar", text(home, R.id.lblStart));
        // The header's language label is the first child of its llLanguage group.
        assertEquals("Idioma", ((TextView) ((ViewGroup) headerRow(home).findViewById(R.id.llLanguage)).getChildAt(0)).getText().toString());
        // A rotation hands the app the system's configuration; the chosen language stays.
        app.onConfigurationChanged(new Configuration(Resources.getSystem().getConfiguration()));
        // getString must still give Spanish after the system configuration is handed in, so the
        // chosen language has to survive configuration changes.
        assertEquals("Comparte las buenas noticias", app.getString(R.string.lblHeading));

        // Next launch: Home applies the saved language before showing its labels.
        restoreEnglish();
        HomeActivity again = launchHome();
        assertEquals("Comparte las buenas noticias", text(again, R.id.lblHeading));
    }

    @Test
    public void cancelClosesTheLanguageDialogWithoutSwitching() {
        HomeActivity home = launchHome();
        home.findViewById(R.id.llLanguage).performClick();
        Dialog dialog = shownDialog();
        languageRow(dialog, 1).findViewById(R.id.llRoot).performClick();
        dialog.findViewById(R.id.btnCancel).performClick();
        TestSupport.idle();

        assertFalse(dialog.isShowing());
        // Although row 1 was tapped, Cancel keeps the locale from setUp, the English heading and a
        // preference naming "en".
        assertEquals(savedLocale, Locale.getDefault());
        assertEquals("Share the good news", text(home, R.id.lblHeading));
        assertTrue(((SYFApp) app).getPrefs().getString("preferred_lang", "").contains("\"en\""));
        // The dialog opens again once closed.
        home.findViewById(R.id.llLanguage).performClick();
        // A different Dialog instance shows that the tap after closing builds a new dialog.
        assertTrue(shownDialog() != dialog);
    }

    @Test
    public void soundSwitchAndVoiceChoiceAndHomeButton() {
        HomeActivity home = launchHome();
        home.findViewById(R.id.llSettings).performClick();
        VoiceActivity voice = TestSupport.open(VoiceActivity.class, next(home, VoiceActivity.class));
        View switchOnOff = voice.findViewById(R.id.switchOnOff);
        // The switch's position is read from its selected state.
        assertTrue("sound starts on", switchOnOff.isSelected());

        switchOnOff.performClick();
        assertFalse(switchOnOff.isSelected());
        assertFalse(UtilitySYF.FLAG_SOUND);
        // The switch is saved as FLAG_VOICE in the SHAREYOURFAITH preferences, opened in mode 0,
        // which is private, and is mirrored in the static FLAG_SOUND.
        assertFalse(app.getSharedPreferences("SHAREYOURFAITH", 0).getBoolean("FLAG_VOICE", true));

        assertTrue(voice.findViewById(R.id.imgMale).isSelected());
        // Tapping the female row, then the male image, moves the selection; after each tap only
        // one voice image is selected.
        voice.findViewById(R.id.llFemale).performClick();
        assertTrue(voice.findViewById(R.id.imgFemale).isSelected());
        assertFalse(voice.findViewById(R.id.imgMale).isSelected());
        voice.findViewById(R.id.imgMale).performClick();
        assertTrue(voice.findViewById(R.id.imgMale).isSelected());
        assertFalse(voice.findViewById(R.id.imgFemale).isSelected());

        voice.findViewById(R.id.imgHome).performClick();
        Intent toHome = next(voice, HomeActivity.class);
        // Home must be started with exactly these two flags, as a fresh task, and the settings
        // screen must finish.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, toHome.getFlags());
        assertTrue(voice.isFinishing());

        // After a restart Home reads the saved switch back, and settings show it off.
        TestSupport.resetAppState();
        HomeActivity again = launchHome();
        assertFalse(UtilitySYF.FLAG_SOUND);
        again.findViewById(R.id.llSettings).performClick();
        VoiceActivity voiceAgain = TestSupport.open(VoiceActivity.class, next(again, VoiceActivity.class));
        assertFalse(voiceAgain.findViewById(R.id.switchOnOff).isSelected());
    }

    @Test
    public void voiceLanguageRowSwitchesToTraditionalChinese() {
        HomeActivity home = launchHome();
        home.findViewById(R.id.llSettings).performClick();
        VoiceActivity voice = TestSupport.open(VoiceActivity.class, next(home, VoiceActivity.class));

        voice.findViewById(R.id.rlLanguage).performClick();
        Dialog dialog = shownDialog();
        assertTrue(checked(dialog, 0));
        // Row 2 is Traditional Chinese; Done must set Locale.TRADITIONAL_CHINESE and save zh-rTW
        // in the preference.
        languageRow(dialog, 2).findViewById(R.id.llRoot).performClick();
        dialog.findViewById(R.id.btnDone).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(Locale.TRADITIONAL_CHINESE, Locale.getDefault());
        assertTrue(((SYFApp) app).getPrefs().getString("preferred_lang", "").contains("zh-rTW"));
        assertEquals("語言", text(voice, R.id.txtLanguage));
        assertEquals("語音", text(voice, R.id.txtVoice));
        // Searches the whole window so any label still reading Settings in English fails the test.
        assertFalse("no label stays in English", shows(voice.getWindow().getDecorView(), "Settings"));
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares the characters of the CharSequence, so a styled text matches its
        // plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Depth-first over every child; a view that is not a ViewGroup ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aboutLinkOpensOrganisationWebsiteOrMinistryWebsite() {
        HomeActivity home = launchHome();
        home.findViewById(R.id.llAbout).performClick();
        AboutActivity about = TestSupport.open(AboutActivity.class, next(home, AboutActivity.class));
        assertTrue(text(about, R.id.txtAboutDesc1).startsWith("About Share Your Faith"));
        // These texts only have to be non-empty.
        for (int id : new int[]{R.id.txtAboutDesc2, R.id.txtAboutDesc3, R.id.txtVisitMinistryWebsite, R.id.txtAboutDesc5}) {
            assertFalse(text(about, id).isEmpty());
        }

        // No organisation website saved: the ministry website.
        about.findViewById(R.id.txtVisitMinistryWebsite).performClick();
        // With no organisation saved, the link must be an ACTION_VIEW intent for the
        // ministry_website string.
        Intent view = TestSupport.nextStarted(about);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(app.getString(R.string.ministry_website), view.getDataString());
        about.findViewById(R.id.imgHome).performClick();
        assertTrue(about.isFinishing());

        // Hope Fellowship (its website without a scheme) is restored and loaded by Home.
        Utils.saveOrg(app, 102, "Hope Fellowship");
        HomeActivity orgHome = launchHome();
        // Waits until the organisation's URL has been saved before opening About, which reads it
        // when the link is tapped.
        TestSupport.idleUntil(() -> !Utils.getUrl(app).isEmpty());
        orgHome.findViewById(R.id.llAbout).performClick();
        AboutActivity orgAbout = TestSupport.open(AboutActivity.class, next(orgHome, AboutActivity.class));
        orgAbout.findViewById(R.id.txtVisitMinistryWebsite).performClick();
        assertEquals("http://www.hope-fellowship.example.org", TestSupport.nextStarted(orgAbout).getDataString());
    }

    private VideoActivity openVideos() {
        HomeActivity home = launchHome();
        home.findViewById(R.id.llVideo).performClick();
        return TestSupport.open(VideoActivity.class, next(home, VideoActivity.class));
    }

    private static RecyclerView videoList(VideoActivity videos) {
        return videos.findViewById(R.id.rvItems);
    }

    private static String videoTitle(RecyclerView list, int position) {
        TestSupport.idle();
        // Idling first binds the view holder at that position before its title is read.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lblVideo)).getText().toString();
    }

    @Test
    public void videosAreListedFilteredAndOpened() {
        VideoActivity videos = openVideos();
        RecyclerView list = videoList(videos);
        // Three videos are expected in the server's answer; idleUntil waits for the list to fill.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Why Share Your Faith", videoTitle(list, 0));
        assertEquals("Starting a Conversation", videoTitle(list, 1));
        // Thumbnails from the YouTube id of a watch?v= link and of a youtu.be link.
        String[] ids = {"Sy7FaithA01", "Sy7FaithB02"};
        for (int i = 0; i < ids.length; i++) {
            View thumb = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.imgVideo);
            // Glide keeps its request on the view under glide_custom_view_target_tag, and its text
            // must hold the thumbnail URL built from the video id, /vi/<id>/0.jpg.
            assertTrue(String.valueOf(thumb.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
                    .contains("https://img.youtube.com/vi/" + ids[i] + "/0.jpg"));
        }

        ((EditText) videos.findViewById(R.id.etSearch)).setText("PRAY");
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Praying With a Friend", videoTitle(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = TestSupport.nextStarted(videos);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Tapping the filtered row opens that video's watch link with ACTION_VIEW.
        assertEquals("https://www.youtube.com/watch?v=Sy7FaithC03", open.getDataString());

        ((EditText) videos.findViewById(R.id.etSearch)).setText("");
        // An empty search must bring back all three videos.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 3);
    }

    /** An information dialog (not the progress dialog) is showing. */
    private static boolean infoShown() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog extends AlertDialog, so it is excluded to wait for the message shown once
        // loading ends.
        return dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing();
    }

    @Test
    public void videoListErrorAnswerAndServerDownAreShown() throws Exception {
        // Writes a data file whose organisations array is empty and points the stub.data property
        // at it; this test expects that answer to give the no-videos message and an empty list.
        File noVideos = File.createTempFile("no-videos", ".json");
        noVideos.deleteOnExit();
        Files.write(noVideos.toPath(), "{\"organisations\": []}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.data", noVideos.getPath());
        VideoActivity videos = openVideos();
        TestSupport.idleUntil(HomeScreensTest::infoShown);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No videos are available.", shadowOf(error).getMessage().toString());
        assertEquals(0, videoList(videos).getAdapter().getItemCount());
        error.dismiss();

        // Second case: the server is stopped, and null keeps tearDown from stopping it again.
        server.stop();
        server = null;
        // Reset so that getLatestAlertDialog can only return a dialog shown after the failure, not
        // the earlier message.
        ShadowAlertDialog.reset();
        openVideos();
        TestSupport.idleUntil(HomeScreensTest::infoShown);
        AlertDialog failure = ShadowAlertDialog.getLatestAlertDialog();
        // The failure dialog is titled with the app name and must carry some message.
        assertEquals(app.getString(R.string.app_name), shadowOf(failure).getTitle().toString());
        assertFalse(shadowOf(failure).getMessage().toString().isEmpty());
    }
}
