/*
 * Shows a screen whose detail panel slides up from the footer with one of two HTML texts, plays
 * audio while shown, and moves back or forward through the app's screens. After the first layout,
 * initSliders measures the gap between the navigation and footer separators and snaps llExpandable
 * down by that gap. The Bible and More taps then load their text with changeText and slide the
 * panel with animationPanelUp or animationPanelDown. flagPanelOn and clickSource track the panel
 * state, while UtilitySYF's static flags and FRAGMENT_LIST hold drawer, sound and navigation state
 * shared with MainActivity.
 */
package com.lorbefen.ShareYourFaith.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorbefen.ShareYourFaith.R;
import com.lorbefen.ShareYourFaith.SYFApp;
import com.lorbefen.ShareYourFaith.activity.MainActivity;
import com.lorbefen.ShareYourFaith.interfaces.OnFragmentSelectedListener;
import com.lorbefen.ShareYourFaith.utility.ExampleScrollView;
import com.lorbefen.ShareYourFaith.utility.OnScrollViewListener;
import com.lorbefen.ShareYourFaith.utility.OnSwipeTouchListener;
import com.lorbefen.ShareYourFaith.utility.UtilitySYF;

/**
 * Handles clicks for llBible, llMore, btnLeft, btnRight and panelBtnBibleMore through the switch
 * in onClick; every click first closes any open shortcut or share drawer.
 */
@SuppressWarnings("ConstantConditions")
public class FragmentESPN extends Fragment implements View.OnClickListener {

	public static final String TAG = "FragmentESPN";
	private Context context;
	private LinearLayout llBible, llMore, relLayout, llTitlePanel, llExpandable;
	private TextView txtDiagramTitle, txtDiagramDetail, btnLeft, btnRight;
	private RelativeLayout detailPanel, panelBtnBibleMore;
	private ImageView imgScrollUp, imgScrollDown, imgSound, ivBibleMore;

	private View parentView;
	private ExampleScrollView scrollViewDetail;
	private OnFragmentSelectedListener listener;
	private ImageView vNavigationSeparator;
	private View scroller;
	private View vFooterSeparator;
	private SYFApp mApp;
	/**
	 * True from the moment animationPanelUp starts until animationPanelDown starts, so it reflects
	 * where the panel is heading rather than where it is.
	 */
	private boolean flagPanelOn = false;
	private Animation animationScaleDown = null, animationScaleUp = null;
	private ObjectAnimator animationPanelUp = null, animationPanelDown = null;

	private Fragment fragment = null;
	private FragmentManager fm = null;
	private FragmentTransaction ft = null;
	private String fragTag = null;
	/**
	 * Records the last panel trigger: 0 before any tap, 3 for Bible, 2 for More, 1 for the title.
	 * Tapping the same trigger twice toggles the panel, while a different trigger swaps the text
	 * and raises the panel only if it is down.
	 */
	private int clickSource = 0;

	/**
	 * Screen Y of the separator's bottom edge in pixels; only meaningful after layout, when
	 * getLocationOnScreen and getHeight return real values.
	 */
	private int getNavigationSeparatorBottomPos() {
		int[] location = new int[2];
		vNavigationSeparator.getLocationOnScreen(location);
		return location[1] + vNavigationSeparator.getHeight();
	}

	private int getFooterSeparatorTopPos() {
		int[] location = new int[2];
		vFooterSeparator.getLocationOnScreen(location);
		return location[1];
	}

	/**
	 * For example, a footer top at 1500 and a navigation bottom at 300 give 1200 pixels of travel.
	 */
	private int getDistanceToAnimateSliders() {
		return getFooterSeparatorTopPos() - getNavigationSeparatorBottomPos();
	}

	/**
	 * Stays 0 until initSliders runs from the first global layout callback.
	 */
	private int distanceToAnimateSlider = 0;
	
	/**
	 * Replaces the values given in onCreateView, so the panel travels between the measured gap and
	 * 0. With a gap of 1200, up runs translationY 1200 to 0 and down runs 0 to 1200. Every start
	 * of animationPanelUp is preceded by this call, so a later down also uses the measured gap.
	 */
	private void setFloatsForBibleMore() {
		animationPanelUp.setFloatValues(distanceToAnimateSlider, 0F);
		animationPanelDown.setFloatValues(0F, distanceToAnimateSlider);
	}

