/*
 * Shows the details of one organisation picked on an earlier screen and lets the user make it the
 * current one. The title is first filled from the intent's name extra, and organizationDetail then
 * fetches the full record by the intent's id extra. The asynchronous callback stores the result in
 * mOrganisationDetail and fills in the logo, title and description. The Next button reads that
 * same field to save the organisation in SYFApp and in Utils preferences, then restarts the app at
 * HomeActivity in a cleared task. Back only closes this screen.
 */
package com.lorbefen.ShareYourFaith.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.lorbefen.ShareYourFaith.R;
import com.lorbefen.ShareYourFaith.SYFApp;
import com.lorbefen.ShareYourFaith.models.OrganisationDetail;
import com.lorbefen.ShareYourFaith.okhttp.RestClientLoginEngine;
import com.lorbefen.ShareYourFaith.okhttp.RestError;
import com.lorbefen.ShareYourFaith.okhttp.RetrofitCallback;
import com.lorbefen.ShareYourFaith.utility.CustomTextView;
import com.lorbefen.ShareYourFaith.utils.GlideApp;
import com.lorbefen.ShareYourFaith.utils.Utils;

public class Activity_Organisation_info extends FragmentActivity {
    private static final String TAG = Activity_Organisation_info.class.getSimpleName();
    private CustomTextView txtOrgDesc, txtOrgTitle;
    private ImageView ivLogo;
    private ProgressDialog mDialog;
    /**
     * Set only by a response whose status is true, so it stays null until then and whenever the
     * request fails; both click handling and display check it before use.
     */
    private OrganisationDetail mOrganisationDetail;
    private SYFApp mApp;
    private CustomTextView txtBack, txtNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds the content, or Android
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_orginfo);
        mApp = (SYFApp) getApplication();
        mApp.sendScreenName(getString(R.string.analytics_oraganization_detail_screen), TAG);
        initView();
    }
    private void initView() {
        ivLogo = findViewById(R.id.ivLogo);
        txtOrgDesc = findViewById(R.id.txtOrgDesc);
        txtOrgTitle = findViewById(R.id.txtOrgTitle);
        txtBack = findViewById(R.id.txtBack);
        txtNext = findViewById(R.id.txtNext);
        // Shows the name passed by the caller right away; a non-empty name from the server
        // replaces it once the detail arrives.
        txtOrgTitle.setText(getIntent().getExtras().getString("bundle_org_name"));
        txtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),HomeActivity.class);
                // NEW_TASK together with CLEAR_TASK starts HomeActivity as the root of a fresh
                // task, so any earlier screens in this task are dropped and Back cannot return
                // here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The custom prayer flag is set even when no detail has loaded yet; only the
                // organisation fields below depend on a loaded id.
                mApp.setCustomPrayer(true);
                if(mOrganisationDetail != null && mOrganisationDetail.getOrganisationID()!=null ){
                    mApp.setSELECTED_ORGANIZATION(mOrganisationDetail.getOrganisationID());
                    mApp.setSELECTED_ORGANIZATION_NAME(mOrganisationDetail.getName());
                    // Saving false here makes Activity_StartScreen skip its start page on later
                    // launches and go straight to HomeActivity with this saved organisation.
                    Utils.saveIsFirst(getApplicationContext(),false);
                    Utils.saveUrl(getApplicationContext(),mOrganisationDetail.getWebSite());
                    Utils.saveOrg(getApplicationContext(),mOrganisationDetail.getOrganisationID(),mOrganisationDetail.getName());
                }



                // Without a prayer in the detail, SYFApp keeps whatever prayer it already held.
                if(mOrganisationDetail != null && mOrganisationDetail.getPrayer() != null){
                    mApp.setPrayer(mOrganisationDetail.getPrayer());
                }
                startActivity(intent);
                finish();
            }
        });
        // The request starts only after both listeners are attached, using the id extra sent by
        // the caller.
        organizationDetail(getIntent().getExtras().getInt("bundle_org_id"));
    }
    /**
     * Shows a progress dialog, then either sends the request or, when offline, just dismisses the
     * dialog again; the success and failure callbacks and the inner catch also dismiss it.
     */
    public void organizationDetail(int organisationId) {
        try {
            mDialog = Utils.showProgressDialog(this, getString(R.string.progress), false);
            if (Utils.isOnline(this, true)) {
                try {
                    RetrofitCallback callback = new RetrofitCallback<OrganisationDetail>() {
                        @Override
                        public void success(OrganisationDetail organisationDetail, RestError restError, int statusCode) {
                            // A screen left in the meantime shows nothing more.
                            if (isDestroyed()) {
                                return;
                            }
                            Utils.dismissProgressDialog(mDialog);
                            // A false status means the server answered but reported an error,
                            // whose message is shown in an info dialog; mOrganisationDetail is
                            // left unchanged.
                            if (organisationDetail.getStatus()) {
                                mOrganisationDetail =organisationDetail;
                                // A null or empty logo URL leaves ivLogo as the layout set it;
                                // otherwise Glide shows R.drawable.logo as a placeholder until the
                                // image loads.
                                if (mOrganisationDetail != null && mOrganisationDetail.getAndroidLogo() != null && !mOrganisationDetail.getAndroidLogo().equalsIgnoreCase("")) {
                                    GlideApp.with(Activity_Organisation_info.this).load(mOrganisationDetail.getAndroidLogo()).placeholder(R.drawable.logo).into(ivLogo);
                                }
                                if (mOrganisationDetail != null && mOrganisationDetail.getName() !=null && !mOrganisationDetail.getName().equalsIgnoreCase("")) {
                                    txtOrgTitle.setText(mOrganisationDetail.getName());
                                }
                                if (mOrganisationDetail != null && mOrganisationDetail.getDescription()!=null && !mOrganisationDetail.getDescription().equalsIgnoreCase("")) {
                                    txtOrgDesc.setText(mOrganisationDetail.getDescription());
                                }

                            } else {
                                Utils.displayInfo(Activity_Organisation_info.this, getString(R.string.app_name), organisationDetail.getErrorMessage());
                            }
                        }
                        @Override
                        public void failure(RestError restError) {
                            // Same guard as in success, so no dialog is shown on a screen that has
                            // already gone.
                            if (isDestroyed()) {
                                return;
                            }
                            Utils.dismissProgressDialog(mDialog);
                            Utils.displayInfo(Activity_Organisation_info.this, getString(R.string.app_name), restError.getMessage());
                            System.out.println(restError);
                        }
                    };
                    // The call returns at once; results arrive later through the callback, so
                    // until then Next finds mOrganisationDetail null.
                    RestClientLoginEngine.getInstance().getApiService().getOrganisationListDetails(organisationId,callback);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Utils.dismissProgressDialog(mDialog);
                }
            } else {
                Utils.dismissProgressDialog(mDialog);
            }
        } catch (Exception ex) {

        }
    }
}
