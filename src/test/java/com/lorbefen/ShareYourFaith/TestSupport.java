package com.lorbefen.ShareYourFaith;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.lorbefen.ShareYourFaith.utility.UtilitySYF;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: app state, the system's connectivity broadcast, the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    /** The app as installed (signed, as HomeActivity's key hash expects) with a fresh process's state. */
    public static void resetAppState() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // This gives the package one signature, which HomeActivity reads for its key hash.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature("00")};
        // UtilitySYF keeps state in static fields, which can carry over from an earlier test in
        // the same Robolectric sandbox. Each test resets them to a fresh process's values.
        UtilitySYF.FLAG_SOUND = true;
        UtilitySYF.FRAGMENT_LIST.clear();
        UtilitySYF.curPos = 0;
        UtilitySYF.flagSecondTime = false;
        UtilitySYF.flagShareOn = false;
        UtilitySYF.flagShortcutOn = false;
        UtilitySYF.stopAudio();
    }

    /** The sticky connectivity broadcast the system sends; receivers registered later hear it too. */
    public static void sendConnectivityBroadcast() {
        // Because the broadcast is sticky, receivers registered later get it when they register.
        // idle() delivers it to those already registered.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (its clock following real time) until condition holds, at most 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        // The deadline uses wall-clock time, because idleFor moves only the looper's fake clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            // The clock advances 20 ms and the thread then sleeps 20 ms, keeping the looper's
            // clock in step with real time. This lets work on other threads post back before the
            // condition is checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets animations and delayed posts of the given length run. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The intent the activity started last, and that it names the expected screen. */
    public static Intent nextStarted(Activity activity) {
        // Robolectric removes the intent from its queue, so a second call gives the one started
        // before it, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The Back key, pressed and released. */
    public static void pressBackKey(Activity activity) {
        // Activity acts on Back when the key comes up after a tracked down, so both events are
        // needed for onBackPressed.
        long now = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    /** Opens the activity an intent names, as Android would. */
    public static <A extends Activity> A open(Class<A> type, Intent intent) {
        // visible() attaches the window, so views are laid out and clicks reach them as on a
        // device.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }
}
