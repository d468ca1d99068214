/*
 * Runs one screen that shows a diagram with two matching-size labels and a cross laid over a
 * third, plays a narration clip, and offers yes, no and back choices. Each choice swaps the
 * fragment in the activity's frame container and pushes or pops tags in UtilitySYF.FRAGMENT_LIST.
 * A sliding panel, llExpandable, carries the Bible and More text. Layout callbacks first measure
 * the gap between two separator views and park the panel that far down; later taps animate it
 * between that offset and zero. The click and swipe handlers share flagPanelOn and clickSource,
 * which decide whether a tap swaps the text, raises the panel or lowers it. Sound muting lives in
 * a global flag that is saved to shared preferences.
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
import android.content.SharedPreferences.Editor;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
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
import com.lorbefen.ShareYourFaith.utility.OnSwipeTouchListener;
import com.lorbefen.ShareYourFaith.utility.TextFitTextView;
import com.lorbefen.ShareYourFaith.utility.UtilitySYF;

/**
 * Registered as the click listener for the yes, no, back, Bible, More, diagram and panel views;
 * onClick dispatches on the view id.
 */
public class FragmentMakeSense extends Fragment implements OnClickListener{

	private View parentView;
	private TextView btnLeft,btnRight;
	private CustomTextView txtYes,txtNo;
	private TextFitTextView txtUS = null;  
	private TextFitTextView txtGOD = null;  
	private CustomTextView txtDEATHDummy = null;  
	private ImageView imgLeftRightRound,imgSound;
	private RelativeLayout rlDiagram;
	private Context context;
	private TextView txtDiagramTitle,txtDiagramDetail;
	private LinearLayout llBible,llMore,llDiagram,llTitlePanel,llPanelYesNo;
	private SYFApp mApp;
	private RelativeLayout detailPanel;
	private ImageView imgScrollUp,imgScrollDown;
	private ExampleScrollView scrollViewDetail;
	/**
	 * Which text the panel last loaded: 0 means none yet, 1 a title tap, 2 More and 3 Bible.
	 * Tapping the same source again toggles the panel instead of reloading its text.
	 */
	private int clickSource = 0;
	/**
	 * flagPanelOn records whether the panel is raised, so it must flip with every start of
	 * animationPanelUp or animationPanelDown. flagRender makes the DEATH label layout work run
	 * only once.
	 */
	private boolean flagPanelOn = false,flagRender=false;
	public  static final String TAG = "FragmentMakeSense";
	private Animation animationScaleDown= null,animationScaleUp= null;
	/**
	 * Both animate the translationY of llExpandable. setFloatsForBibleMore rewrites their start
	 * and end values before each raise.
	 */
	private ObjectAnimator animationPanelUp = null,animationPanelDown = null;
	private LinearLayout llExpandable;
	private OnFragmentSelectedListener listener;
	private Fragment fragment = null;
	private FragmentManager fm = null;
	private FragmentTransaction ft = null;    
	private ImageView vNavigationSeparator;
	private View vFooterSeparator;
	/**
	 * Gap in pixels between the bottom of the navigation separator and the top of the footer
	 * separator. initSliders measures it once; it stays 0 until that first layout pass.
	 */
	private int distanceToAnimateSlider = 0;
	private RelativeLayout panelBtnBibleMore;
	private RelativeLayout rlPanelButtons;
	private ImageView ivBibleMore;
	private View scrollerBibleMore;
	
	private static int NUM_ITEMS = 8;

	public FragmentMakeSense() {
	}

	/**
	 * Screen y of the navigation separator's bottom edge: its top from getLocationOnScreen plus
	 * its height. The value is only meaningful after layout, once the height is known.
	 */
	private int getNavigationSeparatorBottomPos() {
		int[] coords = new int[2];

		vNavigationSeparator.getLocationOnScreen(coords);

		return coords[1] + vNavigationSeparator.getHeight();
	}

