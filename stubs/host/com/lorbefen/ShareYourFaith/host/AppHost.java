// The app's host for `mvn -q test-compile exec:exec@start` (see stubs/README.md): Robolectric runs the app on a
// 360x640dp screen against the stand-in REST server, prints the screen's texts and saves a picture of it.
package com.lorbefen.ShareYourFaith.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

public final class AppHost {
    private static final int MAX_HOPS = 5;

    private AppHost() {
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("Start failed: " + failure.getMessage());
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Start {
        @Test
        public void start() throws Exception {
            StubApiServer server = StubApiServer.start(StubApiServer.DEFAULT_PORT);
            try {
                Application app = RuntimeEnvironment.getApplication();
                app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                // An installed app is signed (HomeActivity logs its key hash).
                shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                        new android.content.pm.Signature[] {new android.content.pm.Signature("00")};

                Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setPackage(app.getPackageName());
                ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
                if (launcher == null) {
                    throw new AssertionError("The manifest has no launcher activity.");
                }
                intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityController<? extends Activity> controller = launch(intent);

                // An activity that finishes at once and starts another hands the screen to that one.
                for (int hop = 0; hop < MAX_HOPS && controller.get().isFinishing(); hop++) {
                    Intent next = shadowOf(controller.get()).getNextStartedActivity();
                    if (next == null || app.getPackageManager().resolveActivity(next, 0) == null) {
                        break;
                    }
                    ActivityController<? extends Activity> previous = controller.pause();
                    controller = launch(next);
                    previous.stop().destroy();
                    settle();
                }

                Activity activity = controller.get();
                System.out.println("== Screen: " + activity.getClass().getName() + " ==");
                View decor = activity.getWindow().getDecorView();
                printTexts(decor);
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("-- dialog --");
                    printTexts(dialog.getWindow().getDecorView());
                }
                if (ShadowToast.getLatestToast() != null) {
                    System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
                }
                File png = new File("target/screens/start.png").getAbsoluteFile();
                writePng(decor, png);
                System.out.println("Screen picture: " + png);
            } finally {
                server.stop();
            }
        }

        private static ActivityController<? extends Activity> launch(Intent intent) throws Exception {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup().visible();
            settle();
            return controller;
        }

        /** Runs the main looper, letting its clock follow real time, until it has been quiet a moment. */
        private static void settle() throws InterruptedException {
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            main.idle();
            long start = System.currentTimeMillis();
            long last = start;
            long quietSince = start;
            while (true) {
                Thread.sleep(25);
                long now = System.currentTimeMillis();
                if (!main.isIdle()) {
                    quietSince = now;
                }
                main.idleFor(Duration.ofMillis(now - last));
                last = now;
                if (now - quietSince >= 750 || now - start >= 5000) {
                    return;
                }
            }
        }

        private static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.toString().trim().length() > 0) {
                    System.out.println(text.toString().trim().replaceAll("\\s*\\n\\s*", " / "));
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }

        private static void writePng(View view, File file) throws Exception {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
