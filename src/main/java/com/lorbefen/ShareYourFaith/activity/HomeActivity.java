/*
 * Drives the home screen: it applies the saved language, wires the menu entries to their screens,
 * and shows the selected organisation's logo and content pages in a list. The saved language is a
 * JSON `Language` in the app prefs, and it is applied as the process locale both in `onCreate` and
 * again when the language dialog's Done button is pressed. A connectivity receiver is registered
 * in `onCreate` and removed in `onDestroy`. When the network comes back and no pages are loaded,
 * it calls `organizationDetail` for the selected organisation, and the result fills the adapter.
 * While offline with an organisation other than 0 selected, an internet-settings dialog is shown;
 * `isInFront` and `internetDialog` keep it to a single dialog, shown only while the activity is
 * resumed.
 */
package com.lorbefen.ShareYourFaith.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorbefen.ShareYourFaith.R;
import com.lorbefen.ShareYourFaith.SYFApp;
import com.lorbefen.ShareYourFaith.adapter.LanguageListAdapter;
import com.lorbefen.ShareYourFaith.adapter.RvSearchOrganizayionDetailAdapter;
import com.lorbefen.ShareYourFaith.interfaces.OnAlertListener;
import com.lorbefen.ShareYourFaith.models.CMSPageList;
import com.lorbefen.ShareYourFaith.models.Language;
import com.lorbefen.ShareYourFaith.models.OrganisationDetail;
import com.lorbefen.ShareYourFaith.okhttp.RestClientLoginEngine;
import com.lorbefen.ShareYourFaith.okhttp.RestError;
import com.lorbefen.ShareYourFaith.okhttp.RetrofitCallback;
import com.lorbefen.ShareYourFaith.utility.CustomTextView;
import com.lorbefen.ShareYourFaith.utility.UtilitySYF;
import com.lorbefen.ShareYourFaith.utils.GlideApp;
import com.lorbefen.ShareYourFaith.utils.NetworkStateReceiver;
import com.lorbefen.ShareYourFaith.utils.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Receives menu clicks, row selections from the organisation adapter, and network availability
 * callbacks from `NetworkStateReceiver`.
 */
public class HomeActivity extends Activity implements View.OnClickListener, RvSearchOrganizayionDetailAdapter.OrganisationDetailAdapterListener, NetworkStateReceiver.NetworkStateReceiverListener {

    private Context context;
    private static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Guards against opening the language dialog twice: `onClick` sets it to 1 before showing the
     * dialog, and the dialog's dismiss listener sets it back to 0.
     */
    private int dialogCount = 0;
    private RelativeLayout rlChangeOrg;

    public int getDialogCount() {
        return dialogCount;
    }

    public void setDialogCount(int dialogCount) {
        this.dialogCount = dialogCount;
    }

    //ui
    private CustomTextView lblHeading,lblStart, lblTour,lblAbout,lblSettings,lblLanguages,lblTutorials, lblOrg, lblChangeOrg;
    //members
    private static final float SMOOTHING_FACTOR = 0.005f;
    private LinearLayout llTour;
    private LinearLayout llSettings;
    private LinearLayout llAbout;
    private LinearLayout llLanguages;
    private LinearLayout llVideo;
    private ImageView imgSYFPoster;
    private SYFApp mApp;
    private RecyclerView rvItems;
    /**
     * The progress dialog of the latest organisation fetch; `organizationDetail` closes it before
     * replacing it, and the callbacks close it when they finish.
     */
    private ProgressDialog mDialog;
    /**
     * Set to true in `onDestroy`, so a fetch that completes after the activity is gone returns
     * before it touches views or dialogs.
     */
    private boolean mCancelValidation;
    private List<CMSPageList> mCmsPageListList;
    /**
     * Null until a fetch succeeds; `networkAvailable` treats null or an empty page list as
     * "nothing loaded yet".
     */
    private OrganisationDetail mOrganisationDetail;
    /**
     * Created in `onCreate` while `mOrganisationDetail` is still null, so it starts with no data
     * until `setData` is called from a successful fetch.
     */
    private RvSearchOrganizayionDetailAdapter adapter;


