/*
 * Builds an interactive diagram screen with three pulsing cartoon figures and a sliding text
 * panel, and navigates to other screens from it. onCreateView inflates the layout, wires click,
 * swipe and scroll listeners, and chains the figure animations. After the first layout pass it
 * measures the gap between two separator views and pushes the panel down by that gap. The Bible
 * and More buttons put text into the panel with changeText and raise or lower it with two shared
 * ObjectAnimators, tracked by flagPanelOn and clickSource. Figure clicks replace the fragment in
 * frameContainer and push a tag onto UtilitySYF.FRAGMENT_LIST, which btnLeft pops to go back.
 */
package com.lorbefen.ShareYourFaith.fragment;

import static com.lorbefen.ShareYourFaith.utility.UtilitySYF.FLAG_SOUND;
import static com.lorbefen.ShareYourFaith.utility.UtilitySYF.flagShareOn;
import static com.lorbefen.ShareYourFaith.utility.UtilitySYF.flagShortcutOn;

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
import android.view.animation.ScaleAnimation;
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
import com.lorbefen.ShareYourFaith.utility.TextFitTextView;
import com.lorbefen.ShareYourFaith.utility.UtilitySYF;

public class FragmentWhereAreYou extends Fragment implements View.OnClickListener {
	public static final String TAG = "FragmentWhereAreYou";
	private static int NUM_ITEMS = 8;

	private TextFitTextView txtUS, txtGOD;
	private CustomTextView txtDEATHDummy = null;
	private TextView txtDiagramTitle, txtDiagramDetail;
	private LinearLayout llBible, llMore, llDiagram, llTitlePanel;
	// parent view
	private View parentView;
	private Context context;
	// fragments
	private Fragment fragment;
	private FragmentManager fm;
	private FragmentTransaction ft;
	/**
	 * Which text the panel last showed: 0 before any choice, 1 after the title was used, 2 for the
	 * More text and 3 for the Bible text. It decides whether a button click swaps the text or only
	 * toggles the panel.
	 */
	private int clickSource = 0;
	/**
	 * True while the panel is raised. Every path that sets it true first calls
	 * setFloatsForBibleMore, so animationPanelDown always runs from the distance measured on the
	 * latest raise.
	 */
	private boolean flagPanelOn = false;
	private OnFragmentSelectedListener listener;
	private RelativeLayout detailPanel,panelBtnBibleMore, rlPanelButtons, rlDiagram;
	private ExampleScrollView scrollViewDetail;
	private ImageView imgLeftRightRound, imgMenLeft, imgMenMiddle,
			imgMenRight;
	/**
	 * Set after the first layout of txtDEATHDummy has resized the texts and added the overlay.
	 * That listener is never removed, so this flag keeps the overlay from being added again on
	 * each later layout pass.
	 */
	private boolean flagRender = false;
	private ScaleAnimation animationLeft = null, animationMiddle = null,
			animationRight = null;
	 
	private Animation animationScaleDown = null, animationScaleUp = null;
	private TextView btnLeft, btnRight;
	private ImageView imgScrollUp, imgScrollDown, imgSound,ivBibleMore;
	private ObjectAnimator animationPanelUp, animationPanelDown,
			animationShareDown, animationShareUp,
			animationShortcutDown, animationShortcutUp;

	private SYFApp mApp;
	private ImageView vNavigationSeparator;
	private View vFooterSeparator, scrollerBibleMore;

	/**
	 * Returns the on-screen y of the separator's bottom edge. getLocationOnScreen gives the
	 * top-left corner, so the height is added.
	 */
	private int getNavigationSeparatorBottomPos() {
		int[] position = new int[2];
		vNavigationSeparator.getLocationOnScreen(position);
		return position[1] + vNavigationSeparator.getHeight();
	}

	/**
	 * Returns the on-screen y of the footer separator's top edge.
	 */
	private int getFooterSeparatorTopPos() {
		int[] position = new int[2];
		vFooterSeparator.getLocationOnScreen(position);
		return position[1];
	}

	/**
	 * Vertical gap in pixels between the navigation separator and the footer separator, set once
	 * in initSliders. It is both the hidden offset of the panel and how far it travels.
	 */
	private int distanceToAnimateSlider = 0;

