/*
 * Shows the spiritual growth screen, which has eight HTML text blocks in a scrolling area and a
 * sliding panel whose text switches between Bible and More content, with arrows, gestures and
 * buttons that move to the previous screen or the end screen. onCreateView finds the views, wires
 * every listener and starts the screen's audio, and onStop stops that audio. After the first
 * layout, initSliders parks the panel (llExpandable) at the bottom, and each raise goes through
 * setFloatsForBibleMore so that the up and down animators share the measured distance. onClick,
 * the swipe handlers and closeBibleMoreDrawer all read and write flagPanelOn and clickSource.
 * Navigation edits the shared UtilitySYF.FRAGMENT_LIST in step with each fragment replacement.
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
import com.lorbefen.ShareYourFaith.utility.CustomTextView;
import com.lorbefen.ShareYourFaith.utility.ExampleScrollView;
import com.lorbefen.ShareYourFaith.utility.OnScrollViewListener;
import com.lorbefen.ShareYourFaith.utility.OnSwipeTouchListener;
import com.lorbefen.ShareYourFaith.utility.UtilitySYF;

public class FragmentSpiritualGrowth extends Fragment implements
		View.OnClickListener{
	
	/**
	 * Passed with the analytics screen name to sendScreenName.
	 */
	public static final String TAG = "FragmentSpiritualGrowth";
	private View parentView;
	private TextView btnRight, btnLeft, txtDiagramDetail, txtDiagramTitle;
	private CustomTextView txtSpiritualGrowth,txtSpiritualGrowth1,txtSpiritualGrowth2,txtSpiritualGrowth3,txtSpiritualGrowth4,txtSpiritualGrowth5,txtSpiritualGrowth6,txtSpiritualGrowth7,txtSpiritualGrowth8;
	private ExampleScrollView scrollLayout,scrollViewDetail;
	private ImageView imgUp, imgDown,imgScrollUp, imgScrollDown,imgSound,ivBibleMore,vNavigationSeparator;
	private LinearLayout llBible,llMore,linLayout,llTitlePanel,linDescription,llExpandable;
	private RelativeLayout detailPanel,panelBtnBibleMore;
	/**
	 * Set once adjustTextSize has run, so the heading is resized on only one layout pass.
	 */
	private boolean flagRender = false;
	/**
	 * Which content the panel holds: 0 at start, 1 after the title is tapped, 2 for More and 3 for
	 * Bible. A tap on the source already shown toggles the panel instead of reloading the text.
	 */
	private int clickSource = 0;
	/**
	 * True from the start of animationPanelUp until the next start of animationPanelDown, which is
	 * how each handler decides whether to raise or lower the panel.
	 */
	private boolean flagPanelOn = false;
	private Animation animationScaleDown = null,animationScaleUp=null;
	private ObjectAnimator animationPanelUp = null,animationPanelDown=null;
	private Fragment fragment = null;
	private FragmentManager fm = null;
	private FragmentTransaction ft = null;
	private OnFragmentSelectedListener listener;
	private Context context;
	private SYFApp mApp;
	/**
	 * Pixel gap between the navigation separator's bottom and the footer separator's top, measured
	 * in initSliders. The panel rests this far down when closed and at 0 when open.
	 */
	private int distanceToAnimateSlider = 0;
	private View scroller,vFooterSeparator;

	private int getNavigationSeparatorBottomPos(){
		int [] location = new int[2];
		vNavigationSeparator.getLocationOnScreen(location);
		return (location[1]+vNavigationSeparator.getHeight());
	}

	private int getFooterSeparatorTopPos(){
		int [] location = new int[2];
		vFooterSeparator.getLocationOnScreen(location);
		return (location[1]);
	}

	/**
	 * Example: a navigation separator at screen y 120 with height 2 ends at 122, and a footer
	 * separator at 900 gives 900 - 122 = 778.
	 */
	private int getDistanceToAnimateSliders(){
		return (getFooterSeparatorTopPos()-getNavigationSeparatorBottomPos());
	}

	/**
	 * This must run before every start of animationPanelUp. animationPanelDown only starts while
	 * flagPanelOn is true, which follows an up start, so it always runs with the measured range as
	 * well.
	 */
	private void setFloatsForBibleMore(){
		animationPanelUp.setFloatValues(distanceToAnimateSlider,0f);
		animationPanelDown.setFloatValues(0f, distanceToAnimateSlider);
	}

	/**
	 * Called from the scroller's first layout callback, because screen positions are only
	 * meaningful after layout. Duration 0 moves the panel straight to its parked position without
	 * visible motion.
	 */
	private void initSliders() {
		distanceToAnimateSlider = getDistanceToAnimateSliders();
		ObjectAnimator slider = ObjectAnimator.ofFloat(llExpandable, "translationY", 0f, distanceToAnimateSlider);
		slider.setDuration(0).start();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.fragment_spiritual_growth, container, false);
		// Later casts to MainActivity and OnFragmentSelectedListener both require the hosting
		// activity to be of those types.
		context = getActivity();

		mApp = (SYFApp) getActivity().getApplication();
		mApp.sendScreenName(context.getString(R.string.analytics_spiritual_growth_screen), TAG);

		txtSpiritualGrowth1 = parentView.findViewById(R.id.txtSpiritualGrowth1);
		txtSpiritualGrowth2 = parentView.findViewById(R.id.txtSpiritualGrowth2);
		txtSpiritualGrowth3 = parentView.findViewById(R.id.txtSpiritualGrowth3);
		txtSpiritualGrowth4 = parentView.findViewById(R.id.txtSpiritualGrowth4);
		txtSpiritualGrowth5 = parentView.findViewById(R.id.txtSpiritualGrowth5);
		txtSpiritualGrowth6 = parentView.findViewById(R.id.txtSpiritualGrowth6);
		txtSpiritualGrowth7 = parentView.findViewById(R.id.txtSpiritualGrowth7);
		txtSpiritualGrowth8 = parentView.findViewById(R.id.txtSpiritualGrowth8);

		vNavigationSeparator = parentView.findViewById(R.id.vNavigationSeparator);
		vFooterSeparator = parentView.findViewById(R.id.vFooterSeparator);
		llExpandable = parentView.findViewById(R.id.llExpander);

		scroller = parentView.findViewById(R.id.scroller);

		// The listener removes itself before measuring, so initSliders runs once. The version
		// branch exists because removeOnGlobalLayoutListener is only available from Jelly Bean
		// (API 16); older releases use removeGlobalOnLayoutListener.
		scroller .getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					scroller.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					scroller.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				initSliders();
			}
		});

		// Throws ClassCastException if the activity does not implement OnFragmentSelectedListener.
		listener = (OnFragmentSelectedListener)context;
		listener.onDonationFragmentAppear(false);
		
		Point size = new Point();
		getActivity().getWindowManager().getDefaultDisplay().getSize(size);

		btnLeft = parentView.findViewById(R.id.btnLeft);
		btnRight = parentView.findViewById(R.id.btnRight);
		txtSpiritualGrowth = parentView.findViewById(R.id.txtSpiritualGrowth);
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

		// The title panel starts disabled. The animator listeners below enable it only while the
		// panel is rising or raised.
		llTitlePanel.setEnabled(false);
		
		llBible.setOnClickListener(this);
		llMore.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		linDescription.setOnClickListener(this);
		panelBtnBibleMore.setOnClickListener(this);
		
		// Html.fromHtml turns the markup in each string resource into styled text.
		txtSpiritualGrowth1.setText(Html.fromHtml(getString(R.string.lblSpiritualGrowthDesc1)));
		txtSpiritualGrowth2.setText(Html.fromHtml(getString(R.string.lblSpiritualGrowthDesc2)));
		txtSpiritualGrowth3.setText(Html.fromHtml(getString(R.string.lblSpiritualGrowthDesc3)));
		txtSpiritualGrowth4.setText(Html.fromHtml(getString(R.string.lblSpiritualGrowthDesc4)));
		txtSpiritualGrowth5.setText(Html.fromHtml(getString(R.string.lblSpiritualGrowthDesc5)));
		txtSpiritualGrowth6.setText(Html.fromHtml(getString(R.string.lblSpiritualGrowthDesc6)));
		txtSpiritualGrowth7.setText(Html.fromHtml(getString(R.string.lblSpiritualGrowthDesc7)));
		txtSpiritualGrowth8.setText(Html.fromHtml(getString(R.string.lblSpiritualGrowthDesc8)));
		
		// The sound icon's selected state mirrors the global FLAG_SOUND when the view is created.
		if(UtilitySYF.FLAG_SOUND)
			imgSound.setSelected(true);
		else
			imgSound.setSelected(false);

		animationScaleDown = AnimationUtils.loadAnimation(context, R.anim.slide_down);
		animationScaleDown.setDuration(1000);
		animationScaleDown.setFillAfter(true);

		animationScaleUp = AnimationUtils.loadAnimation(context, R.anim.slide_up);
		animationScaleUp.setDuration(1000);
		animationScaleUp.setFillAfter(true);

		// Sum of the detail and title panels' layout-param heights. It is used only as the
		// starting range of the two animators below, and setFloatsForBibleMore replaces that range
		// before any run.
		int offset = detailPanel.getLayoutParams().height + llTitlePanel.getLayoutParams().height;

		animationPanelUp = ObjectAnimator.ofFloat(llExpandable, "translationY", 0f, -offset);
		animationPanelUp.setDuration(1000);

		animationPanelDown = ObjectAnimator.ofFloat(llExpandable, "translationY", -offset, 0f);
		animationPanelDown.setDuration(1000);

		ObjectAnimator.ofFloat(linLayout, "translationY", 0f, -70f).setDuration(1000);
		ObjectAnimator.ofFloat(linLayout, "translationY", -70f, 0f).setDuration(1000);

		
		// The title panel is enabled at both start and end, so it responds as soon as the panel
		// begins to rise.
		animationPanelUp.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator arg0) {
				llTitlePanel.setEnabled(true);
			}
			
			@Override
			public void onAnimationRepeat(Animator arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				llTitlePanel.setEnabled(true);
			}
			
			@Override
			public void onAnimationCancel(Animator arg0) {
				
			}
		});
		
		// Disabling at the start of the lowering keeps the title from being tapped while the panel
		// closes.
		animationPanelDown.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator arg0) {
				llTitlePanel.setEnabled(false);
			}
			
			@Override
			public void onAnimationRepeat(Animator arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				llTitlePanel.setEnabled(false);
			}
			
			@Override
			public void onAnimationCancel(Animator arg0) {
				
			}
		});
		
		// A swipe down on the panel closes any open shortcut or share drawer, then lowers the
		// panel only if it is open, because closeBibleMoreDrawer would otherwise raise it.
		llExpandable.setOnTouchListener(new OnSwipeTouchListener(context) {
			public void onSwipeLeft() {
				
			}

			public void onSwipeRight() {
			}

			public void onSwipeTop() {
			}

			public void onSwipeBottom() {
				closeDrawer();
				if(flagPanelOn) {
					closeBibleMoreDrawer();
				}
			}

			// Like swipe-down, a tap only toggles the panel when it is open, so tapping the
			// parked panel never opens it.
			public void onSingleTapConfirm(){
				closeDrawer();
				if(flagPanelOn) {
					closeBibleMoreDrawer();
				}
			}
		});
		
		// On the detail text, a swipe right acts as the back button and a swipe down lowers an
		// open panel. A tap only closes drawers and leaves the panel where it is.
		txtDiagramDetail.setOnTouchListener(new OnSwipeTouchListener(context) {
			 public void onSwipeLeft() {   
			 }          
			 public void onSwipeRight() {
			      btnLeft.performClick(); 
			 }        
			 public void onSwipeTop() {           
			 }        
			 public void onSwipeBottom() {  
			      closeDrawer();
				  if(flagPanelOn) {
				  	closeBibleMoreDrawer();
				  }
			 }  
			 
			 public void onSingleTapConfirm(){
				  closeDrawer();
			 }
		});
		
		// A swipe left triggers btnRight (end screen). A swipe right goes back only while btnLeft
		// is visible, so a hidden back button also blocks the gesture. A swipe up or a tap closes
		// the shortcut drawer, or the share drawer if the shortcut drawer is not open.
		linDescription.setOnTouchListener(new OnSwipeTouchListener(context) {
			  public void onSwipeLeft() {    
					btnRight.performClick();	
			 }          
			 public void onSwipeRight() {
				 if(btnLeft.getVisibility()==View.VISIBLE)
				 	btnLeft.performClick();
			 }        
			 public void onSwipeTop() {
				 if(UtilitySYF.flagShortcutOn)
					((MainActivity)context).closeShortcutDrawer(0);
				 else if(UtilitySYF.flagShareOn)
					((MainActivity)context).closeShareDrawer();
			 }        
			 public void onSwipeBottom() {  
			 }
			 public void onSingleTapConfirm(){
				 if(UtilitySYF.flagShortcutOn)
					((MainActivity)context).closeShortcutDrawer(0);
				 else if(UtilitySYF.flagShareOn)
					((MainActivity)context).closeShareDrawer();
			 }
		});
		
		// Same gestures as linDescription, so they work across this layout too.
		linLayout.setOnTouchListener(new OnSwipeTouchListener(context) {
			  public void onSwipeLeft() {    
					btnRight.performClick();	
			 }          
			 public void onSwipeRight() {
				 if(btnLeft.getVisibility()==View.VISIBLE)
				 	btnLeft.performClick();
			 }        
			 public void onSwipeTop() {
				 if(UtilitySYF.flagShortcutOn)
					((MainActivity)context).closeShortcutDrawer(0);
				 else if(UtilitySYF.flagShareOn)
					((MainActivity)context).closeShareDrawer();
			 }        
			 public void onSwipeBottom() {  
			 }
			 public void onSingleTapConfirm(){
				 if(UtilitySYF.flagShortcutOn)
						((MainActivity)context).closeShortcutDrawer(0);
					 else if(UtilitySYF.flagShareOn)
						((MainActivity)context).closeShareDrawer();
			 }
		});
		
		// Same gesture set again on the scroll view itself, so swipes register wherever the user
		// touches the scrolling content.
		scrollLayout.setOnTouchListener(new OnSwipeTouchListener(context) {
			  public void onSwipeLeft() {    
				btnRight.performClick();	
			 }          
			 public void onSwipeRight() {
				 if(btnLeft.getVisibility()==View.VISIBLE)
				 	btnLeft.performClick();
			 }        
			 public void onSwipeTop() {
				 if(UtilitySYF.flagShortcutOn)
						((MainActivity)context).closeShortcutDrawer(0);
					 else if(UtilitySYF.flagShareOn)
						((MainActivity)context).closeShareDrawer();
			 }        
			 public void onSwipeBottom() {  
			 }
			 public void onSingleTapConfirm(){
					if(UtilitySYF.flagShortcutOn)
						((MainActivity)context).closeShortcutDrawer(0);
					 else if(UtilitySYF.flagShareOn)
						((MainActivity)context).closeShareDrawer();
			 }
		});
		
		// Any scroll first closes an open drawer, then picks which arrows to show from the scroll
		// position.
		scrollLayout.setOnScrollViewListener(new OnScrollViewListener(){
			@Override
			public void onScrollChanged(ExampleScrollView scrollview, int x,int y, int oldx, int oldy) {
				if(UtilitySYF.flagShortcutOn)
					((MainActivity)context).closeShortcutDrawer(0);
				else if(UtilitySYF.flagShareOn)
					((MainActivity)context).closeShareDrawer();
				
				View view = scrollview.getChildAt(scrollview.getChildCount() - 1);
				// How far the last child's bottom lies below the visible bottom. Example: child
				// bottom 1500, view height 800, scrollY 700 gives diff 0 (bottom); scrollY 300
				// gives 400 (between).
				int diff = (view.getBottom() - (scrollview.getHeight() + scrollview.getScrollY()));

				// Bottom is tested before top, so content with diff 0 at scrollY 0 takes the
				// bottom branch. A negative diff matches no branch and leaves the arrows
				// unchanged. In each branch, a false canScroll hides both arrows.
				if (diff == 0) {
				    // your scrollview is at the bottom
					if(scrollLayout.canScroll()){
						imgUp.setVisibility(View.VISIBLE);
						imgDown.setVisibility(View.INVISIBLE);
					}
					else{
						imgUp.setVisibility(View.INVISIBLE);
						imgDown.setVisibility(View.INVISIBLE);
					}
				} else if (scrollview.getScrollY() == 0) {
				    // your scrollview is at the top
					if(scrollLayout.canScroll()){
						imgUp.setVisibility(View.INVISIBLE);
						imgDown.setVisibility(View.VISIBLE);
					}
					else{
						imgUp.setVisibility(View.INVISIBLE);
						imgDown.setVisibility(View.INVISIBLE);
					}
				} else if (diff > 0){
				    // your scrollview is in between
					if(scrollLayout.canScroll()){
						imgUp.setVisibility(View.VISIBLE);
						imgDown.setVisibility(View.VISIBLE);
					}
					else{
						imgUp.setVisibility(View.INVISIBLE);
						imgDown.setVisibility(View.INVISIBLE);
					}
				}
			}
		});

		// Same position logic for the panel's detail scroll view, driving its own pair of arrows.
		scrollViewDetail.setOnScrollViewListener(new OnScrollViewListener(){
			@Override
			public void onScrollChanged(ExampleScrollView scrollview, int x,int y, int oldx, int oldy) {
				if(UtilitySYF.flagShortcutOn)
					((MainActivity)context).closeShortcutDrawer(0);
				else if(UtilitySYF.flagShareOn)
					((MainActivity)context).closeShareDrawer();
				
				View view = scrollview.getChildAt(scrollview.getChildCount() - 1);
				int diff = (view.getBottom() - (scrollview.getHeight() + scrollview.getScrollY()));

				if (diff == 0) {
					// your scrollview is at the bottom
					if(scrollViewDetail.canScroll()){
						imgScrollUp.setVisibility(View.VISIBLE);
						imgScrollDown.setVisibility(View.INVISIBLE);
					}
					else{
						imgScrollUp.setVisibility(View.INVISIBLE);
						imgScrollDown.setVisibility(View.INVISIBLE);
					}
				} else if (scrollview.getScrollY() == 0) {
					// your scrollview is at the top
					if(scrollViewDetail.canScroll()){
						imgScrollUp.setVisibility(View.INVISIBLE);
						imgScrollDown.setVisibility(View.VISIBLE);
					}
					else{
						imgScrollUp.setVisibility(View.INVISIBLE);
						imgScrollDown.setVisibility(View.INVISIBLE);
					}
				} else if (diff > 0){
					// your scrollview is in between
					if(scrollViewDetail.canScroll()){
						imgScrollUp.setVisibility(View.VISIBLE);
						imgScrollDown.setVisibility(View.VISIBLE);
					}
					else{
						imgScrollUp.setVisibility(View.INVISIBLE);
						imgScrollDown.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
		
		// Flips FLAG_SOUND, the icon's selected state and the mute setting together, then stores
		// the new value.
		imgSound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(UtilitySYF.FLAG_SOUND){
					UtilitySYF.FLAG_SOUND = false;
					imgSound.setSelected(false);
					UtilitySYF.setMute();
				}
				else if(!UtilitySYF.FLAG_SOUND){
					UtilitySYF.FLAG_SOUND = true;
					imgSound.setSelected(true);
					UtilitySYF.setUnmute();
				}
				// commit writes synchronously, saving the flag as FLAG_VOICE in the private
				// SHAREYOURFAITH preferences.
				SharedPreferences mLoadpref = context.getSharedPreferences("SHAREYOURFAITH", Context.MODE_PRIVATE);
	    		SharedPreferences.Editor editor = mLoadpref.edit();
	    		editor.putBoolean("FLAG_VOICE", UtilitySYF.FLAG_SOUND);
	    		editor.commit();
			}
		});
		
		imgUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollLayout.scrollTo(0, 0);
			}
		});
		
		imgDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Scrolls to the bottom edge of linDescription, and the scroll listener then sets
				// the arrows for that position.
				scrollLayout.scrollTo(0, linDescription.getBottom());
			}
		});
		
		// This listener is never removed, so every layout pass resets the arrows to the top state:
		// up hidden, and down shown only when canScroll is true.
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
		
		// The arrows are set directly here as well as by the scroll listener, so they change even
		// if no scroll event follows.
		imgScrollUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollViewDetail.scrollTo(0, 0);
				imgScrollUp.setVisibility(View.INVISIBLE);
				imgScrollDown.setVisibility(View.VISIBLE);
			}
		});
		
		imgScrollDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollViewDetail.scrollTo(0, txtDiagramDetail.getBottom());
				imgScrollUp.setVisibility(View.VISIBLE);
				imgScrollDown.setVisibility(View.INVISIBLE);
			}
		});
		
		// adjustTextSize needs the real width, which is only known after layout. flagRender makes
		// it run once, although the listener stays registered.
		txtSpiritualGrowth.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				if(txtSpiritualGrowth!=null && !flagRender){
					txtSpiritualGrowth.adjustTextSize(txtSpiritualGrowth.getText().toString(), txtSpiritualGrowth.getWidth());
					flagRender = true;
				}
			}
		});

		// Shares share_content_url, a blank line and the trimmed detail text through a chooser.
		// Any exception is swallowed, so the tap then does nothing.
		ivBibleMore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					Intent intent = new Intent(android.content.Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(android.content.Intent.EXTRA_TEXT,getString(R.string.share_content_url)+"\n\n"+txtDiagramDetail.getText().toString().trim());
					startActivity(Intent.createChooser(intent, "choose one"));
				} catch (Exception ignored) {
				}
			}
		});
		
		// Audio starts each time the view is created, and onStop stops it.
		UtilitySYF.playAudio("spiritual_growth", context);

		return parentView;

	}

	@Override
	public void onStop() {
		super.onStop();
		UtilitySYF.stopAudio();
	}

	@Override
	public void onClick(View v) {
		// Every click first closes the shortcut drawer, or the share drawer if the shortcut drawer
		// is not open.
		if(UtilitySYF.flagShortcutOn)
			((MainActivity)context).closeShortcutDrawer(0);
		else if(UtilitySYF.flagShareOn)
			((MainActivity)context).closeShareDrawer();
		switch (v.getId()) {
		case R.id.llBible:
			if(UtilitySYF.flagShortcutOn)
				((MainActivity)context).closeShortcutDrawer(0);
			else if(UtilitySYF.flagShareOn)
				((MainActivity)context).closeShareDrawer();
			// Example: Bible tapped with the panel closed sets the text, sets clickSource to 3 and
			// raises the panel. More tapped next swaps the text while the panel stays up. Tapping
			// More again lowers it, and once more raises it with the same text.
			if(clickSource!=3){
				changeText(getString(R.string.bibleSpiritualGrowth));
				clickSource = 3;

				if(!flagPanelOn){
					setFloatsForBibleMore();
					animationPanelUp.start();
					flagPanelOn = true;
				}
			}
			else{
				if(flagPanelOn){
					animationPanelDown.start();
					flagPanelOn = false;
				}
				else if(!flagPanelOn){
					setFloatsForBibleMore();
					animationPanelUp.start();
					flagPanelOn = true;
				}
			}
			break;
		case R.id.llMore:
			if(UtilitySYF.flagShortcutOn)
				((MainActivity)context).closeShortcutDrawer(0);
			else if(UtilitySYF.flagShareOn)
				((MainActivity)context).closeShareDrawer();
			if(clickSource!=2){
				changeText(getString(R.string.moreSpiritualGrowth));
				clickSource = 2;

				if(!flagPanelOn){
					setFloatsForBibleMore();
					animationPanelUp.start();
					flagPanelOn = true;
				}
			}
			else{
				if(flagPanelOn){
					animationPanelDown.start();
					flagPanelOn = false;
				}
				else if(!flagPanelOn){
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
			// Value 1 matches neither button, so the next Bible or More tap reloads its text and
			// raises the panel.
			clickSource = 1;
			if(flagPanelOn){
				animationPanelDown.start();
				flagPanelOn = false;
			}
			break;
		case R.id.btnLeft:
			// FRAGMENT_LIST acts as a stack of tags. The last tag is removed, and the new last tag
			// names the back target. With fewer than two entries, get(size - 1) throws
			// IndexOutOfBoundsException.
			UtilitySYF.FRAGMENT_LIST.remove(UtilitySYF.FRAGMENT_LIST.size()-1);
			String strBackTag = UtilitySYF.FRAGMENT_LIST.get(UtilitySYF.FRAGMENT_LIST.size()-1);
			fragment = ((MainActivity)context).getFragmentFromTag(strBackTag);
			fm = getActivity().getSupportFragmentManager();
			ft = fm.beginTransaction();		    
			// The fragment is replaced without adding to the back stack; backward navigation
			// relies on FRAGMENT_LIST instead.
			ft.replace(R.id.frameContainer, fragment, strBackTag);
			ft.commit();
			break;
		case R.id.btnRight:
			fragment = new FragmentEndScreen();
			fm = getActivity().getSupportFragmentManager();
			ft = fm.beginTransaction();		    
			ft.replace(R.id.frameContainer, fragment, "FRAG_END_SCREEN");
			ft.commit();
			// The end screen's tag is appended so that a later back step can pop it and return
			// here.
			UtilitySYF.FRAGMENT_LIST.add("FRAG_END_SCREEN");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Closes whichever drawer is open. A failed cast or call is only printed, so gestures never
	 * crash on it.
	 */
	private void closeDrawer(){
		try{
			if(UtilitySYF.flagShortcutOn)
				((MainActivity)context).closeShortcutDrawer(0);
			else if(UtilitySYF.flagShareOn)
				((MainActivity)context).closeShareDrawer();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Despite the name, this toggles the panel. An open panel slides down, and a closed one is
	 * re-measured and slides up. Swipe-down and tap handlers therefore call it only while the
	 * panel is open.
	 */
	private void closeBibleMoreDrawer(){
		try{
			if(flagPanelOn){
				animationPanelDown.start();
				flagPanelOn = false;
			}
			else if(!flagPanelOn){
				setFloatsForBibleMore();
				animationPanelUp.start();
				flagPanelOn = true;
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("deprecation")
	private void changeText(String txt){
		try{
			txtDiagramDetail.setText(Html.fromHtml(txt));
			scrollViewDetail.scrollTo(0,0);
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
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
}
