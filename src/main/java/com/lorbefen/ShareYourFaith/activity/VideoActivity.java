/*
 * Shows a searchable list of video links fetched from the server and opens a tapped link in
 * whatever app handles it. onCreate hands mVideoList to the adapter and registers a
 * NetworkStateReceiver, and onDestroy must unregister it. The fetch starts only from
 * networkAvailable, and only while the list is still empty. A fetch shows a progress dialog,
 * checks the connection, then refills the shared list in place when the callback answers. Search
 * text goes to the adapter's filter on every change.
 */
package com.lorbefen.ShareYourFaith.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbefen.ShareYourFaith.R;
import com.lorbefen.ShareYourFaith.SYFApp;
import com.lorbefen.ShareYourFaith.adapter.RvVideoAdapter;
import com.lorbefen.ShareYourFaith.models.VideoLinksList;
import com.lorbefen.ShareYourFaith.models.VideoList;
import com.lorbefen.ShareYourFaith.okhttp.RestClientLoginEngine;
import com.lorbefen.ShareYourFaith.okhttp.RestError;
import com.lorbefen.ShareYourFaith.okhttp.RetrofitCallback;
import com.lorbefen.ShareYourFaith.utils.NetworkStateReceiver;
import com.lorbefen.ShareYourFaith.utils.Utils;

import java.util.ArrayList;

/**
 * Lists the videos from the server, filtered by the search text; a tap opens the video.
 */
public class VideoActivity extends Activity implements RvVideoAdapter.RvVideoAdapterListener,
        NetworkStateReceiver.NetworkStateReceiverListener {
    /**
     * Passed with the screen name to the analytics call in onCreate.
     */
    private static final String TAG = VideoActivity.class.getSimpleName();
    /**
     * The one list the adapter holds. It is refilled in place (clear, then addAll), never
     * replaced, so the adapter keeps seeing it. While it is empty, networkAvailable fetches again.
     */
    private ArrayList<VideoLinksList> mVideoList;
    private RvVideoAdapter mAdapter;
    /**
     * Progress dialog of the latest fetch; both callbacks dismiss it.
     */
    private ProgressDialog mDialog;
    private NetworkStateReceiver mNetworkStateReceiver;
    /**
     * The settings dialog from networkUnavailable; networkAvailable dismisses it once the
     * connection is back.
     */
    private AlertDialog mInternetDialog;
    private SYFApp mApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video);
        mApp = (SYFApp) getApplication();
        mApp.sendScreenName(getString(R.string.analytics_video_screen), TAG);

        ((ImageView) findViewById(R.id.imgHome)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to whichever activity opened it.
                finish();
            }
        });
        mVideoList = new ArrayList<>();
        // The last argument makes this activity the tap listener, so a row tap lands in
        // onRvVideoAdapterListener.
        mAdapter = new RvVideoAdapter(this, mVideoList, this);
        RecyclerView rvItems = findViewById(R.id.rvItems);
        rvItems.setLayoutManager(new LinearLayoutManager(this));
        rvItems.setAdapter(mAdapter);
        ((EditText) findViewById(R.id.etSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refilters on every keystroke, so an empty field hands the adapter an empty
                // query.
                mAdapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mNetworkStateReceiver = new NetworkStateReceiver();
        mNetworkStateReceiver.addListener(this);
        // Connectivity broadcasts reach networkAvailable and networkUnavailable through this
        // receiver. This is the only route into videoList.
        registerReceiver(mNetworkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both steps pair with onCreate. Without them the registered receiver would keep calling
        // back into this destroyed activity.
        mNetworkStateReceiver.removeListener(this);
        unregisterReceiver(mNetworkStateReceiver);
    }

    private void videoList() {
        // Closes any dialog left by an earlier fetch before a new one replaces the only reference
        // to it.
        Utils.dismissProgressDialog(mDialog);
        mDialog = Utils.showProgressDialog(this, getString(R.string.progress), false);
        // With showAlert true, being offline also shows the no-internet dialog. Nothing is fetched
        // until the next networkAvailable call.
        if (!Utils.isOnline(this, true)) {
            Utils.dismissProgressDialog(mDialog);
            return;
        }
        RestClientLoginEngine.getInstance().getApiService().getVideoList(new RetrofitCallback<VideoList>() {
            @Override
            public void success(VideoList result, RestError restError, int statusCode) {
                // The answer can come after the screen has closed. Dismissing or showing dialogs
                // on a destroyed activity would fail, so the callback does nothing then.
                if (isDestroyed()) {
                    return;
                }
                Utils.dismissProgressDialog(mDialog);
                // A false status keeps the current list and shows the server's error message
                // instead.
                if (result.getStatus()) {
                    mVideoList.clear();
                    mVideoList.addAll(result.getVideoLinksList());
                    // Needed because the list was changed behind the adapter's back; without it
                    // the rows stay stale.
                    mAdapter.notifyDataSetChanged();
                } else {
                    Utils.displayInfo(VideoActivity.this, getString(R.string.app_name), result.getErrorMessage());
                }
            }

            @Override
            public void failure(RestError restError) {
                if (isDestroyed()) {
                    return;
                }
                Utils.dismissProgressDialog(mDialog);
                // The message is the one RetrofitCallback copied from the Retrofit error.
                Utils.displayInfo(VideoActivity.this, getString(R.string.app_name), restError.getMessage());
            }
        });
    }

    @Override
    public void onRvVideoAdapterListener(VideoLinksList videoLinksList) {
        // Hands the video URL to the system as a VIEW intent, so a browser or video app plays it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoLinksList.getVideoURL())));
    }

    @Override
    public void networkAvailable() {
        Utils.dismissAlertDialog(mInternetDialog);
        // Skips refetching after a successful load, so a reconnect does not reload data already
        // shown.
        if (mVideoList.isEmpty()) {
            videoList();
        }
    }

    @Override
    public void networkUnavailable() {
        // Rechecks the connection first, so the dialog appears only if the network is still down.
        // Each call builds a new dialog and keeps only the latest in mInternetDialog.
        if (!Utils.checkInternet(this)) {
            mInternetDialog = Utils.displayInternetSetings(this);
            mInternetDialog.show();
        }
    }
}
