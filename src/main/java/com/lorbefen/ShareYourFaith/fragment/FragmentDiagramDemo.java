/*
 * Runs an eight-step animated diagram (UtilitySYF.curPos 0 to 7), stepped by btnLeft and btnRight,
 * with swipe gestures on the texts and panels forwarding to those buttons. Each step goes through
 * changeAnimation, which slides any open panel away at once, disables both buttons, sets which
 * diagram parts are visible and starts that step's animation; the end and cancel listeners of
 * those animations enable the buttons again. Two panels slide vertically over the diagram: the
 * detail panel (llExpandableDetail), driven by displayKeywordDetail, and the Bible/More panel
 * (llExpandable), driven by the llBible and llMore clicks. How far they slide is measured only
 * after the first layout, and the flags flagPanelOn and flagBibleMoreOn record which one is up.
 * Most step animations also start UtilitySYF.playAudio with a step key and report a screen name
 * through SYFApp.sendScreenName.
 */
package com.lorbefen.ShareYourFaith.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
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
import com.lorbefen.ShareYourFaith.utility.CustomTextView;
import com.lorbefen.ShareYourFaith.utility.ExampleScrollView;
import com.lorbefen.ShareYourFaith.utility.OnScrollViewListener;
import com.lorbefen.ShareYourFaith.utility.OnSwipeTouchListener;
import com.lorbefen.ShareYourFaith.utility.TextFitTextView;
import com.lorbefen.ShareYourFaith.utility.UtilitySYF;

/**
 * Every view registered with setOnClickListener(this) goes through the single onClick below, which
 * picks the action by view id. The image and sound buttons use their own anonymous listeners
 * instead.
 */
public class FragmentDiagramDemo extends Fragment implements View.OnClickListener 
{
	/**
	 * Passed with each analytics screen name to mApp.sendScreenName, together with a string
	 * resource for the step.
	 */
	public static final String TAG = FragmentDiagramDemo.class.getSimpleName();
	/**
	 * Holds the number of steps, so curPos runs from 0 to NUM_ITEMS - 1 = 7. Pressing btnRight at
	 * 7 leaves this fragment instead of advancing. The four resource arrays below are indexed by
	 * curPos, so each needs at least eight entries.
	 */
	private static int NUM_ITEMS = 8;
	/**
	 * All four arrays are loaded once in onCreateView and read with curPos as the index.
	 * diagramModules gives the title, diagramDeatails the detail panel text, and diagramBibles and
	 * diagramMore the HTML shown in the Bible/More panel.
	 */
	private String[] diagramModules = null;
	private String[] diagramDeatails = null;
	private String[] diagramBibles = null;
	private String[] diagramMore = null;
	private RelativeLayout rlUS = null, rlGOD = null;
	private TextFitTextView txtUS = null, txtGOD = null, txtDEATH = null;
	private CustomTextView txtDEATHDummy = null;
	private ImageView imgLeftRightRound = null, imgMen = null,
			imgRightMoveArrow = null, imgDownMoveArrow = null, imgCroce = null,
			imgRemove = null;
	private LinearLayout llReceive = null;
	private SYFApp mApp;
	/**
	 * clickSource records what filled the panels last: 0 after a step change, 1 for the detail
	 * panel, 2 for More and 3 for Bible. A second tap on Bible or More only toggles the panel when
	 * the text already matches. fadeDuration is the 700 ms used by every word scale-and-fade set.
	 */
	private int screenWidth = 0, screenHeight = 0, clickSource = 0,
			fadeDuration = 700;
	/**
	 * flagBibleMoreOn is true while llExpandable is slid up, and flagPanelOn is true while
	 * llExpandableDetail is slid up. flagRender makes the layout callback run resizeTextView only
	 * on its first pass.
	 */
	private boolean flagBibleMoreOn = false, flagPanelOn = false,
			flagRender = false;

	private Context context;
	private TextView btnRight, btnLeft;
	private CustomTextView txtDiagramTitle;
	private TextView txtDetailBibleMore, txtDetailDiagram;
	private RelativeLayout detailPanel, detailPanelDetail, rlDiagram,
			panelBtnBibleMore;
	private LinearLayout llBible, llMore, llDiagram, llTitlePanel, llExpandable,
			llExpandableDetail;
	private RelativeLayout llTitlePanelDetail;
	private ImageView vNavigationSeparator, ivBibleMore, ivRelation;
	private View vFooterSeparator;
	private ExampleScrollView scrollViewDetailBibleMore, scrollViewDetailDiagram;
	private ImageView imgSound, imgScrollUpDiagram, imgScrollUpBibleMore,
			imgScrollDownDiagram, imgScrollDownBibleMore, imgArrowDetail;
	private TextFitTextView txtAlone, txtSeprated, txtPain, txtForever,
			txtLost, txtTrust, txtHope, txtFriend, txtPeace, txtLove, txtFuture;
	/**
	 * Each word animation builds new ObjectAnimators into these fields every time it runs, so they
	 * only ever hold the most recently created instances.
	 */
	private ObjectAnimator txtSepratedRotation, txtSepratedFade,
			scaleDownXSeprated, scaleDownYSeprated, txtLostRotation,
			txtLostFade, scaleDownXLost, scaleDownYLost, txtPainRotation,
			txtPainFade, scaleDownXPain, scaleDownYPain, txtForeverRotation,
			txtForeverFade, scaleDownXForever, scaleDownYForever,
			txtAloneRotation, txtAloneFade, scaleDownXAlone, scaleDownYAlone,
			txtFutureRotation, txtFutureFade, scaleDownXFuture,
			scaleDownYFuture, txtHopeRotation, txtHopeFade, scaleDownXHope,scaleDownYHope
			,txtFriendRotation,scaleDownXFriend,scaleDownYFriend,txtFriendFade
			,txtLoveRotation,scaleDownXLove,scaleDownYLove,txtLoveFade,txtTrustRotation
			,scaleDownXTrust,scaleDownYTrust,txtTrustFade
			,txtPeaceRotation,scaleDownXPeace,scaleDownYPeace,txtPeaceFade;
	/**
	 * One AnimatorSet per diagram word. Other word listeners and changeAnimation test these for
	 * null, cancel them to stop a running word chain, and sometimes reset them to null.
	 */
	private AnimatorSet scaleDownSeprated, scaleDownAlone, scaleDownPain,
			scaleDownLost, scaleDownForever, scaleDownFuture, scaleDownHope,
			scaleDownFriend,scaleDownLove,scaleDownTrust,scaleDownPeace;
	private OnFragmentSelectedListener listener;
	private View parentView;
	private Fragment fragment = null;
	private FragmentManager fm = null;
	private FragmentTransaction ft = null;
	/**
	 * View animations for rlPanelButtons. fillAfter is set on each, so the view keeps its end
	 * state after the slide.
	 */
	private Animation animationScaleUpFast = null, animationScaleDown = null,
			animationScaleUp = null;
	/**
	 * These are created in onCreateView while distanceToAnimateSlider is still 0.
	 * setFloatsForBibleMore and setFloatsForKeywordDetails load the measured distance into them
	 * just before each start.
	 */
	private ObjectAnimator animationPanelUpBibleMore = null,
			animationPanelDownBibleMore = null,
			animationPanelDownBibleMoreFast = null;
	private ObjectAnimator animationPanelUp = null, animationPanelDown = null,
			animationPanelDownFast = null;
	private ObjectAnimator animationShareDown = null,
			animationShareUp = null, animationShortcutDown = null,
			animationShortcutUp = null;
	private ObjectAnimator animationRotateDownDetail = null,
			animationRotateUpDetail = null;
	/**
	 * Duration in ms of the detail panel slides. It also sets the 900 ms start delay of the arrow
	 * rotation, so the arrow turns during the last 100 ms of the slide plus 100 ms after it.
	 */
	int animationTimePanelDetail = 1000;
	private View scroller;
	private Animation fadeZoomOut;
	/**
	 * These shift llDiagram up while the detail panel is open. They are built with -70 and are
	 * later reset to the height of btnLeft by setFloatsForDiagram.
	 */
	private ObjectAnimator animationDiagramUp, animationDiagramDown,animationDiagramDownFast;
	/**
	 * Number of pixels between the bottom of vNavigationSeparator and the top of vFooterSeparator,
	 * measured in initSliders after layout. A panel translated down by this much is hidden, and at
	 * translation 0 it is fully open.
	 */
	private int distanceToAnimateSlider = 0;
	/**
	 * Values of curPos at which a word chain continues. The fade-in chain runs on step 4 and the
	 * fade-out chain on step 6. If the step has changed by the time a word finishes, the remaining
	 * words are cancelled instead of started.
	 */
	private int pos1_BottomWords = 4;
	private int pos2_BottomWords = 6;
	
	/**
	 * method will fetch navigation separator's bottom y position 
	 * @return
	 */
	private int getNavigationSeparatorBottomPos(){
		int [] loc = new int[2];
		// getLocationOnScreen writes the x coordinate into loc[0] and the y coordinate into
		// loc[1], in screen pixels. Adding the height gives the bottom edge; for example, y 120
		// and height 4 give 124.
		vNavigationSeparator.getLocationOnScreen(loc);
		return loc[1] + vNavigationSeparator.getHeight();
	}
	
	/**
	 * method will be used to return the distance of 
	 * cross separator from top position to be animated by sliding panels
	 * @return
	 */
	private int getFooterSeparatorTopPos(){
		int [] loc = new int[2];
		vFooterSeparator.getLocationOnScreen(loc);
		return loc[1];
	}//getFooterSeparatorTopPos
	
	/**
	 * method will calculate how much distance is there to be
	 * animated on sliding up/ sliding down of panels
	 * @return
	 */
	private int getDistanceToAnimateSliders(){
		// For example, a footer top at 1700 and a navigation bottom at 124 give a slide distance
		// of 1576 px. Before layout both positions are 0, so the result would be 0.
		return(getFooterSeparatorTopPos() - getNavigationSeparatorBottomPos());
	}//getDistanceToAnimateSliders
	
	/**
	 * method to set the float values to the description panel sliding up and down
	 */
	private void setFloatsForKeywordDetails(){
		// Up runs from the hidden offset to 0 and down runs from 0 to the offset. This must be
		// called before each start, because the animators were created while the distance was
		// still 0.
		animationPanelUp.setFloatValues(distanceToAnimateSlider, 0f);
		animationPanelDown.setFloatValues(0f, distanceToAnimateSlider);
		animationPanelDownFast.setFloatValues(0f, distanceToAnimateSlider);
	}//setFloatsForKeywordDetails
	/**
	 * method to set the float values to Bible More add sliding up and down
	 */
	private void setFloatsForBibleMore(){
		// This mirrors setFloatsForKeywordDetails for llExpandable. The three animators share one
		// distance, so both panels hide at the same depth.
		animationPanelUpBibleMore.setFloatValues(distanceToAnimateSlider, 0f);
		animationPanelDownBibleMore.setFloatValues(0f, distanceToAnimateSlider);
		animationPanelDownBibleMoreFast.setFloatValues(0f, distanceToAnimateSlider);
	}//setFloatsForBibleMore
	
	private void setFloatsForDiagram(){
		// The diagram is lifted by exactly the height of btnLeft. For example, a height of 96
		// gives up 0→-96 and down -96→0. Only the animationPanelUp listener calls this, so the
		// down animators keep -70 until the detail panel has been opened once.
		int move = btnLeft.getHeight();
		animationDiagramUp.setFloatValues(0,	-move);
		animationDiagramDown.setFloatValues(-move, 0);
		animationDiagramDownFast.setFloatValues(-move, 0);
	}//setFloatsForDiagram