	/**
	 * Screen y of the footer separator's top edge. Both helpers use screen coordinates, so any
	 * window or status bar offset cancels in their difference.
	 */
	private int getFooterSeparatorTopPos() {
		int[] coords = new int[2];

		vFooterSeparator.getLocationOnScreen(coords);

		return coords[1];
	}

	/**
	 * Example: a footer top at 1700 and a navigation bottom at 300 give 1400, the distance the
	 * panel travels.
	 */
	private int getDistanceToAnimateSliders() {
		return getFooterSeparatorTopPos() - getNavigationSeparatorBottomPos();
	}

	/**
	 * Replaces the -panelHeight endpoints set in onCreateView, so the panel moves between
	 * distanceToAnimateSlider (parked below) and 0 (fully up). Every raise path calls this first,
	 * so animationPanelDown already holds 0 to the distance whenever it runs.
	 */
	private void setFloatsForBibleMore() {
		animationPanelUp.setFloatValues(distanceToAnimateSlider, 0);
		animationPanelDown.setFloatValues(0, distanceToAnimateSlider);
	}

	/**
	 * Runs once, from the first global layout of scrollerBibleMore, when the separators have real
	 * screen positions.
	 */
	private void initSliders() {
		distanceToAnimateSlider = getDistanceToAnimateSliders();

		// A zero-duration animator sets translationY at once and parks the panel the measured gap
		// below its laid-out place. With the 1400 example, the panel starts 1400 px down.
		ObjectAnimator animatorFirst = ObjectAnimator.ofFloat(llExpandable , View.TRANSLATION_Y, 0, distanceToAnimateSlider);
		animatorFirst.setDuration(0);
		animatorFirst.start();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Any exception during setup is printed and the method returns null, which leaves the
		// fragment without a view.
		try {
			parentView = inflater.inflate(R.layout.fragment_make_sense, container, false);
			context = getActivity();
			mApp= (SYFApp)getActivity().getApplication();
			mApp.sendScreenName(context.getString(R.string.analytics_make_sense_screen),TAG);
			vNavigationSeparator = parentView.findViewById(R.id.vNavigationSeparator);
			vFooterSeparator = parentView.findViewById(R.id.vFooterSeparator);		
			llExpandable = parentView.findViewById(R.id.llExpander);
			scrollerBibleMore=parentView.findViewById(R.id.scrollerBibleMore);
			// Separator positions are unknown until layout, so slider setup waits for the first
			// global layout pass.
			scrollerBibleMore.getViewTreeObserver().addOnGlobalLayoutListener(
				    new OnGlobalLayoutListener() {
				        @SuppressWarnings("deprecation")
				        @SuppressLint("NewApi") @Override
				        public void onGlobalLayout() {
				        	// Before API 16 only the older removeGlobalOnLayoutListener name
				        	// exists. The listener removes itself, so initSliders runs just once.
				        	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				        		scrollerBibleMore.getViewTreeObserver()
				                        .removeGlobalOnLayoutListener(this);
				            } else {
				            	scrollerBibleMore.getViewTreeObserver()
				                        .removeOnGlobalLayoutListener(this);
				            }
				            initSliders();
				        }
				});		
			
			// The hosting activity must implement OnFragmentSelectedListener. Otherwise this cast
			// throws and the catch returns null.
			listener=(OnFragmentSelectedListener) context;
			listener.onDonationFragmentAppear(false);
			Display display = getActivity().getWindowManager().getDefaultDisplay();
	        Point size = new Point();
	        display.getSize(size);
			txtYes = parentView.findViewById(R.id.btnYes);
			txtNo = parentView.findViewById(R.id.btnNo);
			btnLeft =parentView.findViewById(R.id.btnLeft);
			btnRight=parentView.findViewById(R.id.btnRight);
			txtDiagramTitle=parentView.findViewById(R.id.txtDetailTitle);
			txtDiagramDetail=parentView.findViewById(R.id.txtDetailExtra);
			txtUS = parentView.findViewById(R.id.txtUS);
			txtGOD = parentView.findViewById(R.id.txtGOD);
			txtDEATHDummy = parentView.findViewById(R.id.txtDEATHDummy);
			llBible=parentView.findViewById(R.id.llBible);
			llMore=parentView.findViewById(R.id.llMore);
			detailPanel=parentView.findViewById(R.id.detailPanel);
			panelBtnBibleMore=parentView.findViewById(R.id.panelBtnBibleMore);
			
			
			scrollViewDetail=parentView.findViewById(R.id.scrollViewDetailBibleMore); 
			imgLeftRightRound=parentView.findViewById(R.id.imgLeftRightRound);
			imgScrollUp=parentView.findViewById(R.id.imgScrollUpBibleMore);
			imgScrollDown=parentView.findViewById(R.id.imgScrollDownBibleMore);
			imgSound=parentView.findViewById(R.id.imgSound);
			ivBibleMore=parentView.findViewById(R.id.ivBibleMore);
			llDiagram=parentView.findViewById(R.id.llDiagram);
			llTitlePanel=parentView.findViewById(R.id.llTitlePanel);
			llPanelYesNo = parentView.findViewById(R.id.llPanelYesNo);
			rlPanelButtons=parentView.findViewById(R.id.panelButtons);
			rlDiagram=parentView.findViewById(R.id.rlDiagram);
			// Starts disabled to match the lowered panel. The animator listeners below enable it
			// when the panel rises and disable it when the panel drops.
			llTitlePanel.setEnabled(false);
			llBible.setOnClickListener(this);
			llMore.setOnClickListener(this);
			btnLeft.setOnClickListener(this);
			btnRight.setOnClickListener(this);
			txtYes.setOnClickListener(this);
			txtNo.setOnClickListener(this);
			rlDiagram.setOnClickListener(this);
			rlPanelButtons.setOnClickListener(this);
			panelBtnBibleMore.setOnClickListener(this);
			
			// At creation, the icon's selected state mirrors the global sound flag.
			if(UtilitySYF.FLAG_SOUND)
				imgSound.setSelected(true);
			else
				imgSound.setSelected(false);
			// Both slide animations run for 1000 ms, and setFillAfter keeps their end transform
			// after they finish.
			animationScaleDown = AnimationUtils.loadAnimation(context, R.anim.slide_down);
			animationScaleDown.setDuration(1000);
			animationScaleDown.setFillAfter(true);
			animationScaleUp = AnimationUtils.loadAnimation(context, R.anim.slide_up);
			animationScaleUp.setDuration(1000);
			animationScaleUp.setFillAfter(true);
			// Sum of the declared layout heights of the detail panel and its title strip. These
			// values only seed the two animators until setFloatsForBibleMore replaces them.
			int panelHeight= detailPanel.getLayoutParams().height+llTitlePanel.getLayoutParams().height;
			animationPanelUp = ObjectAnimator.ofFloat(llExpandable , View.TRANSLATION_Y, 0, -panelHeight);
			animationPanelUp.setDuration(1000);
			animationPanelDown = ObjectAnimator.ofFloat(llExpandable , View.TRANSLATION_Y, -panelHeight, 0);
			animationPanelDown.setDuration(1000);
			ObjectAnimator animatorFirst = ObjectAnimator.ofFloat(llDiagram , View.TRANSLATION_Y, 0, -70);
			animatorFirst.setDuration(1000);
			ObjectAnimator animatorSecond = ObjectAnimator.ofFloat(llDiagram , View.TRANSLATION_Y, -70, 0);
			animatorSecond.setDuration(1000);
			
			
			// The strip is enabled on end and also on cancel, so an interrupted raise still leaves
			// it usable. The lowering listener mirrors this by disabling it.
			animationPanelUp.addListener(new AnimatorListener() {
			    @Override
			    public void onAnimationEnd(Animator animation) {
			    	llTitlePanel.setEnabled(true);
			    }

			    @Override
			    public void onAnimationCancel(Animator animation) {
			    	llTitlePanel.setEnabled(true);
			    }

			    @Override
			    public void onAnimationRepeat(Animator animation) {}

			    @Override
			    public void onAnimationStart(Animator animation) {}
			});
			animationPanelDown.addListener(new AnimatorListener() {
			    @Override
			    public void onAnimationEnd(Animator animation) {
			    	llTitlePanel.setEnabled(false);
			    }

			    @Override
			    public void onAnimationCancel(Animator animation) {
			    	llTitlePanel.setEnabled(false);
			    }

			    @Override
			    public void onAnimationRepeat(Animator animation) {}

			    @Override
			    public void onAnimationStart(Animator animation) {}
			});
			// On the panel itself, a downward swipe or a single tap closes any open drawer and
			// lowers the panel if it is up. The other three swipes only show a toast.
			llExpandable.setOnTouchListener(new OnSwipeTouchListener(context) {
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
					  if(flagPanelOn)
						  closeBibleMoreDrawer();
				  }
				  @Override 
				  public void onSingleTapConfirm() {
					  closeDrawer();
					  if(flagPanelOn)
						  closeBibleMoreDrawer();
				  }
			});
			
