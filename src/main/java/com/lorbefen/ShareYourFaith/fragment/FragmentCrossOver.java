/*
 * Runs one step of a guided presentation: it shows a diagram and lets the user choose Yes or No,
 * go Back, or read Bible or More text in a panel that slides up over the screen. After the first
 * layout pass, the gap between two separator views is measured, and the panel is pushed down by
 * that gap so it starts out of view. The Up and Down ObjectAnimators then move it between that
 * offset and zero. flagPanelOn and clickSource record which text is showing and whether the panel
 * is open. Navigation uses the static tag stack UtilitySYF.FRAGMENT_LIST and fragment replace
 * transactions, and drawer state is read from static UtilitySYF flags.
 */
package com.lorbefen.ShareYourFaith.fragment;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;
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
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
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
import com.lorbefen.ShareYourFaith.utility.TextFitTextView;
import com.lorbefen.ShareYourFaith.utility.UtilitySYF;

public class FragmentCrossOver extends Fragment implements OnClickListener
{
private static int NUM_ITEMS = 8;
private Context context;
private TextView txtDiagramTitle, txtDiagramDetail;
private TextFitTextView txtYes, txtNo;
private LinearLayout llDiagram, llTitlePanel;
private ImageView imgSound, imgScrollUp, imgScrollDown;
private ImageView imgLeftRightRound;
private TextView btnLeft, btnRight;
private LinearLayout llBible, llMore;
private RelativeLayout detailPanel, rlPanelButtons, panelBtnBibleMore;
private ExampleScrollView scrollViewDetail;
private ImageView ivBibleMore;
private ImageView vNavigationSeparator;
private View vFooterSeparator;
private LinearLayout llExpandable;
private View scroller;
private View parentView;
private RelativeLayout rlDiagram;
public static final String TAG = "FragmentCrossOver";
/**
 * Which control last filled the detail panel: 0 none yet, 1 the title, 2 More, 3 Bible. A repeated
 * tap on the same source toggles the panel, while a different source swaps the text.
 */
private int clickSource;
/**
 * True while the detail panel is slid up (open). Every start of animationPanelUp or
 * animationPanelDown flips it.
 */
private boolean flagPanelOn;
private Animation animationScaleDown, animationScaleUp;
private ObjectAnimator animationPanelUp, animationPanelDown;
private ObjectAnimator animationShareDown, animationShareUp;
private ObjectAnimator animationShortcutDown, animationShortcutUp;
private OnFragmentSelectedListener listener;
private Fragment fragment;
private FragmentManager fm;
private FragmentTransaction ft;
private TextFitTextView txtUS = null, txtGOD = null, txtDEATH = null;
private CustomTextView txtDEATHDummy = null;
/**
 * Pixel gap between the bottom of the navigation separator and the top of the footer separator,
 * measured once after layout. It stays 0 until initSliders runs.
 */
private int distanceToAnimateSlider;
private SYFApp mApp;
/**
 * Guards the dummy-text layout listener so the text resizing and cross image are added once per
 * instance, even though that listener stays registered.
 */
private boolean flagRender;

/**
 * Puts every animation, transaction and state field back to its idle default. The fragment
 * framework needs this public no-argument constructor to recreate the fragment.
 */
public FragmentCrossOver()
{
	clickSource = 0;
	flagPanelOn = false;
	animationScaleDown = null;
	animationScaleUp = null;
	animationPanelUp = null;
	animationPanelDown = null;
	animationShareDown = null;
	animationShareUp = null;
	animationShortcutDown = null;
	animationShortcutUp = null;
	fragment = null;
	fm = null;
	ft = null;
	distanceToAnimateSlider = 0;
	flagRender = false;
}

/**
 * Returns the screen y just below the navigation separator, for example a top of 150 plus a height
 * of 2 gives 152. Valid only after layout, when getLocationOnScreen and getHeight hold real
 * values.
 */
private int getNavigationSeparatorBottomPos()
{
	int location[] = new int[2];
	vNavigationSeparator.getLocationOnScreen(location);
	int y = location[1];
	y = y + vNavigationSeparator.getHeight();
	return y;
}

private int getFooterSeparatorTopPos()
{
	int location[] = new int[2];
	vFooterSeparator.getLocationOnScreen(location);
	return location[1];
}

/**
 * Gap from the navigation separator's bottom to the footer separator's top. With a footer top of
 * 1100 and a navigation bottom of 152, the panel travels 948 px.
 */
private int getDistanceToAnimateSliders()
{
	int topY = getFooterSeparatorTopPos();
	int bottomY = getNavigationSeparatorBottomPos();
	return topY - bottomY;
}

/**
 * Replaces the placeholder values given in onCreateView: Up runs from the measured offset to 0 and
 * Down from 0 to the offset. If this is called before initSliders has measured the gap, both run 0
 * to 0 and nothing moves.
 */
private void setFloatsForBibleMore()
{
	animationPanelUp.setFloatValues(distanceToAnimateSlider, 0);
	animationPanelDown.setFloatValues(0, distanceToAnimateSlider);
}

/**
 * A zero-duration animator applies the offset at once, so the panel sits just under the footer
 * separator with no visible motion. It runs from the scroller's first global layout, when both
 * separators have screen positions.
 */
private void initSliders()
{
	distanceToAnimateSlider = getDistanceToAnimateSliders();
	ObjectAnimator animationPanelDummy = ObjectAnimator.ofFloat(
			llExpandable,
			"translationY",
			0,
			distanceToAnimateSlider);
	animationPanelDummy.setDuration(0);
	animationPanelDummy.start();	
}

@Override
public void onAttach(Activity activity)
{
	super.onAttach(activity);
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
{
	try
	{
		// Everything below runs inside one try. Any exception, such as a host activity that is not
		// an OnFragmentSelectedListener or a MainActivity, is printed and the method returns no
		// view.
		parentView = inflater.inflate(R.layout.fragment_cross_over, container, false);
		context = getActivity();
		mApp = (SYFApp) getActivity().getApplication();
		mApp.sendScreenName(context.getString(R.string.analytics_crossover_screen), TAG);
		vNavigationSeparator = parentView.findViewById(R.id.vNavigationSeparator);
		vFooterSeparator = parentView.findViewById(R.id.vFooterSeparator);
		llExpandable = parentView.findViewById(R.id.llExpander);
		scroller = parentView.findViewById(R.id.scroller);
		
		// Removes itself before initSliders so the gap is measured only once. Below Jelly Bean the
		// older, deprecated method name is the one that exists.
		OnGlobalLayoutListener scrollerLayoutListener = new OnGlobalLayoutListener() {
		    @SuppressWarnings("deprecation")
		    @Override
		    public void onGlobalLayout() {
		    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) 
			    {
			    	scroller.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    	    	} 
			    else 
			    {
			    	scroller.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			    }
		    	initSliders();
		    }
		};
		
		scroller.getViewTreeObserver().addOnGlobalLayoutListener(scrollerLayoutListener);

		// ADDING LISTENER TO HIDE TOP DONATION BUTTON
		listener = (OnFragmentSelectedListener) context;
		// Hides the host's top donation button while this screen is showing.
		listener.onDonationFragmentAppear(false);

		// GETTING DEVICE RESOLUTION
		Point point = new Point();
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		// Fills point with the display size in pixels.
		display.getSize(point);

		// GETTING REFERENCES OF VIEWS
		txtUS = parentView.findViewById(R.id.txtUS);
		txtGOD = parentView.findViewById(R.id.txtGOD);
		txtDEATH = parentView.findViewById(R.id.txtDEATH);
		txtDEATHDummy = parentView.findViewById(R.id.txtDEATHDummy);
		txtYes = parentView.findViewById(R.id.lblYesOption);
		txtNo = parentView.findViewById(R.id.lblNoOption);
		btnLeft = parentView.findViewById(R.id.btnLeft);
		btnRight = parentView.findViewById(R.id.btnRight);
		txtDiagramTitle = parentView.findViewById(R.id.txtDetailTitle);
		txtDiagramDetail = parentView.findViewById(R.id.txtDetailExtra);
		llBible = parentView.findViewById(R.id.llBible);
		llMore = parentView.findViewById(R.id.llMore);
		rlDiagram = parentView.findViewById(R.id.rlDiagram);
		detailPanel = parentView.findViewById(R.id.detailPanel);
		panelBtnBibleMore = parentView.findViewById(R.id.panelBtnBibleMore);
		scrollViewDetail = parentView.findViewById(R.id.scrollViewDetailBibleMore);
		imgLeftRightRound = parentView.findViewById(R.id.imgLeftRightRound);
		imgScrollUp = parentView.findViewById(R.id.imgScrollUpBibleMore);
		imgScrollDown = parentView.findViewById(R.id.imgScrollDownBibleMore);
		imgSound = parentView.findViewById(R.id.imgSound);
		ivBibleMore = parentView.findViewById(R.id.ivBibleMore);
		llDiagram = parentView.findViewById(R.id.llDiagram);
		llTitlePanel = parentView.findViewById(R.id.llTitlePanel);
		rlPanelButtons = parentView.findViewById(R.id.panelButtons);

		//disabling slider
		llTitlePanel.setEnabled(false);
		
		// CLICK LISTENERS
		llBible.setOnClickListener(this);
		llMore.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		txtYes.setOnClickListener(this);
		txtNo.setOnClickListener(this);
		rlPanelButtons.setOnClickListener(this);
		panelBtnBibleMore.setOnClickListener(this);

		if (UtilitySYF.FLAG_SOUND)
		{
			imgSound.setSelected(true);
		}
		else
		{
			imgSound.setSelected(false);
		}

		// FRAGMENT ANIMATIONS
		animationScaleDown = AnimationUtils.loadAnimation(context, R.anim.slide_down);
		animationScaleDown.setDuration(1000);
		animationScaleDown.setFillAfter(true);
		animationScaleUp = AnimationUtils.loadAnimation(context, R.anim.slide_up);
		animationScaleUp.setDuration(1000);
		animationScaleUp.setFillAfter(true);

		// PANEL ANIMATIONS
		int total_height_dummy = detailPanel.getLayoutParams().height + llTitlePanel.getLayoutParams().height;
		animationPanelUp = ObjectAnimator.ofFloat(llExpandable, "translationY", 0, -total_height_dummy);
		animationPanelUp.setDuration(1000);
		animationPanelDown = ObjectAnimator.ofFloat(llExpandable, "translationY", -total_height_dummy, 0);
		animationPanelDown.setDuration(1000);

		// ANIMATING DIAGRAM
		ObjectAnimator animationCrossOverDiagramUp = ObjectAnimator.ofFloat(llDiagram, "translationY", 0, -70);
		animationCrossOverDiagramUp.setDuration(1000);
		ObjectAnimator animationCrossOverDiagramDown = ObjectAnimator.ofFloat(llDiagram, "translationY", -70, 0);
		animationCrossOverDiagramDown.setDuration(1000);

		animationPanelUp.addListener(new AnimatorListener() 
		{			
			@Override
			public void onAnimationStart(Animator animation) 
			{
				llTitlePanel.setEnabled(true);
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) 
			{
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) 
			{
				llTitlePanel.setEnabled(true);
			}
			
			@Override
			public void onAnimationCancel(Animator animation) 
			{
				
			}
		});
		
		animationPanelDown.addListener(new AnimatorListener() 
		{			
			@Override
			public void onAnimationStart(Animator animation) 
			{
				llTitlePanel.setEnabled(false);
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) 
			{
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) 
			{
				llTitlePanel.setEnabled(false);
			}
			
			@Override
			public void onAnimationCancel(Animator animation) 
			{
				
			}
		});
		
		// DETAIL PANEL
		llExpandable.setOnTouchListener(new OnSwipeTouchListener(context)
		{

			@Override
			public void onSwipeTop()
			{
			}

			@Override
			public void onSwipeRight()
			{
			}

			@Override
			public void onSwipeLeft()
			{
			}

			@Override
			public void onSwipeBottom()
			{
				// Both a downward swipe and a tap on the panel first close any open drawer. The
				// panel is then shut only if it is open, so this gesture never opens it.
				closeDrawer();
				if (flagPanelOn)
				{
					closeBibleMoreDrawer();
				}
			}

			@Override
			public void onSingleTapConfirm()
			{
				closeDrawer();
				if (flagPanelOn)
				{
					closeBibleMoreDrawer();
				}
			}

		});
		txtDiagramDetail.setOnTouchListener(new OnSwipeTouchListener(context)
		{

			@Override
			public void onSwipeTop()
			{
			}

			@Override
			public void onSwipeRight()
			{
				// A right swipe on the detail text works like pressing Back.
				btnLeft.performClick();
			}

			@Override
			public void onSwipeLeft()
			{
			}

			@Override
			public void onSwipeBottom()
			{
				closeDrawer();
				if (flagPanelOn)
				{
					closeBibleMoreDrawer();
				}
			}

			@Override
			public void onSingleTapConfirm()
			{
				// A tap here only closes drawers and leaves the panel as it is, unlike a downward
				// swipe.
				closeDrawer();
			}

		});
		scrollViewDetail.setOnScrollViewListener(new OnScrollViewListener()
		{
			@Override
			public void onScrollChanged(
					ExampleScrollView v,
					int l,
					int t,
					int oldl,
					int oldt)
			{
				// CLOSING SHORTCUT DRAWER
				if (UtilitySYF.flagShortcutOn)
				{
					((MainActivity) context).closeShortcutDrawer(0);
				}
				//CLOSING SHARE DRAWER
				else if (UtilitySYF.flagShareOn)
				{
					((MainActivity) context).closeShareDrawer();				
				}
				// Uses the last child's bottom to find how much content lies below the view. For
				// example, a bottom of 1200, a height of 800 and scrollY 400 give a diff of 0,
				// which means the end is reached and only the up arrow shows. At scrollY 0 only
				// the down arrow shows, and anywhere between both show. When canScroll is false,
				// both arrows are hidden.
				View view = v.getChildAt(v.getChildCount() - 1);
				int diff = (view.getBottom() - (v.getHeight() + v.getScrollY()));

				if (diff == 0)
				{
					if (scrollViewDetail.canScroll())
					{
						imgScrollUp.setVisibility(View.VISIBLE);
						imgScrollDown.setVisibility(View.INVISIBLE);
					}
					else
					{
						imgScrollUp.setVisibility(View.INVISIBLE);
						imgScrollDown.setVisibility(View.INVISIBLE);
					}

				}
				else if (v.getScrollY() == 0)
				{
					if (scrollViewDetail.canScroll())
					{
						imgScrollUp.setVisibility(View.INVISIBLE);
						imgScrollDown.setVisibility(View.VISIBLE);
					}
					else
					{
						imgScrollUp.setVisibility(View.INVISIBLE);
						imgScrollDown.setVisibility(View.INVISIBLE);
					}
				}
				else if (diff > 0)
				{
					if (scrollViewDetail.canScroll())
					{
						imgScrollUp.setVisibility(View.VISIBLE);
						imgScrollDown.setVisibility(View.VISIBLE);
					}
					else
					{
						imgScrollUp.setVisibility(View.INVISIBLE);
						imgScrollDown.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
	
		
		imgSound.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Flips the global sound flag, updates the icon and mutes or unmutes. Then it
				// stores the new value under FLAG_VOICE, and commit writes it synchronously.
				if (UtilitySYF.FLAG_SOUND)
				{
					UtilitySYF.FLAG_SOUND = false;
					imgSound.setSelected(false);
					UtilitySYF.setMute();
				}
				else if (UtilitySYF.FLAG_SOUND == false)
				{
					UtilitySYF.FLAG_SOUND = true;
					imgSound.setSelected(true);
					UtilitySYF.setUnmute();
				}
				SharedPreferences pref = context.getSharedPreferences("SHAREYOURFAITH", Context.MODE_PRIVATE);
				Editor edit = pref.edit();
				edit.putBoolean("FLAG_VOICE", UtilitySYF.FLAG_SOUND);
				edit.commit();
			}
		});
		imgScrollUp.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				scrollViewDetail.scrollTo(0, 0);
				imgScrollUp.setVisibility(View.INVISIBLE);
				imgScrollDown.setVisibility(View.VISIBLE);
			}
		});
		imgScrollDown.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// Scrolls to the detail text's bottom edge, so the up arrow shows and the down
				// arrow hides.
				scrollViewDetail.scrollTo(0, txtDiagramDetail.getBottom());
				imgScrollUp.setVisibility(View.VISIBLE);
				imgScrollDown.setVisibility(View.INVISIBLE);
			}
		});

		// RESIZING TEXT VIEW
		OnGlobalLayoutListener deathDummyLayoutListener = new OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				// This listener is never removed, so without flagRender every later layout pass
				// would resize the text again and add another cross image.
				if(!flagRender)
				{
					resizeTextView();
					addRemoveView();
					flagRender = true;
				}
			}
		};
		txtDEATHDummy.getViewTreeObserver().addOnGlobalLayoutListener(deathDummyLayoutListener);

		//ivBibleMore share button
		ivBibleMore.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View view) 
			{
				try 
		        {
		            // Shares the share_content_url string, a blank line and the trimmed detail
		            // text as plain text. Any exception, such as no app able to take the intent,
		            // is ignored.
		            Intent sendIntent = new Intent(Intent.ACTION_SEND);
		            sendIntent.setType("text/plain");
		            sendIntent.putExtra(Intent.EXTRA_TEXT,
		                    getString(R.string.share_content_url)+"\n\n"+txtDiagramDetail.getText().toString().trim());
		            startActivity(Intent.createChooser(sendIntent, "choose one"));
		        } 
		        catch (Exception e) 
		        {

		        }
			}
		});
		
		//PLAY SCREEN AUDIO
		UtilitySYF.playAudio("cross_over", context);
		
		return parentView;
	}
	catch (Exception e)
	{
		e.printStackTrace();
		return null;
	}
}

