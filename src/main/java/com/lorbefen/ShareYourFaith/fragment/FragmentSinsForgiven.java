/*
 * Shows one screen of a step-by-step presentation: a description, a detail panel that slides over
 * the screen with Bible or more text, back and next navigation, a sound toggle and sharing.
 * onCreateView inflates the layout, binds views, builds the animators and touch listeners and
 * starts this screen's audio. After the first layout pass, initSliders measures the gap between
 * two separators and parks the panel that far down. Clicks on llBible or llMore fill the panel
 * through changeText and slide it up, while clickSource and flagPanelOn together decide whether a
 * repeated click closes it. Back and next edit the shared UtilitySYF.FRAGMENT_LIST and replace the
 * fragment in frameContainer, and onStop stops the audio.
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

public class FragmentSinsForgiven extends Fragment implements View.OnClickListener
{

	private Context context;
	private TextView txtSinsFogivenDesc1,txtDiagramTitle;
	private TextView txtDiagramDetail;
	private RelativeLayout detailPanel;
	private LinearLayout llMore, llBible;
	/**
	 * Which control last filled the panel: 3 for the Bible text, 2 for the more text, 1 for the
	 * title, 0 before any. A click on the same control toggles the panel, while a click on a
	 * different one replaces the text and only opens it.
	 */
	private int clickSource = 0;
	/**
	 * True from the moment animationPanelUp starts until animationPanelDown starts. Every start of
	 * either animator updates it, so it must keep matching the panel's real position.
	 */
	private boolean flagPanelOn = false;
	private Animation animationScaleDown, animationScaleUp;
	private ObjectAnimator animationPanelUp, animationPanelDown;
	private ExampleScrollView scrollViewDetail;
	private ImageView imgScrollUp, imgScrollDown, imgSound, ivBibleMore;
	private View parentView;
	private LinearLayout relLayout,llTitlePanel;
	private TextView btnLeft, btnRight;
	private Fragment fragment = null;
	private FragmentManager fm = null;
	private FragmentTransaction ft = null;
	private String fragTag = null;
	private OnFragmentSelectedListener listener;
	private RelativeLayout panelBtnBibleMore;
	private View scroller;
	private ImageView vNavigationSeparator;
	private LinearLayout llExpandable;
	private View vFooterSeparator;
	/**
	 * Pixel gap from the bottom of the navigation separator to the top of the footer separator,
	 * used as the panel's hidden translationY. It stays 0 until initSliders runs after the first
	 * layout.
	 */
	private int distanceToAnimateSlider=0;

	private SYFApp mApp;

	public static final String TAG = FragmentSinsForgiven.class.getSimpleName();

	/**
	 * Bottom edge in screen coordinates, found as the top y plus the height; a top at 200 with
	 * height 4 gives 204.
	 */
	private int getNavigationSeparatorBottomPos(){
		int[] location = new int[2];
		vNavigationSeparator.getLocationOnScreen(location);
		return location[1] + vNavigationSeparator.getHeight();
	}

	/**
	 * Top edge in screen coordinates, so it can be compared with getNavigationSeparatorBottomPos.
	 */
	private int getFooterSeparatorTopPos(){
		int[] location = new int[2];
		vFooterSeparator.getLocationOnScreen(location);
		return location[1];
	}

	// Vertical space between the navigation separator and the footer separator
	private int getDistanceToAnimateSliders(){
		// Both positions are in screen coordinates, so window offsets cancel; a footer top of 1700
		// and a navigation bottom of 204 give 1496.
		return getFooterSeparatorTopPos() - getNavigationSeparatorBottomPos();
	}

	/**
	 * Replaces both animators' ranges: up runs from the hidden offset to 0 and down from 0 back to
	 * it. With a distance of 1496, up slides the panel from 1496 to 0.
	 */
	private void setFloatsForBibleMore(){
		animationPanelUp.setFloatValues(distanceToAnimateSlider, 0f);
		animationPanelDown.setFloatValues(0f, distanceToAnimateSlider);
	}

	// Moves the expandable panel out of sight once the layout is measured
	private void initSliders(){
		distanceToAnimateSlider = getDistanceToAnimateSliders();
		// Zero duration applies the end value at once, so the panel starts hidden at the full
		// offset without a visible slide.
		ObjectAnimator initAnimator = ObjectAnimator.ofFloat(llExpandable, "translationY", 0, distanceToAnimateSlider).setDuration(0);
		initAnimator.start();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		parentView = inflater.inflate(R.layout.fragment_sins_forgiven, container, false);
		context = getActivity();

		mApp = (SYFApp) getActivity().getApplication();
		mApp.sendScreenName(context.getString(R.string.analytics_sins_forgiven_screen), TAG);

		vNavigationSeparator = parentView.findViewById(R.id.vNavigationSeparator);
		vFooterSeparator = parentView.findViewById(R.id.vFooterSeparator);
		llExpandable = parentView.findViewById(R.id.llExpander);
		scroller= parentView.findViewById(R.id.scroller);
		// Screen positions are only valid after layout, so initSliders waits for the first global
		// layout. The listener removes itself so the measurement runs once per created view, using
		// the pre-JELLY_BEAN method name on older devices.
		scroller.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
			@Override
			public void onGlobalLayout() {
				if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					scroller.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					scroller.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				initSliders();
			}
		});

		// The host activity must implement OnFragmentSelectedListener, or this cast throws
		// ClassCastException.
		listener=(OnFragmentSelectedListener) context;
		listener.onDonationFragmentAppear(false);

		Display mDisplay = getActivity().getWindowManager().getDefaultDisplay();
		final Point windowSize = new Point();
		mDisplay.getSize(windowSize);

		btnLeft = parentView.findViewById(R.id.btnLeft);
		btnRight = parentView.findViewById(R.id.btnRight);
		txtDiagramTitle = parentView.findViewById(R.id.txtDetailTitle);
		txtDiagramDetail = parentView.findViewById(R.id.txtDetailExtra);
		txtSinsFogivenDesc1 = parentView.findViewById(R.id.txtSinsForgivenDesc1);
		llBible = parentView.findViewById(R.id.llBible);
		llMore = parentView.findViewById(R.id.llMore);
		detailPanel = parentView.findViewById(R.id.detailPanel);
		scrollViewDetail = parentView.findViewById(R.id.scrollViewDetailBibleMore);
		imgScrollUp = parentView.findViewById(R.id.imgScrollUpBibleMore);
		imgScrollDown = parentView.findViewById(R.id.imgScrollDownBibleMore);
		imgSound = parentView.findViewById(R.id.imgSound);
		ivBibleMore=parentView.findViewById(R.id.ivBibleMore);
		relLayout=parentView.findViewById(R.id.relLayout);
		llTitlePanel=parentView.findViewById(R.id.llTitlePanel);
		panelBtnBibleMore=parentView.findViewById(R.id.panelBtnBibleMore);
		
		// The title panel starts disabled and is enabled only by the animationPanelUp listener,
		// then disabled again when animationPanelDown starts.
		llTitlePanel.setEnabled(false);

		llBible.setOnClickListener(this);
		llMore.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		relLayout.setOnClickListener(this);
		panelBtnBibleMore.setOnClickListener(this);

		// The icon's selected state mirrors the global sound flag that the sound button toggles.
		if(UtilitySYF.FLAG_SOUND){
			imgSound.setSelected(true);
		}else{
			imgSound.setSelected(false);
		}

		// for changing font size of detail text
		if (UtilitySYF.SELECTED_LANGUAGE.getLanguage_code() != null && (UtilitySYF.SELECTED_LANGUAGE.getLanguage_code()).equalsIgnoreCase("es")) {
			// Spanish text gets a smaller font. COMPLEX_UNIT_PX matches the pixel value that
			// getDimension returns.
			txtSinsFogivenDesc1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_14));
		}

		animationScaleDown = AnimationUtils.loadAnimation(context, R.anim.slide_down);
		animationScaleDown.setDuration(1000);
		animationScaleDown.setFillAfter(true);

		animationScaleUp = AnimationUtils.loadAnimation(context, R.anim.slide_up);
		animationScaleUp.setDuration(1000);
		animationScaleUp.setFillAfter(true);

		// These ranges only hold until setFloatsForBibleMore replaces them, which happens before
		// every start of animationPanelUp. animationPanelDown only starts while flagPanelOn is
		// true, and that flag is only set after setFloatsForBibleMore has run.
		int totalHeight = detailPanel.getLayoutParams().height + llTitlePanel.getLayoutParams().height;
		
		animationPanelUp = ObjectAnimator.ofFloat(llExpandable, "translationY", 0, -totalHeight).setDuration(1000);
		animationPanelDown = ObjectAnimator.ofFloat(llExpandable, "translationY", -totalHeight, 0).setDuration(1000);

		@SuppressWarnings("unused")
		ObjectAnimator animationImageUp = ObjectAnimator.ofFloat(relLayout, "translationY", 0, -70).setDuration(1000);
		@SuppressWarnings("unused")
		ObjectAnimator animationImageDown = ObjectAnimator.ofFloat(relLayout, "translationY", -70, 0).setDuration(1000);

		// Setting the enabled state at both start and end keeps it consistent even if a listener
		// call order differs.
		animationPanelUp.addListener(new Animator.AnimatorListener() {			
			@Override
			public void onAnimationStart(Animator animation) {
				llTitlePanel.setEnabled(true);				
			}			
			@Override
			public void onAnimationRepeat(final Animator animation) {}			
			@Override
			public void onAnimationEnd(final Animator animation) {
				llTitlePanel.setEnabled(true);				
			}			
			@Override
			public void onAnimationCancel(Animator animation) {}
		});

		animationPanelDown.addListener(new Animator.AnimatorListener() {			
			@Override
			public void onAnimationStart(Animator animation) {
				llTitlePanel.setEnabled(false);		
			}			
			@Override
			public void onAnimationRepeat(final Animator animation) {}			
			@Override
			public void onAnimationEnd(final Animator animation) {
				llTitlePanel.setEnabled(false);							
			}			
			@Override
			public void onAnimationCancel(Animator animation) {}
		});

		// On the panel, a downward swipe or a tap closes an open shortcut or share drawer and
		// lowers the panel when it is up. Up, left and right swipes are ignored.
		llExpandable.setOnTouchListener(new OnSwipeTouchListener(context) {
			public void onSwipeTop() {
			}
			public void onSwipeRight() {}
			public void onSwipeLeft() {}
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
		// On the image area, a right swipe goes back only while btnLeft is visible and a left
		// swipe goes forward. An upward swipe or a tap closes the shortcut drawer, or the share
		// drawer if no shortcut drawer is open.
		relLayout.setOnTouchListener(new OnSwipeTouchListener(context) {
			public void onSwipeTop() {
				if(UtilitySYF.flagShortcutOn){
					((MainActivity)context).closeShortcutDrawer(0);
				}else if(UtilitySYF.flagShareOn){
					((MainActivity)context).closeShareDrawer();
				}
			}
			public void onSwipeRight() {
				if(btnLeft.getVisibility() == View.VISIBLE){
					btnLeft.performClick();
				}
			}
			public void onSwipeLeft() {
				btnRight.performClick();
			}
			public void onSwipeBottom() {
			}
			public void onSingleTapConfirm() {
				if(UtilitySYF.flagShortcutOn){
					((MainActivity)context).closeShortcutDrawer(0);
				}else if(UtilitySYF.flagShareOn){
					((MainActivity)context).closeShareDrawer();
				}
			}
		});

		// On the detail text, a right swipe goes back without checking btnLeft's visibility, and a
		// tap closes drawers but leaves the panel where it is.
		txtDiagramDetail.setOnTouchListener(new OnSwipeTouchListener(context) {
			public void onSwipeRight() {
				btnLeft.performClick();
			}
			public void onSwipeLeft() {}
			public void onSwipeTop(){}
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

		// Any scroll first closes an open drawer, then sets the arrows from the distance between
		// the content bottom and the visible bottom.
		scrollViewDetail.setOnScrollViewListener(new OnScrollViewListener() {
			public void onScrollChanged(ExampleScrollView v, int l, int t, int oldl, int oldt) {
				if(UtilitySYF.flagShortcutOn){
					((MainActivity)context).closeShortcutDrawer(0);
				}else if(UtilitySYF.flagShareOn){
					((MainActivity)context).closeShareDrawer();
				}
				View view = v.getChildAt(v.getChildCount() - 1);
				// Example: a child bottom of 900, a view height of 400 and scrollY 500 give diff
				// 0, so the view is at the end and only the up arrow shows. Because diff == 0 is
				// tested first, content that fits with scrollY 0 lands in that branch.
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

		imgSound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the global flag, updates the icon and the mute state, then stores the new
				// value under FLAG_VOICE. commit writes it synchronously before onClick returns.
				if(UtilitySYF.FLAG_SOUND){
					UtilitySYF.FLAG_SOUND = false;
					imgSound.setSelected(false);
					UtilitySYF.setMute();
				}else if(!UtilitySYF.FLAG_SOUND){
					UtilitySYF.FLAG_SOUND = true;
					imgSound.setSelected(true);
					UtilitySYF.setUnmute();
				}
				SharedPreferences preference = context.getSharedPreferences("SHAREYOURFAITH", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = preference.edit();
				edit.putBoolean("FLAG_VOICE", UtilitySYF.FLAG_SOUND);
				edit.commit();
			}
		});

		imgScrollUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Jumps straight to the top, after which only the down arrow is offered.
				scrollViewDetail.scrollTo(0, 0);
				imgScrollUp.setVisibility(View.INVISIBLE);
				imgScrollDown.setVisibility(View.VISIBLE);
			}
		});
		imgScrollDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Scrolls down by the detail text's bottom coordinate to reach the end, after
				// which only the up arrow is offered.
				scrollViewDetail.scrollTo(0, txtDiagramDetail.getBottom());
				imgScrollUp.setVisibility(View.VISIBLE);
				imgScrollDown.setVisibility(View.INVISIBLE);
			}
		});

		ivBibleMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Shares plain text made of the share_content_url string, a blank line and the
					// trimmed detail text. Any exception, for example when no activity can handle
					// the intent, is swallowed.
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");
					share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content_url) + "\n\n" + txtDiagramDetail.getText().toString().trim());
					startActivity(Intent.createChooser(share, "choose one"));
				} catch(Exception e) {
				}
			}
		});

		// Audio starts on every view creation and is stopped in onStop.
		UtilitySYF.playAudio("sins_forgiven", context);
		return parentView;
	}

	@Override
	public void onStop() {
		super.onStop();
		UtilitySYF.stopAudio();
	}

	@Override
	public void onClick(View v) {
		// Every handled click first closes whichever drawer is open, the shortcut drawer taking
		// precedence.
		if(UtilitySYF.flagShortcutOn){
			((MainActivity)context).closeShortcutDrawer(0);
		}else if(UtilitySYF.flagShareOn){
			((MainActivity)context).closeShareDrawer();
		}
		switch (v.getId()) {
		case R.id.llBible:
			if(UtilitySYF.flagShortcutOn){
				((MainActivity)context).closeShortcutDrawer(0);
			}else if(UtilitySYF.flagShareOn){
				((MainActivity)context).closeShareDrawer();
			}
			// Example: with the Bible text showing and the panel up, tapping More replaces the
			// text and sets clickSource to 2 while the panel stays up. A second tap on More lowers
			// the panel.
			if (clickSource != 3) {
				changeText(getString(R.string.bibleSinsForgiven));
				clickSource = 3;
				if(!flagPanelOn){
					setFloatsForBibleMore();
					animationPanelUp.start();
					flagPanelOn = true;
				}
				break;
			}
			if (flagPanelOn) {
				animationPanelDown.start();
				flagPanelOn = false;
			} else if (!flagPanelOn) {
				setFloatsForBibleMore();
				animationPanelUp.start();
				flagPanelOn = true;
			}
			break;
		case R.id.llMore:
			if(UtilitySYF.flagShortcutOn){
				((MainActivity)context).closeShortcutDrawer(0);
			}else if(UtilitySYF.flagShareOn){
				((MainActivity)context).closeShareDrawer();
			}
			if (clickSource != 2) {
				changeText(getString(R.string.moreSinsForgiven));
				clickSource = 2;
				if(!flagPanelOn){
					setFloatsForBibleMore();
					animationPanelUp.start();
					flagPanelOn = true;
				}
				break;
			}
			if (flagPanelOn) {
				animationPanelDown.start();
				flagPanelOn = false;
			} else if (!flagPanelOn) {
				setFloatsForBibleMore();
				animationPanelUp.start();
				flagPanelOn = true;
			}			
			break;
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
			txtDiagramTitle.performClick();
			break;
		case R.id.btnLeft:
			// Back pops this screen's tag and shows the tag now on top, so the list must hold at
			// least two entries. With one entry, get(-1) throws IndexOutOfBoundsException.
			UtilitySYF.FRAGMENT_LIST.remove(UtilitySYF.FRAGMENT_LIST.size() - 1);
			fragTag = UtilitySYF.FRAGMENT_LIST.get(UtilitySYF.FRAGMENT_LIST.size() - 1);
			fragment = ((MainActivity) context).getFragmentFromTag(fragTag);
			fm = getActivity().getSupportFragmentManager();
			ft = fm.beginTransaction();
			ft.replace(R.id.frameContainer, fragment, fragTag);
			ft.commit();
			break;
		case R.id.btnRight:
			// Forward always goes to FragmentPersonalRelationship. Its tag is pushed so the top of
			// FRAGMENT_LIST keeps naming the visible screen for the next back press.
			fragment = new FragmentPersonalRelationship();
			fm = getActivity().getSupportFragmentManager();
			ft = fm.beginTransaction();
			ft.replace(R.id.frameContainer, fragment, "FRAG_PERSONAL_RELATION");
			ft.commit();
			UtilitySYF.FRAGMENT_LIST.add("FRAG_PERSONAL_RELATION");
			break;
		}
	}

	/**
	 * Any exception from the MainActivity cast or the drawer calls is printed rather than thrown,
	 * so swipe handlers keep working.
	 */
	private void closeDrawer() {
		try {
			if(UtilitySYF.flagShortcutOn){
				((MainActivity) context).closeShortcutDrawer(0);
			}else if(UtilitySYF.flagShareOn){
				((MainActivity) context).closeShareDrawer();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void closeBibleMoreDrawer() {
		try {
			// This toggles rather than only closing. If the panel is already down, it is raised
			// again, so the swipe and tap handlers call it only while the panel is open.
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

	private void changeText(String detail) {
		try {
			// Html.fromHtml turns the string resource's markup into styled text before it is
			// shown.
			txtDiagramDetail.setText(Html.fromHtml(detail));

			// The scroll arrows are decided after the new text has been laid out, because
			// canScroll depends on the measured content height. The listener removes itself on
			// that first layout pass, so later layouts keep the arrows that scrolling set.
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
}