			// On the detail text, a right swipe acts as the back button but only while that button
			// is visible, and a left swipe acts as the yes button. A tap only closes drawers and
			// leaves the panel where it is.
			txtDiagramDetail.setOnTouchListener(new OnSwipeTouchListener(context) {
				@Override
				  public void onSwipeTop() {
					  
				  }
				  @Override
				  public void onSwipeRight() {
					  if(btnLeft.getVisibility()==View.VISIBLE){
						  btnLeft.performClick();
					  }
				  }
				  @Override
				  public void onSwipeLeft() {
					  txtYes.performClick();
				  }
				  @Override
				  public void onSwipeBottom() {
					  closeDrawer();
					  if(flagPanelOn)
						  closeBibleMoreDrawer();
				  }
				  @Override 
				  public void onSingleTapConfirm() {
					  if(UtilitySYF.flagShortcutOn){
						  ((MainActivity)context).closeShortcutDrawer(0);
					  }else if(UtilitySYF.flagShareOn){
						  ((MainActivity)context).closeShareDrawer();
					  }
				  }
			});
			// Applies the same gestures as the detail text to the whole detail panel.
			detailPanel.setOnTouchListener(new OnSwipeTouchListener(context) {
				@Override
				  public void onSwipeTop() {
					  
				  }
				  @Override
				  public void onSwipeRight() {
					  if(btnLeft.getVisibility()==View.VISIBLE){
						  btnLeft.performClick();
					  }
				  }
				  @Override
				  public void onSwipeLeft() {
					  txtYes.performClick();
				  }
				  @Override
				  public void onSwipeBottom() {
					  closeDrawer();
					  if(flagPanelOn)
						  closeBibleMoreDrawer();
				  }
				  @Override 
				  public void onSingleTapConfirm() {
					  if(UtilitySYF.flagShortcutOn){
						  ((MainActivity)context).closeShortcutDrawer(0);
					  }else if(UtilitySYF.flagShareOn){
						  ((MainActivity)context).closeShareDrawer();
					  }
				  }
			});
			// On the diagram, an upward swipe or a tap closes drawers, the side swipes act as back
			// and yes, and a downward swipe does nothing.
			rlDiagram.setOnTouchListener(new OnSwipeTouchListener(context) {
				@Override
				  public void onSwipeTop() {
					if(UtilitySYF.flagShortcutOn){
						((MainActivity)context).closeShortcutDrawer(0);
					}else if(UtilitySYF.flagShareOn){
						((MainActivity)context).closeShareDrawer();
					}
				  }
				  @Override
				  public void onSwipeRight() {
					  if(btnLeft.getVisibility()==View.VISIBLE){
						  btnLeft.performClick();  
					  }
				  }
				  @Override
				  public void onSwipeLeft() {
					  txtYes.performClick();
				  }
				  @Override
				  public void onSwipeBottom() {

				  }
				  @Override 
				  public void onSingleTapConfirm() {
					  if(UtilitySYF.flagShortcutOn){
						  ((MainActivity)context).closeShortcutDrawer(0);
					  }else if(UtilitySYF.flagShareOn){
						  ((MainActivity)context).closeShareDrawer();
					  }
				  }
			});
			// Flips the global sound flag, the icon state and the mute together, then saves the
			// new value under FLAG_VOICE. commit writes synchronously before it returns.
			imgSound.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if(UtilitySYF.FLAG_SOUND){
						UtilitySYF.FLAG_SOUND=false;
						imgSound.setSelected(false);
						UtilitySYF.setMute();
					}else if(!UtilitySYF.FLAG_SOUND){
						UtilitySYF.FLAG_SOUND=true;
						imgSound.setSelected(true);
						UtilitySYF.setUnmute();
					}
					SharedPreferences pref = context.getSharedPreferences("SHAREYOURFAITH", Context.MODE_PRIVATE);
		            Editor editor = pref.edit();
		            editor.putBoolean("FLAG_VOICE",UtilitySYF.FLAG_SOUND);
		            editor.commit();
				}
			});
			// Jumps the detail scroll to the top and swaps which arrow is shown; the down arrow
			// handler does the reverse.
			imgScrollUp.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					scrollViewDetail.scrollTo(0, 0);
					imgScrollUp.setVisibility(View.INVISIBLE);
					imgScrollDown.setVisibility(View.VISIBLE);
				}
			});
			imgScrollDown.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					scrollViewDetail.scrollTo(0, txtDiagramDetail.getBottom());
					imgScrollUp.setVisibility(View.VISIBLE);
					imgScrollDown.setVisibility(View.INVISIBLE);
				}
			});
			// This listener stays registered and fires on every layout pass. flagRender lets label
			// sizing and the cross overlay run only on the first pass, once the dummy label has a
			// measured size. Without the guard, addRemoveView would add another cross image on
			// each pass.
			txtDEATHDummy.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

		                 public void onGlobalLayout() {
		                	 if (txtDEATHDummy != null) {
		                	 if(!flagRender){
		                		 resizeTextView();
				                 addRemoveView();
				                 flagRender=true;
		                	 }
		                 	}
		                 }
		    });	
			// Shares the share_content_url string, a blank line and the trimmed detail text as
			// plain text through the system chooser. Any exception from starting it is ignored.
			ivBibleMore.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
						Intent sendIntent = new Intent(Intent.ACTION_SEND);
					    sendIntent.setType("text/plain");
					    sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content_url) +"\n\n"+txtDiagramDetail.getText().toString().trim());
					    startActivity(Intent.createChooser(sendIntent, "choose one"));
					}catch(Exception ex){
						
					}
				}
			});
			
			// Narration starts when the view is created and is stopped in onStop.
			UtilitySYF.playAudio("makes_sense",context);
			 
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return parentView;
	}
	/**
	 * Gives txtUS and txtGOD one common font size. The font_size_28 dimension goes to
	 * getMinTextSizeOfWords for txtUS, that result becomes the starting size for txtGOD, and the
	 * final value is set on both so the labels match. It must run after layout because it reads
	 * the dummy label's measured height. Exceptions are printed, and the labels keep their
	 * previous size.
	 */
	private void resizeTextView(){
		 try{
			int height = txtDEATHDummy.getHeight();
			LayoutParams param=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			param.height=height;
			param.addRule(RelativeLayout.BELOW, imgLeftRightRound.getId());
			param.addRule(RelativeLayout.CENTER_HORIZONTAL);
			float topMargin=getResources().getDimension(R.dimen.txt_death_bottom_margin_ex);
			param.topMargin=(int)topMargin;
			float initSize=getResources().getDimension(R.dimen.font_size_28);
			float minTextsize=UtilitySYF.getMinTextSizeOfWords(txtUS, initSize);
			minTextsize=UtilitySYF.getMinTextSizeOfWords(txtGOD, minTextsize);
			// Pixel units are used because getDimension has already converted the dimension to
			// pixels.
			txtUS.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextsize);
			txtGOD.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextsize);
		 }
		 catch(Exception ex){
			 ex.printStackTrace();
		 }
		
	}
	// Overlays the "wrong" icon centred over the dummy DEATH text.
	private void addRemoveView(){
		// Example: a 200 by 60 dummy label gives a 176 by 50 image (88 percent of the width,
		// height divided by 1.2). perc is 25 plus 30, which is 55. Placing the image below the
		// label with a -55 top margin puts its top 5 px below the label's top and its bottom 5 px
		// above the label's bottom, so it is centred vertically. Integer division can shift it by
		// a pixel.
		try{
			ImageView im=new ImageView(context);
			im.setScaleType(ScaleType.FIT_XY);
			im.setImageResource(R.drawable.wrong_icon_big2);
			double ratio=0.88;
			double ratioHeight=1.2;
			int widthRemove = (int)((txtDEATHDummy.getWidth()*ratio));
			int heightRemove = (int)((txtDEATHDummy.getHeight()/ratioHeight));
			LayoutParams param=new LayoutParams(widthRemove,heightRemove);
			int perc=heightRemove/2+txtDEATHDummy.getHeight()/2;
			param.topMargin=-perc;
			param.addRule(RelativeLayout.BELOW, txtDEATHDummy.getId());
			param.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rlDiagram.addView(im,param);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	/**
	 * Stops the narration started in onCreateView whenever the fragment stops.
	 */
	@Override
	public void onStop() {
		super.onStop();
		UtilitySYF.stopAudio();
	}
	/**
	 * Every click first closes the shortcut drawer if it is open, and otherwise the share drawer
	 * if that is open. It then acts on the view id.
	 */
	@Override
	public void onClick(View view) {
		if(UtilitySYF.flagShortcutOn){
			((MainActivity)context).closeShortcutDrawer(0);
		}else if(UtilitySYF.flagShareOn){
			((MainActivity)context).closeShareDrawer();
		}
		switch (view.getId()) {
		// Moves forward: replaces the fragment in the frame container and pushes its tag, so
		// FRAGMENT_LIST keeps the visible history with the current tag last.
		case R.id.btnYes: {
			fragment = new FragmentWhereAreYou();
			fm = getActivity().getSupportFragmentManager();
			ft = fm.beginTransaction();
			ft.replace(R.id.frameContainer, fragment,"FRAG_WHERE_R_U");
			ft.commit();
			UtilitySYF.FRAGMENT_LIST.add("FRAG_WHERE_R_U");
		}
			break;
		// Moves back: pops this fragment's tag, then rebuilds the new last entry through
		// getFragmentFromTag on MainActivity. It assumes the list holds at least two tags.
		// Example: a list ending in A, B, this becomes A, B, and B's fragment is shown under tag
		// B.
		case R.id.btnLeft: {
			UtilitySYF.flagSecondTime = true;
			UtilitySYF.FRAGMENT_LIST.remove(UtilitySYF.FRAGMENT_LIST.size()-1);
			String fragTag=UtilitySYF.FRAGMENT_LIST.get(UtilitySYF.FRAGMENT_LIST.size()-1);
			fragment = ((MainActivity)context).getFragmentFromTag(fragTag);
			fm = getActivity().getSupportFragmentManager();
			ft = fm.beginTransaction();
			ft.replace(R.id.frameContainer, fragment,fragTag);
			ft.commit();
		}
			break;
		// Follows the same forward pattern as btnYes, but goes to FragmentMakeSenseNo.
		case R.id.btnNo: {
			fragment = new FragmentMakeSenseNo();
			fm = getActivity().getSupportFragmentManager();
			ft = fm.beginTransaction();
			ft.replace(R.id.frameContainer, fragment,"FRAG_MAKE_SENSE_NO");
			ft.commit();
			UtilitySYF.FRAGMENT_LIST.add("FRAG_MAKE_SENSE_NO");
		}
			break;
		case R.id.llTitlePanel: {
			txtDiagramTitle.performClick();
		}
			break;
		// Toggles the panel without changing its text. Setting clickSource to 1 means the next
		// Bible or More tap reloads its own text and raises the panel rather than toggling it.
		case R.id.txtDetailTitle: {
			clickSource=1;
			if(!flagPanelOn){
				setFloatsForBibleMore();
				animationPanelUp.start();
				flagPanelOn=true;
			}
			else if(flagPanelOn){
				animationPanelDown.start();
				flagPanelOn=false;
			}
		}
			break;
		case R.id.rlDiagram: {
			if(UtilitySYF.flagShortcutOn){
				((MainActivity)context).closeShortcutDrawer(0);
			}else if(UtilitySYF.flagShareOn){
				((MainActivity)context).closeShareDrawer();
			}
		}
			break;
		case R.id.llBible: {
			if(UtilitySYF.flagShortcutOn){
			((MainActivity)context).closeShortcutDrawer(0);
			}else if(UtilitySYF.flagShareOn){
				((MainActivity)context).closeShareDrawer();
			}

			// A tap coming from a different source loads the Bible text and raises the panel if it
			// is down, or leaves it up if it is already up; a repeat Bible tap toggles it.
			// Example: with More showing and the panel up, a Bible tap only swaps the text, and a
			// second Bible tap lowers the panel.
			if(clickSource!=3){
				changeText(getString(R.string.bibleSense));
				clickSource=3;	
				if(!flagPanelOn){
					setFloatsForBibleMore();
					animationPanelUp.start();
					flagPanelOn=true;
				}
			}
			else{
				if(flagPanelOn){
					animationPanelDown.start();
					flagPanelOn=false;
				}
				else if(!flagPanelOn){
					setFloatsForBibleMore();
					animationPanelUp.start();
					flagPanelOn=true;
				}
			}
		}
			break;
		case R.id.llMore: {
			if(UtilitySYF.flagShortcutOn){
				((MainActivity)context).closeShortcutDrawer(0);
			}else if(UtilitySYF.flagShareOn){
				((MainActivity)context).closeShareDrawer();
			}
			// Mirrors the Bible case, using source 2 and the More text.
			if(clickSource!=2){
				changeText(getString(R.string.moreSense));
				clickSource=2;
				if(!flagPanelOn){
					setFloatsForBibleMore();
					animationPanelUp.start();
					flagPanelOn=true;
				}
			}
			else{
				if(flagPanelOn){
					animationPanelDown.start();
					flagPanelOn=false;
				}
				else if(!flagPanelOn){
					setFloatsForBibleMore();
					animationPanelUp.start();
					flagPanelOn=true;
				}
			}
		}
			break;
		}
	}
	
	/**
	 * Used by the swipe handlers. Exceptions, such as a ClassCastException from a context that is
	 * not MainActivity, are printed rather than thrown.
	 */
	private void closeDrawer() {
		try{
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
	 * Toggles the panel; it does not only close it. The bottom swipe and tap handlers call it
	 * only while the panel is up, so they only close it.
	 */
	private void closeBibleMoreDrawer() {
		try{
		if(flagPanelOn){
			animationPanelDown.start();
			flagPanelOn=false;
		}
		else if(!flagPanelOn){
			// Like every other raise, this refreshes the endpoints first, so the panel travels the
			// measured gap.
			setFloatsForBibleMore();
			animationPanelUp.start();
			flagPanelOn=true;
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Resets the scroll to the top. The added layout listener removes itself, so it updates the
	 * arrows once, after the new text's layout. Only the down arrow is shown, and only if the text
	 * can scroll.
	 */
	private void changeText(final String value) {
		try{
		// The string is parsed as HTML, so any markup in the bibleSense and moreSense resources
		// shows as formatting.
		txtDiagramDetail.setText(Html.fromHtml(value));
		scrollViewDetail.scrollTo(0, 0);
		scrollViewDetail.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
	                 public void onGlobalLayout() {
	                	scrollViewDetail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	                	if(scrollViewDetail.canScroll()){
	                		imgScrollUp.setVisibility(View.INVISIBLE);
	    					imgScrollDown.setVisibility(View.VISIBLE);
	                	}
                		else{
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