private void resizeTextView()
{
	try
	{
		// Needs the dummy view to be laid out, because getHeight is 0 before layout, so this is
		// called only from the layout listener.
		int heightReq = txtDEATHDummy.getHeight();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, heightReq);
		lp.addRule(RelativeLayout.BELOW, imgLeftRightRound.getId());
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.topMargin = (int) getResources().getDimension(R.dimen.txt_death_bottom_margin_ex);
        float txtSizeInit = getResources().getDimension(R.dimen.font_size_28);
        // Finds a size for US starting from font_size_28, then finds a size for GOD starting from
        // that result. The GOD result is then set on both, so the two words share one size.
        float txtSizeUS =  UtilitySYF.getMinTextSizeOfWords(txtUS, txtSizeInit);
        float txtSizeGOD =  UtilitySYF.getMinTextSizeOfWords(txtGOD, txtSizeUS);
        txtUS.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSizeGOD);
        txtGOD.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSizeGOD);
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
}

private void addRemoveView()
{
	try
	{
		// Builds a FIT_XY cross image sized from the dummy text view and adds it to the diagram.
		ImageView crossOverImage = new ImageView(context);
		crossOverImage.setScaleType(ScaleType.FIT_XY);
		crossOverImage.setImageResource(R.drawable.wrong_icon_big2);

		// For a dummy of 200 by 120, the image is 176 wide and 100 tall, with a top margin of -(50
		// + 60) = -110. Placed below the dummy and pulled up 110, its centre lands on the dummy's
		// centre.
		int imageHeight = (int) (txtDEATHDummy.getHeight() / 1.2);
		int imageWidth = (int) (txtDEATHDummy.getWidth() * 0.88);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
		lp.topMargin = -(imageHeight / 2 + txtDEATHDummy.getHeight() / 2);
		lp.addRule(RelativeLayout.BELOW, txtDEATHDummy.getId());
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlDiagram.addView(crossOverImage, lp);
	}
	catch (Exception e) 
	{
		e.printStackTrace();
	}
}

