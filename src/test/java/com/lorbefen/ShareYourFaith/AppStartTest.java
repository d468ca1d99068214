package com.lorbefen.ShareYourFaith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.lorbefen.ShareYourFaith.activity.Activity_StartScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestLauncherIsTheStartScreen() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SYFApp);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(Activity_StartScreen.class.getName(), launcher.activityInfo.name);

        Activity activity = Robolectric.buildActivity(Activity_StartScreen.class, intent).setup().get();
        TextView button = activity.findViewById(R.id.lblLetsGetStarted);
        assertEquals("Let's get started", button.getText().toString());
    }
}
