/*
 * Runs one screen of a guided walkthrough. It offers back and next navigation, a sound toggle, a
 * share button and a panel that slides up over the screen to show either the Bible text or the
 * More text. After the first layout, the panel is pushed down by the pixel gap between the
 * navigation separator and the footer separator. The title, Bible and More controls then slide it
 * with two ObjectAnimators, and flagPanelOn and clickSource track whether the panel is raised and
 * which text it holds. Back and next navigation use the static UtilitySYF.FRAGMENT_LIST of tags as
 * a back stack, and the screen's audio starts when the view is created and stops in onStop.
 */
package com.lorbefen.ShareYourFaith.fragment;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorbefen.ShareYourFaith.R;
import com.lorbefen.ShareYourFaith.SYFApp;
import com.lorbefen.ShareYourFaith.activity.MainActivity;
import com.lorbefen.ShareYourFaith.interfaces.OnFragmentSelectedListener;
import com.lorbefen.ShareYourFaith.interfaces.OnSwipeListener;
import com.lorbefen.ShareYourFaith.utility.ExampleScrollView;
import com.lorbefen.ShareYourFaith.utility.OnScrollViewListener;
import com.lorbefen.ShareYourFaith.utility.OnSwipeTouchListener;
import com.lorbefen.ShareYourFaith.utility.SwipeGestureDetector;
import com.lorbefen.ShareYourFaith.utility.UtilitySYF;

public class FragmentEternalLife extends Fragment implements OnClickListener, OnSwipeListener {
	public static final String TAG = "FragmentEternalLife";
	private View parentView;
	private TextView txtDiagramTitle, txtDiagramDetail,txtEternalLifeDesc2;
	private TextView btnLeft, btnRight;
	private Context context;
	private RelativeLayout detailPanel;
	private ExampleScrollView scrollViewDetail;
	private LinearLayout llBible, llMore,relLayout;
	private OnFragmentSelectedListener listener;
	private ImageView imgScrollUp, imgScrollDown,imgSound,ivBibleMore;
	private SYFApp mApp;
	
	private View scroller;
	private LinearLayout llExpandable;
	private ImageView vNavigationSeparator;
	private View vFooterSeparator;
	private RelativeLayout panelBtnBibleMore;

	/**
	 * Returns the screen Y of the separator's bottom edge, which is its top from
	 * getLocationOnScreen plus its height; this is only meaningful after layout, because before
	 * that the height is 0.
	 */
	private int getNavigationSeparatorBottomPos() {
		int[] location = new int[2];
		vNavigationSeparator.getLocationOnScreen(location);
		return location[1] + vNavigationSeparator.getHeight();
	}

	/**
	 * Returns the screen Y of the footer separator's top edge, using the same location call as
	 * above.
	 */
	private int getFooterSeparatorTopPos() {
		int[] location = new int[2];
		vFooterSeparator.getLocationOnScreen(location);
		return location[1];
	}

	/**
	 * Gives the panel's travel in pixels; for example, a navigation bottom at 300 and a footer top
	 * at 1500 give 1200.
	 */
	private int getDistanceToAnimateSliders() {
		return getFooterSeparatorTopPos() - getNavigationSeparatorBottomPos();
	}

	/**
	 * Both ranges use the distance measured once in initSliders: up runs from the distance to 0,
	 * raising the panel to its laid-out spot, and down runs from 0 back to the distance. Every up
	 * start calls this first, so the down animator also carries this range from then on.
	 */
	private void setFloatsForBibleMore() {
		animationPanelUp.setFloatValues(distanceToAnimateSlider, 0.0f);
		animationPanelDown.setFloatValues(0.0f, distanceToAnimateSlider);
	}

	// Moves the expandable panel down to the footer separator without animation
	private void initSliders() {
			distanceToAnimateSlider = getDistanceToAnimateSliders();
			ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(llExpandable, "translationY", 0.0f, distanceToAnimateSlider);
			// A zero duration makes start() jump straight to the end value, so the panel begins
			// hidden below the footer separator.
			objectAnimator.setDuration(0);
			objectAnimator.start();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.fragment_eternal_life, container, false);
		// The hosting activity serves as the Context for resources, toasts, preferences and the
		// MainActivity casts below.
		context = getActivity();
		
