/*
 * Shows a closing screen with four tappable rows (rate, share, donate, visit website) and a back
 * control. On view creation it reports the screen name to the application object, tells the host
 * through the listener that it has appeared, then binds the views, fills the labels and hooks up
 * clicks and swipes. Going back pops the last tag off the shared UtilitySYF.FRAGMENT_LIST and
 * shows the fragment for the new last tag in the frame container. The host activity must be a
 * MainActivity that also implements OnFragmentSelectedListener, because the context is cast to
 * both.
 */
package com.lorbefen.ShareYourFaith.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorbefen.ShareYourFaith.R;
import com.lorbefen.ShareYourFaith.SYFApp;
import com.lorbefen.ShareYourFaith.activity.MainActivity;
import com.lorbefen.ShareYourFaith.interfaces.OnFragmentSelectedListener;
import com.lorbefen.ShareYourFaith.utility.OnSwipeTouchListener;
import com.lorbefen.ShareYourFaith.utility.UtilitySYF;
import com.lorbefen.ShareYourFaith.utils.Utils;

public class FragmentEndScreen extends Fragment implements View.OnClickListener {
	public static final String TAG = "FragmentEndScreen";

	private Context context;

	private LinearLayout linLayout, llRateApp, llShareApp, llDonateApp,
			llVisitMinistryWebsite;

	private TextView btnLeft, txtRateApp1, txtRateApp2, txtShareApp1,
			txtShareApp2, txtDonateApp1, txtDonateApp2, txtVisitMinistryWebsite1,
			txtVisitMinistryWebsite2;

	private Fragment fragment = null;
	private FragmentManager fragmentManager = null;
	private FragmentTransaction transaction = null;
	private View parentView;
	private OnFragmentSelectedListener listener;

	// start screen tracker
	private SYFApp mApp;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		parentView = inflater.inflate(R.layout.fragment_end_screen, container, false);
		context = getActivity();


		// start screen tracker
		mApp = (SYFApp) getActivity().getApplication();
		// The analytics name comes from a string resource, and this fragment's TAG is passed along
		// with it.
		mApp.sendScreenName(context.getString(R.string.analytics_congratulation_screen), TAG);

		// fire event when donation fragment view create
		listener = (OnFragmentSelectedListener) context;
		// The cast throws ClassCastException if the host activity does not implement
		// OnFragmentSelectedListener.
		listener.onDonationFragmentAppear(true);

		initObjects();

