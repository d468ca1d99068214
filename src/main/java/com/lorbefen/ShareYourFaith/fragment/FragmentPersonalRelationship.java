/*
 * Shows one screen of a guided presentation: back and forward buttons, a sound toggle, and a
 * Bible/More detail panel that slides up over the content. onCreateView binds the views, builds
 * the animators and plays this screen's audio; after the first layout it pushes the panel below
 * the visible area. Clicks and swipes funnel into onClick or the drawer helpers, which first close
 * any open shortcut or share drawer in the host activity. flagPanelOn and clickSource together
 * decide whether a Bible or More tap swaps the text, opens the panel or closes it. Navigation
 * replaces the fragment in the host container and keeps the shared tag list in step.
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
import android.util.TypedValue;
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
 * Implements OnClickListener so one onClick method serves the Bible, More, back, forward,
 * relLayout and panelBtnBibleMore clicks registered in onCreateView.
 */
public class FragmentPersonalRelationship extends Fragment implements
		View.OnClickListener {
	/**
	 * Host activity cast in onCreateView; it is told at once that the donation screen is not
	 * showing.
	 */
	private OnFragmentSelectedListener listener;
	private TextView btnLeft, btnRight, txtDiagramTitle, txtDiagramDetail,
			txtPersonalRelationDesc2;
	private ImageView imgScrollUp, imgScrollDown, imgSound, ivBibleMore;
	private LinearLayout llExpandable, llBible, llMore, llTitlePanel;
	/**
	 * Which button last filled the panel: 1 for the title, 2 for More, 3 for Bible, 0 before any.
	 * A repeat tap on the same source toggles the panel; a different source swaps the text first.
	 */
	private int clickSource = 0;
	/**
	 * True while the detail panel is slid up into view; every start of a panel animator in this
	 * class flips it.
	 */
	private boolean flagPanelOn = false;
	private View scroller, vFooterSeparator;
	private static int NUM_ITEMS = 8;
	public static final String TAG = "FragmentPersonalRelationship";
	private View parentView;
	private Context context;
	private LinearLayout relLayout;
	private RelativeLayout detailPanel, panelBtnBibleMore;
	private SYFApp mApp;
	private ImageView vNavigationSeparator;

	/* declare animation */
	private Animation animationScaleDown = null, animationScaleUp = null;

	/* animation to move panel up and down */
	private ObjectAnimator animationPanelUp = null, animationPanelDown = null;
	private ExampleScrollView scrollViewDetail;
	private Fragment fragment = null;
	private FragmentManager fm = null;
	private FragmentTransaction ft = null;
	private String fragTag = null;
	/**
	 * Pixel gap between the navigation separator's bottom and the footer separator's top, measured
	 * after the first layout; the panel slides by this amount.
	 */
	private int distanceToAnimateSlider = 0;

	/**
	 * Bottom edge in screen coordinates: the top y from getLocationOnScreen plus the view's
	 * height.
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
	 * Example: navigation separator bottom at 200 px and footer top at 1400 px give 1200, the
	 * distance the panel must travel to leave the visible area.
	 */
	private int getDistanceToAnimateSliders() {
		int distance = getFooterSeparatorTopPos()
				- getNavigationSeparatorBottomPos();
		return distance;
	}

	/**
	 * Aims both panel animators at the measured distance: up runs from hidden (distance) to
	 * resting (0), down the reverse. Every start of animationPanelUp here is preceded by this
	 * call, and animationPanelDown runs only after the panel was opened, so both use the measured
	 * distance.
	 */
	private void setFloatsForBibleMore() {
		animationPanelUp.setFloatValues(distanceToAnimateSlider, 0);
		animationPanelDown.setFloatValues(0, distanceToAnimateSlider);
	}

	/**
	 * Must run after layout, because screen positions and heights are only known once the views
	 * are laid out.
	 */
	private void initSliders() {
		distanceToAnimateSlider = getDistanceToAnimateSliders();

		// move the expandable panel out of sight right away
		ObjectAnimator sliderUpAnimation = ObjectAnimator.ofFloat(
				llExpandable, "translationY", 0, distanceToAnimateSlider);
		// A zero duration applies the end value at once, so the panel starts hidden without
		// visible motion.
		sliderUpAnimation.setDuration(0).start();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.fragment_personal_relationship,
				container, false);
		context = getActivity();
		// Requires the application object to be SYFApp; it reports this screen's name for
		// analytics.
		mApp = (SYFApp) getActivity().getApplication();
		String screenName = context
				.getString(R.string.analytics_personal_relation_screen);
		mApp.sendScreenName(screenName, TAG);
		vNavigationSeparator = parentView
				.findViewById(R.id.vNavigationSeparator);
		vFooterSeparator = parentView.findViewById(R.id.vFooterSeparator);
		llExpandable = parentView.findViewById(R.id.llExpander);
		scroller = parentView.findViewById(R.id.scroller);

		// Waits for the first layout pass before measuring; the listener removes itself so
		// initSliders runs once. Below API 16 the older removeGlobalOnLayoutListener name is used,
		// since the newer method does not exist there.
		scroller.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
							scroller.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						} else {
							scroller.getViewTreeObserver()
							.removeOnGlobalLayoutListener(this);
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
		txtPersonalRelationDesc2 = parentView
				.findViewById(R.id.txtPersonalRelationDesc2);
		llBible = parentView.findViewById(R.id.llBible);
		llMore = parentView.findViewById(R.id.llMore);

		/** for bible more **/
		detailPanel = parentView
				.findViewById(R.id.detailPanel);
		scrollViewDetail = parentView
				.findViewById(R.id.scrollViewDetailBibleMore);
		imgScrollUp = parentView
				.findViewById(R.id.imgScrollUpBibleMore);
		imgScrollDown = parentView
				.findViewById(R.id.imgScrollDownBibleMore);
		imgSound = parentView.findViewById(R.id.imgSound);
		ivBibleMore = parentView
				.findViewById(R.id.ivBibleMore);
		relLayout = parentView.findViewById(R.id.relLayout);

		llTitlePanel = parentView
				.findViewById(R.id.llTitlePanel);
		panelBtnBibleMore = parentView
				.findViewById(R.id.panelBtnBibleMore);
		llTitlePanel.setEnabled(false);
		llBible.setOnClickListener(this);
		llMore.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		relLayout.setOnClickListener(this);
		panelBtnBibleMore.setOnClickListener(this);
		// check if voice on/off

		if (UtilitySYF.FLAG_SOUND) {
			// The selected state mirrors the global sound flag, so the icon matches the current
			// mute setting when the screen opens.
			imgSound.setSelected(true);
		} else {
			imgSound.setSelected(false);
		}

		// Spanish text gets the smaller font_size_14 dimension for the second description; the
		// null check covers a language without a code.
		if (UtilitySYF.SELECTED_LANGUAGE.getLanguage_code() != null
				&& UtilitySYF.SELECTED_LANGUAGE.getLanguage_code()
						.equalsIgnoreCase("es")) {
			txtPersonalRelationDesc2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.font_size_14));
		}

		// prepare animation
		animationScaleDown = AnimationUtils.loadAnimation(context,
				R.anim.slide_down);
		animationScaleDown.setDuration(1000);
		animationScaleDown.setFillAfter(true);

		animationScaleUp = AnimationUtils.loadAnimation(context,
				R.anim.slide_up);
		animationScaleUp.setDuration(1000);
		animationScaleUp.setFillAfter(true);

		// Read from the layout params rather than measured sizes, since the views are not laid out
		// yet at this point.
		int mDetailPanelHeight = detailPanel.getLayoutParams().height;
		int mTitlePanelHeight = llTitlePanel.getLayoutParams().height;

		int totalHeightSlide = mDetailPanelHeight + mTitlePanelHeight;

		// These initial ranges are replaced by setFloatsForBibleMore before either animator runs,
		// so the title-plus-detail height only matters until then.
		animationPanelUp = ObjectAnimator
				.ofFloat(llExpandable, "translationY", 0, -totalHeightSlide);
		animationPanelUp.setDuration(1000);

		animationPanelDown = ObjectAnimator.ofFloat(llExpandable,
				"translationY", -totalHeightSlide, 0);
		animationPanelDown.setDuration(1000);

		// Lifts relLayout 70 px and lowers it back, each over one second.
		ObjectAnimator sliderUpAnimation = ObjectAnimator.ofFloat(relLayout,
				"translationY", 0, -70);
		sliderUpAnimation.setDuration(1000);

		ObjectAnimator sliderDownAnimation = ObjectAnimator.ofFloat(relLayout,
				"translationY", -70, 0);
		sliderDownAnimation.setDuration(1000);

		// add listeners
		animationPanelUp.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				// The title panel accepts input only while the panel is up; it is enabled at start
				// and again at end.
				llTitlePanel.setEnabled(true);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				llTitlePanel.setEnabled(true);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});

		animationPanelDown.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				// Disabled as soon as the panel starts closing, so the title cannot be tapped
				// during the slide down.
				llTitlePanel.setEnabled(false);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				llTitlePanel.setEnabled(false);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});

		// Gestures on the panel itself: only a swipe down or a tap acts; left, right and up are
		// ignored.
		llExpandable.setOnTouchListener(new OnSwipeTouchListener(context) {
			public void onSwipeRight() {
			}

			public void onSwipeLeft() {
			}

			public void onSwipeTop() {
			}

			// A swipe down closes any open shortcut or share drawer, then the detail panel if it
			// is open; a closed panel stays closed.
			public void onSwipeBottom() {
				closeDrawer();
				if (flagPanelOn) {
					closeBibleMoreDrawer();
				}
			}

			@Override
			public void onSingleTapConfirm() {
				// A tap closes drawers and, if open, the panel, the same as a swipe down.
				closeDrawer();

				if (flagPanelOn) {
					closeBibleMoreDrawer();
				}
			}
		});

		// Gestures on the main content map to navigation: right goes back only while btnLeft is
		// visible, left goes forward; up or a tap closes an open shortcut drawer, else an open
		// share drawer.
		relLayout.setOnTouchListener(new OnSwipeTouchListener(context) {
			public void onSwipeRight() {
				if (btnLeft.getVisibility() == View.VISIBLE) {
					btnLeft.performClick();
				}
			}

			public void onSwipeLeft() {
				btnRight.performClick();
			}

			public void onSwipeTop() {
				// The shortcut drawer takes precedence, so at most one drawer closes per gesture.
				if (UtilitySYF.flagShortcutOn) {
					((MainActivity) context).closeShortcutDrawer(0);
				} else if (UtilitySYF.flagShareOn) {
					((MainActivity) context).closeShareDrawer();
				}
			}

			public void onSwipeBottom() {
			}

			@Override
			public void onSingleTapConfirm() {
				if (UtilitySYF.flagShortcutOn) {
					((MainActivity) context).closeShortcutDrawer(0);
				} else if (UtilitySYF.flagShareOn) {
					((MainActivity) context).closeShareDrawer();
				}
			}
		});

		// On the detail text a right swipe goes back without the visibility check that relLayout
		// applies.
		txtDiagramDetail.setOnTouchListener(new OnSwipeTouchListener(context) {
			public void onSwipeRight() {
				btnLeft.performClick();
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

			@Override
			public void onSingleTapConfirm() {
				closeDrawer();
			}
		});

		// scroll up down listeners
		scrollViewDetail.setOnScrollViewListener(new OnScrollViewListener() {

			@Override
			public void onScrollChanged(ExampleScrollView v, int l, int t,
					int oldl, int oldt) {

				// Any scroll of the detail text also dismisses an open drawer.
				if (UtilitySYF.flagShortcutOn) {
					((MainActivity) context).closeShortcutDrawer(0);
				} else if (UtilitySYF.flagShareOn) {
					((MainActivity) context).closeShareDrawer();
				}
				// The last child is the scrolled content; diff is the pixels still hidden below
				// the viewport. Example: content bottom 900, viewport height 600, scrollY 300
				// gives 0, so the bottom branch runs; scrollY 100 gives 200, the in-between
				// branch.
				View view = v.getChildAt(v.getChildCount() - 1);

				int diff = (view.getBottom() - (v.getHeight() + v.getScrollY()));
				// Bottom is tested before top, so content that fits exactly (diff 0 at scrollY 0)
				// lands here; canScroll then decides whether any arrow shows.
				if (diff == 0) {
					// your scrollview hit bottom
					if (scrollViewDetail.canScroll()) {
						imgScrollUp.setVisibility(View.VISIBLE);
						imgScrollDown.setVisibility(View.INVISIBLE);
					} else {
						imgScrollUp.setVisibility(View.INVISIBLE);
						imgScrollDown.setVisibility(View.INVISIBLE);
					}
				} else if (v.getScrollY() == 0) {
					// scrollview up position
					if (scrollViewDetail.canScroll()) {
						imgScrollUp.setVisibility(View.INVISIBLE);
						imgScrollDown.setVisibility(View.VISIBLE);
					} else {
						imgScrollUp.setVisibility(View.INVISIBLE);
						imgScrollDown.setVisibility(View.INVISIBLE);
					}
				} else if (diff > 0) {
					// your in between
					if (scrollViewDetail.canScroll()) {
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
				// Flips the global flag, the icon and the player's mute state together, then
				// persists the new value.
				if (UtilitySYF.FLAG_SOUND) {
					UtilitySYF.FLAG_SOUND = false;
					imgSound.setSelected(false);
					UtilitySYF.setMute();
				} else if (!UtilitySYF.FLAG_SOUND) {
					UtilitySYF.FLAG_SOUND = true;
					imgSound.setSelected(true);
					UtilitySYF.setUnmute();
				}
				// Stored as FLAG_VOICE in the SHAREYOURFAITH preferences; commit writes
				// synchronously on the calling thread.
				SharedPreferences.Editor editor = context
						.getSharedPreferences("SHAREYOURFAITH", Context.MODE_PRIVATE).edit();
				editor.putBoolean("FLAG_VOICE",
						UtilitySYF.FLAG_SOUND);
				editor.commit();
			}
		});

		imgScrollUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The arrow states are set directly here; onScrollChanged may recompute them from
				// the final position.
				scrollViewDetail.scrollTo(0, 0);
				imgScrollUp.setVisibility(View.INVISIBLE);
				imgScrollDown.setVisibility(View.VISIBLE);
			}
		});

		imgScrollDown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Scrolls to the bottom edge of the detail text and shows only the up arrow.
				scrollViewDetail.scrollTo(0, txtDiagramDetail.getBottom());
				imgScrollUp.setVisibility(View.VISIBLE);
				imgScrollDown.setVisibility(View.INVISIBLE);
			}
		});

		ivBibleMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Shares the app link, a blank line and the trimmed detail text as plain text
					// through the system chooser; any exception is swallowed.
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");
					share.putExtra(
							Intent.EXTRA_TEXT,
							getString(R.string.share_content_url) + "\n\n"
									+ txtDiagramDetail.getText().toString().trim());
					startActivity(Intent.createChooser(share, "choose one"));
				} catch (Exception e) {
				}

			}
		});

		// Audio starts as the view is built and is stopped in onStop.
		UtilitySYF.playAudio("personal_relationship", context);
		return parentView;
	}

	@Override
	public void onStop() {
		super.onStop();
		UtilitySYF.stopAudio();
	}

	@Override
	public void onClick(View v) {

		// Every click first closes an open drawer, shortcut before share.
		if (UtilitySYF.flagShortcutOn) {
			((MainActivity) context).closeShortcutDrawer(0);
		} else if (UtilitySYF.flagShareOn) {
			((MainActivity) context).closeShareDrawer();
		}

		switch (v.getId()) {
		case R.id.txtDetailTitle:

			// A title tap only toggles the panel and leaves its text unchanged.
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
		case R.id.llBible:

			if (UtilitySYF.flagShortcutOn) {
				((MainActivity) context).closeShortcutDrawer(0);
			} else if (UtilitySYF.flagShareOn) {
				((MainActivity) context).closeShareDrawer();
			}
			// A new source replaces the text and opens the panel if closed, leaving an open panel
			// open with the new text; the same source again toggles the panel.
			if (clickSource != 3) {

				changeText(getString(R.string.biblePersonalRelation));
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

			// Same rule as the Bible case, with More as source 2.
			if (clickSource != 2) {
				changeText(getString(R.string.morePersonalRelation));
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
		// Forward: replaces this screen in frameContainer and pushes its tag so that btnLeft can
		// return here.
		case R.id.btnRight:
			// open fragment to show never leave you
			fragment = new FragmentNeverLeave();
			fm = getActivity().getSupportFragmentManager();
			ft = fm.beginTransaction();
			ft.replace(R.id.frameContainer, fragment,
					"FRAG_NEVER_LEAVE_YOU");
			ft.commit();
			// add fragment in list
			UtilitySYF.FRAGMENT_LIST.add("FRAG_NEVER_LEAVE_YOU");
			break;
		case R.id.btnLeft:
			// show previous fragment and remove current one from list
			UtilitySYF.FRAGMENT_LIST.remove(UtilitySYF.FRAGMENT_LIST.size() - 1);
			fragTag = UtilitySYF.FRAGMENT_LIST.get(UtilitySYF.FRAGMENT_LIST.size() - 1);
			fragment = ((MainActivity) context).getFragmentFromTag(fragTag);
			fm = getActivity().getSupportFragmentManager();
			ft = fm.beginTransaction();
			ft.replace(R.id.frameContainer, fragment, fragTag);
			ft.commit();
			break;
		}
	}

	/**
	 * close drawers
	 */

	private void closeDrawer() {
		// Shortcut is checked first, so only one drawer closes per call; exceptions, such as a
		// host that is not MainActivity, are printed and swallowed.
		try {
			if (UtilitySYF.flagShortcutOn) {
				((MainActivity) context).closeShortcutDrawer(0);
			} else if (UtilitySYF.flagShareOn) {
				((MainActivity) context).closeShareDrawer();
			}
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Toggles the panel; every caller in this class checks flagPanelOn first, so in practice it
	 * closes the panel.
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
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * this methods set text for bible more details.
	 * 
	 * @param detail HTML text to show
	 */
	private void changeText(String detail) {
		try {
			// Detail strings are HTML resources rendered through Html.fromHtml.
			txtDiagramDetail.setText(Html.fromHtml(detail));
			// The new text's height is known only after layout, so the arrows are set on the next
			// pass: down arrow if the text overflows, none if it fits; the listener removes itself
			// to run once.
			scrollViewDetail.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							scrollViewDetail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							if (scrollViewDetail.canScroll()) {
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