		mApp = (SYFApp)getActivity().getApplication();
        mApp.sendScreenName(context.getString(R.string.analytics_etrenal_life_screen), TAG);
		vNavigationSeparator = parentView.findViewById(R.id.vNavigationSeparator);
		vFooterSeparator = parentView.findViewById(R.id.vFooterSeparator);
		llExpandable = parentView.findViewById(R.id.llExpander);
		scroller = parentView.findViewById(R.id.scroller);

		// The listener waits for the first layout so the separators have real positions, then
		// removes itself so initSliders runs only once; the older API level offers only
		// removeGlobalOnLayoutListener.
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
		// The cast throws ClassCastException if the host activity does not implement
		// OnFragmentSelectedListener; the call tells the host that the donation screen is not
		// showing.
		listener = (OnFragmentSelectedListener) context;
		listener.onDonationFragmentAppear(false);
	
		Point size = new Point();
		getActivity().getWindowManager().getDefaultDisplay().getSize(size);
		btnLeft = parentView.findViewById(R.id.btnLeft);
		btnRight = parentView.findViewById(R.id.btnRight);
		txtDiagramTitle = parentView.findViewById(R.id.txtDetailTitle);
		txtDiagramDetail = parentView.findViewById(R.id.txtDetailExtra);
		txtEternalLifeDesc2 = parentView.findViewById(R.id.txtEternalLifeDesc2);
		llBible = parentView.findViewById(R.id.llBible);
		llMore = parentView.findViewById(R.id.llMore);
		detailPanel = parentView.findViewById(R.id.detailPanel);
		scrollViewDetail = parentView.findViewById(R.id.scrollViewDetailBibleMore);
		imgScrollUp = parentView.findViewById(R.id.imgScrollUpBibleMore);
		imgScrollDown = parentView.findViewById(R.id.imgScrollDownBibleMore);
		imgSound = parentView.findViewById(R.id.imgSound);
		ivBibleMore = parentView.findViewById(R.id.ivBibleMore);
		relLayout = parentView.findViewById(R.id.relLayout);
		llTitlePanel = parentView.findViewById(R.id.llTitlePanel);
		panelBtnBibleMore = parentView.findViewById(R.id.panelBtnBibleMore);

		gestureDetector = new SwipeGestureDetector(context);

		// The title panel stays disabled while the panel is down; the animator listeners below
		// switch it on when rising and off when lowering.
		llTitlePanel.setEnabled(false);
		llBible.setOnClickListener(this);
		llMore.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		relLayout.setOnClickListener(this);
		panelBtnBibleMore.setOnClickListener(this);