@Override
public void onStop()
{
	super.onStop();
	// Stops the audio started in onCreateView when the screen leaves view.
	UtilitySYF.stopAudio();
}

@Override
public void onClick(View v)
{
	// CLOSING SHORTCUT DRAWER
	if (UtilitySYF.flagShortcutOn)
	{
		((MainActivity) context).closeShortcutDrawer(0);
	}
	//CLOSING SHARE DRAWER
	else if (UtilitySYF.flagShareOn)
	{
		((MainActivity) context).closeShareDrawer();				
	}
	// Any open drawer has already been closed above, with the shortcut drawer first and the share
	// drawer only when no shortcut drawer is open.
	switch (v.getId())
	{
	case R.id.btnLeft:
		
		//REMOVING LAST FRAGMENT
		UtilitySYF.FRAGMENT_LIST.remove((UtilitySYF.FRAGMENT_LIST.size() - 1));
		String strFragment = UtilitySYF.FRAGMENT_LIST.get((UtilitySYF.FRAGMENT_LIST.size() - 1));
		fragment = ((MainActivity) context).getFragmentFromTag(strFragment);
		fm = (getActivity()).getSupportFragmentManager();
		ft = fm.beginTransaction();
		ft.replace(R.id.frameContainer, fragment, strFragment);
		ft.commit();
		break;
		
	case R.id.lblNoOption:
		fragment = new FragmentCrossOverNotNow();
		fm = (getActivity()).getSupportFragmentManager();
		ft = fm.beginTransaction();
		ft.replace(R.id.frameContainer, fragment, "FRAG_CROSS_OVER_NOT");
		ft.commit();
		// The tag is pushed so that Back from the next screen can pop it and return here. The
		// analytics goal is then recorded.
		UtilitySYF.FRAGMENT_LIST.add("FRAG_CROSS_OVER_NOT");
		mApp.sendGoalNotNowReceiveChrist();
		break;
	case R.id.lblYesOption:
		fragment = new FragmentPrayer();
		fm = (getActivity()).getSupportFragmentManager();
		ft = fm.beginTransaction();
		ft.replace(R.id.frameContainer, fragment, "FRAG_PRAYER");
		ft.commit();
		UtilitySYF.FRAGMENT_LIST.add("FRAG_PRAYER");
		mApp.sendGoalYesReceiveChrist();
		break;
	case R.id.llBible:
		
		// CLOSING SHORTCUT DRAWER
		if (UtilitySYF.flagShortcutOn)
		{
			((MainActivity) context).closeShortcutDrawer(0);
		}
		//CLOSING SHARE DRAWER
		else if (UtilitySYF.flagShareOn)
		{
			((MainActivity) context).closeShareDrawer();				
		}
		//BIBLE TEXT NOT SHOWN YET
		if(clickSource!=3)
		{
			String strBible = getString(R.string.bibleCrossOver);
			changeText(strBible);
			clickSource = 3;
			if(flagPanelOn==false)
			{
				setFloatsForBibleMore();
				animationPanelUp.start();
				flagPanelOn = true;				
			}			
		}
		else
		{
			if (flagPanelOn)
			{
				animationPanelDown.start();
				flagPanelOn = false;
			}
			else if (flagPanelOn == false)
			{
				setFloatsForBibleMore();
				animationPanelUp.start();
				flagPanelOn = true;
			}
		}			
		break;
	case R.id.llMore:
		
		// CLOSING SHORTCUT DRAWER
		if (UtilitySYF.flagShortcutOn)
		{
			((MainActivity) context).closeShortcutDrawer(0);
		}
		//CLOSING SHARE DRAWER
		else if (UtilitySYF.flagShareOn)
		{
			((MainActivity) context).closeShareDrawer();				
		}
		// Same rule as Bible, with clickSource 2 and the More text.
		if(clickSource!=2)
		{
			String strMore = getString(R.string.moreCrossOver);
			changeText(strMore);
			clickSource = 2;
			if(flagPanelOn==false)
			{
				setFloatsForBibleMore();
				animationPanelUp.start();
				flagPanelOn = true;				
			}

		}
		else
		{
			if (flagPanelOn)
			{
				animationPanelDown.start();
				flagPanelOn = false;
			}
			else if (flagPanelOn == false)
			{
				setFloatsForBibleMore();
				animationPanelUp.start();
				flagPanelOn = true;
			}
		}
		break;
	case R.id.llTitlePanel:	
		//SIMULATING CLICK EVENT FOR txtDiagramTitle
		txtDiagramTitle.performClick();
		break;
	case R.id.txtDetailTitle:
		// The title always toggles the panel and sets clickSource to 1. A later Bible or More tap
		// then counts as a new source and loads its text.
		clickSource = 1;
		if (flagPanelOn == false)
		{			
			setFloatsForBibleMore();
			animationPanelUp.start();
			flagPanelOn = true;
		}
		else if (flagPanelOn)
		{
			animationPanelDown.start();
			flagPanelOn = false;
		}
		break;
	default:
		break;
	}
}