		return parentView;

	}

	private void initObjects() {
		linLayout = parentView.findViewById(R.id.linLayout);
		btnLeft = parentView.findViewById(R.id.btnLeft);

		llRateApp = parentView.findViewById(R.id.llRateApp);
		llShareApp = parentView.findViewById(R.id.llShareApp);
		llDonateApp = parentView.findViewById(R.id.llDonateApp);
		llVisitMinistryWebsite = parentView
				.findViewById(R.id.llVisitMinistryWebsite);

		txtRateApp1 = parentView.findViewById(R.id.lblRateApp1);
		txtRateApp2 = parentView.findViewById(R.id.lblRateApp2);
		txtShareApp1 = parentView.findViewById(R.id.lblShareApp1);
		txtShareApp2 = parentView.findViewById(R.id.lblShareApp2);
		txtDonateApp1 = parentView.findViewById(R.id.lblDonateApp1);
		txtDonateApp2 = parentView.findViewById(R.id.lblDonateApp2);
		txtVisitMinistryWebsite1 = parentView
				.findViewById(R.id.lblVisitMinistryWebsite1);
		txtVisitMinistryWebsite2 = parentView
				.findViewById(R.id.lblVisitMinistryWebsite2);

		btnLeft.setOnClickListener(this);
		llRateApp.setOnClickListener(this);
		llShareApp.setOnClickListener(this);
		llDonateApp.setOnClickListener(this);
		llVisitMinistryWebsite.setOnClickListener(this);

		// This runs after every view lookup above, because it writes into the TextViews found
		// there.
		setInitialText();

		// Swiping right on the root layout acts like the back control, but only while that control
		// is visible. The other swipe directions are ignored.
		linLayout.setOnTouchListener(new OnSwipeTouchListener(context) {
			public void onSwipeRight() {

				if (btnLeft.getVisibility() == View.VISIBLE)
					btnLeft.performClick();

			}

			public void onSwipeLeft() {

			}

			public void onSwipeTop() {

			}

			public void onSwipeBottom() {

			}

			// A tap closes whichever drawer is open, and the shortcut drawer is checked first.
			public void onSingleTapConfirm() {
				if (UtilitySYF.flagShortcutOn) {
					((MainActivity) context).closeShortcutDrawer(0);
				} else if (UtilitySYF.flagShareOn) {
					((MainActivity) context).closeShareDrawer();
				}
			}
		});

	}

	private void setInitialText() {
		// The label strings are parsed as HTML. If any call throws, the stack trace is printed,
		// and the labels not yet reached keep their layout text.
		try {
			txtRateApp1.setText(Html.fromHtml(getString(R.string.rateThisApp1)));
			txtRateApp2.setText(Html.fromHtml(getString(R.string.rateThisApp2)));

			txtShareApp1.setText(Html.fromHtml(getString(R.string.shareThisAppWithFriends1)));
			txtShareApp2.setText(Html.fromHtml(getString(R.string.shareThisAppWithFriends2)));

			txtDonateApp1.setText(Html.fromHtml(getString(R.string.donateToThisApp1)));
			txtDonateApp2.setText(Html.fromHtml(getString(R.string.donateToThisApp2)));

			txtVisitMinistryWebsite1.setText(Html.fromHtml(getString(R.string.visitTheMinistrysWebsite1)));
			txtVisitMinistryWebsite2.setText(Html.fromHtml(getString(R.string.visitTheMinistrysWebsite2)));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnLeft:

				// The last entry in the list is taken to be this screen. For example, [A, B, End]
				// becomes [A, B], and B is shown. The list needs at least two entries here, or the
				// get below throws IndexOutOfBoundsException.
				UtilitySYF.FRAGMENT_LIST.remove(UtilitySYF.FRAGMENT_LIST.size() - 1);

				final String tag = UtilitySYF.FRAGMENT_LIST.get(UtilitySYF.FRAGMENT_LIST.size() - 1);
				fragment = ((MainActivity) context).getFragmentFromTag(tag);

				fragmentManager = getActivity().getSupportFragmentManager();
				transaction = fragmentManager.beginTransaction();
				// The fragment is registered under its tag, so the tag in the manager matches the
				// list entry.
				transaction.replace(R.id.frameContainer, fragment, tag);
				transaction.commit();
				break;
			case R.id.llRateApp:
				// While the share drawer is open, a row tap only closes it. Each row passes its
				// own code: 1 for rate, 2 for donate and 3 for the website.
				if (UtilitySYF.flagShareOn) {
					((MainActivity) context).closeShareDrawer(1);
				} else {
					openRateThisApp();
				}

				break;

			case R.id.llShareApp:

				((MainActivity) context).openShareDrawer();
				break;

			case R.id.llDonateApp:
				if (UtilitySYF.flagShareOn) {
					((MainActivity) context).closeShareDrawer(2);
				}
				break;

			case R.id.llVisitMinistryWebsite:
				if (UtilitySYF.flagShareOn) {
					((MainActivity) context).closeShareDrawer(3);
				} else {
					openVisitMinistryWebsite();
				}
				break;

			default:
				break;
		}

	}

	public void openVisitMinistryWebsite() {
		// A stored URL takes priority. An empty one falls back to the ministry_website resource.
		if (!Utils.getUrl(context).equalsIgnoreCase("")) {
			String url = Utils.getUrl(context);
			if (!url.startsWith("http://") && !url.startsWith("https://"))
				url = "http://" + url;

			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse(url));
			startActivity(browserIntent);

		} else {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse(getString(R.string.ministry_website)));
			startActivity(browserIntent);
		}
	}

	public void openRateThisApp() {
		// This first tries the store app's market scheme for this package. If no activity handles
		// it, the catch opens the same listing on the Play Store website.
		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ context.getPackageName())));
		}
	}
}
