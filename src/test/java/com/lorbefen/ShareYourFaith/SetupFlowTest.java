/*
 * Robolectric tests of the app's first-run setup, which drive real activities by clicks and follow
 * each screen change through the intent the current activity last started. launch() opens whatever
 * the manifest names as launcher, and selectFromOnFirstLaunch() walks from the start screen
 * through the tour to the choice screen; the tests build on both. State passes between steps
 * through the organisation that Utils saves and the fields on SYFApp, which the tests both seed
 * and assert.
 */
package com.lorbefen.ShareYourFaith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.lorbefen.ShareYourFaith.activity.Activity_OrganisationList;
import com.lorbefen.ShareYourFaith.activity.Activity_SelectFrom;
import com.lorbefen.ShareYourFaith.activity.Activity_StartScreen;
import com.lorbefen.ShareYourFaith.activity.HomeActivity;
import com.lorbefen.ShareYourFaith.activity.VirtualTourActivity;
import com.lorbefen.ShareYourFaith.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1-3: start screen, virtual tour, "How did you find us". */
@RunWith(RobolectricTestRunner.class)
public class SetupFlowTest {
    /**
     * The Application that Robolectric created, cast to SYFApp; tests read and set the selected
     * organisation and the custom-prayer flag on it, and pass it as the Context for Utils.
     */
    private SYFApp app;