	/**
	 * Animate bottom sliders to end on the top of the footer intercept layout
	 */
	private void initSliders() {
		// A zero-duration animator applies the offset immediately, hiding the panel below the
		// footer before the user sees it.
		distanceToAnimateSlider = getDistanceToAnimateSliders();
		ObjectAnimator.ofFloat(llExpandable, "translationY", 0, distanceToAnimateSlider).setDuration(0).start();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates without attaching; the fragment manager adds the view to the container.
		parentView = inflater.inflate(R.layout.fragment_espn, container, false);
		context = getActivity();

		mApp = (SYFApp) getActivity().getApplication();
		mApp.sendScreenName(context.getString(R.string.analytics_espn_screen), TAG);

		vNavigationSeparator = parentView
				.findViewById(R.id.vNavigationSeparator);
		vFooterSeparator = parentView.findViewById(R.id.vFooterSeparator);
		llExpandable = parentView.findViewById(R.id.llExpander);
		scroller = parentView.findViewById(R.id.scroller);
		// Separator positions are only valid once laid out. The listener removes itself first so
		// the sliders are initialised exactly once rather than on every later layout pass.
		scroller.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Below API 16 only the older removeGlobalOnLayoutListener name exists.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					scroller.getViewTreeObserver().removeGlobalOnLayoutListener(
							this);
				} else {
					scroller.getViewTreeObserver().removeOnGlobalLayoutListener(
							this);
				}
				initSliders();
			}
		});

		// The host activity must implement OnFragmentSelectedListener, or this cast throws
		// ClassCastException.
		listener = (OnFragmentSelectedListener) context;
		listener.onDonationFragmentAppear(false);

		getActivity().getWindowManager().getDefaultDisplay().getSize(new Point());

		btnLeft = parentView.findViewById(R.id.btnLeft);
		btnRight = parentView.findViewById(R.id.btnRight);

		txtDiagramTitle = parentView
				.findViewById(R.id.txtDetailTitle);
		txtDiagramDetail = parentView
				.findViewById(R.id.txtDetailExtra);
		llBible = parentView.findViewById(R.id.llBible);
		llMore = parentView.findViewById(R.id.llMore);
		detailPanel = parentView
				.findViewById(R.id.detailPanel);
		scrollViewDetail = parentView
				.findViewById(R.id.scrollViewDetailBibleMore);
		imgScrollUp = parentView
				.findViewById(R.id.imgScrollUpBibleMore);
		imgScrollDown = parentView
				.findViewById(R.id.imgScrollDownBibleMore);
		imgSound = parentView.findViewById(R.id.imgSound);
		ivBibleMore = parentView.findViewById(R.id.ivBibleMore);

		relLayout = parentView.findViewById(R.id.relLayout);
		llTitlePanel = parentView
				.findViewById(R.id.llTitlePanel);
		panelBtnBibleMore = parentView
				.findViewById(R.id.panelBtnBibleMore);

		// The title panel stays disabled while the detail panel is down; the animator listeners
		// enable it on the way up and disable it on the way down.
		llTitlePanel.setEnabled(false);

		llBible.setOnClickListener(this);
		llMore.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		panelBtnBibleMore.setOnClickListener(this);

		// Syncs the sound icon with the shared sound flag so it matches what other screens last
		// set.
		if (UtilitySYF.FLAG_SOUND) {
			imgSound.setSelected(true);
		} else {
			imgSound.setSelected(false);
		}

		animationScaleDown = AnimationUtils.loadAnimation(context,
				R.anim.slide_down);
		animationScaleDown.setDuration(1000L);
		// setFillAfter keeps the view in the animation's end state instead of snapping back.
		animationScaleDown.setFillAfter(true);

		animationScaleUp = AnimationUtils.loadAnimation(context,
				R.anim.slide_up);
		animationScaleUp.setDuration(1000L);
		animationScaleUp.setFillAfter(true);

		// Initial travel from layout-param heights, for example 400 + 100 gives 0 to -500;
		// setFloatsForBibleMore overwrites these values before either animator is started.
		int distance = detailPanel.getLayoutParams().height
				+ llTitlePanel.getLayoutParams().height;

		animationPanelUp = ObjectAnimator.ofFloat(llExpandable,
				"translationY",
				0F, -distance);
		animationPanelUp.setDuration(1000L);

		animationPanelDown = ObjectAnimator.ofFloat(llExpandable,
				"translationY", -distance, 0F);
		animationPanelDown.setDuration(1000L);

		// These two animators are created but never started.
		ObjectAnimator.ofFloat(relLayout, "translationY", 0F, -70F).setDuration(1000L);
		ObjectAnimator.ofFloat(relLayout, "translationY", -70F, 0F).setDuration(1000L);

		animationPanelUp.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				llTitlePanel.setEnabled(true);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				llTitlePanel.setEnabled(true);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});

		animationPanelDown.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				llTitlePanel.setEnabled(false);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				llTitlePanel.setEnabled(false);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});

		/*
		 * Taps and downward swipes on the expandable panel close the
		 * shortcut/share drawers and the Bible/More panel.
		 */
		llExpandable.setOnTouchListener(new OnSwipeTouchListener(context) {
			@Override
			public void onSwipeRight() {

			}

			@Override
			public void onSwipeLeft() {

			}

			@Override
			public void onSwipeTop() {

			}

			// A downward swipe on the panel closes a drawer and lowers the panel if it is raised.
			@Override
			public void onSwipeBottom() {
				closeDrawer();
				if (flagPanelOn) {
					closeBibleMoreDrawer();
				}
			}

			@Override
			public void onSingleTapConfirm() {
				closeDrawer();
				if(flagPanelOn) {
					closeBibleMoreDrawer();
				}
			}
		});

		/*
		 * Horizontal swipes navigate between screens; taps and upward swipes
		 * close an open shortcut or share drawer.
		 */
		final OnSwipeTouchListener gestureListener = new OnSwipeTouchListener(
				context) {
			// Back is only taken when btnLeft is visible, so the swipe cannot pop past a hidden
			// back button.
			public void onSwipeRight() {
				if (btnLeft.getVisibility() == View.VISIBLE) {
					btnLeft.performClick();
				}
			}

			public void onSwipeLeft() {
				// Swiping left always moves forward, with no visibility check.
				btnRight.performClick();
			}

			public void onSwipeBottom() {

			}

			@Override
			public void onSwipeTop() {
				// The shortcut drawer takes precedence; the share drawer is closed only when the
				// shortcut drawer is not open.
				if (UtilitySYF.flagShortcutOn) {
					((MainActivity) context).closeShortcutDrawer(0);
				} else if (UtilitySYF.flagShareOn) {
					((MainActivity) context).closeShareDrawer();
				}
			}

			public void onSingleTapConfirm() {
				if (UtilitySYF.flagShortcutOn) {
					((MainActivity) context).closeShortcutDrawer(0);
				} else if (UtilitySYF.flagShareOn) {
					((MainActivity) context).closeShareDrawer();
				}
			}
		};

		// The main layout uses navigation swipes only; panel-closing swipes live on llExpandable.
		relLayout.setOnTouchListener(gestureListener);

		final OnSwipeTouchListener detailGestureListener = new OnSwipeTouchListener(
				context) {
			public void onSwipeRight() {
				if (btnLeft.getVisibility() == View.VISIBLE) {
					btnLeft.performClick();
				}
			}

			public void onSwipeLeft() {

			}

			public void onSwipeTop() {

			}

			public void onSwipeBottom() {
				closeDrawer();
				if (flagPanelOn) {
					closeBibleMoreDrawer();
				}
			}

			// Unlike the panel's own tap, a tap on the detail text closes drawers but leaves the
			// panel open so the text can be read.
			public void onSingleTapConfirm() {
				closeDrawer();
			}
		};
		
		txtDiagramDetail.setOnTouchListener(detailGestureListener);

		scrollViewDetail.setOnScrollViewListener(new OnScrollViewListener() {

			@Override
			public void onScrollChanged(ExampleScrollView v, int l, int t, int oldl, int oldt) {
				if (UtilitySYF.flagShortcutOn) {
					((MainActivity) context).closeShortcutDrawer(0);
				} else if (UtilitySYF.flagShareOn) {
					((MainActivity) context).closeShareDrawer();
				}
				// diff is how far the content extends below the visible area. A child bottom of
				// 2000, a view height of 800 and scrollY 1200 give 0, meaning the end has been
				// reached.
				View view = v.getChildAt(v.getChildCount() - 1);
				int diff = (view.getBottom() - (v.getHeight() + v.getScrollY()));

				// The end check comes first, so content that is both at the top and at the end is
				// handled here, and canScroll decides whether to show the up arrow.
				if (diff == 0) {
					if(scrollViewDetail.canScroll()) {
						imgScrollUp.setVisibility(View.VISIBLE);
						imgScrollDown.setVisibility(View.INVISIBLE);
					} else {
						imgScrollUp.setVisibility(View.INVISIBLE);
						imgScrollDown.setVisibility(View.INVISIBLE);						
					}
				} else if (v.getScrollY() == 0) {
					if(scrollViewDetail.canScroll()) {
						imgScrollUp.setVisibility(View.INVISIBLE);
						imgScrollDown.setVisibility(View.VISIBLE);
					} else {
						imgScrollUp.setVisibility(View.INVISIBLE);
						imgScrollDown.setVisibility(View.INVISIBLE);						
					}
				} else if (diff > 0) {
					if(scrollViewDetail.canScroll()) {
						imgScrollUp.setVisibility(View.VISIBLE);
						imgScrollDown.setVisibility(View.VISIBLE);
					} else {
						imgScrollUp.setVisibility(View.INVISIBLE);
						imgScrollDown.setVisibility(View.INVISIBLE);						
					}
				}
			}
		});

		imgSound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the shared sound flag and mutes or unmutes through UtilitySYF; the else-if
				// branch is reached whenever the flag was false.
				if (UtilitySYF.FLAG_SOUND) {

					UtilitySYF.FLAG_SOUND = false;
					imgSound.setSelected(false);
					UtilitySYF.setMute();
				} else if (!UtilitySYF.FLAG_SOUND) {

					UtilitySYF.FLAG_SOUND = true;
					imgSound.setSelected(true);
					UtilitySYF.setUnmute();
				}

				// commit() writes synchronously, so the value is on disk before the click returns.
				SharedPreferences sharedPref = context
						.getSharedPreferences("SHAREYOURFAITH",
                                Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPref.edit();
				// Stored under FLAG_VOICE in the SHAREYOURFAITH preferences so the choice outlasts
				// this screen.
				editor.putBoolean("FLAG_VOICE", UtilitySYF.FLAG_SOUND);
				editor.commit();
			}
		});

		imgScrollUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Jumps straight to the top and shows only the down arrow, matching the scrollY 0
				// case of the scroll listener.
				scrollViewDetail.scrollTo(0, 0);
				imgScrollUp.setVisibility(View.INVISIBLE);
				imgScrollDown.setVisibility(View.VISIBLE);
			}
		});
		imgScrollDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Scrolls to the text view's bottom edge and shows only the up arrow.
				scrollViewDetail.scrollTo(0, txtDiagramDetail.getBottom());
				imgScrollUp.setVisibility(View.VISIBLE);
				imgScrollDown.setVisibility(View.INVISIBLE);
			}
		});

		ivBibleMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Shares the share_content_url string followed by a blank line and the trimmed
					// detail text. Any exception from building or launching the chooser is caught
					// and ignored, so the tap then has no effect.
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					sendIntent.putExtra(Intent.EXTRA_TEXT,
							getString(R.string.share_content_url) + "\n\n"
									+ txtDiagramDetail.getText().toString().trim());

					startActivity(Intent.createChooser(sendIntent, "choose one"));
				} catch (Exception e) {
				}
			}
		});

		// Starts the audio keyed "espn" each time the view is created; onStop stops it.
		UtilitySYF.playAudio("espn", context);

		return parentView;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Audio stops when the screen is no longer visible, including when another fragment
		// replaces this one.
		UtilitySYF.stopAudio();
	}

	@Override
	public void onClick(View v) {

		if (UtilitySYF.flagShortcutOn) {
			((MainActivity) context).closeShortcutDrawer(0);
		} else if (UtilitySYF.flagShareOn) {
			((MainActivity) context).closeShareDrawer();
		}

		switch (v.getId()) {
		case R.id.llBible:

			if (UtilitySYF.flagShortcutOn) {
				((MainActivity) context).closeShortcutDrawer(0);
			} else if (UtilitySYF.flagShareOn) {
				((MainActivity) context).closeShareDrawer();
			}
			// A first tap, or a tap after switching from More or the title, loads the Bible text
			// and raises the panel if needed. A repeat tap toggles the panel without reloading.
			if (clickSource != 3) {
				changeText(getString(R.string.bibleESPN));
				clickSource = 3;
				if (!flagPanelOn) {
					setFloatsForBibleMore();
					animationPanelUp.start();
					flagPanelOn = true;
				}
			} else {
				if (flagPanelOn) {
					animationPanelDown.start();
					flagPanelOn = false;
				} else if (!flagPanelOn) {
					setFloatsForBibleMore();
					animationPanelUp.start();
					flagPanelOn = true;
				}
			}
			break;
		case R.id.llMore:

			if (UtilitySYF.flagShortcutOn) {
				((MainActivity) context).closeShortcutDrawer(0);
			} else if (UtilitySYF.flagShareOn) {
				((MainActivity) context).closeShareDrawer();
			}
			// Same rules as the Bible case, using More text and source 2.
			if (clickSource != 2) {
				changeText(getString(R.string.moreESPN));
				clickSource = 2;
				if (!flagPanelOn) {
					setFloatsForBibleMore();
					animationPanelUp.start();
					flagPanelOn = true;
				}
			} else {

				if (flagPanelOn) {
					animationPanelDown.start();
					flagPanelOn = false;
				} else if (!flagPanelOn) {
					setFloatsForBibleMore();
					animationPanelUp.start();
					flagPanelOn = true;
				}
			}
			break;
		case R.id.llTitlePanel:
			txtDiagramTitle.performClick();
			break;
		case R.id.txtDetailTitle:

			// The title toggles the panel without changing its text.
			clickSource = 1;

			if (!flagPanelOn) {
				setFloatsForBibleMore();
				animationPanelUp.start();
				flagPanelOn = true;
			} else if (flagPanelOn) {
				animationPanelDown.start();
				flagPanelOn = false;
			}

			break;
		case R.id.btnLeft:
			// FRAGMENT_LIST works as a back stack of tags: the current tag is popped, then the new
			// top is shown. [A, B, ESPN] becomes [A, B] and B is loaded. With fewer than two
			// entries, get(-1) throws IndexOutOfBoundsException.
			UtilitySYF.FRAGMENT_LIST.remove(UtilitySYF.FRAGMENT_LIST.size()-1);
			fragTag = UtilitySYF.FRAGMENT_LIST.get(UtilitySYF.FRAGMENT_LIST.size()-1);
			fragment = ((MainActivity) context).getFragmentFromTag(fragTag);
			fm = getActivity().getSupportFragmentManager();
			ft = fm.beginTransaction();
			ft.replace(R.id.frameContainer, fragment, fragTag);
			ft.commit();
			break;

		case R.id.btnRight:
			// The forward target is fixed, and its tag is pushed so a later back press from that
			// screen can pop it.
			fragment = new FragmentSpiritualGrowth();
			fm = getActivity().getSupportFragmentManager();
			ft = fm.beginTransaction();
			ft.replace(R.id.frameContainer, fragment, "FRAG_SPIRITUAL_GROWTH");
			ft.commit();
			UtilitySYF.FRAGMENT_LIST.add("FRAG_SPIRITUAL_GROWTH");
			break;
		}
	}

	/**
	 * Any exception from the activity cast or the drawer calls is printed and swallowed, so a
	 * failing close does not crash the gesture handler.
	 */
	private void closeDrawer() {
		try {
			if (UtilitySYF.flagShortcutOn) {
				((MainActivity) context).closeShortcutDrawer(0);
			} else if (UtilitySYF.flagShareOn) {
				((MainActivity) context).closeShareDrawer();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Toggles the panel like a repeat tap; callers only invoke it while flagPanelOn is true, so in
	 * practice it lowers the panel.
	 */
	private void closeBibleMoreDrawer() {
		try {
			if (flagPanelOn) {
				animationPanelDown.start();
				flagPanelOn = false;
			} else if (!flagPanelOn) {
				setFloatsForBibleMore();
				animationPanelUp.start();
				flagPanelOn = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Change txtDiagramDetail text.
	 */
	private void changeText(String text) {
		try {
			txtDiagramDetail.setText(Html.fromHtml(text));
			// canScroll depends on the height of the new text, which is only known after the next
			// layout. The one-shot listener then resets the arrows to the top-of-content state:
			// down visible only if scrolling is possible, up always hidden.
			scrollViewDetail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					scrollViewDetail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					if(scrollViewDetail.canScroll()) {
						imgScrollUp.setVisibility(View.INVISIBLE);
						imgScrollDown.setVisibility(View.VISIBLE);
					} else {
						imgScrollUp.setVisibility(View.INVISIBLE);
						imgScrollDown.setVisibility(View.INVISIBLE);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
