/*
 * Robolectric tests that drive the organisation flow through the real screens. The selection
 * screen's intent opens the organisation list. A tapped row opens the info screen, and its Next
 * saves the choice and starts Home, whose rows open a page's detail. Each test starts from reset
 * app state and a StubApiServer on its default port, which tearDown stops again. useData can swap
 * the server's data through the "stub.data" system property. Helpers build each intent by walking
 * the earlier screens, so most tests also run the list and info flows. RequestGate takes the
 * server's port with a socket that accepts requests and never answers, to test requests still in
 * flight.
 */
package com.lorbefen.ShareYourFaith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbefen.ShareYourFaith.activity.Activity_OrganisationList;
import com.lorbefen.ShareYourFaith.activity.Activity_Organisation_info;
import com.lorbefen.ShareYourFaith.activity.Activity_SelectFrom;
import com.lorbefen.ShareYourFaith.activity.HomeActivity;
import com.lorbefen.ShareYourFaith.activity.MenuDetailActivity;
import com.lorbefen.ShareYourFaith.activity.VideoActivity;
import com.lorbefen.ShareYourFaith.host.StubApiServer;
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
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 4-7: organisation list, organisation info, Home with the organisation's pages, page detail. */
@RunWith(RobolectricTestRunner.class)
public class OrganisationsTest {
    /**
     * The started intent's flags are masked with this value before comparing, so other flags on
     * the intent don't fail a test; both of these must be set, which starts Home as the root of a
     * new task.
     */
    private static final int NEW_TASK_CLEAR_TASK = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
    private StubApiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Reset before the server starts, so saved preferences and static state from an earlier
        // test can't change what this one sees.
        TestSupport.resetAppState();
        app = RuntimeEnvironment.getApplication();
        // Tests that stop the server themselves, or hand its port to RequestGate, set this field
        // to null.
        server = StubApiServer.start(StubApiServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        // Null when the test already stopped the server, so tearDown must not stop it twice.
        if (server != null) {
            server.stop();
        }
        // Drops the data file set by useData, so the next test's server no longer reads the
        // replaced data.
        System.clearProperty("stub.data");
    }