	/**
	 * method will be used to translate the sliding panels 
	 * to their default positions
	 */
	private void initSliders(){
		// This runs from the one-shot layout callback on scroller, because the separator positions
		// are only known after layout.
		distanceToAnimateSlider = getDistanceToAnimateSliders();

		// A zero-duration animator applies the end value at once. This pushes both panels
		// off-screen below the footer before the user can see them.
		ObjectAnimator.ofFloat(llExpandableDetail, "translationY",
				new float[] { 0f, distanceToAnimateSlider }).setDuration(0)
				.start();
		ObjectAnimator.ofFloat(llExpandable, "translationY",
					new float[] { 0f, distanceToAnimateSlider }).setDuration(0)
					.start();
	}//initSliders
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		System.out.println("SOP OnAttach");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Any exception during setup is printed, and the method then returns null, so the fragment
		// has no view.
		try {
			parentView = inflater.inflate(R.layout.fragment_diagram_demo,
					container, false);
			context = getActivity();
			mApp = (SYFApp) getActivity().getApplication();
			vNavigationSeparator = parentView.findViewById(R.id.vNavigationSeparator);
			vFooterSeparator = parentView.findViewById(R.id.vFooterSeparator);
			llExpandable = parentView.findViewById(R.id.llExpander);
			llExpandableDetail = parentView.findViewById(R.id.llExpanderDetail);
	
			// distanceToAnimateSlider is 0 at this point. These values are placeholders that the
			// setFloats methods overwrite before each start.
			animationPanelUp = ObjectAnimator.ofFloat(llExpandableDetail, "translationY",
					new float[] { distanceToAnimateSlider, 0f });
			animationPanelUp.setDuration(animationTimePanelDetail);
			
			animationPanelDown = ObjectAnimator.ofFloat(llExpandableDetail, "translationY", 
					new float[] { 0f, distanceToAnimateSlider });
			animationPanelDown.setDuration(animationTimePanelDetail);
			
			animationPanelDownFast = ObjectAnimator.ofFloat(llExpandableDetail, "translationY", 
					new float[] { 0f, distanceToAnimateSlider });
			animationPanelDownFast.setDuration(0);
	
			// The Bible/More panel uses a fixed 1000 ms for its slides instead of
			// animationTimePanelDetail.
			animationPanelUpBibleMore = ObjectAnimator.ofFloat(llExpandable, "translationY",
					new float[] { distanceToAnimateSlider, 0f });
			animationPanelUpBibleMore.setDuration(1000);
			
			animationPanelDownBibleMore = ObjectAnimator.ofFloat(llExpandable, "translationY", 
					new float[] { 0f, distanceToAnimateSlider });
			animationPanelDownBibleMore.setDuration(1000);
			
			animationPanelDownBibleMoreFast = ObjectAnimator.ofFloat(llExpandable, "translationY", 
					new float[] { 0f, distanceToAnimateSlider });
			animationPanelDownBibleMoreFast.setDuration(0);
			
			// scroller is used only to receive a callback after the first layout pass.
			scroller = parentView.findViewById(R.id.scroller);
			
			//position calculating
			ViewTreeObserver vto = scroller.getViewTreeObserver(); 
			// The listener removes itself on its first call, so initSliders measures and hides the
			// panels only once.
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
			{ 
				  @SuppressWarnings("deprecation")
				@Override 
				  public void onGlobalLayout() { 
					  // The removal method was renamed in Jelly Bean, so the older name is kept
					  // for earlier API levels.
					  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						  scroller.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
					  } else { 
						  scroller.getViewTreeObserver().removeOnGlobalLayoutListener(this); 
					  }
					  initSliders();
				} 
			});
	
			// The host activity must implement OnFragmentSelectedListener. If it does not, the
			// cast throws, the outer catch runs and onCreateView returns null. The call with false
			// is made once per view creation.
			listener = (OnFragmentSelectedListener) context;
			listener.onDonationFragmentAppear(false);
			// The screen width and height are read once here. They are used as off-screen start
			// offsets for rlGOD in startAnimationRelation and for txtDEATH in startAnimationDeath.
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			screenWidth = size.x;
			screenHeight = size.y;
			fadeZoomOut = AnimationUtils.loadAnimation(context,
					R.anim.fade_zoom_out);
	
			btnLeft = parentView.findViewById(R.id.btnLeft);
			btnRight = parentView.findViewById(R.id.btnRight);
	
			txtDiagramTitle = parentView.findViewById(R.id.txtDetailTitleDetail);
			txtDetailBibleMore = parentView.findViewById(R.id.txtDetailExtra);
			txtDetailDiagram = parentView.findViewById(R.id.txtDetailDiagram);
			ivBibleMore = parentView.findViewById(R.id.ivBibleMore);
			ivRelation = parentView.findViewById(R.id.ivRelation);
	
			llBible = parentView.findViewById(R.id.llBible);
			llMore = parentView.findViewById(R.id.llMore);
	
			rlUS = parentView.findViewById(R.id.rlUS);
			rlGOD = parentView.findViewById(R.id.rlGOD);
			rlDiagram = parentView.findViewById(R.id.rlDiagram);
			detailPanel = parentView.findViewById(R.id.detailPanel);
			detailPanelDetail = parentView.findViewById(R.id.detailPanelDetail);
			scrollViewDetailDiagram = parentView
					.findViewById(R.id.scrollViewDetail);
			scrollViewDetailBibleMore = parentView.findViewById(R.id.scrollViewDetailBibleMore);
	
			imgSound = parentView.findViewById(R.id.imgSound);
			txtUS = parentView.findViewById(R.id.txtUS);
			txtGOD = parentView.findViewById(R.id.txtGOD);
			imgLeftRightRound = parentView
					.findViewById(R.id.imgLeftRightRound);
			imgMen = parentView.findViewById(R.id.imgCartoonMen);
			imgRightMoveArrow = parentView
					.findViewById(R.id.imgRightMoveArrow);
			imgDownMoveArrow = parentView
					.findViewById(R.id.imgDownMoveArrow);
			txtDEATH = parentView.findViewById(R.id.txtDEATH);
			txtDEATHDummy = parentView
					.findViewById(R.id.txtDEATHDummy);
			imgCroce = parentView.findViewById(R.id.imgCroce);
			imgRemove = parentView.findViewById(R.id.imgRemove);
	
			llReceive = parentView.findViewById(R.id.llReceive);
	
			imgScrollUpDiagram = parentView
					.findViewById(R.id.imgScrollUp);
			imgScrollDownDiagram = parentView
					.findViewById(R.id.imgScrollDown);
			imgScrollUpBibleMore = parentView.findViewById(R.id.imgScrollUpBibleMore);
			imgScrollDownBibleMore = parentView.findViewById(R.id.imgScrollDownBibleMore);
			imgArrowDetail = parentView.findViewById(R.id.imgArrowDetail);
			txtAlone = parentView.findViewById(R.id.txtAlone);
			txtSeprated = parentView.findViewById(R.id.txtSeprated);
			txtPain = parentView.findViewById(R.id.txtPain);
			txtForever = parentView.findViewById(R.id.txtForever);
			txtLost = parentView.findViewById(R.id.txtLost);
			txtTrust = parentView.findViewById(R.id.txtTrust);
			txtHope = parentView.findViewById(R.id.txtHope);
			txtFriend = parentView.findViewById(R.id.txtFriend);
			txtPeace = parentView.findViewById(R.id.txtPeace);
			txtLove = parentView.findViewById(R.id.txtLove);
			txtFuture = parentView.findViewById(R.id.txtFuture);
			llDiagram = parentView.findViewById(R.id.llDiagram);
			llTitlePanel = parentView.findViewById(R.id.llTitlePanel);
			rlPanelButtons = parentView.findViewById(R.id.panelButtons);
			llTitlePanelDetail = parentView.findViewById(R.id.llTitlePanelDetail);
			panelBtnBibleMore = parentView.findViewById(R.id.panelBtnBibleMore);
	
			// These are read with curPos as the index in changeAnimation, onClick and
			// displayKeywordDetail, so each array must cover indices 0 to 7.
			diagramModules = getResources().getStringArray(R.array.diagram_array);
			diagramDeatails = getResources().getStringArray(R.array.detail_array);
			diagramBibles = getResources().getStringArray(R.array.bible_array);
			diagramMore = getResources().getStringArray(R.array.more_array);
	
			llBible.setOnClickListener(this);
			llMore.setOnClickListener(this);
			btnLeft.setOnClickListener(this);
			btnRight.setOnClickListener(this);
			imgScrollUpDiagram.setOnClickListener(this);
			imgScrollDownDiagram.setOnClickListener(this);
			imgScrollUpBibleMore.setOnClickListener(this);
			imgScrollDownBibleMore.setOnClickListener(this);
			rlPanelButtons.setOnClickListener(this);
			panelBtnBibleMore.setOnClickListener(this);
			 
	
			// When UtilitySYF.flagSecondTime is set, the diagram opens at the last step. The
			// delayed start below then rebuilds step 7 with animate true.
			if (UtilitySYF.flagSecondTime) {
				UtilitySYF.curPos = 7;
			}
	
			// The selected state of the sound button mirrors the shared UtilitySYF.FLAG_SOUND
			// flag.
			if (UtilitySYF.FLAG_SOUND) {
				imgSound.setSelected(true);
			} else {
				imgSound.setSelected(false);
			}
	
			// The "fast" variant reuses the slide_down resource with a 100 ms duration.
			// changeAnimation uses it to close the button strip during a step change.
			animationScaleUpFast = AnimationUtils.loadAnimation(context,
					R.anim.slide_down);
			animationScaleUpFast.setDuration(100);
			animationScaleUpFast.setFillAfter(true);
	
			animationScaleDown = AnimationUtils.loadAnimation(context,
					R.anim.slide_down);
			animationScaleDown.setDuration(animationTimePanelDetail);
			animationScaleDown.setFillAfter(true);
	
			animationScaleUp = AnimationUtils.loadAnimation(context,
					R.anim.slide_up);
			animationScaleUp.setDuration(animationTimePanelDetail);
			animationScaleUp.setFillAfter(true);
			
	
			// When the panel opens, the arrow turns 0→180; when it closes, it turns 180→360. Each
			// turn takes 200 ms and waits 900 ms first.
			animationRotateDownDetail = ObjectAnimator.ofFloat(imgArrowDetail, "rotation",
					new float[] { 0f, 180f });
			animationRotateDownDetail.setDuration(200);
			animationRotateDownDetail.setStartDelay(animationTimePanelDetail-100);
	
			animationRotateUpDetail = ObjectAnimator.ofFloat(imgArrowDetail, "rotation", 
					new float[] { 180f, 360f });
			animationRotateUpDetail.setDuration(200);
			animationRotateUpDetail.setStartDelay(animationTimePanelDetail-100);
	
			
			//Diagram translation
			animationDiagramUp = ObjectAnimator.ofFloat(llDiagram, "translationY",
					new float[] { 0f, -70f });
			animationDiagramUp.setDuration(animationTimePanelDetail);
			
			animationDiagramDown = ObjectAnimator.ofFloat(llDiagram, "translationY", 
					new float[] { -70f, 0f });
			animationDiagramDown.setDuration(animationTimePanelDetail);
			
			animationDiagramDownFast = ObjectAnimator.ofFloat(llDiagram, "translationY", 
					new float[] { -70f, 0f });
			animationDiagramDownFast.setDuration(0);
			
			// move the diagram together with the sliding panels
			animationPanelUp.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					// Calling setFloatsForDiagram here, rather than earlier, means btnLeft already
					// has its laid-out height when it is read.
					setFloatsForDiagram();
					animationDiagramUp.start();
				}
				@Override
				public void onAnimationRepeat(Animator animation) { }
				@Override
				public void onAnimationEnd(Animator animation) { }
				@Override
				public void onAnimationCancel(Animator animation) { }
			});
			
			// Both the normal and the zero-duration panel-down animators start the matching
			// diagram-down animator, so the diagram returns to 0 whenever the panel closes.
			animationPanelDown.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					animationDiagramDown.start();
				}
				@Override
				public void onAnimationRepeat(Animator animation) { }
				@Override
				public void onAnimationEnd(Animator animation) { }
				@Override
				public void onAnimationCancel(Animator animation) { }
			});
			
			animationPanelDownFast.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) { 
					animationDiagramDownFast.start();
				}
				@Override
				public void onAnimationRepeat(Animator animation) { }
				@Override
				public void onAnimationEnd(Animator animation) { }
				@Override
				public void onAnimationCancel(Animator animation) { }
			});
			
			// llExpandable is made VISIBLE when its slide-up starts and GONE when its slide-down
			// ends. A GONE view is neither drawn nor sent touches, so the hidden panel cannot take
			// taps.
			animationPanelUpBibleMore.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					llExpandable.setVisibility(View.VISIBLE);
				}
				@Override
				public void onAnimationRepeat(Animator animation) { }
				@Override
				public void onAnimationEnd(Animator animation) { }
				@Override
				public void onAnimationCancel(Animator animation) { }
			});
			
			// Only onAnimationEnd acts here, so the panel stays visible for the whole 1000 ms
			// slide-down and disappears only when the slide finishes.
			animationPanelDownBibleMore.addListener(new Animator.AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animation) { }
				@Override
				public void onAnimationRepeat(Animator animation) { }
				@Override
				public void onAnimationEnd(Animator animation) { 
					llExpandable.setVisibility(View.GONE);
				}
				@Override
				public void onAnimationCancel(Animator animation) { }
			});
			
			animationPanelDownBibleMoreFast.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) { }
				@Override
				public void onAnimationRepeat(Animator animation) { }
				@Override
				public void onAnimationEnd(Animator animation) { 
					llExpandable.setVisibility(View.GONE);
				}
				@Override
				public void onAnimationCancel(Animator animation) { }
			});
			
			// On the Bible/More panel, a downward swipe or a tap closes any MainActivity drawer
			// and slides this panel down. Horizontal and upward swipes do nothing.
			llExpandable.setOnTouchListener(new OnSwipeTouchListener(context){
				@Override
				public void onSwipeTop() {}
				@Override
				public void onSwipeRight() {}
				@Override
				public void onSwipeLeft() {}
				@Override
				public void onSwipeBottom() {
					closeDrawer();
					closeBibleMoreDrawer();
				}
				@Override
				public void onSingleTapConfirm() {
					closeDrawer();
					closeBibleMoreDrawer();
				}
				
			});
			
			// On the detail panel, each swipe direction shows a short toast naming that direction.
			// A downward swipe or a tap also closes any drawer and the Bible/More panel.
			llExpandableDetail.setOnTouchListener(new OnSwipeTouchListener(context){
				@Override
				public void onSwipeTop() {
					Toast.makeText(context, "top", Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onSwipeRight() {
					Toast.makeText(context, "right", Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onSwipeLeft() {
					Toast.makeText(context, "left", Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onSwipeBottom() {
					closeDrawer();
					closeBibleMoreDrawer();
					Toast.makeText(context, "bottom", Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onSingleTapConfirm() {
					closeDrawer();
					closeBibleMoreDrawer();
				}
			});
			// On the title strip, an upward swipe, a downward swipe or a tap toggles the detail
			// panel through displayKeywordDetail. Left and right swipes only close a drawer.
			llTitlePanelDetail.setOnTouchListener(new OnSwipeTouchListener(context){
				@Override
				public void onSwipeTop() {
					closeDrawer();
					displayKeywordDetail();
				}
				@Override
				public void onSwipeRight() {
					closeDrawer();
				}
				@Override
				public void onSwipeLeft() {
					closeDrawer();
				}
				@Override
				public void onSwipeBottom() {	
					closeDrawer();
					displayKeywordDetail();
				}
				@Override
				public void onSingleTapConfirm() {
					closeDrawer();
					displayKeywordDetail();
				}
			});
			
			// A horizontal swipe on the Bible/More text steps the diagram by clicking a button. A
			// left swipe clicks btnRight and goes to the next step.
			txtDetailBibleMore.setOnTouchListener(new OnSwipeTouchListener(context){
				@Override
				public void onSwipeTop() {}
				@Override
				public void onSwipeRight() {
					// A right swipe only goes back when btnLeft is visible, and btnLeft is hidden
					// at step 0, so nothing happens there.
					if(btnLeft.getVisibility()==View.VISIBLE)
						btnLeft.performClick();
				}
				@Override
				public void onSwipeLeft() {
					btnRight.performClick();
				}
				@Override
				public void onSwipeBottom() {
					closeDrawer();
					closeBibleMoreDrawer();
				}
				@Override
				public void onSingleTapConfirm() {
					closeDrawer();
				}
			});
			
			// On the diagram detail text, a tap only closes a drawer and does not close the panel,
			// unlike a tap on the other panel texts.
			txtDetailDiagram.setOnTouchListener(new OnSwipeTouchListener(context){
				@Override
				public void onSwipeTop() {}
				@Override
				public void onSwipeRight() {
					if(btnLeft.getVisibility() == View.VISIBLE)
						btnLeft.performClick();
				}
				@Override
				public void onSwipeLeft() {
					btnRight.performClick();
				}
				@Override
				public void onSwipeBottom() {
					closeDrawer();
					closeBibleMoreDrawer();
				}
				@Override
				public void onSingleTapConfirm() {
					// context is cast to MainActivity here, so these drawer calls require that
					// activity as the host. The shortcut drawer is checked first, and the share
					// drawer is closed only when the shortcut drawer is not open.
					if(UtilitySYF.flagShortcutOn){
						((MainActivity)context).closeShortcutDrawer(0);
					}else if(UtilitySYF.flagShareOn){
						((MainActivity)context).closeShareDrawer();
					}
				}
			});
			// The detail panel container uses the same left/right stepping. An upward swipe closes
			// a drawer, and a downward swipe also closes the Bible/More panel.
			detailPanel.setOnTouchListener(new OnSwipeTouchListener(context){
				@Override
				public void onSwipeRight() {
					if(btnLeft.getVisibility() == View.VISIBLE)
						btnLeft.performClick();
				}
				@Override
				public void onSwipeLeft() {
					btnRight.performClick();
				}
				@Override
				public void onSwipeTop() {
					if(UtilitySYF.flagShortcutOn){
						((MainActivity)context).closeShortcutDrawer(0);
					}else if(UtilitySYF.flagShareOn){
						((MainActivity)context).closeShareDrawer();
					}
				}
				
				@Override
				public void onSwipeBottom() {
					closeDrawer();
					closeBibleMoreDrawer();
				}
				@Override
				public void onSingleTapConfirm() {
					closeDrawer();
				}
			});
			// The diagram area steps the same way. Its downward swipe is ignored, so swiping down
			// over the diagram leaves the panels as they are.
			rlDiagram.setOnTouchListener(new OnSwipeTouchListener(context){
				@Override
				public void onSwipeRight() {
					if(btnLeft.getVisibility() == View.VISIBLE)
						btnLeft.performClick();
				}
				@Override
				public void onSwipeLeft() {
					btnRight.performClick();
				}
				@Override
				public void onSwipeTop() {
					if(UtilitySYF.flagShortcutOn){
						((MainActivity)context).closeShortcutDrawer(0);
					}else if(UtilitySYF.flagShareOn){
						((MainActivity)context).closeShareDrawer();
					}
				}
				// Left empty, so a downward swipe over the diagram has no effect.
				@Override
				public void onSwipeBottom(){ }
				@Override
				public void onSingleTapConfirm() {
					if(UtilitySYF.flagShortcutOn){
						((MainActivity)context).closeShortcutDrawer(0);
					}else if(UtilitySYF.flagShareOn){
						((MainActivity)context).closeShareDrawer();
					}
				}
			});
			// Each scroll first closes an open drawer, then sets the two jump arrows of the
			// Bible/More text to match the scroll position.
			scrollViewDetailBibleMore.setOnScrollViewListener(new OnScrollViewListener() {
				
				@Override
				public void onScrollChanged(ExampleScrollView v, int l, int t,
						int oldl, int oldt) {
					
					if(UtilitySYF.flagShortcutOn){
						((MainActivity)context).closeShortcutDrawer(0);
					}else if(UtilitySYF.flagShareOn){
						((MainActivity)context).closeShareDrawer();
					}
					
					// diff is how far the bottom of the last child lies below the visible bottom.
					// For example, a child bottom of 1500, a viewport height of 600 and scrollY
					// 900 give diff 0, which means the view is at the bottom.
					View view = v.getChildAt(v.getChildCount() - 1);
					int diff = (view.getBottom()
							- (v.getHeight() + v.getScrollY()));
					
					// diff 0 shows only the up arrow, scrollY 0 shows only the down arrow, and a
					// positive diff means mid-content, which shows both. The bottom test is made
					// first, so content that exactly fits at scrollY 0 takes the first branch. A
					// negative diff matches no branch and leaves the arrows unchanged. In every
					// branch, both arrows are hidden when canScroll is false.
					if(diff == 0){
						if(scrollViewDetailBibleMore.canScroll()){
							imgScrollUpBibleMore.setVisibility(View.VISIBLE);
							imgScrollDownBibleMore.setVisibility(View.INVISIBLE);
						}else{
							imgScrollUpBibleMore.setVisibility(View.INVISIBLE);
							imgScrollDownBibleMore.setVisibility(View.INVISIBLE);
						}
						
					}//reach bottom
					else if(v.getScrollY() == 0){
						if(scrollViewDetailBibleMore.canScroll()){
							imgScrollUpBibleMore.setVisibility(View.INVISIBLE);
							imgScrollDownBibleMore.setVisibility(View.VISIBLE);
						}else{
							imgScrollUpBibleMore.setVisibility(View.INVISIBLE);
							imgScrollDownBibleMore.setVisibility(View.INVISIBLE);
						}
					}//reach top
					else if(diff > 0){
						if(scrollViewDetailBibleMore.canScroll()){
							imgScrollUpBibleMore.setVisibility(View.VISIBLE);
							imgScrollDownBibleMore.setVisibility(View.VISIBLE);
						}else{
							imgScrollUpBibleMore.setVisibility(View.INVISIBLE);
							imgScrollDownBibleMore.setVisibility(View.INVISIBLE);
						}
					}//between top and bottom
					
				}
			});
			
			// This applies the same arrow logic and bottom-then-top order to the detail panel text
			// and its two arrows.
			scrollViewDetailDiagram.setOnScrollViewListener(new OnScrollViewListener() {
				
				@Override
				public void onScrollChanged(ExampleScrollView v, int l, int t,
						int oldl, int oldt) {
					
					if(UtilitySYF.flagShortcutOn){
						((MainActivity)context).closeShortcutDrawer(0);
					}else if(UtilitySYF.flagShareOn){
						((MainActivity)context).closeShareDrawer();
					}
					
					View view = v.getChildAt(v.getChildCount() - 1);
					int diff = (view.getBottom()
							- (v.getHeight() + v.getScrollY()));
					
					if(diff == 0){
						if(scrollViewDetailDiagram.canScroll()){
							imgScrollUpDiagram.setVisibility(View.VISIBLE);
							imgScrollDownDiagram.setVisibility(View.INVISIBLE);	
						}else{
							imgScrollUpDiagram.setVisibility(View.INVISIBLE);
							imgScrollDownDiagram.setVisibility(View.INVISIBLE);	
						}
						
					}//reach bottom
					else if(v.getScrollY() == 0){
						if(scrollViewDetailDiagram.canScroll()){
							imgScrollUpDiagram.setVisibility(View.INVISIBLE);
							imgScrollDownDiagram.setVisibility(View.VISIBLE);
							
						}else{
							imgScrollUpDiagram.setVisibility(View.INVISIBLE);
							imgScrollDownDiagram.setVisibility(View.INVISIBLE);
						}
							
					}//reach top
					else if(diff > 0){
						if(scrollViewDetailDiagram.canScroll()){
							imgScrollUpDiagram.setVisibility(View.VISIBLE);
							imgScrollDownDiagram.setVisibility(View.VISIBLE);
						}else{
							imgScrollUpDiagram.setVisibility(View.INVISIBLE);
							imgScrollDownDiagram.setVisibility(View.INVISIBLE);
						}
						
					}//between top and bottom
					
				}
			});
			
			// The first step starts 500 ms after the view is created. The step animations compute
			// their offsets from getLeft, getTop and getWidth, which are only set once the views
			// have been laid out. Step 0 runs with animate false; any other step, such as 7 after
			// flagSecondTime, runs with animate true so the earlier parts are shown too.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (UtilitySYF.curPos == 0) {
						changeAnimation(false);
					} else {
						changeAnimation(true);
					}
				}
			}, 500);
	
			// This toggles the shared sound flag, mutes or unmutes through UtilitySYF, and keeps
			// the selected state of the button in step.
			imgSound.setOnClickListener(new View.OnClickListener() {
	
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
	
					// The new flag is stored as FLAG_VOICE in the private "SHAREYOURFAITH"
					// preferences. commit writes the change synchronously on the UI thread.
					SharedPreferences shareprefs = context.getSharedPreferences(
							"SHAREYOURFAITH", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = shareprefs.edit();
					editor.putBoolean("FLAG_VOICE",
							UtilitySYF.FLAG_SOUND);
					editor.commit();
				}
			});
	
			// The listener is never removed, so it fires on every layout. flagRender makes
			// resizeTextView run only on the first pass, once the text views have real widths.
			txtDEATHDummy.getViewTreeObserver().addOnGlobalLayoutListener(
			new ViewTreeObserver.OnGlobalLayoutListener() {
				public void onGlobalLayout() {
					if (txtDEATHDummy != null && !flagRender) {
						resizeTextView();
						flagRender = true;
					}
				}
			});
	
			// Shares the panel text as plain text: the share_content_url string, a blank line,
			// then the trimmed text now in the Bible/More panel. Any failure, such as no activity
			// to handle the chooser, is silently caught.
			ivBibleMore.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				try {
					Intent i = new Intent(android.content.Intent.ACTION_SEND);
					i.setType("text/plain");
					i.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content_url) 
							+ "\n\n" + txtDetailBibleMore.getText()
							.toString().trim());
					startActivity(Intent.createChooser(i, "choose one"));
				} catch (Exception e) {
				}
				}
			});
			// Shares the current detail panel text the same way. There is no try/catch here, so an
			// exception would propagate from the click.
			ivRelation.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content_url) 
						+ "\n\n" + txtDetailDiagram.getText().toString().trim());
				startActivity(Intent.createChooser(i, "choose one"));
				}
			});	
		} catch (Exception e) {
			// Returning null means no view is shown. The animation fields assigned before the
			// failure stay set.
			e.printStackTrace();
			return null;
		}
		return parentView;
	}

	/**
	 * Gives each group of diagram labels one common font size, so no label in the group is larger
	 * than the others.
	 */
	private void resizeTextView() {
		try {
			txtDiagramTitle.adjustTextSize(txtDiagramTitle.getText().toString(),
			txtDiagramTitle.getWidth());
			// getDimension returns pixels, which is why every setTextSize below uses
			// COMPLEX_UNIT_PX. Each getMinTextSizeOfWords call takes the running size and returns
			// the value passed on to the next word, so the final size accounts for US, GOD and
			// DEATH.
			float toSize = context.getResources().getDimension(R.dimen.font_size_28);
			toSize = UtilitySYF.getMinTextSizeOfWords(txtUS, toSize);
			toSize = UtilitySYF.getMinTextSizeOfWords(txtGOD, toSize);
			toSize = UtilitySYF.getMinTextSizeOfWords(txtDEATH, toSize);
			txtUS.setTextSize(TypedValue.COMPLEX_UNIT_PX, toSize);
			txtGOD.setTextSize(TypedValue.COMPLEX_UNIT_PX, toSize);
			txtDEATH.setTextSize(TypedValue.COMPLEX_UNIT_PX, toSize);
	
			// The word group starts from the plain value 20 instead of a dimension resource. That
			// value is then passed through the same getMinTextSizeOfWords chain over all eleven
			// words.
			toSize = UtilitySYF.getMinTextSizeOfWords(txtAlone, 20);
			toSize = UtilitySYF.getMinTextSizeOfWords(txtSeprated, toSize);
			toSize = UtilitySYF.getMinTextSizeOfWords(txtForever, toSize);
			toSize = UtilitySYF.getMinTextSizeOfWords(txtPain, toSize);
			toSize = UtilitySYF.getMinTextSizeOfWords(txtLost, toSize);
			toSize = UtilitySYF.getMinTextSizeOfWords(txtTrust, toSize);
			toSize = UtilitySYF.getMinTextSizeOfWords(txtHope, toSize);
			toSize = UtilitySYF.getMinTextSizeOfWords(txtFriend, toSize);
			toSize = UtilitySYF.getMinTextSizeOfWords(txtPeace, toSize);
			toSize = UtilitySYF.getMinTextSizeOfWords(txtLove, toSize);
			toSize = UtilitySYF.getMinTextSizeOfWords(txtFuture, toSize);
			txtAlone.setTextSize(TypedValue.COMPLEX_UNIT_PX, toSize);
			txtSeprated.setTextSize(TypedValue.COMPLEX_UNIT_PX, toSize);
			txtForever.setTextSize(TypedValue.COMPLEX_UNIT_PX, toSize);
			txtPain.setTextSize(TypedValue.COMPLEX_UNIT_PX, toSize);
			txtLost.setTextSize(TypedValue.COMPLEX_UNIT_PX, toSize);
			txtTrust.setTextSize(TypedValue.COMPLEX_UNIT_PX, toSize);
			txtHope.setTextSize(TypedValue.COMPLEX_UNIT_PX, toSize);
			txtFriend.setTextSize(TypedValue.COMPLEX_UNIT_PX, toSize);
			txtPeace.setTextSize(TypedValue.COMPLEX_UNIT_PX, toSize);
			txtLove.setTextSize(TypedValue.COMPLEX_UNIT_PX, toSize);
			txtFuture.setTextSize(TypedValue.COMPLEX_UNIT_PX, toSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This repeats the onStart check, so btnLeft is hidden at step 0 after the fragment is resumed
	 * as well as started.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (UtilitySYF.curPos == 0) {
			btnLeft.setVisibility(View.INVISIBLE);
		} else {
			btnLeft.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (UtilitySYF.curPos == 0) {
			btnLeft.setVisibility(View.INVISIBLE);
		} else {
			btnLeft.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Audio is stopped both here and in onPause, so leaving the screen always silences the current
	 * step.
	 */
	@Override
	public void onStop() {
		super.onStop();
		UtilitySYF.stopAudio();
	}

	@Override
	public void onPause() {
		try {
			super.onPause();
			UtilitySYF.stopAudio();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		// Any click first closes an open MainActivity drawer, with the shortcut drawer taking
		// precedence over the share drawer.
		if(UtilitySYF.flagShortcutOn){
			((MainActivity)context).closeShortcutDrawer(0);
		}else if(UtilitySYF.flagShareOn){
			((MainActivity)context).closeShareDrawer();
		}
		switch (view.getId()) {
	
		// Going back decrements curPos and calls changeAnimation(true), which rebuilds the earlier
		// step's full state before playing it. For example, from step 3 this rebuilds step 2 with
		// the men hidden. clickSource returns to 0 so the next Bible or More click reloads its
		// text.
		case R.id.btnLeft:
			clickSource = 0;
			if (UtilitySYF.curPos > 0) {
				UtilitySYF.curPos--;
				changeAnimation(true);
				if (UtilitySYF.curPos == 0) {
					btnLeft.setVisibility(View.INVISIBLE);
				} else {
					btnLeft.setVisibility(View.VISIBLE);
				}
			} else if (UtilitySYF.curPos == 0) {
				// At step 0 the relation animation is replayed in place, with the other parts
				// hidden first. This path does not disable the buttons first.
				btnLeft.setVisibility(View.INVISIBLE);
				rlUS.setVisibility(View.INVISIBLE);
				rlGOD.setVisibility(View.INVISIBLE);
				imgLeftRightRound.setVisibility(View.INVISIBLE);
				imgMen.setVisibility(View.INVISIBLE);
				imgRightMoveArrow.setVisibility(View.INVISIBLE);
				imgDownMoveArrow.setVisibility(View.INVISIBLE);
				txtDEATH.setVisibility(View.INVISIBLE);
				imgCroce.setVisibility(View.INVISIBLE);
				imgRemove.setVisibility(View.INVISIBLE);
				llReceive.setVisibility(View.INVISIBLE);
				startAnimationRelation();
				// Clearing the bitmap removes the image set by startAnimationPaid.
				imgRemove.setImageBitmap(null);
			}
			break;
		// Going forward increments curPos and calls changeAnimation(false), which only adds the
		// new step's part on top of what is already shown.
		case R.id.btnRight:
			clickSource = 0;
			if (UtilitySYF.curPos < NUM_ITEMS - 1) {
				UtilitySYF.curPos++;
				changeAnimation(false);
			} else if (UtilitySYF.curPos == NUM_ITEMS - 1) {
				// At the last step (7), audio stops and the container content is replaced by
				// FragmentMakeSense. Its tag is recorded in UtilitySYF.FRAGMENT_LIST. curPos is
				// not changed here.
				UtilitySYF.stopAudio();
				fragment = new FragmentMakeSense();
				fm = getActivity().getSupportFragmentManager();
				ft = fm.beginTransaction();
				ft.replace(R.id.frameContainer, fragment, "FRAG_MAKE_SENSE");
				ft.commit();
				UtilitySYF.FRAGMENT_LIST.add("FRAG_MAKE_SENSE");
			}
			break;
		// Bible loads diagramBibles[curPos] when the panel text is not already Bible (clickSource
		// != 3). It closes the detail panel if it is up and opens Bible/More if it is closed. When
		// the text already matches, the click just toggles the Bible/More panel.
		case R.id.llBible:
			if(UtilitySYF.flagShortcutOn){
				((MainActivity)context).closeShortcutDrawer(0);
			}else if(UtilitySYF.flagShareOn){
				((MainActivity)context).closeShareDrawer();
			}
			// The drawer check a few lines above repeats the one at the top of onClick, so it only
			// matters if the first close left a flag set.
			if (clickSource != 3) {
				changeText(diagramBibles[UtilitySYF.curPos]);
				clickSource = 3;
				// The detail panel is closed before the Bible/More panel slides up, so the two do
				// not both sit over the diagram after this click.
				if (flagPanelOn) {
					animationPanelDown.start();
					rlPanelButtons.startAnimation(animationScaleDown);
					animationRotateUpDetail.start();
					
					flagPanelOn = false;
				}
				if (!flagBibleMoreOn) {
					setFloatsForBibleMore();
					animationPanelUpBibleMore.start();
					flagBibleMoreOn = true;
	
				}
	
			} else {
				// The panel already holds Bible text, so only its open or closed state flips.
				if (!flagBibleMoreOn) {
					setFloatsForBibleMore();
					animationPanelUpBibleMore.start();
					flagBibleMoreOn = true;
				} else if (flagBibleMoreOn) {
					animationPanelDownBibleMore.start();
					flagBibleMoreOn = false;
	
				}
			}
	
			break;
		// More works like Bible but with diagramMore and clickSource 2.
		case R.id.llMore:
			if(UtilitySYF.flagShortcutOn){
				((MainActivity)context).closeShortcutDrawer(0);
			}else if(UtilitySYF.flagShareOn){
				((MainActivity)context).closeShareDrawer();
			}
			if (clickSource != 2) {
	
				changeText(diagramMore[UtilitySYF.curPos]);
				clickSource = 2;
				// Here the detail panel is closed only inside the branch that opens Bible/More,
				// after the slide-up has started. This differs from the Bible case, where the
				// detail panel is closed first.
				if (!flagBibleMoreOn) {
					setFloatsForBibleMore();
					animationPanelUpBibleMore.start();
					flagBibleMoreOn = true;
					if (flagPanelOn) {
						animationPanelDown.start();
						rlPanelButtons.startAnimation(animationScaleDown);
						animationRotateUpDetail.start();
						flagPanelOn = false;
					}
				}
			} else {
				if (!flagBibleMoreOn) {
					setFloatsForBibleMore();
					animationPanelUpBibleMore.start();
					flagBibleMoreOn = true;
				} else if (flagBibleMoreOn) {
					animationPanelDownBibleMore.start();
					flagBibleMoreOn = false;
	
				}
			}
			break;
		// The title strip marks the detail text as the current source and slides Bible/More down
		// if it is open.
		case R.id.llTitlePanel:
			clickSource = 1;
			if (flagBibleMoreOn) {
				animationPanelDownBibleMore.start();
				flagBibleMoreOn = false;
			}
			break;
		// The detail title strip toggles the detail panel.
		case R.id.llTitlePanelDetail:
			
			displayKeywordDetail();
			break;
		// A click on a title text is forwarded to its strip, so both reach the same case.
		case R.id.txtDetailTitle:
			llTitlePanel.performClick();
			break;
		case R.id.txtDetailTitleDetail:
			llTitlePanelDetail.performClick();
			break;
		// A jump to the top shows only the down arrow afterwards. The scroll listener may then
		// update the arrows again.
		case R.id.imgScrollUp:
			scrollViewDetailDiagram.scrollTo(0, 0);
			imgScrollUpDiagram.setVisibility(View.INVISIBLE);
			imgScrollDownDiagram.setVisibility(View.VISIBLE);
			break;
		case R.id.imgScrollUpBibleMore:
			scrollViewDetailBibleMore.scrollTo(0, 0);
			imgScrollUpBibleMore.setVisibility(View.INVISIBLE);
			imgScrollDownBibleMore.setVisibility(View.VISIBLE);
			break;
		// The scroll target is the bottom of the text view. ScrollView clamps scrollTo to its
		// maximum range, so this lands at the end of the content.
		case R.id.imgScrollDown:
			scrollViewDetailDiagram
					.scrollTo(0, txtDetailDiagram.getBottom());
			imgScrollUpDiagram.setVisibility(View.VISIBLE);
			imgScrollDownDiagram.setVisibility(View.INVISIBLE);
			break;
		case R.id.imgScrollDownBibleMore:
			scrollViewDetailBibleMore.scrollTo(0, txtDetailBibleMore.getBottom());
			imgScrollUpBibleMore.setVisibility(View.VISIBLE);
			imgScrollDownBibleMore.setVisibility(View.INVISIBLE);
			break;
		}
	}

	/**
	 * Method to close the shortcut or share drawer
	 */
	private void closeDrawer(){
		try {
			// This applies the shortcut-then-share priority used throughout. Failures, including a
			// host that is not MainActivity, are printed and ignored.
			if(UtilitySYF.flagShortcutOn){
				((MainActivity)context).closeShortcutDrawer(0);
			}else if(UtilitySYF.flagShareOn){
				((MainActivity)context).closeShareDrawer();
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method to slide down Bible Sliding Panel
	 */
	private void closeBibleMoreDrawer(){
		try {
			// The flag check makes repeated calls harmless: the slide-down only starts when the
			// panel is marked up.
			if(flagBibleMoreOn)
			{
				animationPanelDownBibleMore.start();
				flagBibleMoreOn = false;
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Assigned in onCreateView from R.id.panelButtons. It is the strip animated together with the
	 * detail panel.
	 */
	private RelativeLayout rlPanelButtons;
	/**
	 * Method to slide up and down the description panel of the section
	 */
	private void displayKeywordDetail(){
		try {
			// Opening or closing the detail panel marks it as the current source, so a following
			// Bible or More click reloads its own text.
			clickSource = 1;
			// Bible/More is slid down first, so only the detail panel is up afterwards.
			if (flagBibleMoreOn) {
				animationPanelDownBibleMore.start();
				flagBibleMoreOn = false;
			}
			// When opening, the title and detail text are set from curPos before the slide, so the
			// panel never slides up with text from another step.
			if (!flagPanelOn) {
				txtDiagramTitle.setText(diagramModules[UtilitySYF.curPos]);
				txtDetailDiagram.setText(diagramDeatails[UtilitySYF.curPos]);
				// The distance is refreshed from the layout measurement right before the start.
				// Without it, the animator would still use the 0 it was built with.
				setFloatsForKeywordDetails();
				animationPanelUp.start();
				rlPanelButtons.startAnimation(animationScaleUp);
				animationRotateDownDetail.start();
				flagPanelOn = true;
				// canScroll decides whether the down arrow is offered. The up arrow is hidden
				// either way.
				if (scrollViewDetailDiagram.canScroll()) {
					imgScrollUpDiagram.setVisibility(View.INVISIBLE);
					imgScrollDownDiagram.setVisibility(View.VISIBLE);
				} else {
					imgScrollUpDiagram.setVisibility(View.INVISIBLE);
					imgScrollDownDiagram.setVisibility(View.INVISIBLE);
				}
			} else if (flagPanelOn) {
				// Closing slides the panel back by the same distance and turns the arrow from 180
				// to 360. flagPanelOn returns to false.
				animationPanelDown.start();
				rlPanelButtons.startAnimation(animationScaleDown);
				animationRotateUpDetail.start();
				flagPanelOn = false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void changeAnimation(boolean animate) {
		// Any open panel is dropped immediately with the zero-duration animators, so the step
		// change never runs under an open panel. Only one of the two is closed, the detail panel
		// taking precedence.
		if (flagPanelOn) {
			animationPanelDownFast.start();
			rlPanelButtons.startAnimation(animationScaleUpFast);
			flagPanelOn = false;
		}else if(flagBibleMoreOn){
			animationPanelDownBibleMoreFast.start();
			flagBibleMoreOn = false;
		}
		// Both buttons stay disabled until the step's animation listener enables them again on end
		// or cancel, which stops rapid taps from starting overlapping steps.
		btnLeft.setEnabled(false);
		btnRight.setEnabled(false);
		txtDiagramTitle.setText(diagramModules[UtilitySYF.curPos]);
		// btnLeft is hidden only at step 0 with animate false. At step 0 with animate true it is
		// made visible here, but the btnLeft case in onClick hides it again afterwards.
		if (UtilitySYF.curPos > 0) {
			btnLeft.setVisibility(View.VISIBLE);
		} else if (UtilitySYF.curPos == 0 && animate) {
			btnLeft.setVisibility(View.VISIBLE);
		} else {
			btnLeft.setVisibility(View.INVISIBLE);
		}
		// animate true lays out every part of the diagram that belongs to earlier steps, and hides
		// later parts, before playing the current step. animate false plays only the new part over
		// what is already visible.
		switch (UtilitySYF.curPos) {
		// Step 0 hides everything, then slides the US and GOD boxes in from both sides.
		case 0:
			if (animate) {
				rlUS.setVisibility(View.INVISIBLE);
				rlGOD.setVisibility(View.INVISIBLE);
				imgLeftRightRound.setVisibility(View.INVISIBLE);
				imgMen.setVisibility(View.INVISIBLE);
				imgRightMoveArrow.setVisibility(View.INVISIBLE);
				imgDownMoveArrow.setVisibility(View.INVISIBLE);
				txtDEATH.setVisibility(View.INVISIBLE);
				imgCroce.setVisibility(View.INVISIBLE);
				imgRemove.setVisibility(View.INVISIBLE);
				llReceive.setVisibility(View.INVISIBLE);
				imgRemove.setImageBitmap(null);
				txtAlone.setVisibility(View.INVISIBLE);
				txtSeprated.setVisibility(View.INVISIBLE);
				txtPain.setVisibility(View.INVISIBLE);
				txtForever.setVisibility(View.INVISIBLE);
				txtLost.setVisibility(View.INVISIBLE);
				txtTrust.setVisibility(View.INVISIBLE);
				txtHope.setVisibility(View.INVISIBLE);
				txtFriend.setVisibility(View.INVISIBLE);
				txtPeace.setVisibility(View.INVISIBLE);
				txtLove.setVisibility(View.INVISIBLE);
				txtFuture.setVisibility(View.INVISIBLE);
				startAnimationRelation();
			} else {
				startAnimationRelation();
			}
			break;
		// Step 1 keeps the US and GOD boxes, hides every later part, and drops imgLeftRightRound
		// in from above.
		case 1:
			if (animate) {
				rlUS.setVisibility(View.VISIBLE);
				rlGOD.setVisibility(View.VISIBLE);
				imgLeftRightRound.setVisibility(View.INVISIBLE);
				imgMen.setVisibility(View.INVISIBLE);
				imgRightMoveArrow.setVisibility(View.INVISIBLE);
				imgDownMoveArrow.setVisibility(View.INVISIBLE);
				txtDEATH.setVisibility(View.INVISIBLE);
				imgCroce.setVisibility(View.INVISIBLE);
				imgRemove.setVisibility(View.INVISIBLE);
				llReceive.setVisibility(View.INVISIBLE);
				imgRemove.setImageBitmap(null);
				txtAlone.setVisibility(View.INVISIBLE);
				txtSeprated.setVisibility(View.INVISIBLE);
				txtPain.setVisibility(View.INVISIBLE);
				txtForever.setVisibility(View.INVISIBLE);
				txtLost.setVisibility(View.INVISIBLE);
				txtTrust.setVisibility(View.INVISIBLE);
				txtHope.setVisibility(View.INVISIBLE);
				txtFriend.setVisibility(View.INVISIBLE);
				txtPeace.setVisibility(View.INVISIBLE);
				txtLove.setVisibility(View.INVISIBLE);
				txtFuture.setVisibility(View.INVISIBLE);
				startAnimationSepration();
			} else {
				startAnimationSepration();
			}
			break;
		// Step 2 adds imgLeftRightRound and slides in imgMen, then the right arrow.
		case 2:
			if (animate) {
				rlUS.setVisibility(View.VISIBLE);
				rlGOD.setVisibility(View.VISIBLE);
				imgLeftRightRound.setVisibility(View.VISIBLE);
				imgMen.setVisibility(View.INVISIBLE);
				imgRightMoveArrow.setVisibility(View.INVISIBLE);
				imgDownMoveArrow.setVisibility(View.INVISIBLE);
				txtDEATH.setVisibility(View.INVISIBLE);
				imgCroce.setVisibility(View.INVISIBLE);
				imgRemove.setVisibility(View.INVISIBLE);
				llReceive.setVisibility(View.INVISIBLE);
				imgRemove.setImageBitmap(null);
				txtAlone.setVisibility(View.INVISIBLE);
				txtSeprated.setVisibility(View.INVISIBLE);
				txtPain.setVisibility(View.INVISIBLE);
				txtForever.setVisibility(View.INVISIBLE);
				txtLost.setVisibility(View.INVISIBLE);
				txtTrust.setVisibility(View.INVISIBLE);
				txtHope.setVisibility(View.INVISIBLE);
				txtFriend.setVisibility(View.INVISIBLE);
				txtPeace.setVisibility(View.INVISIBLE);
				txtLove.setVisibility(View.INVISIBLE);
				txtFuture.setVisibility(View.INVISIBLE);
				startAnimationGoodWorks();
			} else {
				startAnimationGoodWorks();
			}
			break;
		// Step 3 adds imgMen and fades the right arrow out while the down arrow fades in.
		case 3:
			if (animate) {
				rlUS.setVisibility(View.VISIBLE);
				rlGOD.setVisibility(View.VISIBLE);
				imgLeftRightRound.setVisibility(View.VISIBLE);
				imgMen.setVisibility(View.VISIBLE);
				imgRightMoveArrow.setVisibility(View.INVISIBLE);
				imgDownMoveArrow.setVisibility(View.INVISIBLE);
				txtDEATH.setVisibility(View.INVISIBLE);
				imgCroce.setVisibility(View.INVISIBLE);
				imgRemove.setVisibility(View.INVISIBLE);
				llReceive.setVisibility(View.INVISIBLE);
				imgRemove.setImageBitmap(null);
				txtAlone.setVisibility(View.INVISIBLE);
				txtSeprated.setVisibility(View.INVISIBLE);
				txtPain.setVisibility(View.INVISIBLE);
				txtForever.setVisibility(View.INVISIBLE);
				txtLost.setVisibility(View.INVISIBLE);
				txtTrust.setVisibility(View.INVISIBLE);
				txtHope.setVisibility(View.INVISIBLE);
				txtFriend.setVisibility(View.INVISIBLE);
				txtPeace.setVisibility(View.INVISIBLE);
				txtLove.setVisibility(View.INVISIBLE);
				txtFuture.setVisibility(View.INVISIBLE);
				startAnimationFallShort();
				// After the step starts, any fade-in word sets from step 4 are cancelled and
				// cleared, and their words are hidden. This stops a chain still running when the
				// user steps back from 4.
				if (scaleDownSeprated != null) {
					scaleDownSeprated.cancel();
					scaleDownSeprated = null;
				}
				if (scaleDownAlone != null) {
					scaleDownAlone.cancel();
					scaleDownAlone = null;
				}
				if (scaleDownPain != null) {
					scaleDownPain.cancel();
					scaleDownPain = null;
				}
				if (scaleDownForever != null) {
					scaleDownForever.cancel();
					scaleDownForever = null;
				}
				if (scaleDownLost != null) {
					scaleDownLost.cancel();
					scaleDownLost = null;
				}
				txtAlone.setVisibility(View.INVISIBLE);
				txtSeprated.setVisibility(View.INVISIBLE);
				txtPain.setVisibility(View.INVISIBLE);
				txtForever.setVisibility(View.INVISIBLE);
				txtLost.setVisibility(View.INVISIBLE);
			} else {
				startAnimationFallShort();
			}
			break;
		// Step 4 shows the down arrow. It cancels and hides the second word group from steps 5 and
		// 6, then drops txtDEATH in, which starts the first word chain.
		case 4:
			if (animate) {
				rlUS.setVisibility(View.VISIBLE);
				rlGOD.setVisibility(View.VISIBLE);
				imgLeftRightRound.setVisibility(View.VISIBLE);
				imgMen.setVisibility(View.VISIBLE);
				imgRightMoveArrow.setVisibility(View.INVISIBLE);
				imgDownMoveArrow.setVisibility(View.VISIBLE);
				txtDEATH.setVisibility(View.INVISIBLE);
				imgCroce.setVisibility(View.INVISIBLE);
				imgRemove.setVisibility(View.INVISIBLE);
				llReceive.setVisibility(View.INVISIBLE);
				imgRemove.setImageBitmap(null);
				txtAlone.setVisibility(View.INVISIBLE);
				txtSeprated.setVisibility(View.INVISIBLE);
				txtPain.setVisibility(View.INVISIBLE);
				txtForever.setVisibility(View.INVISIBLE);
				txtLost.setVisibility(View.INVISIBLE);
				// Setting each set to null after cancel stops a later null check from cancelling
				// an already finished chain again.
				if (scaleDownTrust != null) {
					scaleDownTrust.cancel();
					scaleDownTrust = null;
				}
				if (scaleDownHope != null) {
					scaleDownHope.cancel();
					scaleDownHope = null;
				}
				if (scaleDownFriend != null) {
					scaleDownFriend.cancel();
					scaleDownFriend = null;
				}
				if (scaleDownPeace != null) {
					scaleDownPeace.cancel();
					scaleDownPeace = null;
				}
				if (scaleDownLove != null) {
					scaleDownLove.cancel();
					scaleDownLove = null;
				}
				if (scaleDownFuture != null) {
					scaleDownFuture.cancel();
					scaleDownFuture = null;
				}
				txtTrust.setVisibility(View.INVISIBLE);
				txtHope.setVisibility(View.INVISIBLE);
				txtFriend.setVisibility(View.INVISIBLE);
				txtPeace.setVisibility(View.INVISIBLE);
				txtLove.setVisibility(View.INVISIBLE);
				txtFuture.setVisibility(View.INVISIBLE);
				startAnimationDeath();
			} else {
				startAnimationDeath();
			}
			break;
		// Step 5 shows DEATH and the first word group. It then lowers imgCroce in from above, and
		// its end starts the second word chain.
		case 5:
			if (animate) {
				rlUS.setVisibility(View.VISIBLE);
				rlGOD.setVisibility(View.VISIBLE);
				imgLeftRightRound.setVisibility(View.VISIBLE);
				imgMen.setVisibility(View.VISIBLE);
				imgRightMoveArrow.setVisibility(View.INVISIBLE);
				imgDownMoveArrow.setVisibility(View.VISIBLE);
				txtDEATH.setVisibility(View.VISIBLE);
				imgCroce.setVisibility(View.INVISIBLE);
				imgRemove.setVisibility(View.INVISIBLE);
				llReceive.setVisibility(View.INVISIBLE);
				imgRemove.setImageBitmap(null);
				txtAlone.setVisibility(View.VISIBLE);
				txtSeprated.setVisibility(View.VISIBLE);
				txtPain.setVisibility(View.VISIBLE);
				txtForever.setVisibility(View.VISIBLE);
				txtLost.setVisibility(View.VISIBLE);
				// The Reset variants bring the first words to full alpha and scale at once (zero
				// duration) instead of replaying the step 4 chain.
				startAnimationSepratedFadeReset();
				startAnimationAloneFadeReset();
				startAnimationForeverFadeReset();
				startAnimationPainFadeReset();
				startAnimationLostFadeReset();
				if (scaleDownTrust != null) {
					scaleDownTrust.cancel();
					scaleDownTrust = null;
				}
				if (scaleDownHope != null) {
					scaleDownHope.cancel();
					scaleDownHope = null;
				}
				if (scaleDownFriend != null) {
					scaleDownFriend.cancel();
					scaleDownFriend = null;
				}
				if (scaleDownPeace != null) {
					scaleDownPeace.cancel();
					scaleDownPeace = null;
				}
				if (scaleDownLove != null) {
					scaleDownLove.cancel();
					scaleDownLove = null;
				}
				if (scaleDownFuture != null) {
					scaleDownFuture.cancel();
					scaleDownFuture = null;
				}
				txtTrust.setVisibility(View.INVISIBLE);
				txtHope.setVisibility(View.INVISIBLE);
				txtFriend.setVisibility(View.INVISIBLE);
				txtPeace.setVisibility(View.INVISIBLE);
				txtLove.setVisibility(View.INVISIBLE);
				txtFuture.setVisibility(View.INVISIBLE);
				startAnimationBridge();
			} else {
				// When arriving from step 4, the first chain may still be running. Its sets are
				// cancelled so their listeners stop the remaining words, and the words are then
				// shown as already placed.
				if (scaleDownSeprated != null) {
					scaleDownSeprated.cancel();
					scaleDownSeprated = null;
				}
				if (scaleDownAlone != null) {
					scaleDownAlone.cancel();
					scaleDownAlone = null;
				}
				if (scaleDownPain != null) {
					scaleDownPain.cancel();
					scaleDownPain = null;
				}
				if (scaleDownForever != null) {
					scaleDownForever.cancel();
					scaleDownForever = null;
				}
				if (scaleDownLost != null) {
					scaleDownLost.cancel();
					scaleDownLost = null;
				}
				txtAlone.setVisibility(View.VISIBLE);
				txtSeprated.setVisibility(View.VISIBLE);
				txtPain.setVisibility(View.VISIBLE);
				txtForever.setVisibility(View.VISIBLE);
				txtLost.setVisibility(View.VISIBLE);
				startAnimationBridge();
			}
			break;
		// Step 6 adds imgCroce, snaps imgMen back to its start position, then plays the cross-mark
		// zoom. The end of that zoom starts the fade-out chain of the first words.
		case 6:
			if (animate) {
				rlUS.setVisibility(View.VISIBLE);
				rlGOD.setVisibility(View.VISIBLE);
				imgLeftRightRound.setVisibility(View.VISIBLE);
				imgMen.setVisibility(View.VISIBLE);
				imgRightMoveArrow.setVisibility(View.INVISIBLE);
				imgDownMoveArrow.setVisibility(View.VISIBLE);
				txtDEATH.setVisibility(View.VISIBLE);
				imgCroce.setVisibility(View.VISIBLE);
				imgRemove.setVisibility(View.INVISIBLE);
				llReceive.setVisibility(View.INVISIBLE);
				imgRemove.setImageBitmap(null);
				txtAlone.setVisibility(View.VISIBLE);
				txtSeprated.setVisibility(View.VISIBLE);
				txtPain.setVisibility(View.VISIBLE);
				txtForever.setVisibility(View.VISIBLE);
				txtLost.setVisibility(View.VISIBLE);
				startAnimationSepratedFadeReset();
				startAnimationAloneFadeReset();
				startAnimationForeverFadeReset();
				startAnimationPainFadeReset();
				startAnimationLostFadeReset();
				if (scaleDownTrust != null) {
					scaleDownTrust.cancel();
					scaleDownTrust = null;
				}
				if (scaleDownHope != null) {
					scaleDownHope.cancel();
					scaleDownHope = null;
				}
				if (scaleDownFriend != null) {
					scaleDownFriend.cancel();
					scaleDownFriend = null;
				}
				if (scaleDownPeace != null) {
					scaleDownPeace.cancel();
					scaleDownPeace = null;
				}
				if (scaleDownLove != null) {
					scaleDownLove.cancel();
					scaleDownLove = null;
				}
				if (scaleDownFuture != null) {
					scaleDownFuture.cancel();
					scaleDownFuture = null;
				}
				txtTrust.setVisibility(View.INVISIBLE);
				txtHope.setVisibility(View.INVISIBLE);
				txtFriend.setVisibility(View.INVISIBLE);
				txtPeace.setVisibility(View.INVISIBLE);
				txtLove.setVisibility(View.INVISIBLE);
				txtFuture.setVisibility(View.INVISIBLE);
				// startAnimationReceiveReverve resets imgMen's translationX to 0, undoing the move
				// to the right made at step 7.
				startAnimationReceiveReverve();
				startAnimationPaid();
			} else {
				// Coming from step 5, the first words are already in place. Only the second group
				// is cancelled and hidden before the cross-mark appears.
				txtAlone.setVisibility(View.VISIBLE);
				txtSeprated.setVisibility(View.VISIBLE);
				txtPain.setVisibility(View.VISIBLE);
				txtForever.setVisibility(View.VISIBLE);
				txtLost.setVisibility(View.VISIBLE);
				if (scaleDownTrust != null) {
					scaleDownTrust.cancel();
					scaleDownTrust = null;
				}
				if (scaleDownHope != null) {
					scaleDownHope.cancel();
					scaleDownHope = null;
				}
				if (scaleDownFriend != null) {
					scaleDownFriend.cancel();
					scaleDownFriend = null;
				}
				if (scaleDownPeace != null) {
					scaleDownPeace.cancel();
					scaleDownPeace = null;
				}
				if (scaleDownLove != null) {
					scaleDownLove.cancel();
					scaleDownLove = null;
				}
				if (scaleDownFuture != null) {
					scaleDownFuture.cancel();
					scaleDownFuture = null;
				}
				txtTrust.setVisibility(View.INVISIBLE);
				txtHope.setVisibility(View.INVISIBLE);
				txtFriend.setVisibility(View.INVISIBLE);
				txtPeace.setVisibility(View.INVISIBLE);
				txtLove.setVisibility(View.INVISIBLE);
				txtFuture.setVisibility(View.INVISIBLE);
				startAnimationPaid();
			}
			break;
		// Step 7 shows imgRemove without a bitmap and hides llReceive until the receive arrow
		// slides in.
		case 7:
			if (animate) {
				rlUS.setVisibility(View.VISIBLE);
				rlGOD.setVisibility(View.VISIBLE);
				imgLeftRightRound.setVisibility(View.VISIBLE);
				imgMen.setVisibility(View.VISIBLE);
				imgDownMoveArrow.setVisibility(View.VISIBLE);
				txtDEATH.setVisibility(View.VISIBLE);
				imgCroce.setVisibility(View.VISIBLE);
				imgRemove.setVisibility(View.VISIBLE);
				llReceive.setVisibility(View.INVISIBLE);
				imgRemove.setImageBitmap(null);
			} else {
				rlUS.setVisibility(View.VISIBLE);
				rlGOD.setVisibility(View.VISIBLE);
				imgLeftRightRound.setVisibility(View.VISIBLE);
				imgDownMoveArrow.setVisibility(View.VISIBLE);
				txtDEATH.setVisibility(View.VISIBLE);
				imgCroce.setVisibility(View.VISIBLE);
				imgRemove.setVisibility(View.VISIBLE);
				llReceive.setVisibility(View.INVISIBLE);
				// Both word groups are hidden going forward, so step 7 shows no words.
				txtAlone.setVisibility(View.INVISIBLE);
				txtSeprated.setVisibility(View.INVISIBLE);
				txtPain.setVisibility(View.INVISIBLE);
				txtForever.setVisibility(View.INVISIBLE);
				txtLost.setVisibility(View.INVISIBLE);
				txtTrust.setVisibility(View.INVISIBLE);
				txtHope.setVisibility(View.INVISIBLE);
				txtFriend.setVisibility(View.INVISIBLE);
				txtPeace.setVisibility(View.INVISIBLE);
				txtLove.setVisibility(View.INVISIBLE);
				txtFuture.setVisibility(View.INVISIBLE);
			}
			// Both branches end here. imgMen slides right to the imgCartoonMenRight position, then
			// llReceive slides in.
			startAnimationReceive();
			break;
		}
	}

	/**
	 * Fills the Bible/More panel with one step's text, parsed as HTML, and resets its scroll and
	 * jump arrows.
	 */
	private void changeText(final String text) {
		try {
			txtDetailBibleMore.setText(Html.fromHtml(text));
			scrollViewDetailBibleMore.scrollTo(0, 0);
			// canScroll depends on the height of the new text, which is known only after the next
			// layout. This one-shot listener therefore sets the arrows then and removes itself.
			scrollViewDetailBibleMore.getViewTreeObserver().addOnGlobalLayoutListener(
			new ViewTreeObserver.OnGlobalLayoutListener() {
						
				@Override
				public void onGlobalLayout() {
					scrollViewDetailBibleMore.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					if (scrollViewDetailBibleMore.canScroll()) {
						imgScrollUpBibleMore.setVisibility(View.INVISIBLE);
						imgScrollDownBibleMore.setVisibility(View.VISIBLE);
					} else {
						imgScrollUpBibleMore.setVisibility(View.INVISIBLE);
						imgScrollDownBibleMore.setVisibility(View.INVISIBLE);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Step 0 animation: the US box and the GOD box slide in from opposite screen edges over 500
	 * ms.
	 */
	public void startAnimationRelation() {
		try {
			UtilitySYF.playAudio("relationship", context);
			rlUS.setVisibility(View.VISIBLE);
			rlGOD.setVisibility(View.VISIBLE);
			// The US box starts just past the left edge. For example, left 40 and width 200 give
			// translationX -240, placing its right edge at x 0.
			int left = 0 - (rlUS.getLeft() + rlUS.getWidth());
			// The GOD box starts just past the right edge. For example, screen width 1080 and left
			// 800 give +280, placing its left edge at x 1080.
			int right = screenWidth - rlGOD.getLeft();
			ObjectAnimator anim = ObjectAnimator.ofFloat(rlUS, "translationX",
			new float[] { left, 0 });
			anim.setDuration(500);
			anim.start();
			ObjectAnimator anim2 = ObjectAnimator.ofFloat(rlGOD, "translationX",
			new float[] { right, 0 });
			anim2.setDuration(500);
			anim2.start();
			// Only the US animator's listener enables the buttons. Both animators last 500 ms, so
			// they finish together.
			anim.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
					}
	
					@Override
					public void onAnimationRepeat(Animator animation) {
					}
	
					@Override
					public void onAnimationEnd(Animator animation) {
						btnLeft.setEnabled(true);
						btnRight.setEnabled(true);
					}
	
					@Override
					public void onAnimationCancel(Animator animation) {
						btnLeft.setEnabled(true);
						btnRight.setEnabled(true);
					}
			});
	
			// Each step reports its own analytics screen name after starting its animation.
			mApp.sendScreenName(context.getString(R.string.analytics_relationship_screen), TAG);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Step 1 animation: imgLeftRightRound drops from above the screen over 1000 ms.
	 */
	public void startAnimationSepration() {
		try {
			UtilitySYF.playAudio("separation", context);
			imgLeftRightRound.setVisibility(View.VISIBLE);
			// The start offset puts the view's bottom edge at y 0. For example, top 300 and height
			// 150 give -450.
			int up = 0 - (imgLeftRightRound.getTop() + imgLeftRightRound.getHeight());
			ObjectAnimator anim = ObjectAnimator.ofFloat(imgLeftRightRound, "translationY",
			new float[] { up, 0 });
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
					btnLeft.setEnabled(true);
					btnRight.setEnabled(true);
				}
	
				@Override
				public void onAnimationCancel(Animator animation) {
					btnLeft.setEnabled(true);
					btnRight.setEnabled(true);
				}
			});
			mApp.sendScreenName(context.getString(R.string.analytics_sepration_screen), TAG);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Step 2 animation: imgMen slides in from the left, then the right arrow follows. The buttons
	 * are enabled again only after the arrow, about 2000 ms in total.
	 */
	public void startAnimationGoodWorks() {
		try {
			UtilitySYF.playAudio("goodworks", context);
			imgMen.setVisibility(View.VISIBLE);
			int left = 0 - (imgMen.getLeft() + imgMen.getWidth());
			ObjectAnimator anim = ObjectAnimator.ofFloat(imgMen, "translationX",
					new float[] { left, 0 });
			anim.setDuration(1000);
			anim.start();
	
			// The arrow's offset uses the same left-edge formula as imgMen: minus (left + width).
			int right = 0
					- (imgRightMoveArrow.getLeft() + imgRightMoveArrow.getWidth());
			ObjectAnimator anim2 = ObjectAnimator.ofFloat(imgRightMoveArrow,
					"translationX", new float[] { right, 0 });
			// The arrow starts after 1000 ms, when imgMen has arrived, and becomes visible only in
			// its onAnimationStart.
			anim2.setStartDelay(1000);
			anim2.setDuration(1000);
			anim2.start();
			anim2.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					imgRightMoveArrow.setVisibility(View.VISIBLE);
				}
	
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
	
				@Override
				public void onAnimationEnd(Animator animation) {
					btnLeft.setEnabled(true);
					btnRight.setEnabled(true);
				}
	
				@Override
				public void onAnimationCancel(Animator animation) {
					btnLeft.setEnabled(true);
					btnRight.setEnabled(true);
				}
			});
			mApp.sendScreenName(context.getString(R.string.analytics_goodworks_screen), TAG);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Step 3 animation: the right arrow is hidden and faded with a view animation while the down
	 * arrow's alpha rises from 0 to 1 over 1000 ms.
	 */
	public void startAnimationFallShort() {
		try {
			UtilitySYF.playAudio("fallshort", context);
			imgRightMoveArrow.setVisibility(View.INVISIBLE);
			imgDownMoveArrow.setVisibility(View.VISIBLE);
			AlphaAnimation animation1 = new AlphaAnimation(1.0f, 0.0f);
			animation1.setDuration(1000);
			imgRightMoveArrow.setAnimation(animation1);
			animation1.start();
	
			ObjectAnimator anim2 = ObjectAnimator.ofFloat(imgDownMoveArrow, "alpha",
					new float[] { 0.0f, 1.0f });
			anim2.setDuration(1000);
			anim2.start();
			anim2.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}
	
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
	
				@Override
				public void onAnimationEnd(Animator animation) {
					btnLeft.setEnabled(true);
					btnRight.setEnabled(true);
					// The right arrow is set invisible again on end and on cancel, so it stays
					// hidden whatever the view animation left.
					imgRightMoveArrow.setVisibility(View.INVISIBLE);
				}
	
				@Override
				public void onAnimationCancel(Animator animation) {
					btnLeft.setEnabled(true);
					btnRight.setEnabled(true);
					imgRightMoveArrow.setVisibility(View.INVISIBLE);
				}
			});
			mApp.sendScreenName(context.getString(R.string.analytics_fallshort_screen), TAG);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Step 4 animation: txtDEATH rises from the bottom of the screen. Its end starts the first
	 * word chain.
	 */
	public void startAnimationDeath() {
		try {
			UtilitySYF.playAudio("death", context);
			txtDEATH.setVisibility(View.VISIBLE);
			// The offset moves the view's top to the screen height. For example, 1920 - 1400 gives
			// 520.
			int down = screenHeight - txtDEATH.getTop();
			ObjectAnimator anim = ObjectAnimator.ofFloat(txtDEATH, "translationY",
					new float[] { down, 0 });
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
					btnLeft.setEnabled(true);
					btnRight.setEnabled(true);
					// The word chain is only started on a normal end. A cancelled DEATH animation
					// leaves the words hidden.
					startAnimationSepratedFade();
				}
	
				@Override
				public void onAnimationCancel(Animator animation) {
					btnLeft.setEnabled(true);
					btnRight.setEnabled(true);
				}
			});
			mApp.sendScreenName(context.getString(R.string.analytics_death_screen), TAG);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * First link of the step 4 chain: Seprated, then Alone, Forever, Pain and Lost. Each word is
	 * tilted at once, then shrinks from double size while fading in over fadeDuration.
	 */
	private void startAnimationSepratedFade() {
		try {
			txtSeprated.setVisibility(View.VISIBLE);
			// A zero-duration rotation sets the word's tilt (20°) before it appears.
			txtSepratedRotation = ObjectAnimator.ofFloat(txtSeprated, "rotation",
					new float[] { 0f, 20f });
			txtSepratedRotation.setDuration(0);
			txtSepratedRotation.start();
	
			txtSepratedFade = ObjectAnimator.ofFloat(txtSeprated, "alpha",
					new float[] { 0.0f, 1.0f });
			scaleDownXSeprated = ObjectAnimator.ofFloat(txtSeprated, "scaleX",
					new float[] { 2f, 1f });
			scaleDownYSeprated = ObjectAnimator.ofFloat(txtSeprated, "scaleY",
					new float[] { 2f, 1f });
			// The scale and alpha animators play together, and setDuration on the set gives all
			// three 700 ms.
			scaleDownSeprated = new AnimatorSet();
			scaleDownSeprated.play(scaleDownXSeprated).with(scaleDownYSeprated)
					.with(txtSepratedFade);
			scaleDownSeprated.setDuration(fadeDuration);
			scaleDownSeprated.start();
			txtSepratedFade.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					// The chain only continues while the user is still on step 4. On any other
					// step, these callbacks cancel every later word set that exists, so a
					// left-over chain dies out.
					if (UtilitySYF.curPos != pos1_BottomWords) {
						if (scaleDownAlone != null) {
							scaleDownAlone.cancel();
						}
						if (scaleDownForever != null) {
							scaleDownForever.cancel();
						}
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
	
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
	
				@Override
				public void onAnimationEnd(Animator animation) {
					if (UtilitySYF.curPos != pos1_BottomWords) {
						if (scaleDownAlone != null) {
							scaleDownAlone.cancel();
						}
						if (scaleDownForever != null) {
							scaleDownForever.cancel();
						}
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					} else {
						// The next word starts only after this word's fade ends, so the words
						// appear one after another.
						startAnimationAloneFade();
					}
				}
	
				@Override
				public void onAnimationCancel(Animator animation) {
					if (UtilitySYF.curPos != pos1_BottomWords) {
						if (scaleDownAlone != null) {
							scaleDownAlone.cancel();
						}
						if (scaleDownForever != null) {
							scaleDownForever.cancel();
						}
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same pattern as Seprated, tilted -20°. This listener is attached to the set rather than to
	 * the fade animator, and its end still starts Forever only while curPos is 4.
	 */
	private void startAnimationAloneFade() {
		try {
			txtAlone.setVisibility(View.VISIBLE);
			txtAloneRotation = ObjectAnimator.ofFloat(txtAlone, "rotation",
					new float[] { 0f, -20f });
			txtAloneRotation.setDuration(0);
			txtAloneRotation.start();
	
			txtAloneFade = ObjectAnimator.ofFloat(txtAlone, "alpha", new float[] {
					0.0f, 1.0f });
			scaleDownXAlone = ObjectAnimator.ofFloat(txtAlone, "scaleX",
					new float[] { 2f, 1f });
			scaleDownYAlone = ObjectAnimator.ofFloat(txtAlone, "scaleY",
					new float[] { 2f, 1f });
			scaleDownAlone = new AnimatorSet();
			scaleDownAlone.play(scaleDownXAlone).with(scaleDownYAlone)
					.with(txtAloneFade);
			scaleDownAlone.setDuration(fadeDuration);
			scaleDownAlone.start();
			// Attached after start, the listener still receives onAnimationEnd, because the set
			// finishes 700 ms later on the UI thread.
			scaleDownAlone.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					if (UtilitySYF.curPos != pos1_BottomWords) {
						if (scaleDownForever != null) {
							scaleDownForever.cancel();
						}
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
	
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
	
				@Override
				public void onAnimationEnd(Animator animation) {
					if (UtilitySYF.curPos != pos1_BottomWords) {
						if (scaleDownForever != null) {
							scaleDownForever.cancel();
						}
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					} else {
						startAnimationForeverFade();
					}
				}
	
				@Override
				public void onAnimationCancel(Animator animation) {
					if (UtilitySYF.curPos != pos1_BottomWords) {
						if (scaleDownForever != null) {
							scaleDownForever.cancel();
						}
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forever link: tilted -20°. On step 4 its end starts Pain; otherwise it cancels Pain and
	 * Lost.
	 */
	private void startAnimationForeverFade() {
		try {
			txtForever.setVisibility(View.VISIBLE);
			txtForeverRotation = ObjectAnimator.ofFloat(txtForever, "rotation",
					new float[] { 0f, -20f });
			txtForeverRotation.setDuration(0);
			txtForeverRotation.start();
	
			txtForeverFade = ObjectAnimator.ofFloat(txtForever, "alpha",
					new float[] { 0.0f, 1.0f });
			scaleDownXForever = ObjectAnimator.ofFloat(txtForever, "scaleX",
					new float[] { 2f, 1f });
			scaleDownYForever = ObjectAnimator.ofFloat(txtForever, "scaleY",
					new float[] { 2f, 1f });
			scaleDownForever = new AnimatorSet();
			scaleDownForever.play(scaleDownXForever).with(scaleDownYForever)
					.with(txtForeverFade);
			scaleDownForever.setDuration(fadeDuration);
			scaleDownForever.start();
			txtForeverFade.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					if (UtilitySYF.curPos != pos1_BottomWords) {
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
	
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
	
				@Override
				public void onAnimationEnd(Animator animation) {
					if (UtilitySYF.curPos != pos1_BottomWords) {
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					} else {
						startAnimationPainFade();
					}
				}
	
				@Override
				public void onAnimationCancel(Animator animation) {
					if (UtilitySYF.curPos != pos1_BottomWords) {
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pain link: tilted -25°. On step 4 its end starts Lost, the last word.
	 */
	private void startAnimationPainFade() {
		try {
			txtPain.setVisibility(View.VISIBLE);
			txtPainRotation = ObjectAnimator.ofFloat(txtPain, "rotation",
					new float[] { 0f, -25f });
			txtPainRotation.setDuration(0);
			txtPainRotation.start();
	
			txtPainFade = ObjectAnimator.ofFloat(txtPain, "alpha", new float[] {
					0.0f, 1.0f });
			scaleDownXPain = ObjectAnimator.ofFloat(txtPain, "scaleX",
					new float[] { 2f, 1f });
			scaleDownYPain = ObjectAnimator.ofFloat(txtPain, "scaleY",
					new float[] { 2f, 1f });
			scaleDownPain = new AnimatorSet();
			scaleDownPain.play(scaleDownXPain).with(scaleDownYPain)
					.with(txtPainFade);
			scaleDownPain.setDuration(fadeDuration);
			scaleDownPain.start();
			txtPainFade.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					if (UtilitySYF.curPos != pos1_BottomWords) {
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
	
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
	
				@Override
				public void onAnimationEnd(Animator animation) {
					if (UtilitySYF.curPos != pos1_BottomWords) {
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					} else {
						startAnimationLostFade();
					}
				}
	
				@Override
				public void onAnimationCancel(Animator animation) {
					if (UtilitySYF.curPos != pos1_BottomWords) {
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Last link: Lost is tilted 20° and faded in. Its listener is empty because no word follows.
	 */
	private void startAnimationLostFade() {
		try {
			txtLost.setVisibility(View.VISIBLE);
			txtLostRotation = ObjectAnimator.ofFloat(txtLost, "rotation",
					new float[] { 0f, 20f });
			txtLostRotation.setDuration(0);
			txtLostRotation.start();
	
			txtLostFade = ObjectAnimator.ofFloat(txtLost, "alpha", new float[] {
					0.0f, 1.0f });
			scaleDownXLost = ObjectAnimator.ofFloat(txtLost, "scaleX",
					new float[] { 2f, 1f });
			scaleDownYLost = ObjectAnimator.ofFloat(txtLost, "scaleY",
					new float[] { 2f, 1f });
			scaleDownLost = new AnimatorSet();
			scaleDownLost.play(scaleDownXLost).with(scaleDownYLost)
					.with(txtLostFade);
			scaleDownLost.setDuration(fadeDuration);
			scaleDownLost.start();
			txtLostFade.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}
	
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
	
				@Override
				public void onAnimationEnd(Animator animation) {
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
	 * Step 5 animation: imgCroce drops from above over 1000 ms. Its end starts the second word
	 * chain.
	 */
	public void startAnimationBridge() {
		try {
			UtilitySYF.playAudio("bridge", context);
			imgCroce.setVisibility(View.VISIBLE);
			// The start offset puts imgCroce's bottom edge at y 0, using the same formula as
			// startAnimationSepration.
			int up = 0 - (imgCroce.getTop() + imgCroce.getHeight());
			ObjectAnimator anim = ObjectAnimator.ofFloat(imgCroce, "translationY",
					new float[] { up, 0 });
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
					btnLeft.setEnabled(true);
					btnRight.setEnabled(true);
					// Only a normal end starts the chain. On cancel the second group stays hidden.
					startAnimationFutureFade();
				}
	
				@Override
				public void onAnimationCancel(Animator animation) {
					btnLeft.setEnabled(true);
					btnRight.setEnabled(true);
				}
			});
			mApp.sendScreenName(context.getString(R.string.analytics_bridge_screen), TAG);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * First link of the step 5 chain: Future, then Hope, Friend, Love, Trust and Peace. It uses
	 * the same tilt, scale and fade pattern, but compares curPos with the literal 5 instead of a
	 * field.
	 */
	private void startAnimationFutureFade() {
		try {
			txtFuture.setVisibility(View.VISIBLE);
			txtFutureRotation = ObjectAnimator.ofFloat(txtFuture, "rotation",
					new float[] { 0f, -12f });
			txtFutureRotation.setDuration(0);
			txtFutureRotation.start();
	
			txtFutureFade = ObjectAnimator.ofFloat(txtFuture, "alpha",
					new float[] { 0.0f, 1.0f });
			scaleDownXFuture = ObjectAnimator.ofFloat(txtFuture, "scaleX",
					new float[] { 2f, 1f });
			scaleDownYFuture = ObjectAnimator.ofFloat(txtFuture, "scaleY",
					new float[] { 2f, 1f });
			scaleDownFuture = new AnimatorSet();
			scaleDownFuture.play(scaleDownXFuture).with(scaleDownYFuture)
					.with(txtFutureFade);
			scaleDownFuture.setDuration(fadeDuration);
			scaleDownFuture.start();
			txtFutureFade.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					// Off step 5, each callback cancels every later second-group set that exists,
					// stopping a chain left over from an earlier visit.
					if (UtilitySYF.curPos != 5) {
						if (scaleDownHope != null) {
							scaleDownHope.cancel();
						}
						if (scaleDownFriend != null) {
							scaleDownFriend.cancel();
						}
						if (scaleDownLove != null) {
							scaleDownLove.cancel();
						}
						if (scaleDownTrust != null) {
							scaleDownTrust.cancel();
						}
						if (scaleDownPeace != null) {
							scaleDownPeace.cancel();
						}
					}
				}
	
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
	
				@Override
				public void onAnimationEnd(Animator animation) {
					if (UtilitySYF.curPos != 5) {
						if (scaleDownHope != null) {
							scaleDownHope.cancel();
						}
						if (scaleDownFriend != null) {
							scaleDownFriend.cancel();
						}
						if (scaleDownLove != null) {
							scaleDownLove.cancel();
						}
						if (scaleDownTrust != null) {
							scaleDownTrust.cancel();
						}
						if (scaleDownPeace != null) {
							scaleDownPeace.cancel();
						}
					} else {
						startAnimationHopeFade();
					}
				}
	
				@Override
				public void onAnimationCancel(Animator animation) {
					if (UtilitySYF.curPos != 5) {
						if (scaleDownHope != null) {
							scaleDownHope.cancel();
						}
						if (scaleDownFriend != null) {
							scaleDownFriend.cancel();
						}
						if (scaleDownLove != null) {
							scaleDownLove.cancel();
						}
						if (scaleDownTrust != null) {
							scaleDownTrust.cancel();
						}
						if (scaleDownPeace != null) {
							scaleDownPeace.cancel();
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hope link: tilted 18°. On step 5 its end starts Friend.
	 */
	private void startAnimationHopeFade() {
		try {
			txtHope.setVisibility(View.VISIBLE);
			txtHopeRotation = ObjectAnimator.ofFloat(txtHope, "rotation",
					new float[] { 0f, 18f });
			txtHopeRotation.setDuration(0);
			txtHopeRotation.start();
	
			txtHopeFade = ObjectAnimator.ofFloat(txtHope, "alpha", new float[] {
					0.0f, 1.0f });
			scaleDownXHope = ObjectAnimator.ofFloat(txtHope, "scaleX",
					new float[] { 2f, 1f });
			scaleDownYHope = ObjectAnimator.ofFloat(txtHope, "scaleY",
					new float[] { 2f, 1f });
			scaleDownHope = new AnimatorSet();
			scaleDownHope.play(scaleDownXHope).with(scaleDownYHope)
					.with(txtHopeFade);
			scaleDownHope.setDuration(fadeDuration);
			scaleDownHope.start();
			txtHopeFade.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					if (UtilitySYF.curPos != 5) {
						if (scaleDownFriend != null) {
							scaleDownFriend.cancel();
						}
						if (scaleDownLove != null) {
							scaleDownLove.cancel();
						}
						if (scaleDownTrust != null) {
							scaleDownTrust.cancel();
						}
						if (scaleDownPeace != null) {
							scaleDownPeace.cancel();
						}
					}
				}
	
				@Override
				public void onAnimationEnd(Animator animation) {
					if (UtilitySYF.curPos != 5) {
						if (scaleDownFriend != null) {
							scaleDownFriend.cancel();
						}
						if (scaleDownLove != null) {
							scaleDownLove.cancel();
						}
						if (scaleDownTrust != null) {
							scaleDownTrust.cancel();
						}
						if (scaleDownPeace != null) {
							scaleDownPeace.cancel();
						}
					} else {
						startAnimationFriendFade();
					}
				}
	
				@Override
				public void onAnimationCancel(Animator animation) {
					if (UtilitySYF.curPos != 5) {
						if (scaleDownFriend != null) {
							scaleDownFriend.cancel();
						}
						if (scaleDownLove != null) {
							scaleDownLove.cancel();
						}
						if (scaleDownTrust != null) {
							scaleDownTrust.cancel();
						}
						if (scaleDownPeace != null) {
							scaleDownPeace.cancel();
						}
					}
				}
	
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
			});
	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Friend link: tilted 5°. On step 5 its end starts Love.
	 */
	private void startAnimationFriendFade() {
		try {
			txtFriend.setVisibility(View.VISIBLE);
			txtFriendRotation = ObjectAnimator.ofFloat(txtFriend, "rotation",
					new float[] { 0f, 5f });
			txtFriendRotation.setDuration(0);
			txtFriendRotation.start();
	
			txtFriendFade = ObjectAnimator.ofFloat(txtFriend, "alpha", new float[] {
					0.0f, 1.0f });
			scaleDownXFriend = ObjectAnimator.ofFloat(txtFriend, "scaleX",
					new float[] { 2f, 1f });
			scaleDownYFriend = ObjectAnimator.ofFloat(txtFriend, "scaleY",
					new float[] { 2f, 1f });
			scaleDownFriend = new AnimatorSet();
			scaleDownFriend.play(scaleDownXFriend).with(scaleDownYFriend)
					.with(txtFriendFade);
			scaleDownFriend.setDuration(fadeDuration);
			scaleDownFriend.start();
			txtFriendFade.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					if (UtilitySYF.curPos != 5) {
						if (scaleDownLove != null) {
							scaleDownLove.cancel();
						}
						if (scaleDownTrust != null) {
							scaleDownTrust.cancel();
						}
						if (scaleDownPeace != null) {
							scaleDownPeace.cancel();
						}
					}
				}
	
				@Override
				public void onAnimationEnd(Animator animation) {
					if (UtilitySYF.curPos != 5) {
						if (scaleDownLove != null) {
							scaleDownLove.cancel();
						}
						if (scaleDownTrust != null) {
							scaleDownTrust.cancel();
						}
						if (scaleDownPeace != null) {
							scaleDownPeace.cancel();
						}
					} else {
						startAnimationLoveFade();
					}
				}
	
				@Override
				public void onAnimationCancel(Animator animation) {
					if (UtilitySYF.curPos != 5) {
						if (scaleDownLove != null) {
							scaleDownLove.cancel();
						}
						if (scaleDownTrust != null) {
							scaleDownTrust.cancel();
						}
						if (scaleDownPeace != null) {
							scaleDownPeace.cancel();
						}
					}
				}
	
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
			});
	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Love link: on step 5 its end starts Trust.
	 */
	private void startAnimationLoveFade() {
		try {
			txtLove.setVisibility(View.VISIBLE);
			// The rotation runs from 1 to -5 with zero duration, so the word ends at -5°.
			txtLoveRotation = ObjectAnimator.ofFloat(txtLove, "rotation",
					new float[] { 1f, -5f });
			txtLoveRotation.setDuration(0);
			txtLoveRotation.start();
	
			txtLoveFade = ObjectAnimator.ofFloat(txtLove, "alpha", new float[] {
					0.0f, 1.0f });
			scaleDownXLove = ObjectAnimator.ofFloat(txtLove, "scaleX",
					new float[] { 2f, 1f });
			scaleDownYLove = ObjectAnimator.ofFloat(txtLove, "scaleY",
					new float[] { 2f, 1f });
			scaleDownLove = new AnimatorSet();
			scaleDownLove.play(scaleDownXLove).with(scaleDownYLove)
					.with(txtLoveFade);
			scaleDownLove.setDuration(fadeDuration);
			scaleDownLove.start();
			txtLoveFade.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					if (UtilitySYF.curPos != 5) {
						if (scaleDownTrust != null) {
							scaleDownTrust.cancel();
						}
						if (scaleDownPeace != null) {
							scaleDownPeace.cancel();
						}
					}
				}
	
				@Override
				public void onAnimationEnd(Animator animation) {
					if (UtilitySYF.curPos != 5) {
						if (scaleDownTrust != null) {
							scaleDownTrust.cancel();
						}
						if (scaleDownPeace != null) {
							scaleDownPeace.cancel();
						}
					} else {
						startAnimationTrustFade();
					}
				}
	
				@Override
				public void onAnimationCancel(Animator animation) {
					if (UtilitySYF.curPos != 5) {
						if (scaleDownTrust != null) {
							scaleDownTrust.cancel();
						}
						if (scaleDownPeace != null) {
							scaleDownPeace.cancel();
						}
					}
				}
	
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
			});
	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Trust link: tilted -15°. On step 5 its end starts Peace.
	 */
	private void startAnimationTrustFade() {
		try {
			txtTrust.setVisibility(View.VISIBLE);
			txtTrustRotation = ObjectAnimator.ofFloat(txtTrust, "rotation",
					new float[] { 0f, -15f });
			txtTrustRotation.setDuration(0);
			txtTrustRotation.start();
	
			txtTrustFade = ObjectAnimator.ofFloat(txtTrust, "alpha", new float[] {
					0.0f, 1.0f });
			scaleDownXTrust = ObjectAnimator.ofFloat(txtTrust, "scaleX",
					new float[] { 2f, 1f });
			scaleDownYTrust = ObjectAnimator.ofFloat(txtTrust, "scaleY",
					new float[] { 2f, 1f });
			scaleDownTrust = new AnimatorSet();
			scaleDownTrust.play(scaleDownXTrust).with(scaleDownYTrust)
					.with(txtTrustFade);
			scaleDownTrust.setDuration(fadeDuration);
			scaleDownTrust.start();
			txtTrustFade.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					if (UtilitySYF.curPos != 5) {
						if (scaleDownPeace != null) {
							scaleDownPeace.cancel();
						}
					}
				}
	
				@Override
				public void onAnimationEnd(Animator animation) {
					if (UtilitySYF.curPos != 5) {
						if (scaleDownPeace != null) {
							scaleDownPeace.cancel();
						}
					} else {
						startAnimationPeaceFade();
					}
				}
	
				@Override
				public void onAnimationCancel(Animator animation) {
					if (UtilitySYF.curPos != 5) {
						if (scaleDownPeace != null) {
							scaleDownPeace.cancel();
						}
					}
				}
	
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
			});
	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Last link: Peace is tilted -20° and faded in. Its listener is empty because no word follows.
	 */
	private void startAnimationPeaceFade() {
		try {
			txtPeace.setVisibility(View.VISIBLE);
			txtPeaceRotation = ObjectAnimator.ofFloat(txtPeace, "rotation",
					new float[] { 0f, -20f });
			txtPeaceRotation.setDuration(0);
			txtPeaceRotation.start();
	
			txtPeaceFade = ObjectAnimator.ofFloat(txtPeace, "alpha", new float[] {
					0.0f, 1.0f });
			scaleDownXPeace = ObjectAnimator.ofFloat(txtPeace, "scaleX",
					new float[] { 2f, 1f });
			scaleDownYPeace = ObjectAnimator.ofFloat(txtPeace, "scaleY",
					new float[] { 2f, 1f });
			scaleDownPeace = new AnimatorSet();
			scaleDownPeace.play(scaleDownXPeace).with(scaleDownYPeace)
					.with(txtPeaceFade);
			scaleDownPeace.setDuration(fadeDuration);
			scaleDownPeace.start();
			txtPeaceFade.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}
	
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
	
				@Override
				public void onAnimationEnd(Animator animation) {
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
	 * Step 6 animation: imgRemove gets the big cross-mark image, sized from txtDEATHDummy and
	 * pinned bottom-center, then plays fadeZoomOut. Its end starts the fade-out chain of the first
	 * words.
	 */
	public void startAnimationPaid() {
		try {
			UtilitySYF.playAudio("paid", context);
			imgRemove.setVisibility(View.VISIBLE);
			imgRemove.setImageResource(R.drawable.wrong_icon_big2);
			// The size is derived from the dummy DEATH text. For example, a dummy of 120×40 px
			// gives 360×100, since 40 × 2.5 = 100 after the int cast truncates.
			int width = txtDEATHDummy.getWidth() * 3;
			int height = (int) (txtDEATHDummy.getHeight() * 2.5);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					width, height);
			// New layout params replace the ones from the layout file, so only the bottom
			// alignment, the _22sdp bottom margin and horizontal centering apply.
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			int bottomMargin = (int) getResources().getDimension(R.dimen._22sdp);
			lp.bottomMargin = bottomMargin;
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			imgRemove.setLayoutParams(lp);
			// fadeZoomOut is a shared Animation, so this call replaces its previous listener. Only
			// the newest step 6 run starts the fade-out chain.
			imgRemove.startAnimation(fadeZoomOut);
			fadeZoomOut.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
	
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
	
				@Override
				public void onAnimationEnd(Animation animation) {
					btnLeft.setEnabled(true);
					btnRight.setEnabled(true);
					// The fade-out chain starts only on a normal end, because this listener has no
					// cancel callback.
					startAnimationSepratedFadeOut();
				}
			});
			mApp.sendScreenName(context.getString(R.string.analytics_paid_screen), TAG);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * First link of the step 6 fade-out chain, in the same order as the fade-in. Each word keeps
	 * its tilt and shrinks from 1 to 0 while fading to transparent.
	 */
	private void startAnimationSepratedFadeOut() {
		try {
			txtSeprated.setVisibility(View.VISIBLE);
			txtSepratedRotation = ObjectAnimator.ofFloat(txtSeprated, "rotation",
					new float[] { 0f, 20f });
			txtSepratedRotation.setDuration(0);
			txtSepratedRotation.start();
	
			// The reverse values (alpha 1→0, scale 1→0) leave each word invisible at scale 0, even
			// though its visibility stays VISIBLE.
			txtSepratedFade = ObjectAnimator.ofFloat(txtSeprated, "alpha",
					new float[] { 1.0f, 0.0f });
			scaleDownXSeprated = ObjectAnimator.ofFloat(txtSeprated, "scaleX",
					new float[] { 1f, 0f });
			scaleDownYSeprated = ObjectAnimator.ofFloat(txtSeprated, "scaleY",
					new float[] { 1f, 0f });
			scaleDownSeprated = new AnimatorSet();
			scaleDownSeprated.play(scaleDownXSeprated).with(scaleDownYSeprated)
					.with(txtSepratedFade);
			scaleDownSeprated.setDuration(fadeDuration);
			scaleDownSeprated.start();
			txtSepratedFade.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					// The chain continues only while curPos equals pos2_BottomWords (6). Otherwise
					// the later sets are cancelled.
					if (UtilitySYF.curPos != pos2_BottomWords) {
						if (scaleDownAlone != null) {
							scaleDownAlone.cancel();
						}
						if (scaleDownForever != null) {
							scaleDownForever.cancel();
						}
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
	
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
	
				@Override
				public void onAnimationEnd(Animator animation) {
					if (UtilitySYF.curPos != pos2_BottomWords) {
						if (scaleDownAlone != null) {
							scaleDownAlone.cancel();
						}
						if (scaleDownForever != null) {
							scaleDownForever.cancel();
						}
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					} else {
						startAnimationAloneFadeOut();
					}
				}
	
				@Override
				public void onAnimationCancel(Animator animation) {
					if (UtilitySYF.curPos != pos2_BottomWords) {
						if (scaleDownAlone != null) {
							scaleDownAlone.cancel();
						}
						if (scaleDownForever != null) {
							scaleDownForever.cancel();
						}
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Alone fade-out link. The listener is on the set, and on step 6 its end starts Forever.
	 */
	private void startAnimationAloneFadeOut() {
		try {
			txtAlone.setVisibility(View.VISIBLE);
			txtAloneRotation = ObjectAnimator.ofFloat(txtAlone, "rotation",
					new float[] { 0f, -20f });
			txtAloneRotation.setDuration(0);
			txtAloneRotation.start();
	
			txtAloneFade = ObjectAnimator.ofFloat(txtAlone, "alpha", new float[] {
					1.0f, 0.0f });
			scaleDownXAlone = ObjectAnimator.ofFloat(txtAlone, "scaleX",
					new float[] { 1f, 0f });
			scaleDownYAlone = ObjectAnimator.ofFloat(txtAlone, "scaleY",
					new float[] { 1f, 0f });
			scaleDownAlone = new AnimatorSet();
			scaleDownAlone.play(scaleDownXAlone).with(scaleDownYAlone)
					.with(txtAloneFade);
			scaleDownAlone.setDuration(fadeDuration);
			scaleDownAlone.start();
			scaleDownAlone.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					if (UtilitySYF.curPos != pos2_BottomWords) {
						if (scaleDownForever != null) {
							scaleDownForever.cancel();
						}
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
	
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
	
				@Override
				public void onAnimationEnd(Animator animation) {
					if (UtilitySYF.curPos != pos2_BottomWords) {
						if (scaleDownForever != null) {
							scaleDownForever.cancel();
						}
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					} else {
						startAnimationForeverFadeOut();
					}
				}
	
				@Override
				public void onAnimationCancel(Animator animation) {
					if (UtilitySYF.curPos != pos2_BottomWords) {
						if (scaleDownForever != null) {
							scaleDownForever.cancel();
						}
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forever fade-out link. On step 6 its end starts Pain.
	 */
	private void startAnimationForeverFadeOut() {
		try {
			txtForever.setVisibility(View.VISIBLE);
			txtForeverRotation = ObjectAnimator.ofFloat(txtForever, "rotation",
					new float[] { 0f, -20f });
			txtForeverRotation.setDuration(0);
			txtForeverRotation.start();
	
			txtForeverFade = ObjectAnimator.ofFloat(txtForever, "alpha",
					new float[] { 1.0f, 0.0f });
			scaleDownXForever = ObjectAnimator.ofFloat(txtForever, "scaleX",
					new float[] { 1f, 0f });
			scaleDownYForever = ObjectAnimator.ofFloat(txtForever, "scaleY",
					new float[] { 1f, 0f });
			scaleDownForever = new AnimatorSet();
			scaleDownForever.play(scaleDownXForever).with(scaleDownYForever)
					.with(txtForeverFade);
			scaleDownForever.setDuration(fadeDuration);
			scaleDownForever.start();
			txtForeverFade.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					if (UtilitySYF.curPos != pos2_BottomWords) {
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
	
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
	
				@Override
				public void onAnimationEnd(Animator animation) {
					if (UtilitySYF.curPos != pos2_BottomWords) {
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					} else {
						startAnimationPainFadeOut();
					}
				}
	
				@Override
				public void onAnimationCancel(Animator animation) {
					if (UtilitySYF.curPos != pos2_BottomWords) {
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pain fade-out link. On step 6 its end starts Lost.
	 */
	private void startAnimationPainFadeOut() {
		try {
			txtPain.setVisibility(View.VISIBLE);
			txtPainRotation = ObjectAnimator.ofFloat(txtPain, "rotation",
					new float[] { 0f, -25f });
			txtPainRotation.setDuration(0);
			txtPainRotation.start();
	
			txtPainFade = ObjectAnimator.ofFloat(txtPain, "alpha", new float[] { 1.0f,
					0.0f });
			scaleDownXPain = ObjectAnimator.ofFloat(txtPain, "scaleX", new float[] {
					1f, 0f });
			scaleDownYPain = ObjectAnimator.ofFloat(txtPain, "scaleY", new float[] {
					1f, 0f });
			scaleDownPain = new AnimatorSet();
			scaleDownPain.play(scaleDownXPain).with(scaleDownYPain)
					.with(txtPainFade);
			scaleDownPain.setDuration(fadeDuration);
			scaleDownPain.start();
			txtPainFade.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					if (UtilitySYF.curPos != pos2_BottomWords) {
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
	
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
	
				@Override
				public void onAnimationEnd(Animator animation) {
					if (UtilitySYF.curPos != pos2_BottomWords) {
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					} else {
						startAnimationLostFadeOut();
					}
				}
	
				@Override
				public void onAnimationCancel(Animator animation) {
					if (UtilitySYF.curPos != pos2_BottomWords) {
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Last fade-out link: Lost shrinks and fades out, with no follower.
	 */
	private void startAnimationLostFadeOut() {
		try {
			txtLost.setVisibility(View.VISIBLE);
			txtLostRotation = ObjectAnimator.ofFloat(txtLost, "rotation", new float[] {
					0f, 20f });
			txtLostRotation.setDuration(0);
			txtLostRotation.start();
	
			txtLostFade = ObjectAnimator.ofFloat(txtLost, "alpha", new float[] {
					1.0f, 0.0f });
			scaleDownXLost = ObjectAnimator.ofFloat(txtLost, "scaleX", new float[] {
					1f, 0f });
			scaleDownYLost = ObjectAnimator.ofFloat(txtLost, "scaleY", new float[] {
					1f, 0f });
			scaleDownLost = new AnimatorSet();
			scaleDownLost.play(scaleDownXLost).with(scaleDownYLost)
					.with(txtLostFade);
			scaleDownLost.setDuration(fadeDuration);
			scaleDownLost.start();
			txtLostFade.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}
	
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
	
				@Override
				public void onAnimationEnd(Animator animation) {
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
	 * Zero-duration versions used by steps 5 and 6 with animate true. They place each first-group
	 * word at its tilt, full alpha and scale 1 immediately.
	 */
	private void startAnimationSepratedFadeReset() {
		try {
			txtSeprated.setVisibility(View.VISIBLE);
			txtSepratedRotation = ObjectAnimator.ofFloat(txtSeprated, "rotation",
					new float[] { 0f, 20f });
			txtSepratedRotation.setDuration(0);
			txtSepratedRotation.start();
	
			txtSepratedFade = ObjectAnimator.ofFloat(txtSeprated, "alpha",
					new float[] { 0.0f, 1.0f });
			// Scale runs from 1 to 1, so only the tilt and alpha change. This also undoes the
			// scale 0 left by a step 6 fade-out.
			scaleDownXSeprated = ObjectAnimator.ofFloat(txtSeprated, "scaleX",
					new float[] { 1f, 1f });
			scaleDownYSeprated = ObjectAnimator.ofFloat(txtSeprated, "scaleY",
					new float[] { 1f, 1f });
			scaleDownSeprated = new AnimatorSet();
			scaleDownSeprated.play(scaleDownXSeprated).with(scaleDownYSeprated)
					.with(txtSepratedFade);
			scaleDownSeprated.setDuration(0);
			scaleDownSeprated.start();
			txtSepratedFade.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					// These callbacks never start another word. When curPos is not 6, they only
					// cancel the later first-group sets.
					if (UtilitySYF.curPos != pos2_BottomWords) {
						if (scaleDownAlone != null) {
							scaleDownAlone.cancel();
						}
						if (scaleDownForever != null) {
							scaleDownForever.cancel();
						}
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
	
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
	
				@Override
				public void onAnimationEnd(Animator animation) {
					if (UtilitySYF.curPos != pos2_BottomWords) {
						if (scaleDownAlone != null) {
							scaleDownAlone.cancel();
						}
						if (scaleDownForever != null) {
							scaleDownForever.cancel();
						}
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
	
				@Override
				public void onAnimationCancel(Animator animation) {
					if (UtilitySYF.curPos != pos2_BottomWords) {
						if (scaleDownAlone != null) {
							scaleDownAlone.cancel();
						}
						if (scaleDownForever != null) {
							scaleDownForever.cancel();
						}
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Alone reset: tilt -20°, alpha 1 and scale 1, applied immediately.
	 */
	private void startAnimationAloneFadeReset() {
		try {
			txtAlone.setVisibility(View.VISIBLE);
			txtAloneRotation = ObjectAnimator.ofFloat(txtAlone, "rotation",
					new float[] { 0f, -20f });
			txtAloneRotation.setDuration(0);
			txtAloneRotation.start();
	
			txtAloneFade = ObjectAnimator.ofFloat(txtAlone, "alpha", new float[] {
					0.0f, 1.0f });
			scaleDownXAlone = ObjectAnimator.ofFloat(txtAlone, "scaleX",
					new float[] { 1f, 1f });
			scaleDownYAlone = ObjectAnimator.ofFloat(txtAlone, "scaleY",
					new float[] { 1f, 1f });
			scaleDownAlone = new AnimatorSet();
			scaleDownAlone.play(scaleDownXAlone).with(scaleDownYAlone)
					.with(txtAloneFade);
			scaleDownAlone.setDuration(0);
			scaleDownAlone.start();
			scaleDownAlone.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					if (UtilitySYF.curPos != pos2_BottomWords) {
						if (scaleDownForever != null) {
							scaleDownForever.cancel();
						}
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
	
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
	
				@Override
				public void onAnimationEnd(Animator animation) {
					if (UtilitySYF.curPos != pos2_BottomWords) {
						if (scaleDownForever != null) {
							scaleDownForever.cancel();
						}
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
	
				@Override
				public void onAnimationCancel(Animator animation) {
					if (UtilitySYF.curPos != pos2_BottomWords) {
						if (scaleDownForever != null) {
							scaleDownForever.cancel();
						}
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forever reset: tilt -20°, alpha 1 and scale 1, applied immediately.
	 */
	private void startAnimationForeverFadeReset() {
		try {
			txtForever.setVisibility(View.VISIBLE);
			txtForeverRotation = ObjectAnimator.ofFloat(txtForever, "rotation",
					new float[] { 0f, -20f });
			txtForeverRotation.setDuration(0);
			txtForeverRotation.start();
	
			txtForeverFade = ObjectAnimator.ofFloat(txtForever, "alpha",
					new float[] { 0.0f, 1.0f });
			scaleDownXForever = ObjectAnimator.ofFloat(txtForever, "scaleX",
					new float[] { 1f, 1f });
			scaleDownYForever = ObjectAnimator.ofFloat(txtForever, "scaleY",
					new float[] { 1f, 1f });
			scaleDownForever = new AnimatorSet();
			scaleDownForever.play(scaleDownXForever).with(scaleDownYForever)
					.with(txtForeverFade);
			scaleDownForever.setDuration(0);
			scaleDownForever.start();
			txtForeverFade.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					if (UtilitySYF.curPos != pos2_BottomWords) {
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
	
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
	
				@Override
				public void onAnimationEnd(Animator animation) {
					if (UtilitySYF.curPos != pos2_BottomWords) {
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
	
				@Override
				public void onAnimationCancel(Animator animation) {
					if (UtilitySYF.curPos != pos2_BottomWords) {
						if (scaleDownPain != null) {
							scaleDownPain.cancel();
						}
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pain reset: tilt -25°, alpha 1 and scale 1, applied immediately.
	 */
	private void startAnimationPainFadeReset() {
		try {
			txtPain.setVisibility(View.VISIBLE);
			txtPainRotation = ObjectAnimator.ofFloat(txtPain, "rotation",
					new float[] { 0f, -25f });
			txtPainRotation.setDuration(0);
			txtPainRotation.start();
	
			txtPainFade = ObjectAnimator.ofFloat(txtPain, "alpha", new float[] {
					0.0f, 1.0f });
			scaleDownXPain = ObjectAnimator.ofFloat(txtPain, "scaleX", new float[] {
					1f, 1f });
			scaleDownYPain = ObjectAnimator.ofFloat(txtPain, "scaleY", new float[] {
					1f, 1f });
			scaleDownPain = new AnimatorSet();
			scaleDownPain.play(scaleDownXPain).with(scaleDownYPain)
					.with(txtPainFade);
			scaleDownPain.setDuration(0);
			scaleDownPain.start();
			txtPainFade.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					if (UtilitySYF.curPos != pos2_BottomWords) {
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
	
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
	
				@Override
				public void onAnimationEnd(Animator animation) {
					if (UtilitySYF.curPos != pos2_BottomWords) {
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
	
				@Override
				public void onAnimationCancel(Animator animation) {
					if (UtilitySYF.curPos != pos2_BottomWords) {
						if (scaleDownLost != null) {
							scaleDownLost.cancel();
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lost reset: tilt 20°, alpha 1 and scale 1. It has an empty listener because it is the last
	 * word.
	 */
	private void startAnimationLostFadeReset() {
		try {
			txtLost.setVisibility(View.VISIBLE);
			txtLostRotation = ObjectAnimator.ofFloat(txtLost, "rotation", new float[] {
					0f, 20f });
			txtLostRotation.setDuration(0);
			txtLostRotation.start();
	
			txtLostFade = ObjectAnimator.ofFloat(txtLost, "alpha", new float[] {
					0.0f, 1.0f });
			scaleDownXLost = ObjectAnimator.ofFloat(txtLost, "scaleX", new float[] {
					1f, 1f });
			scaleDownYLost = ObjectAnimator.ofFloat(txtLost, "scaleY", new float[] {
					1f, 1f });
			scaleDownLost = new AnimatorSet();
			scaleDownLost.play(scaleDownXLost).with(scaleDownYLost)
					.with(txtLostFade);
			scaleDownLost.setDuration(0);
			scaleDownLost.start();
			txtLostFade.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}
	
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
	
				@Override
				public void onAnimationEnd(Animator animation) {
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
	 * Step 7 animation: imgMen slides right over 1000 ms to the imgCartoonMenRight position, then
	 * llReceive slides in.
	 */
	public void startAnimationReceive() {
		try {
			UtilitySYF.playAudio("receive", context);
			imgMen.setVisibility(View.VISIBLE);
			final ImageView imgCartoonMenRight = parentView
					.findViewById(R.id.imgCartoonMenRight);
			// The distance is the gap between the two left edges. For example, 700 - 100 moves
			// imgMen 600 px right, and it stays there until startAnimationReceiveReverve resets
			// it.
			int right = imgCartoonMenRight.getLeft() - imgMen.getLeft();
			ObjectAnimator anim = ObjectAnimator.ofFloat(imgMen, "translationX",
					new float[] { 0, right });
			anim.setDuration(1000);
			anim.start();
			anim.addListener(new Animator.AnimatorListener() {
				public void onAnimationStart(Animator animation) {
				}
	
				public void onAnimationRepeat(Animator animation) {
				}
	
				public void onAnimationEnd(Animator animation) {
					btnLeft.setEnabled(true);
					btnRight.setEnabled(true);
					// The buttons are enabled here and again at the end of the arrow slide. Only a
					// normal end starts the arrow.
					startAnimationReceiveArrow();
				}
	
				public void onAnimationCancel(Animator animation) {
					btnLeft.setEnabled(true);
					btnRight.setEnabled(true);
				}
			});
			mApp.sendScreenName(context.getString(R.string.analytics_receive_screen), TAG);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * llReceive slides in from just past the left edge over 1000 ms.
	 */
	public void startAnimationReceiveArrow() {
		try {
			llReceive.setVisibility(View.VISIBLE);
			// The offset is minus (left + width). For example, left 50 and width 300 give -350,
			// placing its right edge at x 0.
			int left = 0 - (llReceive.getLeft() + llReceive.getWidth());
			ObjectAnimator anim = ObjectAnimator.ofFloat(llReceive, "translationX",
					new float[] { left, 0 });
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
					btnLeft.setEnabled(true);
					btnRight.setEnabled(true);
				}
	
				@Override
				public void onAnimationCancel(Animator animation) {
					btnLeft.setEnabled(true);
					btnRight.setEnabled(true);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets imgMen for step 6 when it is rebuilt from later steps.
	 */
	public void startAnimationReceiveReverve() {
		try {
			imgMen.setVisibility(View.VISIBLE);
			// With zero duration the 300 start value is skipped, and imgMen lands at translationX
			// 0, its layout position.
			ObjectAnimator anim = ObjectAnimator.ofFloat(imgMen, "translationX",
					new float[] { 300f, 0f });
			anim.setDuration(0);
			anim.start();
			anim.addListener(new Animator.AnimatorListener() {
				public void onAnimationStart(Animator animation) {
				}
	
				public void onAnimationRepeat(Animator animation) {
				}
	
				public void onAnimationEnd(Animator animation) {
					btnLeft.setEnabled(true);
					btnRight.setEnabled(true);
				}
	
				public void onAnimationCancel(Animator animation) {
					btnLeft.setEnabled(true);
					btnRight.setEnabled(true);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