    //preference variables
    private SharedPreferences sharedPreference;
    private SharedPreferences.Editor sharedPreferenceEditor;
    private NetworkStateReceiver networkStateReceiver;
    /**
     * Held so that a second connectivity event or resume does not stack another dialog on one that
     * is already showing, and so `networkAvailable` can close it.
     */
    private AlertDialog internetDialog;
    /**
     * False between `onPause` and `onResume`, which stops `networkUnavailable` from showing a
     * dialog while the screen is in the background.
     */
    private boolean isInFront = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp=(SYFApp)getApplication();
        // An empty default means no language has been saved yet, so the device locale is left
        // unchanged.
        String str_pref_lang= mApp.getPrefs().getString("preferred_lang","");
        // Registered before the layout is built; connectivity callbacks are delivered later on the
        // main thread, and by then the views and adapter exist.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        if(!str_pref_lang.equalsIgnoreCase("")){
            // The stored value is the Gson JSON of a `Language`, written by the language dialog;
            // the parsed value is also published in the static `UtilitySYF.SELECTED_LANGUAGE` for
            // other screens.
            Language lang_pref=new Gson().fromJson(str_pref_lang, Language.class);
            UtilitySYF.SELECTED_LANGUAGE=lang_pref;
            Locale ln;
            // A missing or empty language code falls back to English.
            if(lang_pref!=null && lang_pref.getLanguage_code()!=null && !lang_pref.getLanguage_code().equalsIgnoreCase("")){
                ln=new Locale(lang_pref.getLanguage_code());
            }
            else
                ln=Locale.ENGLISH;