	/**
	 * Example: a navigation separator ending at y=200 and a footer starting at y=1400 give 1200.
	 * The value is only meaningful after layout; before that, both positions are 0.
	 */
	private int getDistanceToAnimateSliders() {
		return getFooterSeparatorTopPos()
				- getNavigationSeparatorBottomPos();
	}

	/**
	 * Resets both panel animators to the measured distance. Raising moves translationY from the
	 * distance to 0, and lowering moves it back, so the panel rests just above the footer when
	 * hidden.
	 */
	private void setFloatsForBibleMore() {
		animationPanelUp.setFloatValues(distanceToAnimateSlider, 0);
		animationPanelDown.setFloatValues(0, distanceToAnimateSlider);
	}

	/**
	 * Stores the measured gap and moves llExpandable down by it at once. A zero-duration animator
	 * applies the offset in a single frame.
	 */
	private void initSliders() {

		distanceToAnimateSlider = getDistanceToAnimateSliders();
		ObjectAnimator.ofFloat(llExpandable, "translationY", 0,
				distanceToAnimateSlider).setDuration(0).start();
	}

	private LinearLayout llExpandable;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Setup runs inside one try. If any step throws, for example a cast below fails, the trace
		// is printed and null is returned, so the fragment shows no view.
		try {
			parentView = inflater.inflate(R.layout.fragment_where_are_you,
					container, false);

			this.context = getActivity();

			mApp = (SYFApp) getActivity().getApplication();

			mApp.sendScreenName(context
					.getString(R.string.analytics_where_are_you_screen), TAG);

			vNavigationSeparator = parentView
					.findViewById(R.id.vNavigationSeparator);

			vFooterSeparator = parentView.findViewById(R.id.vFooterSeparator);

			llExpandable = parentView
					.findViewById(R.id.llExpander);

			scrollerBibleMore = parentView.findViewById(R.id.scrollerBibleMore);
			// Separator positions are only known after layout, so the panel offset is computed
			// here. The listener removes itself first so initSliders runs once; below API 16 only
			// the older, deprecated method name exists.
			scrollerBibleMore.getViewTreeObserver()
					.addOnGlobalLayoutListener(
							new ViewTreeObserver.OnGlobalLayoutListener() {
								@Override
								public void onGlobalLayout() {
									if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
										scrollerBibleMore
												.getViewTreeObserver()
												.removeGlobalOnLayoutListener(
														this);
									} else {
										scrollerBibleMore
												.getViewTreeObserver()
												.removeOnGlobalLayoutListener(
														this);
									}
									initSliders();
								}
							});

			// The hosting activity must implement OnFragmentSelectedListener. Otherwise this cast
			// throws and the catch below returns a null view.
			listener = (OnFragmentSelectedListener) getActivity();
			listener.onDonationFragmentAppear(false);

			Point outSize = new Point();
			this.getActivity().getWindowManager().getDefaultDisplay()
					.getSize(outSize);
			btnLeft = parentView.findViewById(R.id.btnLeft);
			btnRight = parentView.findViewById(R.id.btnRight);

			txtUS = parentView.findViewById(R.id.txtUS);
			txtGOD = parentView.findViewById(R.id.txtGOD);
			txtDEATHDummy = parentView
					.findViewById(R.id.txtDEATHDummy);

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

			imgLeftRightRound = parentView
					.findViewById(R.id.imgLeftRightRound);

			imgMenLeft = parentView
					.findViewById(R.id.imgCartoonMenLeft);
			imgMenMiddle = parentView
					.findViewById(R.id.imgCartoonMenMiddle);
			imgMenRight = parentView
					.findViewById(R.id.imgCartoonMenRight);

			imgScrollUp = parentView
					.findViewById(R.id.imgScrollUpBibleMore);
			imgScrollDown = parentView
					.findViewById(R.id.imgScrollDownBibleMore);
			imgSound = parentView.findViewById(R.id.imgSound);
			ivBibleMore = parentView.findViewById(R.id.ivBibleMore);

