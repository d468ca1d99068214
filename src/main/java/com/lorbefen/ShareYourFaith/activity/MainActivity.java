/*
 * Runs a chain of presentation screens as fragments in one container and keeps a back list of
 * their tags in the shared UtilitySYF.FRAGMENT_LIST. onBackPressed pops that list,
 * getFragmentFromTag rebuilds screens from it, and onSaveInstanceState saves it with the activity.
 * Two drawers, shortcut and share, slide on translationY, and the static flags flagShortcutOn and
 * flagShareOn tell onClick what a tap should do. Shortcut actions such as rating, going to the end
 * screen or opening the website wait until the close animation ends. Sharing goes out by SMS, by
 * email, by Facebook (login, then ShareDialog or ShareApi, with a pending action kept across login
 * and saved in the bundle) or by Twitter (authorize, then post a status update).
 */
package com.lorbefen.ShareYourFaith.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.lorbefen.ShareYourFaith.R;
import com.lorbefen.ShareYourFaith.SYFApp;
import com.lorbefen.ShareYourFaith.fragment.FragmentCrossOver;
import com.lorbefen.ShareYourFaith.fragment.FragmentCrossOverNotNow;
import com.lorbefen.ShareYourFaith.fragment.FragmentDiagramDemo;
import com.lorbefen.ShareYourFaith.fragment.FragmentESPN;
import com.lorbefen.ShareYourFaith.fragment.FragmentEndScreen;
import com.lorbefen.ShareYourFaith.fragment.FragmentEternalLife;
import com.lorbefen.ShareYourFaith.fragment.FragmentMakeSense;
import com.lorbefen.ShareYourFaith.fragment.FragmentMakeSenseNo;
import com.lorbefen.ShareYourFaith.fragment.FragmentNeverLeave;
import com.lorbefen.ShareYourFaith.fragment.FragmentPersonalRelationship;
import com.lorbefen.ShareYourFaith.fragment.FragmentPrayer;
import com.lorbefen.ShareYourFaith.fragment.FragmentSinsForgiven;
import com.lorbefen.ShareYourFaith.fragment.FragmentSpiritualGrowth;
import com.lorbefen.ShareYourFaith.fragment.FragmentWhereAreYou;
import com.lorbefen.ShareYourFaith.fragment.FragmentWhereAreYouRight;
import com.lorbefen.ShareYourFaith.interfaces.OnFragmentSelectedListener;
import com.lorbefen.ShareYourFaith.utility.UtilitySYF;
import com.lorbefen.ShareYourFaith.utils.Utils;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.StatusesService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends FragmentActivity implements
		OnFragmentSelectedListener, android.view.View.OnClickListener {

	/**
	 * Used as the log tag in performPublish and passed with each screen name that
	 * mApp.sendScreenName reports when a drawer opens.
	 */
	public static final String TAG = MainActivity.class.getSimpleName();
	/**
	 * onActivityResult compares against this code: results carrying it skip the Facebook
	 * callbackManager but still reach the Twitter client and the superclass.
	 */
	public int WEBVIEW_REQUEST_CODE = 100;
	private ProgressDialog pDialog;
	private ImageView imgHome, imgMenu;
	private FrameLayout frameContaioner;

	private TextView lblShareApp1, lblShareApp2, lblRateApp1, lblRateApp2,
			lblDonateApp1, lblDonateApp2, lblVisitMinistryWebsite1,
			lblVisitMinistryWebsite2, lblGoToEnd;
	/**
	 * Set to this activity in onCreate; used for toasts, intents, resource strings and the cast in
	 * onBackPressed.
	 */
	private Context context;

	/**
	 * The application object cast to SYFApp, used here only to report screen names when a drawer
	 * opens.
	 */
	private SYFApp mApp;


	private String consumerKey = null;
	private String consumerSecret = null;
	private String callbackUrl = null;
	private String oAuthVerifier = null;

	/**
	 * Scratch fields for the fragment transactions in onBackPressed and the go-to-end action; each
	 * is set and used in the same step, and nothing reads them later.
	 */
	private Fragment fragment = null;
	private FragmentManager fm = null;
	private FragmentTransaction ft = null;
	private String fragTag = null;

	/**
	 * This class reads only PREF_KEY_TWITTER_LOGIN, in sendToTwitter. It never writes that key, so
	 * the read returns whatever is stored or the default false.
	 */
	private static final String PREF_NAME = "sample_twitter_pref";
	private static final String PREF_KEY_OAUTH_TOKEN = "oauth_token";
	private static final String PREF_KEY_OAUTH_SECRET = "oauth_token_secret";
	private static final String PREF_KEY_TWITTER_LOGIN = "is_twitter_loggedin";
	private static final String PREF_USER_NAME = "twitter_user_name";

	/**
	 * Static, so every onCreate assigns it again from this activity.
	 */
	private static SharedPreferences mSharedPreferences;

	private static String mStatus;

	private LinearLayout llShareApp, llRateApp, llDonateApp,
			llVisitMinistryWebsite;
	private ImageView imgCloseDrawer, imgCloseShare;

	private LinearLayout shareDrawer, shortcutDrawer;

	private LinearLayout llFacebook, llTwitter, llMessage, llEmail;

	/**
	 * Created in onCreate and replaced in authenticateUser. customLoginTwitter and
	 * fetchTwitterEmail use whichever instance is current, and onActivityResult forwards results
	 * to it so its authorize flow can finish.
	 */
	private TwitterAuthClient client;
	/**
	 * Receives both the Facebook login callback and the share dialog callback; it sees only the
	 * results that onActivityResult passes to it.
	 */
	private CallbackManager callbackManager;
	private ShareDialog shareDialog;
	/**
	 * Set once in onCreate from ShareDialog.canShow; publishStatus uses it to choose the dialog
	 * over a direct ShareApi post.
	 */
	private boolean canPresentShareDialog;

	/**
	 * hasPublishPermission looks for this grant, but performPublish's login asks only for read
	 * permissions.
	 */
	private static final String PERMISSION = "publish_actions";
	/**
	 * Key under which pendingAction's enum name is saved in onSaveInstanceState and read back in
	 * onCreate.
	 */
	private final String PENDING_ACTION_BUNDLE_KEY = "com.example.hellofacebook:PendingAction";
	/**
	 * Key for the copy of the back list saved with the activity state.
	 */
	private static final String FRAGMENT_LIST_KEY = "FRAGMENT_LIST";

	/**
	 * What to publish once Facebook login finishes. handlePendingAction acts only on
	 * POST_STATUS_UPDATE; POST_PHOTO and NONE do nothing.
	 */
	private enum PendingAction {
		NONE, POST_PHOTO, POST_STATUS_UPDATE
	}

	/**
	 * Set by performPublish or publishStatus; cleared by handlePendingAction and by the login
	 * cancel and error paths.
	 */
	private PendingAction pendingAction = PendingAction.NONE;

	/**
	 * Resets the field before the switch, so if publishStatus stores POST_STATUS_UPDATE again (no
	 * dialog, no publish grant) the new value survives for the next attempt.
	 */
	private void handlePendingAction() {
		PendingAction previouslyPendingAction = pendingAction;

		pendingAction = PendingAction.NONE;

		switch (previouslyPendingAction) {
		case NONE:
			break;
		case POST_PHOTO:
			break;
		case POST_STATUS_UPDATE:
			publishStatus();
			break;
		}
	}

	/**
	 * Registered on shareDialog in onCreate and passed to ShareApi.share in publishStatus, so both
	 * routes report here through toasts.
	 */
	private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
		@Override
		public void onCancel() {
			Log.d("HelloFacebook", "Canceled");
		}

		@Override
		public void onError(FacebookException error) {
			Log.d("HelloFacebook",
					String.format("Error: %s", error.toString()));
			String title = getString(R.string.facebook_error);
			String alertMessage = error.getMessage();
			Toast.makeText(context, alertMessage, Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onSuccess(Sharer.Result result) {
			Log.d("HelloFacebook", "Success!");
			// A share can succeed without returning a post id; then no success toast appears.
			if (result.getPostId() != null) {
				String title = getString(R.string.facebook_success);
				String id = result.getPostId();
				String message = getString(
						R.string.facebook_successfully_posted_post);

				Toast.makeText(context, message, Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	/**
	 * Builds a link post from the sharingText and ministry_website resources. It shows the share
	 * dialog when the device can present it. Otherwise it posts directly through ShareApi when
	 * there is a profile and the publish grant. If neither works, it records POST_STATUS_UPDATE so
	 * handlePendingAction can try again after login.
	 */
	private void publishStatus() {
		try {
			Profile profile = Profile.getCurrentProfile();
			ShareLinkContent content = new ShareLinkContent.Builder()
					.setContentTitle(getString(R.string.sharingText))
					.setContentUrl(
							Uri.parse(getString(R.string.ministry_website)))
					.build();
			if (canPresentShareDialog) {
				shareDialog.show(content);
			} else if (profile != null && hasPublishPermission()) {
				ShareApi.share(content, shareCallback);
			} else {
				pendingAction = PendingAction.POST_STATUS_UPDATE;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * Overrode methods
	 **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Lifts StrictMode's thread checks, so disk or network work done on the main thread is not
		// flagged by this policy.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		setContentView(R.layout.activity_main);
		client = new TwitterAuthClient();
		context = this;
		// The Twitter login flag is read from these preferences in sendToTwitter.
		mSharedPreferences = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// The Facebook SDK is initialized here, before the callback manager and share dialog
		// further down are created.
		mApp = (SYFApp) getApplication();
		// initialize the Facebook SDK
		FacebookSdk.sdkInitialize(this);

		imgHome = findViewById(R.id.imgHome);
		imgMenu = findViewById(R.id.imgMenu);
		frameContaioner = findViewById(R.id.frameContainer);

		imgCloseDrawer = findViewById(R.id.imgClose);
		imgCloseShare = findViewById(R.id.imgCloseShare);
		shareDrawer = findViewById(R.id.sharingDrawer);
		shortcutDrawer = findViewById(R.id.shortcutDrawer);
		llShareApp = findViewById(R.id.llShareApp);
		llRateApp = findViewById(R.id.llRateApp);
		llDonateApp = findViewById(R.id.llDonateApp);
		llVisitMinistryWebsite = findViewById(R.id.llVisitMinistryWebsite);
		lblShareApp1 = findViewById(R.id.lblShareApp1);
		lblShareApp2 = findViewById(R.id.lblShareApp2);
		lblRateApp1 = findViewById(R.id.lblRateApp1);
		lblRateApp2 = findViewById(R.id.lblRateApp2);
		lblDonateApp1 = findViewById(R.id.lblDonateApp1);
		lblDonateApp2 = findViewById(R.id.lblDonateApp2);
		lblVisitMinistryWebsite1 = findViewById(R.id.lblVisitMinistryWebsite1);
		lblVisitMinistryWebsite2 = findViewById(R.id.lblVisitMinistryWebsite2);
		lblGoToEnd = findViewById(R.id.lblGoToEnd);

		llFacebook = findViewById(R.id.llFacebook);
		llTwitter = findViewById(R.id.llTwitter);
		llMessage = findViewById(R.id.llMessage);
		llEmail = findViewById(R.id.llEmail);

		// All clickable views use the single onClick. Taps on frameContainer itself fall to its
		// default branch, which closes whichever drawer is open.
		imgHome.setOnClickListener(this);
		imgMenu.setOnClickListener(this);
		imgCloseDrawer.setOnClickListener(this);
		imgCloseShare.setOnClickListener(this);
		llShareApp.setOnClickListener(this);
		llRateApp.setOnClickListener(this);
		llDonateApp.setOnClickListener(this);
		llVisitMinistryWebsite.setOnClickListener(this);
		lblGoToEnd.setOnClickListener(this);
		llFacebook.setOnClickListener(this);
		llTwitter.setOnClickListener(this);
		llMessage.setOnClickListener(this);
		llEmail.setOnClickListener(this);
		frameContaioner.setOnClickListener(this);

		// Runs on every creation, including recreation, because the labels are rebuilt from
		// resources each time.
		setInitialText();
		// A recreated activity keeps the screen its fragment manager restored and the back list
		// saved with it; the static list is empty when the process was ended meanwhile.
		if (savedInstanceState == null) {
			init();
		} else {
			// The list is static and may still hold entries from before, so it is cleared first;
			// otherwise restored tags would follow old ones and back navigation would replay stale
			// screens.
			UtilitySYF.FRAGMENT_LIST.clear();
			UtilitySYF.FRAGMENT_LIST.addAll(savedInstanceState.getStringArrayList(FRAGMENT_LIST_KEY));
		}

		// Facebook
		callbackManager = CallbackManager.Factory.create();

		// On login success this runs any pending action and then calls onClickPostPhoto. With a
		// token now present, that sets POST_STATUS_UPDATE and publishes straight away.
		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						handlePendingAction();
						onClickPostPhoto();
					}

					@Override
					public void onCancel() {
						// The alert appears only when a publish was waiting on this login; a plain
						// cancelled login shows nothing.
						if (pendingAction != PendingAction.NONE) {
							showAlert();
							pendingAction = PendingAction.NONE;
						}
					}

					@Override
					public void onError(FacebookException exception) {
						// Only authorization failures during a pending publish raise the alert;
						// other Facebook errors are ignored here.
						if (pendingAction != PendingAction.NONE
								&& exception instanceof FacebookAuthorizationException) {
							showAlert();
							pendingAction = PendingAction.NONE;
						}
					}

					private void showAlert() {
						new AlertDialog.Builder(MainActivity.this)
								.setTitle(R.string.facebook_cancelled)
								.setMessage(
										R.string.facebook_permission_not_granted)
								.setPositiveButton(R.string.facebook_ok, null)
								.show();
					}
				});
		// The dialog reports through the same callbackManager, so its result comes back through
		// onActivityResult and then to shareCallback.
		shareDialog = new ShareDialog(this);
		shareDialog.registerCallback(callbackManager, shareCallback);
		canPresentShareDialog = ShareDialog
				.canShow(ShareLinkContent.class);

		// Restored after the callbacks exist. valueOf turns the name written by
		// onSaveInstanceState back into the enum constant.
		if (savedInstanceState != null) {
			String name = savedInstanceState
					.getString(PENDING_ACTION_BUNDLE_KEY);
			pendingAction = PendingAction.valueOf(name);
		}

	}

	/**
	 * The label strings hold HTML markup, which Html.fromHtml turns into styled text. If one label
	 * throws, the exception is printed and the labels after it keep their layout text.
	 */
	private void setInitialText() {
		try {
			lblRateApp1.setText(Html
					.fromHtml(getString(R.string.rateThisApp1)));
			lblRateApp2.setText(Html
					.fromHtml(getString(R.string.rateThisApp2)));
			lblShareApp1.setText(Html
					.fromHtml(getString(R.string.shareThisAppWithFriends1)));
			lblShareApp2.setText(Html
					.fromHtml(getString(R.string.shareThisAppWithFriends2)));
			lblDonateApp1.setText(Html
					.fromHtml(getString(R.string.donateToThisApp1)));
			lblDonateApp2.setText(Html
					.fromHtml(getString(R.string.donateToThisApp2)));
			lblVisitMinistryWebsite1
					.setText(Html
							.fromHtml(getString(R.string.visitTheMinistrysWebsite1)));
			lblVisitMinistryWebsite2
					.setText(Html
							.fromHtml(getString(R.string.visitTheMinistrysWebsite2)));
			lblGoToEnd.setText(Html.fromHtml(getString(R.string.goToEnd)));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On first launch, shows the diagram screen under the tag FRAG_DIAGRAM and resets the shared
	 * list and counters, leaving the back list as [FRAG_DIAGRAM]. The tag in the list must match
	 * the transaction tag so that onBackPressed and getFragmentFromTag can rebuild the screen.
	 */
	private void init() {
		try {
			FragmentDiagramDemo frag = new FragmentDiagramDemo();
			getSupportFragmentManager().beginTransaction()
					.add(frameContaioner.getId(), frag, "FRAG_DIAGRAM")
					.commit();
			UtilitySYF.FRAGMENT_LIST.clear();
			UtilitySYF.curPos = 0;
			UtilitySYF.flagSecondTime = false;
			UtilitySYF.FRAGMENT_LIST.add("FRAG_DIAGRAM");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {

		try {
			switch (v.getId()) {
			// Resets curPos and flagSecondTime, then starts HomeActivity in a new task that
			// replaces this activity's task, and finishes this one.
			case R.id.imgHome:
				UtilitySYF.curPos = 0;
				UtilitySYF.flagSecondTime = false;
				Intent intent = new Intent(context, HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);

				startActivity(intent);
				finish();

				break;

			case R.id.imgClose:
				closeShortcutDrawer(0);
				break;

			case R.id.imgCloseShare:
				closeShareDrawer();
				break;

			// Acts on the two drawer flags together. With neither open, it opens the shortcut
			// drawer and stops audio. With only the share drawer open, it closes that one. With
			// only the shortcut drawer open, it closes that one. With both flags set, it does
			// nothing.
			case R.id.imgMenu:

				if (!UtilitySYF.flagShortcutOn && !UtilitySYF.flagShareOn) {
					openShortcutDrawer();
					String fragName = UtilitySYF.FRAGMENT_LIST
							.get(UtilitySYF.FRAGMENT_LIST.size() - 1);
					UtilitySYF.stopAudio();
				} else if (!UtilitySYF.flagShortcutOn && UtilitySYF.flagShareOn) {
					closeShareDrawer();
				} else if (UtilitySYF.flagShortcutOn && !UtilitySYF.flagShareOn) {
					closeShortcutDrawer(0);
				}

				break;

			// The Facebook and Twitter routes need a network connection; without one, UtilitySYF
			// shows its dialog and nothing is posted.
			case R.id.llTwitter:
				if (UtilitySYF.isNetworkAvailable(context)) {
					customLoginTwitter();
				} else {
					UtilitySYF.showAlertDialog(context);
				}
				break;

			case R.id.llFacebook:
				if (UtilitySYF.isNetworkAvailable(context)) {
					onClickPostPhoto();
				} else {
					UtilitySYF.showAlertDialog(context);
				}

				break;

			// SMS and email hand the text to another app and do not check the network.
			case R.id.llMessage:
				shareViaSMS(getString(R.string.sharingText));
				break;

			case R.id.llEmail:
				shareViaMail(getString(R.string.sharingText));
				break;

			// openShareDrawer already closes the shortcut drawer, so the extra
			// closeShortcutDrawer(0) starts its slide-up animation a second time.
			case R.id.llShareApp:

				if (!UtilitySYF.flagShareOn) {
					openShareDrawer();
					closeShortcutDrawer(0);
				}
				break;

			// Passing the row's id makes the close animation's end handler open the store page
			// once the drawer has slid away.
			case R.id.llRateApp:
				closeShortcutDrawer(llRateApp.getId());
				UtilitySYF.flagShortcutOn = false;
				break;

			case R.id.llDonateApp:
				closeShortcutDrawer(llDonateApp.getId());
				break;

			case R.id.llVisitMinistryWebsite:
				closeShortcutDrawer(llVisitMinistryWebsite.getId());
				break;

			case R.id.lblGoToEnd:
				closeShortcutDrawer(lblGoToEnd.getId());
				break;

			// Reached by any other view, including frameContainer. The shortcut drawer is closed
			// first, and the share drawer only when the shortcut drawer is not open.
			default:
				if (UtilitySYF.flagShortcutOn) {
					closeShortcutDrawer(0);
				} else if (UtilitySYF.flagShareOn) {
					closeShareDrawer();
				}
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The last list entry is the screen now showing. With two or more entries it is popped, and
	 * the new last tag is rebuilt as a fresh fragment that replaces the container content. For
	 * example, [FRAG_DIAGRAM, FRAG_MAKE_SENSE] becomes [FRAG_DIAGRAM] and shows a new
	 * FragmentDiagramDemo. With one entry or none, default activity back handling runs.
	 */
	@Override
	public void onBackPressed() {

		if (UtilitySYF.FRAGMENT_LIST.size() > 1) {
			UtilitySYF.FRAGMENT_LIST.remove(UtilitySYF.FRAGMENT_LIST.size() - 1);
			if (UtilitySYF.FRAGMENT_LIST.size() > 0) {
				String previousTag = UtilitySYF.FRAGMENT_LIST
						.get(UtilitySYF.FRAGMENT_LIST.size() - 1);
				// getFragmentFromTag always builds a new instance, so the earlier fragment for
				// that screen and its state are not reused.
				fragment = ((MainActivity) context)
						.getFragmentFromTag(previousTag);
				fm = getSupportFragmentManager();
				ft = fm.beginTransaction();
				ft.replace(R.id.frameContainer, fragment, previousTag);
				ft.commit();
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}

	}

	/**
	 * Does nothing when offline. If the stored login flag is false, it starts authorization only
	 * when there is no active session. If the flag is true, it passes the status to
	 * shareOnTwitter.
	 */
	public void sendToTwitter(String status) {

		try {
			if (UtilitySYF.isNetworkAvailable(context)) {
				// not logged in
				if (!mSharedPreferences.getBoolean(PREF_KEY_TWITTER_LOGIN,
						false)) {
					TwitterSession twitterSession = TwitterCore
							.getInstance().getSessionManager()
							.getActiveSession();
					if (twitterSession == null)
						authenticateUser();
				} else {
					// User Already logged in
					shareOnTwitter(status);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a toast only when the message is blank after trimming; a non-blank message leads to no
	 * action in this method.
	 */
	private void shareOnTwitter(String message) {

		if (message.trim().length() <= 0) {
			Toast.makeText(this, "Message is empty!!", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/** Open the shortcutDrawer with animation */
	private void openShortcutDrawer() {

		// Makes the drawer visible before animating so it is drawn while sliding. It then moves it
		// from a full drawer's depth above down to its place: with top 0 and height 400,
		// translationY goes from -400 to 0 over 1000 ms. The flag is set at once, not when the
		// animation ends.
		try {

			shortcutDrawer.setVisibility(View.VISIBLE);
			UtilitySYF.flagShortcutOn = true;
			int end = shortcutDrawer.getTop() + shortcutDrawer.getHeight();

			int startPosition = 0 - end;

			ObjectAnimator anim = ObjectAnimator.ofFloat(shortcutDrawer,
					"translationY", startPosition, 0);
			anim.setDuration(1000);
			anim.start();
			mApp.sendScreenName(context.getString(R.string.analytics_menu_screen), TAG);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Close the shortcutDrawer with animation */
	public void closeShortcutDrawer(final int layoutId) {

		try {

			UtilitySYF.flagShortcutOn = false;

			int end = shortcutDrawer.getTop() + shortcutDrawer.getHeight();

			int endPosition = 0 - end;

			ObjectAnimator anim = ObjectAnimator.ofFloat(shortcutDrawer,
					"translationY", 0, endPosition);
			anim.setDuration(1000);
			anim.start();

			anim.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {

					// INVISIBLE views take no touches, so the drawer, now off screen, no longer
					// catches taps meant for the screen below.
					shortcutDrawer.setVisibility(View.INVISIBLE);
					switch (layoutId) {

					// Tries the market: scheme first; when no app handles it, startActivity throws
					// ActivityNotFoundException and the web store page is opened instead.
					case R.id.llRateApp:
						Uri uri = Uri.parse("market://details?id="
								+ context.getPackageName());
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

						try {
							startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {

							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("http://play.google.com/store/apps/details?id="
											+ context.getPackageName())));
						}

						break;

					// Shows the end screen without a tag, then appends to the back list every
					// main-path screen after the current one, so back from the end screen walks
					// through them in reverse. For example, [FRAG_DIAGRAM, FRAG_MAKE_SENSE] gains
					// nine tags from FRAG_WHERE_R_U to FRAG_SPIRITUAL_GROWTH, then
					// FRAG_END_SCREEN, for 12 entries. Back then shows FragmentSpiritualGrowth.
					case R.id.lblGoToEnd:
						fragment = new FragmentEndScreen();
						fm = getSupportFragmentManager();
						ft = fm.beginTransaction();
						ft.replace(R.id.frameContainer, fragment);
						ft.commit();
						fragTag = UtilitySYF.FRAGMENT_LIST
								.get(UtilitySYF.FRAGMENT_LIST.size() - 1);
						prepareInitialFragmentLis(fragTag);
						UtilitySYF.FRAGMENT_LIST
								.add("FRAG_END_SCREEN");
						break;

					case R.id.llVisitMinistryWebsite:
						if (!Utils.getUrl(getApplicationContext())
								.equalsIgnoreCase("")) {
							String url = Utils
									.getUrl(getApplicationContext());
							if (!url.startsWith("http://")
									&& !url.startsWith("https://"))
								url = "http://" + url;
							Intent intentOpenBrowser = new Intent(
									Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(intentOpenBrowser);
						} else {
							Intent intentOpenBrowser = new Intent(
									Intent.ACTION_VIEW, Uri
											.parse(getString(R.string.ministry_website)));
							startActivity(intentOpenBrowser);
						}
						break;

					default:
						break;
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/***
	 * ShareDrawer
	 ***/

	/** Open the shareDrawer with animation */
	public void openShareDrawer() {

		try {

			// The shortcut drawer is closed first, so the two drawers do not end up open together;
			// this runs the slide-up animation even if that drawer is already hidden.
			closeShortcutDrawer(0);
			shareDrawer.setVisibility(View.VISIBLE);
			UtilitySYF.flagShareOn = true;
			// Uses the same geometry as openShortcutDrawer: it starts one drawer's top-plus-height
			// above its place and slides to 0.
			int end = shareDrawer.getTop() + shareDrawer.getHeight();

			int startPosition = 0 - end;

			ObjectAnimator anim = ObjectAnimator.ofFloat(shareDrawer,
					"translationY", startPosition, 0);
			anim.setDuration(1000);
			anim.start();
			mApp.sendScreenName(context.getString(R.string.analytics_share_screen), TAG);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Close the shareDrawer with animation */
	public void closeShareDrawer() {

		// Slides the share drawer up by its top plus height and hides it when the animation ends;
		// unlike the overload below, it runs no follow-up action.
		try {

			UtilitySYF.flagShareOn = false;
			int end = shareDrawer.getTop() + shareDrawer.getHeight();
			int endPosition = 0 - end;
			ObjectAnimator anim = ObjectAnimator.ofFloat(shareDrawer,
					"translationY", 0, endPosition);
			anim.setDuration(1000);
			anim.start();
			anim.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					shareDrawer.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the shareDrawer and, if the end screen is showing, runs the
	 * action for sourceClick (1: rate app, 3: visit ministry website) */
	public void closeShareDrawer(final int sourceClick) {

		try {

			UtilitySYF.flagShareOn = false;
			int end = shareDrawer.getTop() + shareDrawer.getHeight();
			int endPosition = 0 - end;
			ObjectAnimator anim = ObjectAnimator.ofFloat(shareDrawer,
					"translationY", 0, endPosition);
			anim.setDuration(1000);
			anim.start();

			anim.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {

					shareDrawer.setVisibility(View.INVISIBLE);
					// The action runs only when the last tag in the back list is the end screen;
					// otherwise the drawer is simply hidden. Case 2 runs nothing.
					if (UtilitySYF.FRAGMENT_LIST.get(
							UtilitySYF.FRAGMENT_LIST.size() - 1).equals(
							"FRAG_END_SCREEN")) {
						// getActiveFragment returns the first visible fragment, which this branch
						// takes to be the end screen it casts to.
						FragmentEndScreen fragmentEndScreen = (FragmentEndScreen) getActiveFragment();

						switch (sourceClick) {
						case 1:
							fragmentEndScreen.openRateThisApp();
							break;

						case 2:
							break;

						case 3:
							fragmentEndScreen.openVisitMinistryWebsite();
							break;

						default:
							break;
						}

					}

				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with any code other than WEBVIEW_REQUEST_CODE go to Facebook's callbackManager.
		// Every result also goes to the Twitter client when it exists, so an authorize started by
		// either Twitter method can finish.
		if (requestCode != WEBVIEW_REQUEST_CODE) {
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
		if (client != null)
			client.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Logs an app activation event with the Facebook SDK on every resume.
		AppEventsLogger.activateApp(getApplication());
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The back list is static and keeps changing, so a new ArrayList copy is stored, which
		// also gives putStringArrayList the type it requires. The pending action is stored by enum
		// name.
		super.onSaveInstanceState(outState);
		outState.putString(PENDING_ACTION_BUNDLE_KEY, pendingAction.name());
		outState.putStringArrayList(FRAGMENT_LIST_KEY, new ArrayList<>(UtilitySYF.FRAGMENT_LIST));
	}

	/***
	 * Prepare the FragmentList according to selected fragment
	 * 
	 **/
	private void prepareInitialFragmentLis(String fragTag) {

		// Appends, in fixed order, every main-path tag after the given one, up to
		// FRAG_SPIRITUAL_GROWTH. The branch screens FRAG_MAKE_SENSE_NO, FRAG_WHERE_R_U_RIGHT and
		// FRAG_CROSS_OVER_NOT continue with the same tags as their main screens. For example,
		// FRAG_ESPN adds only FRAG_SPIRITUAL_GROWTH, while the last screens, FRAG_DONATION,
		// FRAG_END_SCREEN and unknown tags add nothing.
		switch (fragTag) {
		case "FRAG_DIAGRAM":

			UtilitySYF.FRAGMENT_LIST.add("FRAG_MAKE_SENSE");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_WHERE_R_U");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_CROSS_OVER");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_PRAYER");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_ETERNAL_LIFE");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_SINS_FORGIVEN");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_PERSONAL_RELATION");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_NEVER_LEAVE_YOU");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_ESPN");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_SPIRITUAL_GROWTH");

			break;

		case "FRAG_MAKE_SENSE":
			UtilitySYF.FRAGMENT_LIST.add("FRAG_WHERE_R_U");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_CROSS_OVER");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_PRAYER");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_ETERNAL_LIFE");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_SINS_FORGIVEN");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_PERSONAL_RELATION");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_NEVER_LEAVE_YOU");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_ESPN");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_SPIRITUAL_GROWTH");

			break;
		case "FRAG_MAKE_SENSE_NO":

			UtilitySYF.FRAGMENT_LIST.add("FRAG_WHERE_R_U");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_CROSS_OVER");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_PRAYER");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_ETERNAL_LIFE");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_SINS_FORGIVEN");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_PERSONAL_RELATION");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_NEVER_LEAVE_YOU");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_ESPN");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_SPIRITUAL_GROWTH");

			break;

		case "FRAG_WHERE_R_U":

			UtilitySYF.FRAGMENT_LIST.add("FRAG_CROSS_OVER");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_PRAYER");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_ETERNAL_LIFE");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_SINS_FORGIVEN");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_PERSONAL_RELATION");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_NEVER_LEAVE_YOU");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_ESPN");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_SPIRITUAL_GROWTH");

			break;

		case "FRAG_WHERE_R_U_RIGHT":

			UtilitySYF.FRAGMENT_LIST.add("FRAG_CROSS_OVER");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_PRAYER");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_ETERNAL_LIFE");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_SINS_FORGIVEN");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_PERSONAL_RELATION");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_NEVER_LEAVE_YOU");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_ESPN");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_SPIRITUAL_GROWTH");

			break;
		case "FRAG_CROSS_OVER":

			UtilitySYF.FRAGMENT_LIST.add("FRAG_PRAYER");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_ETERNAL_LIFE");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_SINS_FORGIVEN");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_PERSONAL_RELATION");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_NEVER_LEAVE_YOU");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_ESPN");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_SPIRITUAL_GROWTH");

			break;

		case "FRAG_CROSS_OVER_NOT":
			UtilitySYF.FRAGMENT_LIST.add("FRAG_PRAYER");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_ETERNAL_LIFE");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_SINS_FORGIVEN");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_PERSONAL_RELATION");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_NEVER_LEAVE_YOU");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_ESPN");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_SPIRITUAL_GROWTH");

			break;

		case "FRAG_PRAYER":

			UtilitySYF.FRAGMENT_LIST.add("FRAG_ETERNAL_LIFE");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_SINS_FORGIVEN");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_PERSONAL_RELATION");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_NEVER_LEAVE_YOU");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_ESPN");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_SPIRITUAL_GROWTH");

			break;
		case "FRAG_ETERNAL_LIFE":

			UtilitySYF.FRAGMENT_LIST.add("FRAG_SINS_FORGIVEN");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_PERSONAL_RELATION");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_NEVER_LEAVE_YOU");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_ESPN");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_SPIRITUAL_GROWTH");

			break;
		case "FRAG_SINS_FORGIVEN":

			UtilitySYF.FRAGMENT_LIST.add("FRAG_PERSONAL_RELATION");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_NEVER_LEAVE_YOU");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_ESPN");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_SPIRITUAL_GROWTH");

			break;
		case "FRAG_PERSONAL_RELATION":

			UtilitySYF.FRAGMENT_LIST.add("FRAG_NEVER_LEAVE_YOU");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_ESPN");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_SPIRITUAL_GROWTH");

			break;
		case "FRAG_NEVER_LEAVE_YOU":

			UtilitySYF.FRAGMENT_LIST.add("FRAG_ESPN");
			UtilitySYF.FRAGMENT_LIST.add("FRAG_SPIRITUAL_GROWTH");

			break;
		case "FRAG_ESPN":

			UtilitySYF.FRAGMENT_LIST.add("FRAG_SPIRITUAL_GROWTH");

			break;
		case "FRAG_SPIRITUAL_GROWTH":

			break;

		case "FRAG_DONATION":

			break;
		case "FRAG_END_SCREEN":

			break;

		default:
			break;
		}

	}

	/**
	 * Hides the menu button while the donation screen is showing and shows it again afterwards.
	 * INVISIBLE keeps its layout space, so the header does not shift.
	 */
	@Override
	public void onDonationFragmentAppear(boolean show) {
		if (show) {
			imgMenu.setVisibility(View.INVISIBLE);
		} else {
			imgMenu.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the first visible fragment in the manager's list. If none is visible it returns the
	 * last fragment in the list, and null when the manager holds no fragments.
	 */
	private Fragment getActiveFragment() {
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		Fragment fragmentToReturn = null;

		for (int i = 0; i < fragments.size(); i++) {
			fragmentToReturn = fragments.get(i);
			if (fragmentToReturn.isVisible())
				return fragmentToReturn;
		}

		return fragmentToReturn;
	}

	/** Creates a new fragment for the given tag, or null for an unknown tag */
	public Fragment getFragmentFromTag(String fragName) {
		Fragment frag = null;

		// These tags must match the ones used in init, prepareInitialFragmentLis and the back
		// list. A screen added elsewhere needs a case here, or onBackPressed gets null for it, as
		// with FRAG_DONATION now.
		switch (fragName) {
		case "FRAG_DIAGRAM":

			frag = new FragmentDiagramDemo();
			break;

		case "FRAG_MAKE_SENSE":
			frag = new FragmentMakeSense();
			break;

		case "FRAG_MAKE_SENSE_NO":
			frag = new FragmentMakeSenseNo();
			break;

		case "FRAG_WHERE_R_U":
			frag = new FragmentWhereAreYou();
			break;

		case "FRAG_WHERE_R_U_RIGHT":
			frag = new FragmentWhereAreYouRight();
			break;

		case "FRAG_CROSS_OVER":
			frag = new FragmentCrossOver();
			break;

		case "FRAG_CROSS_OVER_NOT":
			frag = new FragmentCrossOverNotNow();
			break;

		case "FRAG_PRAYER":
			frag = new FragmentPrayer();
			break;

		case "FRAG_ETERNAL_LIFE":
			frag = new FragmentEternalLife();
			break;

		case "FRAG_SINS_FORGIVEN":
			frag = new FragmentSinsForgiven();
			break;

		case "FRAG_PERSONAL_RELATION":
			frag = new FragmentPersonalRelationship();
			break;

		case "FRAG_NEVER_LEAVE_YOU":
			frag = new FragmentNeverLeave();
			break;

		case "FRAG_ESPN":
			frag = new FragmentESPN();
			break;

		case "FRAG_SPIRITUAL_GROWTH":
			frag = new FragmentSpiritualGrowth();
			break;

		case "FRAG_END_SCREEN":
			frag = new FragmentEndScreen();
			break;

		default:
			break;
		}
		return frag;
	}

	/**
	 * ACTION_VIEW with the SMS/MMS MIME type asks a messaging app to open with sms_body prefilled;
	 * if no app handles it, the exception is printed.
	 */
	public void shareViaSMS(String message) {
		try {

			Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			sendIntent.putExtra("sms_body", message);
			sendIntent.setType("vnd.android-dir/mms-sms");
			startActivity(sendIntent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The mailto: URI has no recipient and no subject is set, so only the body text from
	 * EXTRA_TEXT is filled in the chosen app.
	 */
	public void shareViaMail(String msg) {

		try {
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("mailto:")); // only email apps should
													// handle this

			intent.putExtra(Intent.EXTRA_TEXT, msg);
			startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/***** Facebook ******/

	private void onClickPostPhoto() {

		// Always asks for a POST_STATUS_UPDATE link post, and passes canPresentShareDialog as the
		// second argument.
		performPublish(PendingAction.POST_STATUS_UPDATE, canPresentShareDialog);

	}

	/**
	 * With a current access token, it stores the action and runs it at once through
	 * handlePendingAction. Without one, it starts a read-permission login, and the login callback
	 * in onCreate carries on after success.
	 */
	private void performPublish(PendingAction action, boolean allowNoToken) {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();

		Log.d(TAG, " AccessToken : " + accessToken);

		if (AccessToken.getCurrentAccessToken() != null) {
			pendingAction = action;
			handlePendingAction();
		} else {

			LoginManager
					.getInstance()
					.logInWithReadPermissions(this,
							Arrays.asList("public_profile", "user_friends"));

		}
	}

	/**
	 * True only when a token exists and its granted permissions include publish_actions.
	 */
	private boolean hasPublishPermission() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		return accessToken != null
				&& accessToken.getPermissions().contains(PERMISSION);
	}

	/***** Twitter ******/

	/**
	 * Function to login twitter
	 * */
	private void authenticateUser() {

		// A new client replaces the field, so onActivityResult forwards the authorize result to
		// this instance; both callbacks here are empty.
		client = new TwitterAuthClient();
		client.authorize(MainActivity.this,
				new com.twitter.sdk.android.core.Callback<TwitterSession>() {
					@Override
					public void success(Result<TwitterSession> result) {

					}

					@Override
					public void failure(TwitterException exception) {

					}
				});
	}

	/**
	 * Custom Twitter login
	 */
	public void customLoginTwitter() {
		// Checks the active session. With none, it authorizes and then tweets sharingText with the
		// new session; otherwise it tweets at once. Authorization failure is ignored.
		if (getTwitterSession() == null) {
			// user not logged in yet, do login
			client.authorize(
					MainActivity.this,
					new com.twitter.sdk.android.core.Callback<TwitterSession>() {
						@Override
						public void success(Result<TwitterSession> result) {
							TwitterSession session = result.data;
							uploadTweetWithMedia(session,
									/* Tweet Message */
									getString(R.string.sharingText),
									/* media_id */
									null);
						}

						@Override
						public void failure(TwitterException e) {

						}
					});
		} else {
			// user already logged in
			uploadTweetWithMedia(getTwitterSession(),
					/* Tweet Message */ getString(R.string.sharingText),
					/* media_id */null);
		}
	}

	private TwitterSession getTwitterSession() {
		// Returns null when no Twitter user has an active session, which customLoginTwitter uses
		// as its logged-out test.
		return TwitterCore.getInstance().getSessionManager()
				.getActiveSession();
	}

	/**
	 * upload tweet on twitter account
	 * 
	 * @param session
	 * @param tweetString
	 * @param mediaPath
	 */
	void uploadTweetWithMedia(TwitterSession session, String tweetString,
			String mediaPath) {
		// The update call is queued and runs asynchronously; the outcome arrives on the callback
		// below as a toast. Both callers pass null for mediaPath, so the tweet is text only.
		StatusesService statusesService = TwitterCore.getInstance()
				.getApiClient(session).getStatusesService();

		statusesService.update(

		tweetString, null, null, null, null, null, null, true, mediaPath)
				.enqueue(new com.twitter.sdk.android.core.Callback<Tweet>() {
					@Override
					public void success(Result<Tweet> result) {
						Toast.makeText(MainActivity.this,
								"Tweet posted successfully", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void failure(TwitterException e) {
						Toast.makeText(MainActivity.this,
								"Error while posting tweet.",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	public void fetchTwitterEmail(final TwitterSession twitterSession) {
		// Asks the Twitter client for the session's email address. Only failure is reported, by
		// toast, and a successful result is not used.
		client.requestEmail(twitterSession,
				new com.twitter.sdk.android.core.Callback<String>() {
					@Override
					public void failure(TwitterException exception) {
						Toast.makeText(MainActivity.this,
								"Failed to authenticate. Please try again.",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void success(Result<String> result) {

					}
				});
	}

}
