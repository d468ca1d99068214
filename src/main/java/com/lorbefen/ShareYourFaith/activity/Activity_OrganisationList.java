/*
 * Lists organizations fetched from the server, plus a fixed local "Share Your Faith" entry with ID
 * 0, and lets the user filter the list and pick one. A connectivity receiver registered in
 * onCreate drives loading: networkAvailable starts the fetch while the list is empty, and
 * networkUnavailable shows a settings dialog. A successful fetch replaces the list contents, sorts
 * them by name and refreshes the adapter. Text typed in the search field or in the toolbar
 * SearchView goes to the adapter's filter. Picking a nonzero ID opens that organization's info
 * screen, while the local entry saves itself as the selection and restarts the home screen in a
 * new task.
 */
package com.lorbefen.ShareYourFaith.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbefen.ShareYourFaith.R;
import com.lorbefen.ShareYourFaith.SYFApp;
import com.lorbefen.ShareYourFaith.adapter.RvSearchOrganizayionAdapter;
import com.lorbefen.ShareYourFaith.models.OrganisationList;
import com.lorbefen.ShareYourFaith.models.OrganisationList_;
import com.lorbefen.ShareYourFaith.okhttp.RestClientLoginEngine;
import com.lorbefen.ShareYourFaith.okhttp.RestError;
import com.lorbefen.ShareYourFaith.okhttp.RetrofitCallback;
import com.lorbefen.ShareYourFaith.utils.NetworkStateReceiver;
import com.lorbefen.ShareYourFaith.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Activity_OrganisationList extends AppCompatActivity implements RvSearchOrganizayionAdapter.OrganisationListAdapterListener
        , NetworkStateReceiver.NetworkStateReceiverListener {
    private static final String TAG = Activity_OrganisationList.class.getSimpleName();
    Toolbar mToolbar;
    private EditText etSearch;
    private RecyclerView rvItems;
    /**
     * Backing list shared with the adapter; it is changed in place, and the adapter sees the
     * changes after notifyDataSetChanged.
     */
    private List<OrganisationList_> mOrganisationList_;
    private RvSearchOrganizayionAdapter adapter;
    private ProgressDialog mDialog;
    /**
     * Built-in entry placed back into the list on every successful fetch; ID 0 is how
     * onOrganisationListSelected recognizes it.
     */
    private OrganisationList_ mOrganisationListLocal_;
    private NetworkStateReceiver networkStateReceiver;
    /**
     * Kept so networkAvailable can close the dialog that networkUnavailable opened.
     */
    private AlertDialog internetDialog;
    private SYFApp mApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organisationlist);
        mApp = (SYFApp) getApplication();
        mApp.sendScreenName(getString(R.string.analytics_lets_org), TAG);
        actionBarSetup();

        mOrganisationListLocal_ = new OrganisationList_();
        mOrganisationListLocal_.setName("Share Your Faith");
        mOrganisationListLocal_.setOrganisationID(0);

        // The receiver's callbacks drive loading; onCreate itself never starts a fetch.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));

        // Creates the list and adapter that the network callbacks and search listeners read.
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, so the receiver no longer holds this activity
        // after it is destroyed.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    private void initView() {
        etSearch = findViewById(R.id.etSearch);
        rvItems = findViewById(R.id.rvItems);

        mOrganisationList_ = new ArrayList<>();

        adapter = new RvSearchOrganizayionAdapter(this, mOrganisationList_, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvItems.setLayoutManager(mLayoutManager);
        rvItems.setItemAnimator(new DefaultItemAnimator());
        rvItems.setAdapter(adapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change re-filters the adapter with the whole current text, not only the
                // changed characters.
                adapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Starts an asynchronous fetch; the outcome arrives in success or failure on the callback
     * below.
     */
    public void organisationList() {
        try {
            // The dialog is shown before the online check, so every branch below must dismiss it. A
            // fetch still running has its dialog closed before the new one replaces it.
            Utils.dismissProgressDialog(mDialog);
            mDialog = Utils.showProgressDialog(this, getString(R.string.progress), false);
            if (Utils.isOnline(this, true)) {
                try {
                    RetrofitCallback<OrganisationList> restCallback = new RetrofitCallback<OrganisationList>() {
                        @Override
                        public void success(OrganisationList result, RestError restError, int statusCode) {
                            // A screen left in the meantime shows nothing more.
                            if (isDestroyed()) {
                                return;
                            }
                            Utils.dismissProgressDialog(mDialog);
                            // When the status is false, the current list is kept and the server's
                            // error message is shown.
                            if (result.getStatus()) {
                                // Clearing and then re-adding the local entry keeps repeated
                                // fetches from duplicating it; the sort then places it by name,
                                // for example between names starting with "R" and "T".
                                mOrganisationList_.clear();
                                mOrganisationList_.add(mOrganisationListLocal_);
                                mOrganisationList_.addAll(result.getOrganisationList());
                                Collections.sort(mOrganisationList_, new OrgNameComparator());
                                adapter.notifyDataSetChanged();
                            } else {
                                Utils.displayInfo(Activity_OrganisationList.this, getString(R.string.app_name), result.getErrorMessage());
                            }
                        }

                        @Override
                        public void failure(RestError restError) {
                            if (isDestroyed()) {
                                return;
                            }
                            Utils.dismissProgressDialog(mDialog);
                            Utils.displayInfo(Activity_OrganisationList.this, getString(R.string.app_name), restError.getMessage());
                            System.out.println(restError);
                        }
                    };
                    RestClientLoginEngine.getInstance().getApiService().getOrganisationList(restCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.dismissProgressDialog(mDialog);
                }
            } else {
                Utils.dismissProgressDialog(mDialog);
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onOrganisationListSelected(OrganisationList_ organisationList_) {
        // ID 0 is the local entry; any other ID opens the organization info screen with its name
        // and ID as extras.
        if (organisationList_.getOrganisationID() != 0) {
            Intent intent = new Intent(getApplicationContext(), Activity_Organisation_info.class);
            intent.putExtra("bundle_org_name", organisationList_.getName());
            intent.putExtra("bundle_org_id", organisationList_.getOrganisationID());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            // NEW_TASK with CLEAR_TASK removes the existing activities so HomeActivity becomes the
            // task root; finish() below also ends this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Clears any custom prayer and records the default selection in SYFApp memory and
            // through Utils. It saves an empty URL, so AboutActivity uses its default website, and
            // sets the first-run flag to false.
            mApp.setCustomPrayer(false);
            mApp.setPrayer("");
            mApp.setSELECTED_ORGANIZATION(organisationList_.getOrganisationID());
            mApp.setSELECTED_ORGANIZATION_NAME(organisationList_.getName());
            Utils.saveOrg(getApplicationContext(), organisationList_.getOrganisationID(), organisationList_.getName());
            Utils.saveUrl(getApplicationContext(), "");
            Utils.saveIsFirst(getApplicationContext(), false);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void networkAvailable() {
        Utils.dismissAlertDialog(internetDialog);
        // Fetches only while nothing has loaded, so reconnecting after a successful fetch does not
        // reload the list.
        if (mOrganisationList_ == null || mOrganisationList_.size() == 0) {
            organisationList();
        }
    }

    @Override
    public void networkUnavailable() {
        // The receiver's report is checked again with Utils.checkInternet before any dialog is
        // shown.
        if (!Utils.checkInternet(this)) {
            internetDialog = Utils.displayInternetSetings(this);
            internetDialog.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.example_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // The toolbar search filters the same adapter as etSearch; returning false leaves the
        // default handling to SearchView.
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return false;
            }

            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);

        return true;
    }

    private void actionBarSetup() {
        // Replaces the default title with the custom layout R.layout.abs and removes the bar's
        // shadow.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            getSupportActionBar().setDisplayOptions(
                    ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(R.layout.abs);
            getSupportActionBar().setElevation(0);
        }
    }

    /**
     * Orders names with String.compareTo, which is case-sensitive, so capitalized names sort
     * before lowercase ones; for example, "Zeta" comes before "alpha".
     */
    public class OrgNameComparator implements Comparator<OrganisationList_> {
        @Override
        public int compare(OrganisationList_ o1, OrganisationList_ o2) {
            return o1.getName().compareTo(o2.getName());
        }
    }
}