			llDiagram = parentView.findViewById(R.id.llDiagram);
			llTitlePanel = parentView
					.findViewById(R.id.llTitlePanel);
			rlPanelButtons = parentView
					.findViewById(R.id.panelButtons);

			panelBtnBibleMore = parentView
					.findViewById(R.id.panelBtnBibleMore);

			rlDiagram = parentView.findViewById(R.id.rlDiagram);

			// The title panel starts disabled because the panel starts lowered. The animator
			// listeners below enable it while the panel is up.
			llTitlePanel.setEnabled(false);

			llBible.setOnClickListener(this);
			llMore.setOnClickListener(this);
			btnLeft.setOnClickListener(this);
			btnRight.setOnClickListener(this);

			imgMenLeft.setOnClickListener(this);
			imgMenMiddle.setOnClickListener(this);
			imgMenRight.setOnClickListener(this);

			rlPanelButtons.setOnClickListener(this);
			panelBtnBibleMore.setOnClickListener(this);

			if (FLAG_SOUND) {
				imgSound.setSelected(true);
			} else {
				imgSound.setSelected(false);
			}

			animationScaleDown = AnimationUtils.loadAnimation(context,
					R.anim.slide_down);
			animationScaleDown.setDuration(1000);
			animationScaleDown.setFillAfter(true);

			animationScaleUp = AnimationUtils.loadAnimation(context,
					R.anim.slide_up);
			animationScaleUp.setDuration(1000);
			animationScaleUp.setFillAfter(true);

			// These layout heights seed only the initial values of the two panel animators.
			// setFloatsForBibleMore replaces those values with the measured distance before each
			// raise.
			int height = detailPanel.getLayoutParams().height + llTitlePanel
					.getLayoutParams().height;

			animationPanelUp = ObjectAnimator.ofFloat(llExpandable,
					"translationY", 0, -height);
			animationPanelUp.setDuration(1000);

			animationPanelDown = ObjectAnimator.ofFloat(llExpandable,
					"translationY", -height, 0);
			animationPanelDown.setDuration(1000);

			// diagramUp and diagramDown are built here but are never started in this class.
			ObjectAnimator diagramUp = ObjectAnimator.ofFloat(llDiagram,
					"translationY", 0, -70);
			diagramUp.setDuration(1000);

			ObjectAnimator diagramDown = ObjectAnimator.ofFloat(llDiagram,
					"translationY", -70, 0);
			diagramDown.setDuration(1000);