    @Before
    public void setUp() {
        // This runs before the app is fetched, so each test starts with a signed package and known
        // values in the static UtilitySYF fields, which belong to the class rather than to the
        // Application.
        TestSupport.resetAppState();
        app = (SYFApp) RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstLaunchOffersTheTourOnceThenAsksHowYouFoundUs() {
        Activity_SelectFrom select = selectFromOnFirstLaunch();
        assertEquals("My organisation", ((TextView) select.findViewById(R.id.lblMyOrg)).getText().toString());

        // Setup is not done yet, so the start screen stays; the tour was already offered.
        Activity_StartScreen again = launch();
        assertFalse(again.isFinishing());
        // On this second launch, "Let's get started" skips the tour and goes straight to
        // Activity_SelectFrom, which is the "once" in the test's name.
        again.findViewById(R.id.lblLetsGetStarted).performClick();
        assertEquals(Activity_SelectFrom.class.getName(), TestSupport.nextStarted(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void otherChoicesSaveTheDefaultOrganisationAndOpenHomeMyOrganisationOpensTheList() {
        // Only the intent is kept, so a fresh Activity_SelectFrom can be opened from it twice
        // below.
        Intent toSelect = selectFromOnFirstLaunch().getIntent();
        // Seeds a chosen organisation and custom prayer, so the asserts after the click show that
        // the choice overwrites them.
        Utils.saveOrg(app, 101, "Grace Community Church");
        app.setSELECTED_ORGANIZATION(101);
        app.setCustomPrayer(true);
        Activity_SelectFrom select = TestSupport.open(Activity_SelectFrom.class, toSelect);
        // Word of mouth stands for the choices other than My organisation; the asserts after it
        // expect id 0, the name "Share Your Faith", isFirst false and custom prayer off.
        select.findViewById(R.id.wordofmouth).performClick();

        Intent toHome = TestSupport.nextStarted(select);
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags ignores any other flags, but fails if either is missing: with
        // NEW_TASK alone the masked value differs from newTask.
        assertEquals(newTask, toHome.getFlags() & newTask);
        assertTrue(select.isFinishing());
        assertEquals(0, Utils.getOrgId(app));
        assertEquals("Share Your Faith", Utils.getOrgName(app));
        assertFalse(Utils.getIsFirst(app));
        assertEquals(0, app.getSELECTED_ORGANIZATION());
        assertFalse(app.isCustomPrayer());
        HomeActivity home = TestSupport.open(HomeActivity.class, toHome);
        assertEquals("Share Your Faith", ((TextView) home.findViewById(R.id.lblOrg)).getText().toString());

        Activity_SelectFrom myOrg = TestSupport.open(Activity_SelectFrom.class, toSelect);
        myOrg.findViewById(R.id.lblMyOrg).performClick();
        assertEquals(Activity_OrganisationList.class.getName(), TestSupport.nextStarted(myOrg).getComponent().getClassName());
        // Unlike the other choices, My organisation leaves the choice screen open beneath the
        // list.
        assertFalse(myOrg.isFinishing());
    }

    @Test
    public void launchAfterSetupRestoresTheOrganisationAndGoesHomeTourFromHomeJustCloses() {
        // What Activity_Organisation_info's Next saves for a chosen organisation.
        Utils.saveOrg(app, 101, "Grace Community Church");
        // The saved organisation plus isFirst false make the next launch count as setup done.
        Utils.saveIsFirst(app, false);

        Activity_StartScreen start = launch();
        assertTrue(start.isFinishing());
        Intent toHome = TestSupport.nextStarted(start);
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        // The start screen copied the saved id and name into SYFApp before going home, and custom
        // prayer is on for this saved organisation.
        assertEquals(101, app.getSELECTED_ORGANIZATION());
        assertEquals("Grace Community Church", app.getSELECTED_ORGANIZATION_NAME());
        assertTrue(app.isCustomPrayer());

        HomeActivity home = TestSupport.open(HomeActivity.class, toHome);
        assertEquals("Grace Community Church", ((TextView) home.findViewById(R.id.lblOrg)).getText().toString());
        home.findViewById(R.id.llTour).performClick();
        Intent toTour = TestSupport.nextStarted(home);
        // The default is true, so this passes only when the extra is present and false.
        assertFalse(toTour.getBooleanExtra("external_tour", true));
        VirtualTourActivity tour = TestSupport.open(VirtualTourActivity.class, toTour);
        tour.findViewById(R.id.lblTourDone).performClick();
        assertTrue(tour.isFinishing());
        // Null means the tour started nothing: opened from home, it only finishes.
        assertNull(TestSupport.nextStarted(tour));
    }

    /** The launcher intent, as Android starts the app: the manifest's launcher is the start screen. */
    private Activity_StartScreen launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Flags 0 queries the manifest's launcher entry; if none resolves, the next line throws a
        // NullPointerException.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(Activity_StartScreen.class.getName(), launcher.activityInfo.name);
        // setClassName makes the intent explicit, as the system launcher's is.
        return TestSupport.open(Activity_StartScreen.class, intent.setClassName(app, launcher.activityInfo.name));
    }

    /** First launch: "Let's get started" -> tour (external_tour) -> its button -> Activity_SelectFrom. */
    private Activity_SelectFrom selectFromOnFirstLaunch() {
        Activity_StartScreen start = launch();
        assertFalse(start.isFinishing());
        TextView getStarted = start.findViewById(R.id.lblLetsGetStarted);
        assertEquals("Let's get started", getStarted.getText().toString());
        getStarted.performClick();
        Intent toTour = TestSupport.nextStarted(start);
        assertEquals(VirtualTourActivity.class.getName(), toTour.getComponent().getClassName());
        // The default is false, so this passes only when the extra is present and true.
        assertTrue(toTour.getBooleanExtra("external_tour", false));
        assertTrue(start.isFinishing());

        VirtualTourActivity tour = TestSupport.open(VirtualTourActivity.class, toTour);
        tour.findViewById(R.id.lblTourDone).performClick();
        Intent toSelect = TestSupport.nextStarted(tour);
        assertEquals(Activity_SelectFrom.class.getName(), toSelect.getComponent().getClassName());
        assertTrue(tour.isFinishing());
        // Its getIntent() is what the second test reuses to reopen this screen.
        return TestSupport.open(Activity_SelectFrom.class, toSelect);
    }
}
