/*
 * Entry screen that decides whether to show anything at all. When Utils.getIsFirst is false, as
 * the other two screens save it, it restores the saved organisation into SYFApp and goes straight
 * to HomeActivity. Otherwise the "Let's get started" button opens VirtualTourActivity on the very
 * first tap and Activity_SelectFrom on later ones. That first-tap state lives in its own
 * "first_Login" preference file.
 */
package com.lorbefen.ShareYourFaith.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.lorbefen.ShareYourFaith.R;
import com.lorbefen.ShareYourFaith.SYFApp;
import com.lorbefen.ShareYourFaith.utility.CustomTextView;
import com.lorbefen.ShareYourFaith.utils.Utils;

public class Activity_StartScreen extends FragmentActivity {


    private CustomTextView lblLetsGetStarted;
    /**
     * Static but reassigned in every onCreate before the click listener can read it.
     */
    private static SharedPreferences mSharedPreferences;
    private static final String PREF_NAME = "first_Login";
    private static final String PREF_KEY_IS_FIRSTTIME = "is_first_time";
    private SYFApp mApp;
    private static final String TAG = Activity_StartScreen.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_startscreen);
        mSharedPreferences = getSharedPreferences(
                PREF_NAME, MODE_PRIVATE);
        mApp = (SYFApp) getApplication();
        mApp.sendScreenName(getString(R.string.analytics_lets_get_started), TAG);
        initView();
        // Both branches open HomeActivity and finish; only a non-empty saved name also restores
        // the organisation into SYFApp.
        if(!Utils.getIsFirst(getApplicationContext())){
            if(!Utils.getOrgName(getApplicationContext()).equalsIgnoreCase("")){
                mApp.setSELECTED_ORGANIZATION(Utils.getOrgId(getApplicationContext()));
                mApp.setSELECTED_ORGANIZATION_NAME(Utils.getOrgName(getApplicationContext()));
                // For example, a saved id of 0 with the name "Share Your Faith" turns the custom
                // prayer off, while an id of 5 turns it on.
                if(Utils.getOrgId(getApplicationContext()) != 0){
                    mApp.setCustomPrayer(true);
                }else{
                    mApp.setCustomPrayer(false);
                }
                Intent intent = new Intent(getApplicationContext(),HomeActivity.class);
                startActivity(intent);
                finish();
            }else{
                Intent intent = new Intent(getApplicationContext(),HomeActivity.class);
                startActivity(intent);
                finish();
            }

        }
    }

    private void initView() {

        lblLetsGetStarted = findViewById(R.id.lblLetsGetStarted);
        lblLetsGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key defaults to true when absent, so the first tap goes to the tour. It is
                // then written as false with commit, which writes before returning, so every later
                // tap goes to Activity_SelectFrom.
                if (!mSharedPreferences.getBoolean(PREF_KEY_IS_FIRSTTIME, true)) {
                    Intent toAct = new Intent(Activity_StartScreen.this, Activity_SelectFrom.class);
                    startActivity(toAct);
                    finish();
                } else {
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    editor.putBoolean(PREF_KEY_IS_FIRSTTIME, false);
                    editor.commit();
                    Intent toAct = new Intent(Activity_StartScreen.this, VirtualTourActivity.class).putExtra("external_tour", true);
                    startActivity(toAct);
                    finish();
                }
            }
        });

    }
}