		if (UtilitySYF.FLAG_SOUND) {
			imgSound.setSelected(true);
		} else {
			imgSound.setSelected(false);
		}
		// Spanish text gets a smaller font size for the second description.
		if (UtilitySYF.SELECTED_LANGUAGE.getLanguage_code() != null && UtilitySYF.SELECTED_LANGUAGE.getLanguage_code().equalsIgnoreCase("es")) {
			txtEternalLifeDesc2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_14));
		}
		animationScaleDown = AnimationUtils.loadAnimation(context, R.anim.slide_down);
		animationScaleDown.setDuration(1000);
		animationScaleDown.setFillAfter(true);
		animationScaleUp = AnimationUtils.loadAnimation(context, R.anim.slide_up);
		animationScaleUp.setDuration(1000);
		animationScaleUp.setFillAfter(true);

		// These are the heights declared in the layout params, not measured sizes, so a
		// match_parent or wrap_content height would give a negative constant here.
		int detailPanelHeight = detailPanel.getLayoutParams().height;
		int llTitlePanelHeight = llTitlePanel.getLayoutParams().height;
		int value = detailPanelHeight + llTitlePanelHeight;

		animationPanelUp = ObjectAnimator.ofFloat(llExpandable, "translationY", 0, -value);
		animationPanelUp.setDuration(1000);
		animationPanelDown = ObjectAnimator.ofFloat(llExpandable, "translationY", -value, 0);
		animationPanelDown.setDuration(1000);
		
		ObjectAnimator.ofFloat(relLayout, "translationY", 0, -70).setDuration(1000);
		ObjectAnimator.ofFloat(relLayout, "translationY", -70, 0).setDuration(1000);
		
		// Enabling happens at both start and end, so the title panel is already enabled while the
		// panel is still rising.
		animationPanelUp.addListener(new AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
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
		
		animationPanelDown.addListener(new AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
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
		
		
		// On the sliding panel, a swipe down or a tap closes any open shortcut or share drawer and
		// lowers the panel if it is raised.
		llExpandable.setOnTouchListener(new OnSwipeTouchListener(context) {

			@Override
			public void onSwipeTop() {

			}

			@Override
			public void onSwipeRight() {

			}

			@Override
			public void onSwipeLeft() {
				
			}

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
				if (flagPanelOn) {
					closeBibleMoreDrawer();
				}
			}

		});
		
		// On the main layout, a swipe up or a tap only closes drawers, and left and right swipes
		// reuse the buttons' click handling through performClick.
		relLayout.setOnTouchListener(new OnSwipeTouchListener(context) {
			
			@Override
			public void onSwipeTop() {
				if (UtilitySYF.flagShortcutOn) {
					((MainActivity) context).closeShortcutDrawer(0);
				} else if (UtilitySYF.flagShareOn) {
					((MainActivity) context).closeShareDrawer();
				}
			}
			
			@Override
			public void onSwipeRight() {
				// A right swipe goes back only when the back button is shown.
				if(btnLeft.getVisibility()==View.VISIBLE){
					btnLeft.performClick();
				}
			}
			
			// A left swipe advances even when the next button is hidden, because performClick does
			// not check visibility.
			@Override
			public void onSwipeLeft() {
				btnRight.performClick();
			}
			
			@Override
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

		// On the detail text, a right swipe goes back without the visibility check used on the
		// main layout, and a tap closes drawers but leaves the panel up.
		txtDiagramDetail.setOnTouchListener(new OnSwipeTouchListener(context) {

			@Override
			public void onSwipeTop() {

			}

			@Override
			public void onSwipeRight() {
				btnLeft.performClick();
			}

			@Override
			public void onSwipeLeft() {

			}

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
			}
		});

		// Every scroll step first closes drawers and then updates the arrows; an arrow is shown
		// only when the content can scroll at all.
		scrollViewDetail.setOnScrollViewListener(new OnScrollViewListener() {

			@Override
			public void onScrollChanged(ExampleScrollView v, int l, int t, int oldl, int oldt) {
				if (UtilitySYF.flagShortcutOn) {
					((MainActivity) context).closeShortcutDrawer(0);
				} else if (UtilitySYF.flagShareOn) {
					((MainActivity) context).closeShareDrawer();
				}
				View view = v.getChildAt(v.getChildCount() - 1);
				// diff is the content still hidden below the viewport; for example, a child bottom
				// of 900, a height of 400 and a scrollY of 500 give 0, which means the view is at
				// the end and only the up arrow shows. A scrollY of 0 with diff above 0 shows only
				// the down arrow, and positions in between show both.
				int diff = (view.getBottom() - (v.getHeight() + v.getScrollY()));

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

		imgSound.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the global sound flag, applies mute or unmute and keeps the button's
				// selected state in step with it.
				if (UtilitySYF.FLAG_SOUND) {
					UtilitySYF.FLAG_SOUND = false;
					imgSound.setSelected(false);
					UtilitySYF.setMute();
				} else if (!UtilitySYF.FLAG_SOUND) {
					UtilitySYF.FLAG_SOUND = true;
					imgSound.setSelected(true);
					UtilitySYF.setUnmute();
				}

				// The choice is stored as FLAG_VOICE; commit writes synchronously on the UI
				// thread.
				SharedPreferences prefs = context.getSharedPreferences("SHAREYOURFAITH", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("FLAG_VOICE", UtilitySYF.FLAG_SOUND);
				editor.commit();
			}
		});

		imgScrollUp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Jumps to the top, so the arrows switch to the top-of-text state without waiting
				// for a scroll callback.
				scrollViewDetail.scrollTo(0, 0);
				imgScrollUp.setVisibility(View.INVISIBLE);
				imgScrollDown.setVisibility(View.VISIBLE);
			}
		});

		imgScrollDown.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Scrolls to the detail text's bottom coordinate and sets the arrows as if the end
				// were reached.
				scrollViewDetail.scrollTo(0, txtDiagramDetail.getBottom());
				imgScrollUp.setVisibility(View.VISIBLE);
				imgScrollDown.setVisibility(View.INVISIBLE);

			}
		});
		

		ivBibleMore.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {
				try{
					// Shares the share URL string, a blank line and the trimmed detail text as
					// plain text through a chooser; any exception is swallowed and nothing is
					// shown.
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content_url) + "\n\n" + txtDiagramDetail.getText().toString().trim());
					startActivity(Intent.createChooser(intent, "choose one"));
				}catch (Exception e) {
				}
			}
		});

		// Audio starts on each view creation and is paired with stopAudio in onStop.
		UtilitySYF.playAudio("eternal_life", context);
		return parentView;
	}

	@Override
	public void onStop() {
		super.onStop();
		UtilitySYF.stopAudio();
	}

	/**
	 * Records which control last set or toggled the panel: 1 is the title, 2 is More and 3 is
	 * Bible. A second tap on the same control toggles the panel, while a tap on the other control
	 * swaps the text and raises the panel.
	 */
	private int clickSource = 0;

	@Override
	public void onClick(View view) {
		// Every click first closes an open drawer, with the shortcut drawer taking precedence over
		// the share drawer.
		if (UtilitySYF.flagShortcutOn) {
			((MainActivity) context).closeShortcutDrawer(0);
		} else if (UtilitySYF.flagShareOn) {
			((MainActivity) context).closeShareDrawer();
		}
		switch (view.getId()) {
		case R.id.llTitlePanel: {
			txtDiagramTitle.performClick();
			break;
		}
		case R.id.btnLeft: {

			// Pops the current tag and shows the fragment for the new last tag, so the list needs
			// at least two entries here or get(-1) throws.
			UtilitySYF.FRAGMENT_LIST.remove(UtilitySYF.FRAGMENT_LIST.size() - 1);
			fragTag = UtilitySYF.FRAGMENT_LIST.get(UtilitySYF.FRAGMENT_LIST.size() - 1);
			fragment = ((MainActivity) context).getFragmentFromTag(fragTag);
			fm = getActivity().getSupportFragmentManager();
			ft = fm.beginTransaction();
			ft.replace(R.id.frameContainer, fragment, fragTag);
			ft.commit();

			break;
		}

		// Pushes the next screen's tag after the commit so that the back button can later pop it.
		case R.id.btnRight: {
			fragment = new FragmentSinsForgiven();
			fm = getActivity().getSupportFragmentManager();
			ft = fm.beginTransaction();
			ft.replace(R.id.frameContainer, fragment, "FRAG_SINS_FORGIVEN");
			ft.commit();
			UtilitySYF.FRAGMENT_LIST.add("FRAG_SINS_FORGIVEN");
			break;
		}
		case R.id.txtDetailTitle: {
			// The title only toggles the panel and keeps whatever text is loaded; setting
			// clickSource to 1 makes the next Bible or More tap load its text.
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
		}

		case R.id.llMore: {
			// On the first tap, or after the other control was used, this loads the More text and
			// raises the panel, leaving it up if it is already raised; a repeat tap toggles the
			// panel.
			if (clickSource != 2) {
				changeText(getString(R.string.moreEternal));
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
		}

		case R.id.llBible: {
			// This follows the same rule as More, but with the Bible text and clickSource set to
			// 3.
			if (clickSource != 3) {
				changeText(getString(R.string.bibleEternal));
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
		}
		case R.id.panelBtnBibleMore: {
			break;
		}
		}
	}

	/**
	 * Closes whichever drawer is open; the context must be a MainActivity, and a failed cast is
	 * printed rather than thrown.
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
	 * Toggles the panel; callers check flagPanelOn beforehand, so from those paths it only lowers
	 * the panel.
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

	@SuppressLint("NewApi")
	private void changeText(String str) {
		try {
			txtDiagramDetail.setText(Html.fromHtml(str));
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

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onLeftSwipe() {
		// Each OnSwipeListener callback only shows a short toast naming a direction.
		Toast.makeText(context, "Swipe Right Fragment", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRightSwipe() {
		Toast.makeText(context, "Swipe Left Fragment", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onTopSwipe() {
		Toast.makeText(context, "Swipe Top Fragment", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBottomSwipe() {
		Toast.makeText(context, "Swipe Bottom Fragment", Toast.LENGTH_SHORT).show();
	}

	/**
	 * This is true from the moment an up slide starts until a down slide starts.
	 */
	private boolean flagPanelOn = false;
	private Animation animationScaleDown = null;
	private Animation animationScaleUp = null;
	private ObjectAnimator animationPanelUp = null;
	private ObjectAnimator animationPanelDown = null;
	private Fragment fragment = null;
	private FragmentManager fm = null;
	private FragmentTransaction ft = null;
	private String fragTag = null;
	private SwipeGestureDetector gestureDetector;
	private LinearLayout llTitlePanel;

	/**
	 * The distance is measured in initSliders after the first layout and stays 0 until then.
	 */
	private int distanceToAnimateSlider = 0;
}