            // The code "zh-rTW" is in resource-qualifier form rather than a locale tag, so it is
            // mapped to `Locale.TRADITIONAL_CHINESE` instead of being passed to the `Locale`
            // constructor.
            if(lang_pref!=null && lang_pref.getLanguage_code()!=null && lang_pref.getLanguage_code().equalsIgnoreCase("zh-rTW")){

                ln=Locale.TRADITIONAL_CHINESE;
            }
            Locale.setDefault(ln);
            Configuration config = new Configuration();
            config.locale = ln;
            // This runs before `setContentView`, so the inflated layout already resolves its
            // strings in the saved language.
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());

        }
        // `requestWindowFeature` must be called before `setContentView`, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home);
        context = this;
        //to get default language
        sharedPreference = getSharedPreferences("SHAREYOURFAITH", MODE_PRIVATE);
        // The voice flag is read from a separate "SHAREYOURFAITH" preferences file and defaults to
        // on when it has never been saved.
        UtilitySYF.FLAG_SOUND = sharedPreference.getBoolean("FLAG_VOICE", true);
        mApp.setDefaultLanguage();
        mApp.sendScreenName(context.getString(R.string.analytics_home_screen), TAG);

        //initialize ui components
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        rlChangeOrg = findViewById(R.id.rlChangeOrg);
        lblHeading = findViewById(R.id.lblHeading);
        lblStart = findViewById(R.id.lblStart);
        lblTour = findViewById(R.id.lblTour);
        lblSettings = findViewById(R.id.lblSettings);
        lblAbout = findViewById(R.id.lblAbout);
        lblLanguages = findViewById(R.id.lblLanguage);
        lblTutorials = findViewById(R.id.lblTutorials);
        lblChangeOrg = findViewById(R.id.lblChangeOrg);
        lblOrg = findViewById(R.id.lblOrg);
        lblOrg.setText(mApp.getSELECTED_ORGANIZATION_NAME());
        // Tapping the organisation name behaves exactly like the "change organisation" label.
        lblOrg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lblChangeOrg.performClick();
            }
        });
        imgSYFPoster = findViewById(R.id.imgSYFPoster);
        llTour = findViewById(R.id.llTour);
        llSettings = findViewById(R.id.llSettings);
        llAbout = findViewById(R.id.llAbout);
        llVideo = findViewById(R.id.llVideo);
        llLanguages = findViewById(R.id.llLanguage);
        rvItems = findViewById(R.id.rvItems);

        //click listener
        lblStart.setOnClickListener(this);
        lblChangeOrg.setOnClickListener(this);
        rlChangeOrg.setOnClickListener(this);
        llTour.setOnClickListener(this);
        llSettings.setOnClickListener(this);
        llAbout.setOnClickListener(this);
        llLanguages.setOnClickListener(this);
        llVideo.setOnClickListener(this);

        //to print KeyHash
        printKeyHash();

        //to initialize components
        init();

        mCmsPageListList = new ArrayList<>();
        // The adapter calls back into this activity through `onOrganisationDetailSelected` when a
        // page row is picked.
        adapter = new RvSearchOrganizayionDetailAdapter(this, mOrganisationDetail, this);
        rvItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        rvItems.setItemAnimator(new DefaultItemAnimator());
        rvItems.setAdapter(adapter);
        // The labels are set again explicitly, so they match the current resource locale even
        // though the layout already holds text.
        setInitialText();
    }

    /**
     * Reloads every menu label from resources after a locale change. It then detaches and
     * re-attaches the adapter and layout manager, so the RecyclerView drops its existing row views
     * and rebinds them in the new language. Any exception is only printed, leaving the old text in
     * place.
     */
    private void setInitialText(){
        try {
            lblHeading.setText(getString(R.string.lblHeading));
            lblStart.setText(getString(R.string.lblStart));
            lblTour.setText(getString(R.string.lblTour));
            lblSettings.setText(getString(R.string.lblsetting));
            lblAbout.setText(getString(R.string.lblAbout));
            lblLanguages.setText(getString(R.string.lblLanguages));
            lblTutorials.setText(getString(R.string.lblTutorials));
            rvItems.setAdapter(null);
            rvItems.setLayoutManager(null);
            rvItems.setAdapter(adapter);
            rvItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /***
     * initialize all components
     */
    private void init() {
        mApp = (SYFApp) getApplication();
    }

    /**
     * Logs a Base64 SHA-1 digest of each signing certificate of this package under the tag
     * "KeyHash:". If the package or the digest algorithm cannot be found, only the error is
     * logged.
     */
    private void printKeyHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.i("KeyHash:", Base64.encodeToString(md.digest(),
                        Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

            Log.e("KeyHash:", e.toString());
        } catch (NoSuchAlgorithmException e) {

            Log.e("KeyHash:", e.toString());
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Marks the activity as not in front, so connectivity-loss events received while paused
        // show no dialog.
        isInFront = false;
    }

    /**
     * On resume, shows the internet-settings dialog only when three things hold: an organisation
     * other than 0 is selected, there is no connection, and no such dialog is already showing.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            isInFront = true;
            //check network connection
            if (mApp.getSELECTED_ORGANIZATION() != 0 && !Utils.checkInternet(this)
                    && (internetDialog == null || !internetDialog.isShowing())) {
                internetDialog = Utils.displayInternetSetings(this);
                internetDialog.show();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes menu taps to their screens; the two "change organisation" views both open the
     * organisation list.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lblChangeOrg:
                startActivity(new Intent(context, Activity_OrganisationList.class));
                break;
            case R.id.rlChangeOrg:
                startActivity(new Intent(context, Activity_OrganisationList.class));
                break;
            case R.id.lblStart:
                // Page 0 is passed as the starting page of `MainActivity`.
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("PAGE", 0);
                startActivity(intent);
                break;
            case R.id.llTour:
                startActivity(new Intent(context, VirtualTourActivity.class).putExtra("external_tour", false));
                break;
            case R.id.llSettings:
                startActivity(new Intent(context, VoiceActivity.class));
                break;
            case R.id.llAbout:
                startActivity(new Intent(context, AboutActivity.class));
                break;
            case R.id.llLanguage:
                // Ignores repeated taps while a language dialog is open; `dialogCount` goes back
                // to 0 only when the dialog is dismissed.
                if (dialogCount == 0) {
                    dialogCount = 1;
                    showLanguageDialog();
                }
                break;
            case R.id.llVideo:
                startActivity(new Intent(context, VideoActivity.class));
                break;
            default:
                break;
        }
    }

    //to show language dialog
    public void showLanguageDialog() {
        // Builds and shows the language picker. Tapping a row saves it to prefs at once. Cancel or
        // Back restores the value read before the dialog opened. Done saves the adapter's selected
        // language, switches the locale and refreshes the labels. Any exception while building the
        // dialog is only printed.
        try {
            final Dialog languageDialog;
            languageDialog = new Dialog(context);
            languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            languageDialog.setContentView(R.layout.popup_languages);
            mApp.sendScreenName(context.getString(R.string.analytics_language_screen), TAG);
            CustomTextView btnCancel, btnDone;

            btnCancel = languageDialog.findViewById(R.id.btnCancel);
            btnDone = languageDialog.findViewById(R.id.btnDone);
            ListView listLanguage = languageDialog.findViewById(R.id.listLanguage);
            ArrayList<Language> myList = new ArrayList<>();
            // The names and codes arrays are paired by index, so the codes array must have an
            // entry for every name; for example, name 2 takes code 2.
            String[] lang_names = getResources().getStringArray(R.array.language_names);
            String[] lang_code = getResources().getStringArray(R.array.language_codes);
            for (int i = 0; i < lang_names.length; i++) {
                Language l = new Language();
                l.setLanguage_name(lang_names[i]);
                l.setLanguage_code(lang_code[i]);
                myList.add(l);
            }
            final LanguageListAdapter languageAdapter = new LanguageListAdapter(HomeActivity.this, myList);
            // Kept so that Cancel and Back leave the saved language as it was.
            final String savedLang = mApp.getPrefs().getString("preferred_lang", "");
            listLanguage.setAdapter(languageAdapter);
            listLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    Language sel_lang = (Language) parent.getItemAtPosition(position);
                    // Tapping a row stores it immediately; Cancel puts the saved one back.
                    mApp.getPrefs().putString("preferred_lang", new Gson().toJson(sel_lang));
                    // Redraws the rows so the list can show the newly tapped language.
                    languageAdapter.notifyDataSetChanged();

                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // `cancel()` runs the cancel listener, which restores the saved language, and
                    // then dismisses the dialog, which resets `dialogCount`.
                    languageDialog.cancel();

                }
            });
            languageDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Writes back the JSON string that was saved before the dialog opened, undoing
                    // any taps on rows.
                    mApp.getPrefs().putString("preferred_lang", savedLang);
                }
            });
            btnDone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Done uses the adapter's selected language, not the last value written by a
                    // row tap.
                    Language sel_lang = languageAdapter.getSelectedLanguage();
                    mApp.getPrefs().putString("preferred_lang", new Gson().toJson(sel_lang));
                    mApp.updateLanguageFromPrefs();
                    UtilitySYF.SELECTED_LANGUAGE = sel_lang;
                    // As in `onCreate`, "zh-rTW" is mapped to Traditional Chinese; every other
                    // code is passed to `Locale` as it stands.
                    Locale ln = new Locale(sel_lang.getLanguage_code());
                    if(sel_lang.getLanguage_code().equalsIgnoreCase("zh-rTW")){
                        ln=Locale.TRADITIONAL_CHINESE;
                    }
                    // Dismissing here also fires the dismiss listener, which sets `dialogCount`
                    // back to 0.
                    languageDialog.dismiss();

                    Locale.setDefault(ln);
                    Configuration config = new Configuration();
                    config.locale = ln;
                    getBaseContext().getResources().updateConfiguration(config,
                            getBaseContext().getResources().getDisplayMetrics());
                    // Only the labels set in `setInitialText` and the rebound list rows change
                    // language; the activity is not recreated.
                    setInitialText();
                }
            });

            languageDialog.show();
            // Registered after `show()`, which is still before any dismissal can happen, so every
            // close path (Done, Cancel, Back) resets the counter.
            languageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dialogCount = 0;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before unregistering, so callbacks from a fetch still in flight are ignored from
        // this point on.
        mCancelValidation = true;
        networkStateReceiver.removeListener(this);
        // Pairs with the `registerReceiver` in `onCreate`; without it the receiver would outlive
        // the activity.
        this.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    /***
     * loads the selected organisation's details through retrofit
     */
    public void organizationDetail(final int id) {
        // Fetches the details of organisation `id` and applies them to the screen. Only
        // `networkAvailable` calls it, and only when nothing is loaded yet. When offline, the
        // progress dialog is closed again and nothing is requested. Exceptions from the outer
        // block are swallowed.
        try {
            // A fetch still running has its dialog closed before the new one replaces it.
            Utils.dismissProgressDialog(mDialog);
            // Shows a new progress dialog for this fetch; the success and failure callbacks and
            // the offline branch all close it.
            mDialog = Utils.showProgressDialog(this, getString(R.string.progress), false);

            if (Utils.isOnline(this, true)) {
                try {
                    final RetrofitCallback<OrganisationDetail> callback = new RetrofitCallback<OrganisationDetail>() {

                        @Override
                        public void success(OrganisationDetail response, RestError error, int statusCode) {
                            // Returns early after `onDestroy`, so views and dialogs of a finished
                            // activity are not touched.
                            if (mCancelValidation) {
                                return;
                            }
                            Utils.dismissProgressDialog(mDialog);

                            // A false status means the server rejected the organisation; its error
                            // message is shown and the app falls back to the default organisation.
                            if (response.getStatus()) {
                                mOrganisationDetail = response;
                                mApp.setCustomPrayer(true);
                                // The logo is loaded only when the URL is non-empty, and the app
                                // logo is shown while it loads.
                                if (mOrganisationDetail != null && mOrganisationDetail.getAndroidLogo() != null && !mOrganisationDetail.getAndroidLogo().equalsIgnoreCase(""))
                                    GlideApp.with(HomeActivity.this)
                                            .load(mOrganisationDetail.getAndroidLogo())
                                            .placeholder(R.drawable.logo)
                                            .into(imgSYFPoster);

                                // An empty prayer keeps whatever prayer the app already holds.
                                if (mOrganisationDetail != null && mOrganisationDetail.getPrayer() != null && !mOrganisationDetail.getPrayer().equalsIgnoreCase(""))
                                    mApp.setPrayer(mOrganisationDetail.getPrayer());

                                if (mOrganisationDetail != null) {
                                    // The organisation's website is saved, then the adapter gets
                                    // the new detail and redraws its page rows.
                                    Utils.saveUrl(getApplicationContext(), mOrganisationDetail.getWebSite());
                                    adapter.setData(mOrganisationDetail);
                                    adapter.notifyDataSetChanged();
                                }

                                rvItems.setNestedScrollingEnabled(false);


                            } else {
                                Utils.showAlert(HomeActivity.this, getString(R.string.app_name), response.getErrorMessage(), new OnAlertListener() {
                                    @Override
                                    public void onSuccess() {

                                        // Runs after the alert is acknowledged. It resets the
                                        // selection to organisation 0 with the default name, turns
                                        // off the custom prayer, clears the prayer and the saved
                                        // URL, persists these values, and updates the label.
                                        mApp.resetValue();
                                        mApp.setSELECTED_ORGANIZATION(0);
                                        mApp.setSELECTED_ORGANIZATION_NAME("Share Your Faith");
                                        mApp.setCustomPrayer(false);
                                        mApp.setPrayer("");
                                        Utils.saveOrg(getApplicationContext(), 0, "Share Your Faith");
                                        Utils.saveUrl(getApplicationContext(), "");
                                        lblOrg.setText(mApp.getSELECTED_ORGANIZATION_NAME());

                                    }
                                });
                            }
                        }

                        @Override
                        public void failure(RestError restError) {
                            // The same destroyed-activity guard as in `success`, placed before the
                            // dialog is closed and the error is shown.
                            if (mCancelValidation) {
                                return;
                            }
                            Utils.dismissProgressDialog(mDialog);
                            Utils.displayInfo(HomeActivity.this, getString(R.string.app_name), restError.getMessage());
                            System.out.println(restError);

                        }
                    };

                    // The request runs asynchronously; this method returns at once, and `callback`
                    // completes the work.
                    RestClientLoginEngine.getInstance().getApiService().getOrganisationListDetails(id, callback);

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.dismissProgressDialog(mDialog);
                }
            } else {
                // When offline, there is nothing to wait for, so the dialog that was just opened
                // is closed.
                Utils.dismissProgressDialog(mDialog);
            }
        } catch (Exception e) {
        }

    } // end of organizationDetail()

    @Override
    public void onOrganisationDetailSelected(CMSPageList cmsPageList) {
        // Opens a page only when both its header and body are present; these go as the "header"
        // and "data" extras that `MenuDetailActivity` reads.
        if (cmsPageList != null && cmsPageList.getHeader() != null && cmsPageList.getBody() != null) {
            Intent intent = new Intent(this, MenuDetailActivity.class);
            intent.putExtra("header", cmsPageList.getHeader());
            intent.putExtra("data", cmsPageList.getBody());
            startActivity(intent);
        }

    }

    /**
     * Closes any internet dialog. It fetches again only when no pages are loaded and an
     * organisation is selected; for example, with organisation 5 selected and
     * `mOrganisationDetail` still null, it calls `organizationDetail(5)`.
     */
    @Override
    public void networkAvailable() {
        Utils.dismissAlertDialog(internetDialog);
        if ((mOrganisationDetail == null || mOrganisationDetail.getcMSPageList() == null || mOrganisationDetail.getcMSPageList().size() == 0) && mApp.getSELECTED_ORGANIZATION() != 0) {
            organizationDetail(mApp.getSELECTED_ORGANIZATION());
        }
    }
    @Override
    public void networkUnavailable() {
        // Checks connectivity again before showing the dialog, and does so only while the activity
        // is in front.
        if (isInFront && !Utils.checkInternet(this)) {
            if (internetDialog == null || !internetDialog.isShowing()) {
                // Organisation 0, the default, needs no network content, so no dialog is shown for
                // it.
                if (mApp.getSELECTED_ORGANIZATION() != 0) {
                    internetDialog = Utils.displayInternetSetings(this);
                    internetDialog.show();
                }
            }
        }
    }
}