    @Test
    public void listIsSortedSearchableAndShareYourFaithOpensHome() {
        Activity_OrganisationList list = openList(listIntent());
        RecyclerView rv = list.findViewById(R.id.rvItems);
        // The server's organisations arrive in alphabetical order; the list reads every row,
        // scrolling as needed.
        assertEquals(Arrays.asList("Grace Community Church", "Hope Fellowship", "River of Life Ministry", "Share Your Faith"), names(rv));

        ((EditText) list.findViewById(R.id.etSearch)).setText("FELLOW");
        // The filter does not apply at once, so the test idles until the rows match instead of
        // checking straight away.
        TestSupport.idleUntil(() -> names(rv).equals(Arrays.asList("Hope Fellowship")));
        // The closed search item is an icon; tapped, its SearchView takes the bar.
        TextView searchItem = list.findViewById(R.id.action_search);
        assertTrue(TextUtils.isEmpty(searchItem.getText()));
        searchItem.performClick();
        // The SearchView is found by walking the whole decor view after the tap expands it;
        // setQuery with submit false filters as typing would, and lower-case "faith" leaves only
        // one row.
        find(list.getWindow().getDecorView(), SearchView.class).setQuery("faith", false);
        TestSupport.idleUntil(() -> names(rv).equals(Arrays.asList("Share Your Faith")));

        // The default organisation is chosen straight from the list: no info screen is started,
        // and its id 0 is saved at once.
        row(rv, 0).performClick();
        Intent home = TestSupport.nextStarted(list);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(NEW_TASK_CLEAR_TASK, home.getFlags() & NEW_TASK_CLEAR_TASK);
        assertTrue(list.isFinishing());
        assertEquals(0, Utils.getOrgId(app));
        assertEquals("Share Your Faith", Utils.getOrgName(app));
        assertFalse(Utils.getIsFirst(app));

        // The default organisation has no pages: Home asks the server nothing.
        HomeActivity homeActivity = TestSupport.open(HomeActivity.class, home);
        assertEquals("Share Your Faith", text(homeActivity, R.id.lblOrg));
        // Home's list holds only its header row, because the default organisation has no pages.
        assertEquals(1, ((RecyclerView) homeActivity.findViewById(R.id.rvItems)).getAdapter().getItemCount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog at all, not even a progress dialog, shows that Home made no request.
        assertTrue(dialog == null || !dialog.isShowing());
    }

    @Test
    public void infoShowsTheOrganisationAndNextSavesIt() {
        // tap returns the started intent without opening it, so the same intent can open the info
        // screen twice below.
        Intent info = tap(openList(listIntent()), "Hope Fellowship");
        assertEquals("Hope Fellowship", info.getStringExtra("bundle_org_name"));
        assertEquals(102, info.getIntExtra("bundle_org_id", -1));

        // This first instance only checks Back: it finishes and starts nothing, so null is
        // returned.
        Activity_Organisation_info back = TestSupport.open(Activity_Organisation_info.class, info);
        back.findViewById(R.id.txtBack).performClick();
        assertTrue(back.isFinishing());
        assertNull(TestSupport.nextStarted(back));

        Activity_Organisation_info activity = TestSupport.open(Activity_Organisation_info.class, info);
        // The description comes from the server, so wait until the text view is no longer empty.
        TestSupport.idleUntil(() -> text(activity, R.id.txtOrgDesc).length() > 0);
        assertEquals("Hope Fellowship", text(activity, R.id.txtOrgTitle));
        assertEquals("A small fellowship that shares meals, prayer and the hope of the gospel with its town.", text(activity, R.id.txtOrgDesc));

        activity.findViewById(R.id.txtNext).performClick();
        Intent home = TestSupport.nextStarted(activity);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(NEW_TASK_CLEAR_TASK, home.getFlags() & NEW_TASK_CLEAR_TASK);
        assertTrue(activity.isFinishing());
        assertEquals(102, Utils.getOrgId(app));
        assertEquals("Hope Fellowship", Utils.getOrgName(app));
        // Next also stores the organisation's URL and its custom prayer, taken from the server's
        // data, in preferences and in SYFApp.
        assertEquals("www.hope-fellowship.example.org", Utils.getUrl(app));
        assertFalse(Utils.getIsFirst(app));
        SYFApp syfApp = (SYFApp) app;
        assertEquals(102, syfApp.getSELECTED_ORGANIZATION());
        assertTrue(syfApp.isCustomPrayer());
        assertEquals("Father, I put my hope in you. Forgive me and make me new through Jesus. Amen.", syfApp.getPrayer());
    }

    @Test
    public void homeListsTheOrganisationsPagesAndAPageShowsItsDetail() {
        HomeActivity home = openHome(homeIntent("Grace Community Church"));
        RecyclerView rv = home.findViewById(R.id.rvItems);
        assertEquals("Grace Community Church", text(home, R.id.lblOrg));
        // Row 0 is the header, and the pages start at row 1; their labels show in upper case while
        // the detail screen keeps the title's case.
        assertEquals("ABOUT US", ((TextView) row(rv, 1).findViewById(R.id.lblCms)).getText().toString());
        assertEquals("SERVICE TIMES", ((TextView) row(rv, 2).findViewById(R.id.lblCms)).getText().toString());

        row(rv, 2).performClick();
        MenuDetailActivity page = TestSupport.open(MenuDetailActivity.class, TestSupport.nextStarted(home));
        assertEquals("Service Times", text(page, R.id.txtHeader));
        assertEquals("Sunday worship at 10:00.\nBible study on Wednesday at 19:00.", text(page, R.id.txtDesc));
        // isShown is true only if the view and all its ancestors are visible, so the description
        // is really on screen.
        assertTrue(page.findViewById(R.id.txtDesc).isShown());

        page.findViewById(R.id.imgHome).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void infoShowsTheServersErrorAndTheFailureWhenTheServerIsDown() throws Exception {
        Intent listIntent = listIntent();
        Intent info = tap(openList(listIntent), "Grace Community Church");
        // The organisation is removed from the server after the list was loaded.
        useData("{\"organisations\": [], \"videos\": []}");
        TestSupport.open(Activity_Organisation_info.class, info);
        assertEquals("Organisation 101 was not found.", shownAlertMessage());

        // With nothing listening on the port, the request fails; the alert shows the exception's
        // message, which contains "Connection refused".
        server.stop();
        server = null;
        TestSupport.open(Activity_Organisation_info.class, info);
        String failure = shownAlertMessage();
        assertTrue(failure, failure.contains("Connection refused"));

        // Reopening the list with the server gone shows the same failure message and leaves the
        // list with no rows.
        Activity_OrganisationList list = TestSupport.open(Activity_OrganisationList.class, listIntent);
        assertEquals(failure, shownAlertMessage());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rvItems)).getAdapter().getItemCount());
    }

    @Test
    public void homeFallsBackToShareYourFaithWhenTheOrganisationIsGone() throws Exception {
        // The intent is built while the server still has its original data; the data is emptied
        // only before Home opens.
        Intent home = homeIntent("Grace Community Church");
        useData("{\"organisations\": [], \"videos\": []}");
        HomeActivity activity = TestSupport.open(HomeActivity.class, home);
        assertEquals("Organisation 101 was not found.", shownAlertMessage());
        assertEquals("Grace Community Church", text(activity, R.id.lblOrg));

        // Tapping the alert's positive button falls back to the default organisation: the label,
        // SYFApp's field, the saved id and name all change, and the saved URL becomes empty.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("Share Your Faith", text(activity, R.id.lblOrg));
        assertEquals(0, ((SYFApp) app).getSELECTED_ORGANIZATION());
        assertEquals(0, Utils.getOrgId(app));
        assertEquals("Share Your Faith", Utils.getOrgName(app));
        assertEquals("", Utils.getUrl(app));
    }

    @Test
    public void noConnectionOffersTheInternetSettingsUntilTheNetworkReturns() {
        Intent homeIntent = homeIntent("Grace Community Church");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network and sending the broadcast lets the app see that it is
        // offline before the screens open.
        shadowOf(cm).setActiveNetworkInfo(null);
        TestSupport.sendConnectivityBroadcast();

        HomeActivity home = TestSupport.open(HomeActivity.class, homeIntent);
        TestSupport.idle();
        AlertDialog homeDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.no_internet), shownAlertMessage());
        assertEquals(app.getString(R.string.settings), homeDialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        home.findViewById(R.id.lblChangeOrg).performClick();
        Activity_OrganisationList list = TestSupport.open(Activity_OrganisationList.class, TestSupport.nextStarted(home));
        TestSupport.idle();
        AlertDialog listDialog = ShadowAlertDialog.getLatestAlertDialog();
        // The list opens its own no-internet dialog rather than reusing Home's, and it loads no
        // rows.
        assertTrue(listDialog != homeDialog);
        assertEquals(app.getString(R.string.no_internet), shownAlertMessage());
        RecyclerView rv = list.findViewById(R.id.rvItems);
        assertEquals(0, rv.getAdapter().getItemCount());

        // Restoring a connected Wi-Fi network and broadcasting again dismisses both dialogs and
        // makes both screens load: 4 organisations in the list and 3 rows on Home, the header plus
        // two pages.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        TestSupport.sendConnectivityBroadcast();
        assertFalse(listDialog.isShowing());
        assertFalse(homeDialog.isShowing());
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 4);
        TestSupport.idleUntil(() -> ((RecyclerView) home.findViewById(R.id.rvItems)).getAdapter().getItemCount() == 3);
        // No internet dialog stays behind, however many were opened.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
    }

    @Test
    public void aSecondBroadcastDuringAFetchLeavesNoProgressDialog() throws Exception {
        Intent listIntent = listIntent();
        Intent homeIntent = homeIntent("Grace Community Church");
        // The gate closes at the end of the block, closing every held socket, so each pending
        // request then fails.
        try (RequestGate gate = new RequestGate()) {
            TestSupport.open(Activity_OrganisationList.class, listIntent);
            TestSupport.open(HomeActivity.class, homeIntent);
            TestSupport.open(VideoActivity.class, new Intent(app, VideoActivity.class));
            // The broadcast arrives while the screens' first requests are still held; six held
            // sockets means the further requests it started are pending too.
            TestSupport.sendConnectivityBroadcast();
            TestSupport.idleUntil(() -> gate.held() == 6);
        }
        // Each of the six requests fails and is told in an information dialog.
        TestSupport.idleUntil(() -> shown(AlertDialog.class) == 6);
        // Even though requests overlapped, every progress dialog has been dismissed once all of
        // them failed.
        assertEquals(0, shown(ProgressDialog.class));
    }

    @Test
    public void screensLeftWhileTheyLoadShowNothingAfterwards() throws Exception {
        Intent listIntent = listIntent();
        Intent info = tap(openList(listIntent), "Grace Community Church");
        Intent homeIntent = homeIntent("Grace Community Church");
        try (RequestGate gate = new RequestGate()) {
            // setup runs create, start and resume; the controllers are kept so the screens can be
            // torn down while their requests are held.
            List<org.robolectric.android.controller.ActivityController<?>> screens = Arrays.asList(
                    Robolectric.buildActivity(Activity_OrganisationList.class, listIntent).setup(),
                    Robolectric.buildActivity(Activity_Organisation_info.class, info).setup(),
                    Robolectric.buildActivity(HomeActivity.class, homeIntent).setup(),
                    Robolectric.buildActivity(VideoActivity.class, new Intent(app, VideoActivity.class)).setup());
            // Four held sockets means one pending request for each screen.
            TestSupport.idleUntil(() -> gate.held() == 4);
            // The screens are destroyed before the gate closes, so every failure arrives after its
            // screen is gone.
            screens.forEach(screen -> screen.pause().stop().destroy());
        }
        // Idle for half a second of wall-clock time so that late failures have time to be
        // delivered; none may open an alert.
        long end = System.currentTimeMillis() + 500;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals(0, shown(AlertDialog.class));
    }

    /** The intent "My organisation" on the how-did-you-find-us screen starts. */
    private static Intent listIntent() {
        // Sends the broadcast first so the app reads the current network state, which is connected
        // by default under Robolectric, before the selection screen opens.
        TestSupport.sendConnectivityBroadcast();
        Activity_SelectFrom from = TestSupport.open(Activity_SelectFrom.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_SelectFrom.class));
        from.findViewById(R.id.lblMyOrg).performClick();
        return TestSupport.nextStarted(from);
    }

    private static Activity_OrganisationList openList(Intent intent) {
        Activity_OrganisationList list = TestSupport.open(Activity_OrganisationList.class, intent);
        RecyclerView rv = list.findViewById(R.id.rvItems);
        // Waits until the server's organisations have filled the list.
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Taps the organisation in the list and returns the intent that starts. */
    private static Intent tap(Activity_OrganisationList list, String name) {
        RecyclerView rv = list.findViewById(R.id.rvItems);
        // An unknown name gives index -1, and row then fails to find a view holder.
        row(rv, names(rv).indexOf(name)).performClick();
        return TestSupport.nextStarted(list);
    }

    /** The list, the organisation's info and its Next: the intent Next starts for Home. */
    private static Intent homeIntent(String name) {
        // Each call walks the selection screen, the list and the info screen, sends their requests
        // and saves the chosen organisation as a side effect.
        Activity_Organisation_info info = TestSupport.open(Activity_Organisation_info.class, tap(openList(listIntent()), name));
        TestSupport.idleUntil(() -> text(info, R.id.txtOrgDesc).length() > 0);
        info.findViewById(R.id.txtNext).performClick();
        return TestSupport.nextStarted(info);
    }

    /** Opens Home and waits for the organisation's pages below the header row. */
    private static HomeActivity openHome(Intent intent) {
        HomeActivity home = TestSupport.open(HomeActivity.class, intent);
        RecyclerView rv = home.findViewById(R.id.rvItems);
        // More than one row, because row 0 is the header that shows even before any page has
        // arrived.
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() > 1);
        return home;
    }

    private static View row(RecyclerView rv, int position) {
        // RecyclerView binds only the rows in view, so it scrolls and lays out first; otherwise
        // the view holder lookup returns null for rows off screen.
        rv.scrollToPosition(position);
        TestSupport.idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Each row is read through row, so reading the names scrolls the list down to its last
            // item.
            names.add(((TextView) row(rv, i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that checks the view itself before its children; it returns the first
     * match, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the latest alert (not a progress dialog) to be up and returns its message. */
    private static String shownAlertMessage() {
        TestSupport.idleUntil(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // ProgressDialog is a subclass of AlertDialog, so it is excluded here; otherwise a
            // loading dialog's message could be returned.
            return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog);
        });
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Points the stand-in server at other data (it reads its file on each request). */
    private static void useData(String json) throws Exception {
        // The file is removed when the JVM exits; the property holds its absolute path, and
        // tearDown clears it.
        File file = File.createTempFile("api-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.data", file.getAbsolutePath());
    }

    /** How many dialogs of the type (progress dialogs apart) are showing. */
    private static long shown(Class<? extends Dialog> type) {
        // Because ProgressDialog extends AlertDialog, progress dialogs are left out when counting
        // AlertDialog and counted only when ProgressDialog itself is asked for.
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.isShowing() && type.isInstance(dialog)
                && (type == ProgressDialog.class || !(dialog instanceof ProgressDialog))).count();
    }

    /**
     * A server on the app's server port (the stand-in stopped) that takes the app's requests and
     * answers none; closed, the requests fail.
     */
    private final class RequestGate implements AutoCloseable {
        /**
         * Bound to loopback on the server's default port with a backlog of 50, so the app's
         * requests reach this socket instead of the server.
         */
        private final java.net.ServerSocket socket;
        private final Thread accepter;
        /**
         * Copy-on-write because the accepter thread adds sockets while the test thread reads the
         * size.
         */
        private final List<java.net.Socket> held = new java.util.concurrent.CopyOnWriteArrayList<>();

        RequestGate() throws Exception {
            // The server must stop first to free the port; null keeps tearDown from stopping it
            // again.
            server.stop();
            server = null;
            socket = new java.net.ServerSocket(StubApiServer.DEFAULT_PORT, 50, java.net.InetAddress.getLoopbackAddress());
            accepter = new Thread(() -> {
                try {
                    // Accepts connections until close closes the socket, which makes accept throw
                    // and ends the thread; accepted sockets are never read or answered, so each
                    // request waits.
                    while (true) {
                        held.add(socket.accept());
                    }
                } catch (java.io.IOException closed) {
                    // closed by close()
                }
            });
            // A daemon thread, so an accepter still blocked in accept can't keep the JVM running.
            accepter.setDaemon(true);
            accepter.start();
        }

        int held() {
            return held.size();
        }

        @Override
        public void close() throws Exception {
            // Closing the server socket ends the accept loop, and only after join can held be
            // walked without missing a socket.
            socket.close();
            // A socket accepted while closing is in held only once the accepter has ended.
            accepter.join();
            // Closing each client socket makes the app's pending request fail.
            for (java.net.Socket client : held) {
                client.close();
            }
        }
    }
}
