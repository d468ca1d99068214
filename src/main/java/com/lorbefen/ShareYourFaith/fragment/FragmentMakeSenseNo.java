/*
 * Runs one step of a swipe-driven guide screen: a scrollable page, a slide-up text panel
 * (llExpandable) and navigation to the previous and next screens. Taps on llBible or llMore load
 * one of two HTML strings into the panel and open it, and a repeat tap on the same source toggles
 * it; clickSource and flagPanelOn hold that state between clicks. After the first layout pass,
 * initSliders measures the gap between the two separators and pushes the panel down by that
 * distance, and setFloatsForBibleMore retargets both panel animators to it before each opening.
 * Navigation keeps the shared tag list UtilitySYF.FRAGMENT_LIST in step with fragment
 * replacements. Nearly every touch first closes whichever MainActivity drawer the static
 * UtilitySYF flags mark as open, and audio plays from view creation until onStop.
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
 * The hosting activity must be a MainActivity that also implements OnFragmentSelectedListener,
 * because context is cast to both types without a check.
 */
public class FragmentMakeSenseNo extends Fragment implements View.OnClickListener {
	/**
	 * Sent with the analytics screen name when the view is created.
	 */
	public static final String TAG = "FragmentMakeSenseNo";

	private View parentView;
	private SYFApp mApp;

	private Context context;
	private TextView btnLeft, btnRight, txtDiagramTitle, txtDiagramDetail;
	private ImageView vNavigationSeparator, imgUp, imgDown, imgSound,
			imgScrollUp, imgScrollDown, ivBibleMore;
	private OnFragmentSelectedListener listener;
	private ExampleScrollView scrollLayout, scrollViewDetailBibleMore;
	private LinearLayout llMore, llBible, llExpandable, linDescription,
			linLayout, llTitlePanel, footer;
	private View vFooterSeparator;
	private Animation animationScaleDown = null, animationScaleUp = null;
	/**
	 * Both move llExpandable's translationY. Down only starts while flagPanelOn is true, and every
	 * place that sets flagPanelOn to true first calls setFloatsForBibleMore, so whenever either
	 * animator starts it carries the slider distance rather than the yUp values it was built with.
	 */
	private ObjectAnimator animationPanelUp = null, animationPanelDown = null;
	private Fragment fragment = null;
	private FragmentManager fm = null;
	private FragmentTransaction ft = null;
	private RelativeLayout detailPanel, panelBtnBibleMore;
	/**
	 * Screen-pixel gap from the bottom of vNavigationSeparator to the top of vFooterSeparator,
	 * e.g. 1700 - 300 = 1400. The closed panel sits at this translationY and the open one at 0. It
	 * stays 0 until the first layout pass has run initSliders, and a slide started before then has
	 * no travel.
	 */
	private int distanceToAnimateSlider = 0;

	private View scroller;

	private int clickSource = 0; // 1:title 2:more 3:bible 0:none
	/**
	 * True while the panel is open, or on its way open.
	 */
	private boolean flagPanelOn = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@SuppressWarnings("unused")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		parentView = inflater.inflate(R.layout.fragment_make_sense_no,
				container, false);
		// Hosting activity, used below as Context, as OnFragmentSelectedListener and as
		// MainActivity.
		context = getActivity();

		/** Analytics Implementation Start */
		mApp = (SYFApp) getActivity().getApplication();
		mApp.sendScreenName(context
				.getString(R.string.analytics_make_sense_no_screen), TAG);
		/** Analytics Implementation End */

		vNavigationSeparator = parentView
				.findViewById(R.id.vNavigationSeparator);
		vFooterSeparator = parentView.findViewById(R.id.vFooterSeparator);
		llExpandable = parentView.findViewById(R.id.llExpander);

		scroller = parentView.findViewById(R.id.scroller);

		// Screen positions are only valid after layout, so the slider is measured here. The
		// listener removes itself on its first call so initSliders runs once per view. Before
		// Jelly Bean the removal method had the older name removeGlobalOnLayoutListener.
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
		panelBtnBibleMore = parentView
				.findViewById(R.id.panelBtnBibleMore);

		scrollLayout = parentView
				.findViewById(R.id.scrollLayout);
		scrollViewDetailBibleMore = parentView
				.findViewById(R.id.scrollViewDetailBibleMore);

