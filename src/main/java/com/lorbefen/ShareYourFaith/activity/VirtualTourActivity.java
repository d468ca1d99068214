/*
 * Closes the tour when "done" is tapped, first starting Activity_SelectFrom if the intent's
 * external_tour extra is true.
 */
package com.lorbefen.ShareYourFaith.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lorbefen.ShareYourFaith.R;
import com.lorbefen.ShareYourFaith.SYFApp;
import com.lorbefen.ShareYourFaith.utility.CustomTextView;

/**
 * A short tour of the app's screens. Opened from the start screen (external_tour true) it leads
 * on to Activity_SelectFrom; opened from Home it just closes.
 */
public class VirtualTourActivity extends Activity {
    private static final String TAG = VirtualTourActivity.class.getSimpleName();
    private SYFApp mApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_virtual_tour);
        mApp = (SYFApp) getApplication();
        mApp.sendScreenName(getString(R.string.analytics_tour_screen), TAG);

        // Read once and final so the click listener can capture it. A missing extra reads false.
        final boolean externalTour = getIntent().getBooleanExtra("external_tour", false);
        ((CustomTextView) findViewById(R.id.lblTourDone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (externalTour) {
                    startActivity(new Intent(VirtualTourActivity.this, Activity_SelectFrom.class));
                }
                // Runs in both cases, so the tour leaves the back stack. From Home the user lands
                // back there; otherwise Activity_SelectFrom is what remains.
                finish();
            }
        });
    }
}
