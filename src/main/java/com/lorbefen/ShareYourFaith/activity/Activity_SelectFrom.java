/*
 * Asks how the user heard of the app. "My organisation" opens Activity_OrganisationList so an
 * organisation can be chosen there. Each of the other four choices calls resetAndStart, which puts
 * the default "Share Your Faith" entry with id 0 back into SYFApp and into the Utils preferences.
 * It then opens HomeActivity in a new, cleared task.
 */
package com.lorbefen.ShareYourFaith.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.lorbefen.ShareYourFaith.R;
import com.lorbefen.ShareYourFaith.SYFApp;
import com.lorbefen.ShareYourFaith.utility.CustomTextView;
import com.lorbefen.ShareYourFaith.utils.Utils;

public class Activity_SelectFrom extends FragmentActivity {

    private static final String TAG = Activity_SelectFrom.class.getSimpleName();
    private CustomTextView lblHeading, lblFacebook, lblOnlineSearch, lblYouTube, lblMyOrg, txtEasyWay,wordofmouth;
    private RelativeLayout headerLayout;
    private ImageView ivLogo;
    private SYFApp mApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_selectfrom);
        mApp = (SYFApp) getApplication();
        mApp.sendScreenName(getString(R.string.analytics_lets_get_how_did), TAG);
        initView();
    }

    private void initView() {
        headerLayout = findViewById(R.id.headerLayout);
        lblHeading = findViewById(R.id.lblHeading);
        ivLogo = findViewById(R.id.ivLogo);
        lblFacebook = findViewById(R.id.lblFacebook);
        wordofmouth = findViewById(R.id.wordofmouth);
        lblOnlineSearch = findViewById(R.id.lblOnlineSearch);
        lblYouTube = findViewById(R.id.lblYouTube);
        lblMyOrg = findViewById(R.id.lblMyOrg);
        txtEasyWay = findViewById(R.id.txtEasyWay);
        lblMyOrg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished here, so Back from the organisation list returns to
                // this choice.
                Intent toOrgList = new Intent(getApplicationContext(), Activity_OrganisationList.class);
                startActivity(toOrgList);
            }
        });
        lblYouTube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAndStart();
            }
        });
        lblOnlineSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAndStart();
            }
        });
        wordofmouth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAndStart();
            }
        });
        lblFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAndStart();
            }
        });
    }
    /**
     * After resetValue, the lines below set the organisation, prayer flag and prayer explicitly,
     * so they hold these defaults whatever resetValue leaves. Saving id 0 makes
     * Activity_StartScreen turn the custom prayer off on later launches, and saving isFirst as
     * false makes those launches skip the start page.
     */
    public void reset(){
        mApp.resetValue();
        mApp.setSELECTED_ORGANIZATION(0);
        mApp.setSELECTED_ORGANIZATION_NAME("Share Your Faith");
        mApp.setCustomPrayer(false);
        mApp.setPrayer("");
        Utils.saveOrg(getApplicationContext(),0,"Share Your Faith");
        Utils.saveUrl(getApplicationContext(),"");
        Utils.saveIsFirst(getApplicationContext(),false);
    }
    /**
     * Reset must run before HomeActivity starts so the home screen reads the default organisation;
     * the clear-task flags plus finish leave no earlier screen to go back to.
     */
    public void resetAndStart(){
        reset();
        Intent intent = new Intent(getApplicationContext(),HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