/**
 * Closes at most one drawer: the share drawer is closed only when the shortcut drawer is not open.
 */
private void closeDrawer()
{
	try
	{
		// CLOSING SHORTCUT DRAWER
		if (UtilitySYF.flagShortcutOn)
		{
			((MainActivity) context).closeShortcutDrawer(0);
		}
		//CLOSING SHARE DRAWER
		else if (UtilitySYF.flagShareOn)
		{
			((MainActivity) context).closeShareDrawer();				
		}
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}	
}
/**
 * Toggles the panel and opens it when it is closed. The swipe and tap callers check flagPanelOn
 * first, so for them it only closes.
 */
private void closeBibleMoreDrawer()
{
	try
	{
		if (flagPanelOn)
		{
			animationPanelDown.start();
			flagPanelOn = false;
		}
		else if (flagPanelOn == false)
		{
			setFloatsForBibleMore();
			animationPanelUp.start();
			flagPanelOn = true;
		}
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}		
}

private void changeText(String text)
{
	try
	{
		// The string is parsed as HTML, and the view returns to the top so the new text starts at
		// its beginning.
		txtDiagramDetail.setText(Html.fromHtml(text));
		scrollViewDetail.scrollTo(0, 0);		
		// SHOW, HIDE SCROLL BUTTON ON APPEAR
		ViewTreeObserver vto = scrollViewDetail.getViewTreeObserver();
		// The listener removes itself, so the arrows are set once, after the new text's layout.
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				scrollViewDetail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				// A new text starts at the top, so the up arrow is hidden. The down arrow shows
				// only when there is more to scroll.
				if (scrollViewDetail.canScroll())
				{
					imgScrollUp.setVisibility(View.INVISIBLE);
					imgScrollDown.setVisibility(View.VISIBLE);
				}
				else
				{
					imgScrollUp.setVisibility(View.INVISIBLE);
					imgScrollDown.setVisibility(View.INVISIBLE);
				}

			}
		});	
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
}

}
