/*
 * Shows one screen in a chain of screens: a scrollable main text, a detail panel that slides up
 * over it with one of two texts, and buttons and swipes that move back along or forward out of a
 * shared list of fragment tags. onCreateView binds the views, builds the animators and registers
 * every listener. A one-shot layout callback then measures the gap between two separator views and
 * parks the panel that far down. The Bible and More entries set the detail text and raise or lower
 * the panel through one shared pair of animators, with clickSource and flagPanelOn recording which
 * text is shown and whether the panel is up. Most touches first close the host activity's shortcut
 * or share drawer through global flags in UtilitySYF, and the screen's audio starts with the view
 * and stops in onStop.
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
import android.view.Display;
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

public class FragmentCrossOverNotNow extends Fragment implements View.OnClickListener {

	public static final String TAG = "FragmentCrossOverNotNow";

	// -------------------- Instance ----------------------------
	private SYFApp mApp;

	// -------------------- Context -------------------------
	private Context context = null;

	// -------------------- View --------------------------
	private View scroller;

	// -------------------- Integer --------------------------
	private int screenHeight;
	private int screenWidth;
	private int curPos = 0;
	private int fadeDuration = 700;

	// -------------------- OBJECT ------------------------------
	private TextView txtDiagramTitle, txtDiagramDetail;
	private ExampleScrollView scrollLayout;
	private ExampleScrollView scrollViewDetail;
	private ImageView imgUp, imgDown;
	private ImageView imgScrollUp, imgScrollDown;
	private ImageView imgSound;
	private ImageView ivBibleMore;
	private LinearLayout llExpandable;
	private LinearLayout linLayout;
	private LinearLayout linDescription;
	private LinearLayout llMore;
	private LinearLayout llBible;
	private ImageView vNavigationSeparator;
	private View vFooterSeparator;
	private RelativeLayout detailPanel;
	private RelativeLayout panelBtnBibleMore;
	private LinearLayout llTitlePanel;

	// -------------------- TextView ---------------------------
	private TextView btnLeft, btnRight;

	// -------------------- INTEGER -----------------------
	private int clickSource = 0;

	// -------------------- Boolean ---------------------------
	private boolean flagShareOn = false, flagShortcutOn = false, flagPanelOn = false;

	// -------------------- Animation -----------------------
	private Animation animationScaleDown = null;
	private Animation animationScaleUp = null;
	/**
	 * Moves llExpandable on translationY. Every path that starts it calls setFloatsForBibleMore
	 * first, so at run time it goes from distanceToAnimateSlider to 0 and the paired down animator
	 * goes back.
	 */
	private ObjectAnimator animationPanelUp = null;
	private ObjectAnimator animationPanelDown = null;
	private ObjectAnimator animationShareDown = null;
	private ObjectAnimator animationShareUp = null;
	private ObjectAnimator animationShortcutDown = null;
	private ObjectAnimator animationShortcutUp = null;

	// -------------------- FRAGMENT ---------------------------
	private Fragment fragment = null;

	// -------------------- Fragment Manager ---------------------------
	private FragmentManager fm = null;

	// -------------------- FRAGMENT TRANSACTION ---------------------------
	private FragmentTransaction ft = null;

	// -------------------- INTEGER -----------------------
	private int distanceToAnimateSlider = 0;

	private static int NUM_ITEMS = 8;
	/**
	 * Taken from the host activity by a cast in onCreateView, so the host must implement
	 * OnFragmentSelectedListener or a ClassCastException is thrown.
	 */
	private OnFragmentSelectedListener listener;
	private View parentView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public FragmentCrossOverNotNow() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		parentView = inflater.inflate(R.layout.fragment_crossover_not_now, container, false);

		// GET CONTEXT
		context = getActivity();
		// The application object must be an SYFApp. The screen is reported to analytics under TAG
		// each time the view is created.
		mApp = (SYFApp) getActivity().getApplication();
		mApp.sendScreenName(context.getString(R.string.analytics_crossover_not_now_screen), TAG);
		// GET THE REFRENCE OF THE VIEWS
		vNavigationSeparator = parentView.findViewById(R.id.vNavigationSeparator);
		vFooterSeparator = parentView.findViewById(R.id.vFooterSeparator);
		llExpandable = parentView.findViewById(R.id.llExpander);
		scroller = parentView.findViewById(R.id.scroller);
		// Positions on screen are only valid after layout, so this callback waits for the first
		// layout pass, unregisters itself so initSliders runs once, and picks the removal method
		// by SDK level because the older name is the only one below Jelly Bean.
		scroller.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					scroller.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					scroller.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				initSliders();

			}
		});

		listener = (OnFragmentSelectedListener) context;
		listener.onDonationFragmentAppear(false);

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		screenWidth = size.x;
		screenHeight = size.y;

		// GET THE REFRENCE OF THE VIEWS
		btnLeft = parentView.findViewById(R.id.btnLeft);
		btnRight = parentView.findViewById(R.id.btnRight);
		txtDiagramTitle = parentView.findViewById(R.id.txtDetailTitle);
		txtDiagramDetail = parentView.findViewById(R.id.txtDetailExtra);
		llBible = parentView.findViewById(R.id.llBible);
		llMore = parentView.findViewById(R.id.llMore);
		detailPanel = parentView.findViewById(R.id.detailPanel);
		scrollLayout = parentView.findViewById(R.id.scrollLayout);
		scrollViewDetail = parentView.findViewById(R.id.scrollViewDetailBibleMore);
		imgUp = parentView.findViewById(R.id.imgUp);
		imgDown = parentView.findViewById(R.id.imgDown);
		imgScrollUp = parentView.findViewById(R.id.imgScrollUpBibleMore);
		imgScrollDown = parentView.findViewById(R.id.imgScrollDownBibleMore);
		imgSound = parentView.findViewById(R.id.imgSound);
		ivBibleMore = parentView.findViewById(R.id.ivBibleMore);
		linLayout = parentView.findViewById(R.id.linLayout);
		llTitlePanel = parentView.findViewById(R.id.llTitlePanel);
		linDescription = parentView.findViewById(R.id.linDescription);
		panelBtnBibleMore = parentView.findViewById(R.id.panelBtnBibleMore);

		// The title panel starts disabled. Only the up animator's listener enables it and the down
		// animator's listener disables it again, so it responds only while the panel is rising or
		// raised.
		llTitlePanel.setEnabled(false);
		llBible.setOnClickListener(this);
		llMore.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		linDescription.setOnClickListener(this);
		panelBtnBibleMore.setOnClickListener(this);

		// The speaker icon's selected state mirrors the global FLAG_SOUND, which the imgSound
		// click handler below flips.
		if (UtilitySYF.FLAG_SOUND) {
			imgSound.setSelected(true);
		} else {
			imgSound.setSelected(false);
		}

		// ANIMATION LOAD
		animationScaleDown = AnimationUtils.loadAnimation(context, R.anim.slide_down);

		// COMMON ANIMATION SETTINGS oJECT
		animationScaleDown.setDuration(1000);
		animationScaleDown.setFillAfter(true);

		// ANIMATION LOAD
		animationScaleUp = AnimationUtils.loadAnimation(context, R.anim.slide_up);

		// COMMON ANIMATION SETTINGS oJECT
		animationScaleUp.setDuration(1000);
		animationScaleUp.setFillAfter(true);

		// SET THE VALUE OF CONST DISTANCE
		int height = (detailPanel.getLayoutParams().height + llTitlePanel.getLayoutParams().height);

		// These -height values hold only until setFloatsForBibleMore rewrites both animators.
		// flagPanelOn becomes true only after that rewrite, so the down animator never runs with
		// them either.
		animationPanelUp = ObjectAnimator.ofFloat(llExpandable, "translationY", 0, -height);
		animationPanelUp.setDuration(1000);

		animationPanelDown = ObjectAnimator.ofFloat(llExpandable, "translationY", -height, 0);
		animationPanelDown.setDuration(1000);

		ObjectAnimator.ofFloat(linLayout, "translationY", 0, -70).setDuration(1000);

		ObjectAnimator.ofFloat(linLayout, "translationY", -70, 0).setDuration(1000);

		// Enabling at both start and end keeps the title panel enabled even if the end callback is
		// reached without the start one.
		animationPanelUp.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
				llTitlePanel.setEnabled(true);
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				llTitlePanel.setEnabled(true);
			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});

		animationPanelDown.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
				llTitlePanel.setEnabled(false);
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				llTitlePanel.setEnabled(false);
			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});
		// A tap or downward swipe on the panel closes any open drawer and lowers the panel. The
		// flag check keeps closeBibleMoreDrawer from raising it when it is already down.
		llExpandable.setOnTouchListener(new OnSwipeTouchListener(context) {
			public void onSwipeTop() {
			}

			public void onSwipeRight() {
			}

			public void onSwipeLeft() {
			}

			public void onSwipeBottom() {
				closeDrawer();
				if (flagPanelOn) {
					closeBibleMoreDrawer();
				}
			}

			public void onSingleTapConfirm() {
				closeDrawer();
				if (flagPanelOn) {
					closeBibleMoreDrawer();
				}
			}

		});

		// A right swipe on the detail text goes back like btnLeft. A tap only closes drawers and
		// leaves the panel where it is.
		txtDiagramDetail.setOnTouchListener(new OnSwipeTouchListener(context) {
			public void onSwipeTop() {
			}

			public void onSwipeRight() {
				btnLeft.performClick();

			}

			public void onSwipeLeft() {
			}

			// Like the tap handler, a downward swipe checks the flag first, so it only lowers the
			// panel.
			public void onSwipeBottom() {
				closeDrawer();
				if (flagPanelOn) {
					closeBibleMoreDrawer();
				}
			}

			public void onSingleTapConfirm() {

				closeDrawer();
			}

		});

		// Any scroll of the detail text first closes an open drawer, then updates the two detail
		// arrows from the scroll position.
		scrollViewDetail.setOnScrollViewListener(new OnScrollViewListener() {

			@Override
			public void onScrollChanged(ExampleScrollView v, int l, int t, int oldl, int oldt) {
				// We take the last son in the scrollview
				if (UtilitySYF.flagShortcutOn) {
					((MainActivity) context).closeShortcutDrawer(0);
				} else if (UtilitySYF.flagShareOn) {
					((MainActivity) context).closeShareDrawer();
				}

				// The gap is measured against the bottom of the last child, which for a scroll
				// view with a single content child is the end of the content.
				View view = v.getChildAt(v.getChildCount() - 1);

				// Example: child bottom 2000, viewport 800, scrollY 1200 gives diff 0, so only the
				// up arrow shows; scrollY 0 gives diff 1200 and only the down arrow shows; scrollY
				// 500 gives 700 and both show. The bottom test comes first. A negative diff with a
				// nonzero scroll matches no branch and leaves the arrows unchanged, and when
				// canScroll() is false both arrows hide.
				int diff = (view.getBottom() - (v.getHeight() + v.getScrollY()));

				// if diff is zere, then the bottom has been reached

				if (diff == 0) {
					if (scrollViewDetail.canScroll()) {
						imgScrollUp.setVisibility(View.VISIBLE);
						imgScrollDown.setVisibility(View.INVISIBLE);
					} else {
						imgScrollUp.setVisibility(View.INVISIBLE);
						imgScrollDown.setVisibility(View.INVISIBLE);
					}
				} else if (v.getScrollY() == 0) {

					if (scrollViewDetail.canScroll()) {
						imgScrollUp.setVisibility(View.INVISIBLE);
						imgScrollDown.setVisibility(View.VISIBLE);
					} else {
						imgScrollUp.setVisibility(View.INVISIBLE);
						imgScrollDown.setVisibility(View.INVISIBLE);
					}
				} else if (diff > 0) {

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

		// On the main description a left swipe goes forward like btnRight, a right swipe goes back
		// like btnLeft, and an upward swipe or a tap only closes an open drawer.
		linDescription.setOnTouchListener(new OnSwipeTouchListener(context) {
			public void onSwipeTop() {
				if (UtilitySYF.flagShortcutOn) {
					((MainActivity) context).closeShortcutDrawer(0);
				} else if (UtilitySYF.flagShareOn) {
					((MainActivity) context).closeShareDrawer();
				}
			}

			public void onSwipeRight() {
				btnLeft.performClick();
			}

			public void onSwipeLeft() {
				btnRight.performClick();
			}

			public void onSwipeBottom() {

			}

			public void onSingleTapConfirm() {
				if (UtilitySYF.flagShortcutOn) {
					((MainActivity) context).closeShortcutDrawer(0);
				} else if (UtilitySYF.flagShareOn) {
					((MainActivity) context).closeShareDrawer();
				}

			}

		});

		// Same gesture mapping as the description listener, so swipes on the outer layout move
		// between screens too.
		linLayout.setOnTouchListener(new OnSwipeTouchListener(context) {
			public void onSwipeTop() {
				if (UtilitySYF.flagShortcutOn) {
					((MainActivity) context).closeShortcutDrawer(0);
				} else if (UtilitySYF.flagShareOn) {
					((MainActivity) context).closeShareDrawer();
				}
			}

			public void onSwipeRight() {
				btnLeft.performClick();
			}

			public void onSwipeLeft() {
				btnRight.performClick();
			}

			public void onSwipeBottom() {

			}

			public void onSingleTapConfirm() {
				if (UtilitySYF.flagShortcutOn) {
					((MainActivity) context).closeShortcutDrawer(0);
				} else if (UtilitySYF.flagShareOn) {
					((MainActivity) context).closeShareDrawer();
				}
			}

		});

		// Same gesture mapping again for the main scroll view, whose own scroll listener is set
		// separately below.
		scrollLayout.setOnTouchListener(new OnSwipeTouchListener(context) {
			public void onSwipeTop() {
				if (UtilitySYF.flagShortcutOn) {
					((MainActivity) context).closeShortcutDrawer(0);
				} else if (UtilitySYF.flagShareOn) {
					((MainActivity) context).closeShareDrawer();
				}
			}

			public void onSwipeRight() {
				btnLeft.performClick();
			}

			public void onSwipeLeft() {
				btnRight.performClick();
			}

			public void onSwipeBottom() {

			}

			public void onSingleTapConfirm() {
				if (UtilitySYF.flagShortcutOn) {
					((MainActivity) context).closeShortcutDrawer(0);
				} else if (UtilitySYF.flagShareOn) {
					((MainActivity) context).closeShareDrawer();
				}
			}

		});

		// Same arrow rules as the detail listener, applied to imgUp and imgDown for the main text.
		scrollLayout.setOnScrollViewListener(new OnScrollViewListener() {

			@Override
			public void onScrollChanged(ExampleScrollView v, int l, int t, int oldl, int oldt) {
				// We take the last son in the scrollview
				if (UtilitySYF.flagShortcutOn) {
					((MainActivity) context).closeShortcutDrawer(0);
				} else if (UtilitySYF.flagShareOn) {
					((MainActivity) context).closeShareDrawer();
				}

				View view = v.getChildAt(v.getChildCount() - 1);

				int diff = (view.getBottom() - (v.getHeight() + v.getScrollY()));

				// if diff is zere, then the bottom has been reached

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

		// Toggles the global sound flag, updates the icon, mutes or unmutes through UtilitySYF,
		// and stores the new value. The else-if condition is always true when reached, so each
		// click flips the state exactly once.
		imgSound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (UtilitySYF.FLAG_SOUND) {
					UtilitySYF.FLAG_SOUND = false;
					imgSound.setSelected(false);
					UtilitySYF.setMute();
				} else if (!UtilitySYF.FLAG_SOUND) {
					UtilitySYF.FLAG_SOUND = true;
					imgSound.setSelected(true);
					UtilitySYF.setUnmute();
				}
				// commit() writes the preference synchronously, so the saved FLAG_VOICE value
				// matches FLAG_SOUND before the handler returns.
				SharedPreferences preferences = context.getSharedPreferences("SHAREYOURFAITH", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = preferences.edit();
				edit.putBoolean("FLAG_VOICE", UtilitySYF.FLAG_SOUND);
				edit.commit();
			}
		});

		imgUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Jumps straight to the top. The arrows are then updated by the scroll listener,
				// not here.
				scrollLayout.scrollTo(0, 0);
			}
		});

		imgDown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Scrolls to the bottom edge of the description view, which sits at the end of the
				// main content.
				scrollLayout.scrollTo(0, linDescription.getBottom());
			}
		});

		// This listener is never removed, so after every layout pass of the main scroll view it
		// resets the arrows to the top-of-content state: down arrow only if the content can
		// scroll.
		scrollLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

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

		// The arrows are set directly, which gives the top-of-content state right away instead of
		// waiting for a scroll callback.
		imgScrollUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				scrollViewDetail.scrollTo(0, 0);
				imgScrollUp.setVisibility(View.INVISIBLE);
				imgScrollDown.setVisibility(View.VISIBLE);
			}
		});

		imgScrollDown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Scrolls to the end of the detail text and shows only the up arrow, mirroring the
				// handler above.
				scrollViewDetail.scrollTo(0, txtDiagramDetail.getBottom());
				imgScrollUp.setVisibility(View.VISIBLE);
				imgScrollDown.setVisibility(View.INVISIBLE);
			}
		});

		// Offers the share URL string, a blank line, then the trimmed detail text as plain text
		// through a system chooser. Any exception, such as no activity able to handle the intent,
		// is caught and ignored.
		ivBibleMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				try {
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);

					sharingIntent.setType("text/plain");

					sharingIntent.putExtra(Intent.EXTRA_TEXT,
							getString(R.string.share_content_url) + "\n\n" + txtDiagramDetail.getText().toString().trim());

					startActivity(Intent.createChooser(sharingIntent, "choose one"));
				} catch (Exception e) {
				}
			}
		});

		// Audio starts on every view creation. onStop below stops it, so returning to this screen
		// replays it from onCreateView only if the view is rebuilt.
		UtilitySYF.playAudio("cross_over_not_now", context);

		return parentView;
	}

	/**
	 * Stops the audio started in onCreateView whenever the fragment leaves the screen.
	 */
	@Override
	public void onStop() {
		super.onStop();

		UtilitySYF.stopAudio();
	}

	/**
	 * Before any action, at most one drawer is closed, with the shortcut drawer checked first.
	 * Each case then acts on the clicked view's id.
	 */
	@Override
	public void onClick(View view) {

		if (UtilitySYF.flagShortcutOn) {
			((MainActivity) context).closeShortcutDrawer(0);
		} else if (UtilitySYF.flagShareOn) {
			((MainActivity) context).closeShareDrawer();
		}

		switch (view.getId()) {

			// The title toggles the panel without changing the detail text and marks clickSource
			// as 1, so a later Bible or More click always counts as a new source.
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

			case R.id.btnLeft:
				// Back navigation treats FRAGMENT_LIST as a stack whose last entry is this screen:
				// it drops that entry and shows the fragment for the new last tag. With fewer than
				// two entries the get call throws IndexOutOfBoundsException.
				UtilitySYF.FRAGMENT_LIST.remove(UtilitySYF.FRAGMENT_LIST.size() - 1);

				String tag = UtilitySYF.FRAGMENT_LIST.get(UtilitySYF.FRAGMENT_LIST.size() - 1);

				fragment = ((MainActivity) context).getFragmentFromTag(tag);
				fm = getActivity().getSupportFragmentManager();
				ft = fm.beginTransaction();
				ft.replace(R.id.frameContainer, fragment, tag);
				ft.commit();
				break;

			case R.id.btnRight:
				// Forward navigation always goes to a new FragmentPrayer and pushes its tag,
				// keeping FRAGMENT_LIST in step with btnLeft's pop.
				fragment = new FragmentPrayer();
				fm = getActivity().getSupportFragmentManager();
				ft = fm.beginTransaction();
				ft.replace(R.id.frameContainer, fragment, "FRAG_PRAYER");
				ft.commit();
				UtilitySYF.FRAGMENT_LIST.add("FRAG_PRAYER");
				break;

			// The drawer check repeats the one at the top of onClick. The first check has usually
			// already cleared the flag, so this one mostly passes through.
			case R.id.llMore:
				if (UtilitySYF.flagShortcutOn) {
					((MainActivity) context).closeShortcutDrawer(0);
				} else if (UtilitySYF.flagShareOn) {
					((MainActivity) context).closeShareDrawer();
				}

				// Example: with the Bible text shown (clickSource 3) and the panel up, a More
				// click swaps the text to moreNoReceive, sets clickSource 2 and leaves the panel
				// up. A second More click lowers it, and a third raises it again with the same
				// text.
				if (clickSource != 2) {
					changeText(getString(R.string.moreNoReceive));
					clickSource = 2;
					if (!flagPanelOn) {
						setFloatsForBibleMore();
						animationPanelUp.start();
						flagPanelOn = true;
					}
				} else if (flagPanelOn) {
					animationPanelDown.start();
					flagPanelOn = false;
				} else if (!flagPanelOn) {
					setFloatsForBibleMore();
					animationPanelUp.start();
					flagPanelOn = true;
				}

				break;

			// Same rules as llMore, with the Bible text and clickSource 3.
			case R.id.llBible:
				if (UtilitySYF.flagShortcutOn) {
					((MainActivity) context).closeShortcutDrawer(0);
				} else if (UtilitySYF.flagShareOn) {
					((MainActivity) context).closeShareDrawer();
				}
				if (clickSource != 3) {
					changeText(getString(R.string.bibleNoReceive));
					clickSource = 3;
					if (!flagPanelOn) {
						setFloatsForBibleMore();
						animationPanelUp.start();
						flagPanelOn = true;
					}
				} else if (flagPanelOn) {
					animationPanelDown.start();
					flagPanelOn = false;
				} else if (!flagPanelOn) {
					setFloatsForBibleMore();
					animationPanelUp.start();
					flagPanelOn = true;
				}

				break;

			// Forwards to the title view's click, so the title panel acts as a larger target for
			// the same action.
			case R.id.llTitlePanel:
				txtDiagramTitle.performClick();

				break;

			default:
				break;
		}
	}

	/**
	 * Closes whichever drawer is open, with the shortcut drawer taking priority. Exceptions, such
	 * as a host that is not a MainActivity, are printed and swallowed.
	 */
	private void closeDrawer() {

		try {

			if (UtilitySYF.flagShortcutOn) {
				((MainActivity) context).closeShortcutDrawer(0);
			} else if (UtilitySYF.flagShareOn) {
				((MainActivity) context).closeShareDrawer();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Despite the name, this toggles the panel: it lowers it when it is up and raises it when it
	 * is down. Callers that only want it closed check flagPanelOn first, as the tap and
	 * swipe-down handlers do.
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
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The message is parsed as HTML, and the detail view is scrolled back to the top so new text
	 * is never shown part-way down.
	 */
	private void changeText(String message) {

		try {
			txtDiagramDetail.setText(Html.fromHtml(message));

			scrollViewDetail.scrollTo(0, 0);

			// A one-shot layout listener sets the detail arrows to the top-of-content state once
			// the new text is laid out, matching the scrollTo(0, 0) just above.
			scrollViewDetail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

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
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the screen y of the navigation separator's bottom edge, e.g. top 200 plus height 2
	 * gives 202.
	 */
	private int getNavigationSeparatorBottomPos() {
		int[] location = new int[2];
		vNavigationSeparator.getLocationOnScreen(location);

		return location[1] + vNavigationSeparator.getHeight();
	}

	/**
	 * Returns the screen y of the footer separator's top edge.
	 */
	private int getFooterSeparatorTopPos() {
		int[] location = new int[2];
		vFooterSeparator.getLocationOnScreen(location);

		return location[1];
	}

	/**
	 * The panel's travel is the space between the two separators, e.g. footer top 1702 minus
	 * navigation bottom 202 gives 1500 pixels.
	 */
	private int getDistanceToAnimateSliders() {
		return (getFooterSeparatorTopPos() - getNavigationSeparatorBottomPos());
	}

	/**
	 * Rewrites both animators from the measured distance. If initSliders has not run yet the
	 * distance is still 0, and the panel then does not move.
	 */
	private void setFloatsForBibleMore() {

		animationPanelUp.setFloatValues(distanceToAnimateSlider, 0);
		animationPanelDown.setFloatValues(0, distanceToAnimateSlider);
	}

	/**
	 * Called once from the first layout callback. It stores the distance and moves the panel that
	 * far down, so it starts hidden below the navigation area.
	 */
	private void initSliders() {

		distanceToAnimateSlider = getDistanceToAnimateSliders();

		// Move the expandable panel down out of view right away
		ObjectAnimator animationPanelDummy = ObjectAnimator.ofFloat(llExpandable, "translationY", 0, distanceToAnimateSlider);
		// A zero duration applies the end value at once, so the panel never visibly slides into
		// its hidden starting place.
		animationPanelDummy.setDuration(0);
		animationPanelDummy.start();
	}
}