			// Enables the title panel both when the raise starts and when it ends, so it stays
			// enabled for as long as the panel is up.
			animationPanelUp.addListener(new Animator.AnimatorListener() {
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

			// Disables the title panel for the lowering animation and afterward.
			animationPanelDown.addListener(new Animator.AnimatorListener() {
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

			// Each figure grows from 1x to 2.5x around its centre over one second, then plays once
			// in reverse to shrink back. Each cycle therefore lasts two seconds.
			animationLeft = new ScaleAnimation(1, 2.5f, 1, 2.5f,
					Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
					.5f);

			animationLeft.setRepeatMode(Animation.REVERSE);
			animationLeft.setRepeatCount(1);

			animationLeft.setDuration(1000);
			// Only the left figure is started here. The end listeners below then chain left to
			// middle to right and back to left, so exactly one figure pulses at a time, in an
			// endless loop.
			imgMenLeft.startAnimation(animationLeft);

			animationMiddle = new ScaleAnimation(1, 2.5f, 1, 2.5f,
					Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
					.5f);

			animationMiddle.setRepeatMode(Animation.REVERSE);
			animationMiddle.setRepeatCount(1);
			animationMiddle.setDuration(1000);

			animationRight = new ScaleAnimation(1, 2.5f, 1, 2.5f,
					Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
					.5f);

			animationRight.setRepeatMode(Animation.REVERSE);
			animationRight.setRepeatCount(1);
			animationRight.setDuration(1000);

			animationLeft.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					imgMenMiddle.startAnimation(animationMiddle);
				}
			});

			animationMiddle.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					imgMenRight.startAnimation(animationRight);
				}
			});

			animationRight.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					imgMenLeft.startAnimation(animationLeft);
				}
			});

			llExpandable.setOnTouchListener(new OnSwipeTouchListener(context) {
				public void onSwipeLeft() {
				}

				public void onSwipeRight() {
				}

				public void onSwipeTop() {
				}

				// A swipe down or a tap on the panel lowers it while it is up.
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

			// Swiping right on the detail text acts like the back button. Swiping down closes any
			// open drawer and lowers the panel.
			txtDiagramDetail.setOnTouchListener(new OnSwipeTouchListener(
					context) {
				public void onSwipeLeft() {
				}

				public void onSwipeRight() {
					btnLeft.performClick();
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

			detailPanel.setOnTouchListener(new OnSwipeTouchListener(context) {
				public void onSwipeLeft() {
				}

				public void onSwipeRight() {
					btnLeft.performClick();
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

			// On the diagram, a swipe right goes back only when the back button is visible. A
			// swipe up or a tap closes the shortcut drawer if it is open, otherwise the share
			// drawer.
			rlDiagram.setOnTouchListener(new OnSwipeTouchListener(
					context) {
				public void onSwipeLeft() {
				}

				public void onSwipeRight() {
					if (btnLeft.getVisibility() == View.VISIBLE) {
						btnLeft.performClick();
					}
				}

				public void onSwipeTop() {
					if (flagShortcutOn) {
						((MainActivity) context).closeShortcutDrawer(0);
					} else if (flagShareOn) {
						((MainActivity) context).closeShareDrawer();
					}
				}

				public void onSwipeBottom() {
				}

				@Override
				public void onSingleTapConfirm() {
					if (flagShortcutOn) {
						((MainActivity) context).closeShortcutDrawer(0);
					} else if (flagShareOn) {
						((MainActivity) context).closeShareDrawer();
					}
				}
			});

			scrollViewDetail
					.setOnScrollViewListener(new OnScrollViewListener() {
						@Override
						public void onScrollChanged(
								ExampleScrollView scrollView, int l, int t,
								int oldl, int oldt) {
							// Scrolling the panel text first closes an open drawer, as any other
							// touch on this screen does.
							if (flagShortcutOn) {
								((MainActivity) context).closeShortcutDrawer(0);
							} else if (flagShareOn) {
								((MainActivity) context).closeShareDrawer();
							}
							// distance left until the bottom of the content
							View view = scrollView.getChildAt(scrollView
									.getChildCount() - 1);
							// diff is the number of pixels still hidden below the viewport.
							// Example: a child bottom of 900, a height of 600 and scrollY 300 give
							// 0, which means the end is reached. Then only the up arrow shows; at
							// scrollY 0 only the down arrow shows; in between both show. When
							// canScroll() is false, both arrows stay hidden.
							int diff = view.getBottom()
									- (scrollView.getHeight() + scrollView
											.getScrollY());

							if (diff == 0) {
								if (scrollViewDetail.canScroll()) {
									imgScrollUp.setVisibility(View.VISIBLE);
									imgScrollDown.setVisibility(View.INVISIBLE);
								} else {
									imgScrollUp.setVisibility(View.INVISIBLE);
									imgScrollDown
											.setVisibility(View.INVISIBLE);
								}

							} else if (scrollView.getScrollY() == 0) {
								if (scrollViewDetail.canScroll()) {
									imgScrollUp.setVisibility(View.INVISIBLE);
									imgScrollDown.setVisibility(View.VISIBLE);
								} else {
									imgScrollUp.setVisibility(View.INVISIBLE);
									imgScrollDown
											.setVisibility(View.INVISIBLE);
								}
							} else {
								if (diff > 0) {
									if (scrollViewDetail.canScroll()) {
										imgScrollUp.setVisibility(View.VISIBLE);
										imgScrollDown
												.setVisibility(View.VISIBLE);
									} else {
										imgScrollUp
												.setVisibility(View.INVISIBLE);
										imgScrollDown
												.setVisibility(View.INVISIBLE);
									}
								}
							}
						}
					});

			imgSound.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles the global sound flag and the icon's selected state, then mutes or
					// unmutes through UtilitySYF.
					if (FLAG_SOUND) {
						FLAG_SOUND = false;
						imgSound.setSelected(false);
						UtilitySYF.setMute();
					} else if (!FLAG_SOUND) {
						FLAG_SOUND = true;
						imgSound.setSelected(true);
						UtilitySYF.setUnmute();
					}
					// Saves the new sound state under FLAG_VOICE in the SHAREYOURFAITH
					// preferences. commit writes synchronously on this thread.
					SharedPreferences prefs = context.getSharedPreferences(
							"SHAREYOURFAITH", Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = prefs.edit();
					edit.putBoolean("FLAG_VOICE", FLAG_SOUND);
					edit.commit();
				}
			});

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
					// Scrolls to the bottom of the detail text. ScrollView clamps the position to
					// its maximum scroll, so the last line comes into view.
					scrollViewDetail.scrollTo(0, txtDiagramDetail.getBottom());
					imgScrollUp.setVisibility(View.VISIBLE);
					imgScrollDown.setVisibility(View.INVISIBLE);
				}
			});

			// The dummy text's size is only known after layout, so the text sizing and the overlay
			// placement wait for this callback.
			txtDEATHDummy.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							if (txtDEATHDummy != null && !flagRender) {
								resizeTextView();
								addRemoveView();
								flagRender = true;
							}

						}
					});
			
			ivBibleMore.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						// The shared text is the share_content_url string, then a blank line, then
						// the current panel text with surrounding whitespace trimmed. Any
						// exception from building or starting the chooser is ignored.
						sendIntent.putExtra(Intent.EXTRA_TEXT,
								getString(R.string.share_content_url)
										+ "\n\n"
										+ txtDiagramDetail.getText().toString()
												.trim());
						sendIntent.setType("text/plain");
						startActivity(Intent.createChooser(sendIntent,
								"choose one"));
					} catch (Exception e) {

					}
				}
			});

			// Audio started here is stopped in onStop.
			UtilitySYF.playAudio("where_are_you", context);

			return parentView;
		} catch (Exception ex){
			ex.printStackTrace();
			return null;
		}
	}

	private void resizeTextView() {
		try {
			int height = txtDEATHDummy.getHeight();

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, height);
			layoutParams.addRule(RelativeLayout.BELOW,
					imgLeftRightRound.getId());
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layoutParams.topMargin = (int) getResources().getDimension(
					R.dimen.txt_death_bottom_margin_ex);

			float sizeUS = getResources().getDimension(R.dimen.font_size_28);
			// The first result becomes the starting size for the second measurement, and both
			// texts get the second result, so they always share one size.
			float sizeGOD = sizeUS;

			sizeUS = UtilitySYF.getMinTextSizeOfWords(txtUS, sizeUS);
			sizeGOD = UtilitySYF.getMinTextSizeOfWords(txtGOD, sizeUS);

			txtUS.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeGOD);
			txtGOD.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeGOD);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private void addRemoveView() {
		try {
			ImageView imgRemove = new ImageView(context);
			imgRemove.setScaleType(ImageView.ScaleType.FIT_XY);
			imgRemove.setImageResource(R.drawable.wrong_icon_big2);

			// The overlay is 88% of the dummy's width and the dummy's height divided by 1.2.
			int width = (int) (txtDEATHDummy.getWidth() * .88);
			int height = (int) (txtDEATHDummy.getHeight() / 1.2);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,
					height);
			// A negative top margin pulls the overlay up from its place below the dummy so that
			// its centre meets the dummy's centre. Example: for a dummy 100 px tall the overlay is
			// 83 px, the margin is -(41+50) = -91, and the overlay spans 9 to 92 px inside the
			// dummy.
			layoutParams.topMargin = -(height / 2 + (txtDEATHDummy.getHeight() / 2));
			layoutParams.addRule(RelativeLayout.BELOW, txtDEATHDummy.getId());
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

			rlDiagram.addView(imgRemove, layoutParams);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		UtilitySYF.stopAudio();
	}

	@Override
	public void onClick(View v) {
		// Any click handled here first closes the shortcut drawer, or else the share drawer. For
		// panelButtons and panelBtnBibleMore, which reach the default case, this is the only
		// effect.
		if (flagShortcutOn) {
			((MainActivity) context).closeShortcutDrawer(0);
		} else if (flagShareOn) {
			((MainActivity) context).closeShareDrawer();
		}

		switch (v.getId()) {
		case R.id.imgCartoonMenMiddle:
			// The middle figure opens the same screen as the left figure.
			imgMenLeft.performClick();
			break;

		case R.id.imgCartoonMenRight:

			fragment = new FragmentWhereAreYouRight();
			fm = getActivity().getSupportFragmentManager();
			ft = fm.beginTransaction();
			ft.replace(R.id.frameContainer, fragment,
					"FRAG_WHERE_R_U_RIGHT");
			ft.commit();
			// The tag is pushed onto the shared list so that btnLeft on the next screen can
			// navigate back to this one.
			UtilitySYF.FRAGMENT_LIST.add("FRAG_WHERE_R_U_RIGHT");
			break;

		case R.id.imgCartoonMenLeft:
			fragment = new FragmentCrossOver();
			fm = getActivity().getSupportFragmentManager();
			ft = fm.beginTransaction();
			ft.replace(R.id.frameContainer, fragment, "FRAG_CROSS_OVER");
			ft.commit();
			UtilitySYF.FRAGMENT_LIST.add("FRAG_CROSS_OVER");
			break;

		case R.id.llBible:
			if (flagShortcutOn) {
				((MainActivity) context).closeShortcutDrawer(0);
			} else if (flagShareOn) {
				((MainActivity) context).closeShareDrawer();
			}
			// Choosing a different text swaps the content and raises the panel if it is down,
			// leaving a raised panel up. Choosing the same text again only toggles the panel.
			if (clickSource != 3) {
				changeText(getString(R.string.bibleDecision));
				clickSource = 3;
				if (!flagPanelOn) {
					// SUBIR ACA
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

			if (flagShortcutOn) {
				((MainActivity) context).closeShortcutDrawer(0);
			} else if (flagShareOn) {
				((MainActivity) context).closeShareDrawer();
			}

			if (clickSource != 2) {
				changeText(getString(R.string.moreDecision));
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
			// Pops this screen's tag, then shows the screen whose tag is now on top. The list
			// needs at least two entries; with fewer, remove or get throws
			// IndexOutOfBoundsException.
			UtilitySYF.FRAGMENT_LIST.remove(UtilitySYF.FRAGMENT_LIST.size()-1);
			String TAG_FRAGMENT = UtilitySYF.FRAGMENT_LIST.get(UtilitySYF.FRAGMENT_LIST.size()-1);
			fragment = ((MainActivity)context).getFragmentFromTag(TAG_FRAGMENT);
			
			fm = getActivity().getSupportFragmentManager();
			ft = fm.beginTransaction();
			
			ft.replace(R.id.frameContainer, fragment, TAG_FRAGMENT);
			ft.commit();
			break;

		default:
			break;

		}
	}

	/**
	 * Closes whichever MainActivity drawer is open, checking the shortcut drawer before the share
	 * drawer. At most one of the two is closed per call.
	 */
	private void closeDrawer() {
		try {
			if (flagShortcutOn) {
				((MainActivity) context).closeShortcutDrawer(0);
			} else if (flagShareOn) {
				((MainActivity) context).closeShareDrawer();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Toggles the panel despite its name. The callers in this class check flagPanelOn first, so
	 * from them it only lowers the panel.
	 */
	private void closeBibleMoreDrawer() {
		try {
			if (flagPanelOn) {
				animationPanelDown.start();
				flagPanelOn = false;
			} else if (!flagPanelOn) {
				// aca SUBIR!!!
				setFloatsForBibleMore();
				animationPanelUp.start();
				flagPanelOn = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void changeText(String text) {
		try {
			// The string resource is parsed as HTML, and the view jumps to the top so the new text
			// starts at its beginning.
			txtDiagramDetail.setText(Html.fromHtml(text));
			scrollViewDetail.scrollTo(0, 0);
			// Arrow visibility depends on the new text's measured height, so it is set after the
			// next layout in a listener that removes itself. The view is at the top, so the up
			// arrow is always hidden, and the down arrow shows only when the text can scroll.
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

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