		imgUp = parentView.findViewById(R.id.imgUp);
		imgDown = parentView.findViewById(R.id.imgDown);
		imgScrollUp = parentView
				.findViewById(R.id.imgScrollUpBibleMore);
		imgScrollDown = parentView
				.findViewById(R.id.imgScrollDownBibleMore);
		imgSound = parentView.findViewById(R.id.imgSound);
		ivBibleMore = parentView.findViewById(R.id.ivBibleMore);
		linDescription = parentView
				.findViewById(R.id.linDescription);
		linLayout = parentView.findViewById(R.id.linLayout);
		llTitlePanel = parentView
				.findViewById(R.id.llTitlePanel);
		footer = parentView.findViewById(R.id.footer);

		llMore.setVisibility(View.INVISIBLE);

		// The title panel is disabled while the slider is closed; the panel animator listeners
		// enable it when the panel opens and disable it when it closes.
		llTitlePanel.setEnabled(false);

		llBible.setOnClickListener(this);
		llMore.setOnClickListener(this);

		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);

		linDescription.setOnClickListener(this);
		linLayout.setOnClickListener(this);
		panelBtnBibleMore.setOnClickListener(this);

		// FLAG_SOUND is a static flag shared with other screens, so the icon reflects the last
		// choice made anywhere.
		if (UtilitySYF.FLAG_SOUND)
			imgSound.setSelected(true);
		else
			imgSound.setSelected(false);

		animationScaleDown = AnimationUtils.loadAnimation(context,
				R.anim.slide_down);
		animationScaleDown.setDuration(1000);
		animationScaleDown.setFillAfter(true);

		animationScaleUp = AnimationUtils.loadAnimation(context,
				R.anim.slide_up);
		animationScaleUp.setDuration(1000);
		animationScaleUp.setFillAfter(true);

		// Built from declared layout heights. These values only seed the animators, which
		// setFloatsForBibleMore retargets before the first upward start.
		int yUp = detailPanel.getLayoutParams().height
				+ llTitlePanel.getLayoutParams().height;

		animationPanelUp = ObjectAnimator.ofFloat(llExpandable,
				"translationY", 0, -yUp).setDuration(1000);
		animationPanelDown = ObjectAnimator.ofFloat(llExpandable,
				"translationY", -yUp, 0).setDuration(1000);

		ObjectAnimator.ofFloat(linLayout, "translationY", 0, -70).setDuration(
				1000);
		ObjectAnimator.ofFloat(linLayout, "translationY", -70, 0).setDuration(
				1000);

		// Enabling at both start and end leaves the title panel enabled even if the end callback
		// is the only one that matters after a cancel or restart.
		animationPanelUp.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animator) {
				llTitlePanel.setEnabled(true);
			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}

			@Override
			public void onAnimationEnd(Animator animator) {
				llTitlePanel.setEnabled(true);
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}
		});

		animationPanelDown.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animator) {
				llTitlePanel.setEnabled(false);
			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}

			@Override
			public void onAnimationEnd(Animator animator) {
				llTitlePanel.setEnabled(false);
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}
		});

		// A swipe down or a tap on the panel closes any open MainActivity drawer, then the panel
		// if it is open. The flagPanelOn check is needed because closeBibleMoreDrawer would
		// otherwise open a closed panel.
		llExpandable.setOnTouchListener(new OnSwipeTouchListener(context) {
			public void onSwipeRight() {
			}

			public void onSwipeLeft() {
			}

			public void onSwipeTop() {
			}

			public void onSwipeBottom() {
				closeDrawer();
				if (flagPanelOn)
					closeBibleMoreDrawer();
			}

			public void onSingleTapConfirm() {
				closeDrawer();
				if (flagPanelOn)
					closeBibleMoreDrawer();

			}
		});

		// Horizontal swipes act as the page buttons: right goes back only while btnLeft is shown,
		// left always goes forward. Vertical swipes and taps only close a MainActivity drawer.
		linDescription.setOnTouchListener(new OnSwipeTouchListener(context) {
			public void onSwipeRight() {
				if (btnLeft.getVisibility() == View.VISIBLE)
					btnLeft.performClick();
			}

			public void onSwipeLeft() {
				btnRight.performClick();
			}

			public void onSwipeTop() {
				if (UtilitySYF.flagShortcutOn)
					((MainActivity) context).closeShortcutDrawer(0);
				else if (UtilitySYF.flagShareOn)
					((MainActivity) context).closeShareDrawer();
			}

			public void onSwipeBottom() {
			}

			public void onSingleTapConfirm() {
				if (UtilitySYF.flagShortcutOn)
					((MainActivity) context).closeShortcutDrawer(0);
				else if (UtilitySYF.flagShareOn)
					((MainActivity) context).closeShareDrawer();
			}
		});
		linLayout.setOnTouchListener(new OnSwipeTouchListener(context) {
			public void onSwipeRight() {
				if (btnLeft.getVisibility() == View.VISIBLE)
					btnLeft.performClick();
			}

			public void onSwipeLeft() {
				btnRight.performClick();
			}

			public void onSwipeTop() {
				if (UtilitySYF.flagShortcutOn)
					((MainActivity) context).closeShortcutDrawer(0);
				else if (UtilitySYF.flagShareOn)
					((MainActivity) context).closeShareDrawer();
			}

			public void onSwipeBottom() {
			}

			public void onSingleTapConfirm() {
				if (UtilitySYF.flagShortcutOn)
					((MainActivity) context).closeShortcutDrawer(0);
				else if (UtilitySYF.flagShareOn)
					((MainActivity) context).closeShareDrawer();
			}
		});
		// Unlike the two listeners above, a right swipe here clicks btnLeft without checking
		// whether it is visible.
		scrollLayout.setOnTouchListener(new OnSwipeTouchListener(context) {
			public void onSwipeRight() {
				btnLeft.performClick();
			}

			public void onSwipeLeft() {
				btnRight.performClick();
			}

			public void onSwipeTop() {
				if (UtilitySYF.flagShortcutOn)
					((MainActivity) context).closeShortcutDrawer(0);
				else if (UtilitySYF.flagShareOn)
					((MainActivity) context).closeShareDrawer();
			}

			public void onSwipeBottom() {
			}

			public void onSingleTapConfirm() {
				if (UtilitySYF.flagShortcutOn)
					((MainActivity) context).closeShortcutDrawer(0);
				else if (UtilitySYF.flagShareOn)
					((MainActivity) context).closeShareDrawer();
			}
		});
		scrollLayout
				.setOnScrollViewListener(new OnScrollViewListener() {

					@Override
					public void onScrollChanged(ExampleScrollView v,
												int l, int t, int oldl, int oldt) {
						if (UtilitySYF.flagShortcutOn)
							((MainActivity) context).closeShortcutDrawer(0);
						else if (UtilitySYF.flagShareOn)
							((MainActivity) context).closeShareDrawer();

						// diff is how far the last child's bottom lies below the visible bottom
						// edge. Example: child bottom 2000, view height 800, scrollY 1200 gives 0,
						// the end, so only the up arrow shows. scrollY 0 means the top, so only
						// down shows, and anything in between shows both. When canScroll is false,
						// both are always hidden.
						View view = v
								.getChildAt(v.getChildCount() - 1);
						int diff = (view.getBottom() - (v.getHeight() + v
								.getScrollY()));
						if (diff == 0) {

							if (scrollLayout.canScroll()) {
								imgUp.setVisibility(View.VISIBLE);
								imgDown.setVisibility(View.INVISIBLE);
							} else {
								imgUp.setVisibility(View.INVISIBLE);
								imgDown.setVisibility(View.INVISIBLE);
							}
						} else if (v.getScrollY() == 0) {
							if (scrollLayout.canScroll()) {
								imgUp.setVisibility(View.INVISIBLE);
								imgDown.setVisibility(View.VISIBLE);
							} else {
								imgUp.setVisibility(View.INVISIBLE);
								imgDown.setVisibility(View.INVISIBLE);
							}
						} else if (diff > 0) {
							if (scrollLayout.canScroll()) {
								imgUp.setVisibility(View.VISIBLE);
								imgDown.setVisibility(View.VISIBLE);
							} else {
								imgUp.setVisibility(View.INVISIBLE);
								imgDown.setVisibility(View.INVISIBLE);
							}
						}

					}
				});

		// A tap on the detail text closes only a MainActivity drawer, not the panel; a swipe down
		// closes both.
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
				if (flagPanelOn)
					closeBibleMoreDrawer();
			}

			public void onSingleTapConfirm() {
				closeDrawer();
			}
		});

		// Same gestures as the detail text, for the scroll view that holds it.
		scrollViewDetailBibleMore
				.setOnTouchListener(new OnSwipeTouchListener(context) {
					public void onSwipeRight() {
						btnLeft.performClick();
					}

					public void onSwipeLeft() {
					}

					public void onSwipeTop() {
					}

					public void onSwipeBottom() {
						closeDrawer();
						if (flagPanelOn)
							closeBibleMoreDrawer();
					}

					public void onSingleTapConfirm() {
						closeDrawer();
					}
				});

		// Same arrow rules as the page scroll listener above, applied to the panel's own arrows.
		scrollViewDetailBibleMore
				.setOnScrollViewListener(new OnScrollViewListener() {

					@Override
					public void onScrollChanged(ExampleScrollView v,
												int l, int t, int oldl, int oldt) {
						if (UtilitySYF.flagShortcutOn)
							((MainActivity) context).closeShortcutDrawer(0);
						else if (UtilitySYF.flagShareOn)
							((MainActivity) context).closeShareDrawer();

						View view = v
								.getChildAt(v.getChildCount() - 1);
						int diff = (view.getBottom() - (v.getHeight() + v
								.getScrollY()));
						if (diff == 0) {

							if (scrollViewDetailBibleMore.canScroll()) {
								imgScrollUp.setVisibility(View.VISIBLE);
								imgScrollDown.setVisibility(View.INVISIBLE);
							} else {
								imgScrollUp.setVisibility(View.INVISIBLE);
								imgScrollDown.setVisibility(View.INVISIBLE);
							}
						} else if (v.getScrollY() == 0) {
							if (scrollViewDetailBibleMore.canScroll()) {
								imgScrollUp.setVisibility(View.INVISIBLE);
								imgScrollDown.setVisibility(View.VISIBLE);
							} else {
								imgScrollUp.setVisibility(View.INVISIBLE);
								imgScrollDown.setVisibility(View.INVISIBLE);
							}
						} else if (diff > 0) {
							if (scrollViewDetailBibleMore.canScroll()) {
								imgScrollUp.setVisibility(View.VISIBLE);
								imgScrollDown.setVisibility(View.VISIBLE);
							} else {
								imgScrollUp.setVisibility(View.INVISIBLE);
								imgScrollDown.setVisibility(View.INVISIBLE);
							}
						}

					}
				});

		// Flips the shared sound flag, mutes or unmutes, and saves the choice under FLAG_VOICE so
		// it is kept across launches. commit writes synchronously before the click handler
		// returns.
		imgSound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UtilitySYF.FLAG_SOUND) {
					UtilitySYF.FLAG_SOUND = false;
					imgSound.setSelected(false);
					UtilitySYF.setMute();
				} else if (!UtilitySYF.FLAG_SOUND) {
					UtilitySYF.FLAG_SOUND = true;
					imgSound.setSelected(true);
					UtilitySYF.setUnmute();
				}

				SharedPreferences preferences = context.getSharedPreferences(
						"SHAREYOURFAITH", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("FLAG_VOICE", UtilitySYF.FLAG_SOUND);
				editor.commit();
			}
		});

		imgUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The scroll listener then updates the arrows from the new position.
				scrollLayout.scrollTo(0, 0);
			}
		});

		imgDown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses linDescription's bottom as the target to reach the end of the page.
				scrollLayout.scrollTo(0, linDescription.getBottom());
			}
		});

		// Update the scroll arrows once the layout has been measured
		scrollLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (scrollLayout.canScroll()) {
							imgUp.setVisibility(View.INVISIBLE);
							imgDown.setVisibility(View.VISIBLE);
						} else {
							imgUp.setVisibility(View.INVISIBLE);
							imgDown.setVisibility(View.INVISIBLE);
						}
					}
				});

		imgScrollUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The arrows are set directly here rather than left to the scroll listener.
				scrollViewDetailBibleMore.scrollTo(0, 0);
				imgScrollUp.setVisibility(View.INVISIBLE);
				imgScrollDown.setVisibility(View.VISIBLE);
			}
		});

		imgScrollDown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scrollViewDetailBibleMore.scrollTo(0, txtDiagramDetail.getBottom());
				imgScrollUp.setVisibility(View.VISIBLE);
				imgScrollDown.setVisibility(View.INVISIBLE);
			}
		});

		ivBibleMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Shares the share_content_url string, a blank line and the trimmed panel text
					// as plain text through a chooser. Any exception from building or starting it
					// is ignored.
					Intent sendIntent = new Intent();

					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent
							.putExtra(
									Intent.EXTRA_TEXT,
									getString(R.string.share_content_url)
											+ "\n\n"
											+ txtDiagramDetail.getText()
													.toString().trim());
					sendIntent.setType("text/plain");
					startActivity(Intent.createChooser(sendIntent, "choose one"));
				} catch (Exception e) {
				}
			}
		});

		// Audio starts each time the view is created and is stopped in onStop.
		UtilitySYF.playAudio("makes_sense_no", context);

		return parentView;
	}

	@Override
	public void onStop() {
		super.onStop();
		UtilitySYF.stopAudio();
	}

	@Override
	public void onClick(View view) {
		// Every click first closes whichever MainActivity drawer is open, with the shortcut drawer
		// taking precedence over the share drawer.
		if (UtilitySYF.flagShortcutOn)
			((MainActivity) context).closeShortcutDrawer(0);
		else if (UtilitySYF.flagShareOn)
			((MainActivity) context).closeShareDrawer();
		switch (view.getId()) {
		// Neither txtDetailTitle nor llTitlePanel is registered with this listener here, so these
		// cases run only if another part of the program attaches it.
		case R.id.txtDetailTitle:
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
		case R.id.llTitlePanel:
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
			
			// FRAGMENT_LIST acts as a stack of screen tags whose last entry is the current screen.
			// Example: [A, B, C] drops C and shows B, leaving [A, B]. It needs at least two
			// entries, or get(-1) throws IndexOutOfBoundsException.
			UtilitySYF.FRAGMENT_LIST.remove(UtilitySYF.FRAGMENT_LIST.size() -1);
			String fragTag = UtilitySYF.FRAGMENT_LIST.get(UtilitySYF.FRAGMENT_LIST.size() -1);
			fragment =  ((MainActivity)context).getFragmentFromTag(fragTag);
			fm = getActivity().getSupportFragmentManager();
			ft = fm.beginTransaction();
			// replace without addToBackStack, so the back history lives only in FRAGMENT_LIST.
			ft.replace(R.id.frameContainer, fragment, fragTag);
			ft.commit();
			break;
		case R.id.btnRight:
			// Pushes the next screen's tag right after commit. The transaction itself runs later
			// on the main thread, but the list changes at once.
			fragment = new FragmentWhereAreYou();
			fm = getActivity().getSupportFragmentManager();
			ft = fm.beginTransaction();
			ft.replace(R.id.frameContainer, fragment, "FRAG_WHERE_R_U");
			ft.commit();
			UtilitySYF.FRAGMENT_LIST.add("FRAG_WHERE_R_U");
			break;
		case R.id.linDescription:
			if (UtilitySYF.flagShortcutOn)
				((MainActivity) context).closeShortcutDrawer(0);
			else if (UtilitySYF.flagShareOn)
				((MainActivity) context).closeShareDrawer();
			break;
		case R.id.linLayout:
			if (UtilitySYF.flagShortcutOn)
				((MainActivity) context).closeShortcutDrawer(0);
			else if (UtilitySYF.flagShareOn)
				((MainActivity) context).closeShareDrawer();
			break;
		case R.id.llBible:
			if (UtilitySYF.flagShortcutOn)
				((MainActivity) context).closeShortcutDrawer(0);
			else if (UtilitySYF.flagShareOn)
				((MainActivity) context).closeShareDrawer();
			// A different source, or none yet, loads the Bible text and opens the panel if it is
			// closed. A second tap while the Bible text is showing toggles the panel. Example:
			// More then Bible swaps the text and keeps the panel open, while Bible then Bible
			// closes it.
			if (clickSource != 3) {
				changeText(getString(R.string.bibleNoSense));
				clickSource = 3;

				if (!flagPanelOn) {
					setFloatsForBibleMore();
					animationPanelUp.start();
					flagPanelOn = true;
				}
			} else if (clickSource == 3) {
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
			if (UtilitySYF.flagShortcutOn)
				((MainActivity) context).closeShortcutDrawer(0);
			else if (UtilitySYF.flagShareOn)
				((MainActivity) context).closeShareDrawer();
			// Same rules as llBible, with the more text and clickSource 2.
			if (clickSource != 2) {
				changeText(getString(R.string.moreNoSense));
				clickSource = 2;

				if (!flagPanelOn) {
					setFloatsForBibleMore();
					animationPanelUp.start();
					flagPanelOn = true;
				}
			} else if (clickSource == 2) {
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
		case R.id.panelBtnBibleMore:


			break;
		}
	}

	/**
	 * If context is not a MainActivity, the ClassCastException is caught and printed, so a touch
	 * handler never fails here.
	 */
	private void closeDrawer() {
		try {
			if (UtilitySYF.flagShortcutOn)
				((MainActivity) context).closeShortcutDrawer(0);
			else if (UtilitySYF.flagShareOn)
				((MainActivity) context).closeShareDrawer();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Despite its name, this method toggles the slider. When the slider is closed it opens it, so
	 * the tap and swipe-down callers check flagPanelOn first and only close it.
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
	 * The text is parsed as HTML, and the scroll is reset to the top so the arrow state computed
	 * below matches. The one-shot listener waits for the new text to be laid out before canScroll
	 * is checked.
	 */
	private void changeText(String text) {
		try {
			txtDiagramDetail.setText(Html.fromHtml(text));
			scrollViewDetailBibleMore.scrollTo(0, 0);

			// Update the scroll arrows once the new text has been laid out
			scrollViewDetailBibleMore.getViewTreeObserver()
					.addOnGlobalLayoutListener(
							new ViewTreeObserver.OnGlobalLayoutListener() {
								@Override
								public void onGlobalLayout() {
									// Removed on its first call so later layout passes keep
									// whatever the scroll listener has set.
									scrollViewDetailBibleMore.getViewTreeObserver().removeOnGlobalLayoutListener(this);
									if (scrollViewDetailBibleMore.canScroll()) {
										imgScrollUp
												.setVisibility(View.INVISIBLE);
										imgScrollDown
												.setVisibility(View.VISIBLE);
									} else {
										imgScrollUp
												.setVisibility(View.INVISIBLE);
										imgScrollDown
												.setVisibility(View.INVISIBLE);
									}
								}
							});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Example with a distance of 1400: up animates translationY from 1400 to 0, sliding the panel
	 * into view, and down goes from 0 to 1400, hiding it again.
	 */
	private void setFloatsForBibleMore() {
		animationPanelUp.setFloatValues(distanceToAnimateSlider, 0);
		animationPanelDown.setFloatValues(0, distanceToAnimateSlider);
	}

	/**
	 * A zero-duration animation snaps llExpandable to its closed position as soon as the layout is
	 * measured.
	 */
	private void initSliders() {

		distanceToAnimateSlider = getDistanceToAnimateSliders();

		ObjectAnimator.ofFloat(llExpandable, "translationY", 0,
				distanceToAnimateSlider).setDuration(0).start();
	}

	private int getDistanceToAnimateSliders() {
		// Both positions are read in screen coordinates, so offsets such as the status bar cancel
		// out in the difference.
		return getFooterSeparatorTopPos()
				- getNavigationSeparatorBottomPos();
	}

	private int getFooterSeparatorTopPos() {
		int[] location = new int[2];
		vFooterSeparator.getLocationOnScreen(location);
		return location[1];
	}

	private int getNavigationSeparatorBottomPos() {
		int[] location = new int[2];
		vNavigationSeparator.getLocationOnScreen(location);
		// location[1] is the top y on screen; adding the height gives the bottom edge.
		return location[1] + vNavigationSeparator.getHeight();
	}
}
