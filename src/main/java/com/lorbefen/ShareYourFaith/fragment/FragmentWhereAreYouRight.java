/*
 * Shows one page of a step-by-step presentation and lets the user move back, move forward, or
 * raise a sliding detail panel that holds extra text. onCreateView wires every view, touch
 * listener and animator, and starts this page's audio. Moving between pages uses
 * UtilitySYF.FRAGMENT_LIST as a stack of fragment tags: the forward button pushes a tag and the
 * back button pops one, and each swaps the fragment in frameContainer. The panel depends on an
 * order of steps. A one-shot layout listener measures the gap between two separator views and
 * parks llExpandable that far down. setFloatsForBibleMore then copies that distance into the up
 * and down animators before any raise. Static flags in UtilitySYF (flagShortcutOn, flagShareOn,
 * FLAG_SOUND) are shared with MainActivity, and most gestures first close whichever activity
 * drawer those flags mark as open.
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
import android.view.View.OnClickListener;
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
 * Acts as its own click handler for the back button, the forward button and the Bible and more
 * buttons. Each dedicated view such as the sound icon and the scroll arrows gets its own anonymous
 * listener.
 */
public class FragmentWhereAreYouRight extends Fragment implements OnClickListener {

    public static final String TAG = "FragmentWhereAreYouRight";

    private int clickSource = 0; // 1: Title Click 2: More Click 3: Bible Read Click
    private Animation animationScaleDown = null;
    private Animation animationScaleUp = null;

    private TextView btnLeft, btnRight;
    private Context context;
    private LinearLayout llBible, llMore, llExpandable;
    private RelativeLayout detailPanel;
    private TextView txtDiagramTitle, txtDiagramDetail;
    private LinearLayout linDescription;
    private ImageView imgUp, imgDown, imgSound;
    private ImageView imgScrollUp, imgScrollDown, ivBibleMore;
    private OnFragmentSelectedListener listener;
    private View parentView, scroller, vFooterSeparator;

    private SYFApp mApp;
    /**
     * True from the moment a raise animation starts until a lower animation starts, so it flips at
     * animation start, not end. Every toggle path reads it to pick the up or down animator.
     */
    private boolean flagPanelOn = false;
    private ObjectAnimator animationPanelUp = null;
    private ObjectAnimator animationPanelDown = null;
    private RelativeLayout panelBtnBibleMore;
    private ExampleScrollView scrollLayout, scrollViewDetail;
    private LinearLayout linLayout, llTitlePanel;
    private ImageView vNavigationSeparator;
    /**
     * Stays 0 until initSliders runs after the first layout pass. A panel animation started before
     * then would move between 0 and 0.
     */
    private int distanceToAnimateSlider = 0;

    /*
     * Fragments and Fragment management related fields
     */
    private Fragment fragment = null;
    /**
     * fm and ft are refetched on every navigation click. They hold only the most recent
     * transaction.
     */
    private FragmentManager fm = null;
    private FragmentTransaction ft = null;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public FragmentWhereAreYouRight() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_where_are_you_right, container, false);
        context = getActivity();

        // The application object is cast to SYFApp. This is used only to send the analytics screen
        // name, with TAG as its tag.
        mApp = (SYFApp) getActivity().getApplication();

        // analytics Google
        String name = context.getString(R.string.analytics_where_are_you_right_screen);
        mApp.sendScreenName(name, TAG);

        vNavigationSeparator = parentView.findViewById(R.id.vNavigationSeparator);
        vFooterSeparator = parentView.findViewById(R.id.vFooterSeparator);

        // initialize container view
        llExpandable = parentView.findViewById(R.id.llExpander);

        scroller = parentView.findViewById(R.id.scroller);
        // Separator positions on screen are only valid after layout, so the slider is positioned
        // from a global layout callback. The callback removes itself first so that initSliders
        // runs once, not on every relayout.
        scroller.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Below Jelly Bean only the older, deprecated removal method exists, so the call
                // is chosen by SDK level.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    scroller.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    scroller.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                initSliders();
            }
        });

        /*
         * Notify Activity that the donation fragment is not shown
         */
        listener = (OnFragmentSelectedListener) context;
        // The hosting activity must implement OnFragmentSelectedListener, or the cast above throws
        // ClassCastException. It is told that the donation page is not showing.
        listener.onDonationFragmentAppear(false);

        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);

        btnLeft = parentView.findViewById(R.id.btnLeft);
        btnRight = parentView.findViewById(R.id.btnRight);

        // initialize variables start
        txtDiagramTitle = parentView.findViewById(R.id.txtDetailTitle);
        txtDiagramDetail = parentView.findViewById(R.id.txtDetailExtra);

        llBible = parentView.findViewById(R.id.llBible);
        llMore = parentView.findViewById(R.id.llMore);

        detailPanel = parentView.findViewById(R.id.detailPanel);
        panelBtnBibleMore = parentView.findViewById(R.id.panelBtnBibleMore);
        scrollLayout = parentView.findViewById(R.id.scrollLayout);

        scrollViewDetail = parentView.findViewById(R.id.scrollViewDetailBibleMore);
        imgUp = parentView.findViewById(R.id.imgUp);
        imgDown = parentView.findViewById(R.id.imgDown);

        imgScrollUp = parentView.findViewById(R.id.imgScrollUpBibleMore);
        imgScrollDown = parentView.findViewById(R.id.imgScrollDownBibleMore);
        imgSound = parentView.findViewById(R.id.imgSound);

        ivBibleMore = parentView.findViewById(R.id.ivBibleMore);

        linDescription = parentView.findViewById(R.id.linDescription);
        linLayout = parentView.findViewById(R.id.linLayout);

        llTitlePanel = parentView.findViewById(R.id.llTitlePanel);
        // initialize variables end

        // visible/invisible only Right Sided
        llMore.setVisibility(View.INVISIBLE);
        // The title strip starts disabled and is only enabled by the raise animator's listener.
        llTitlePanel.setEnabled(false);

        // listeners
        llBible.setOnClickListener(this);
        llMore.setOnClickListener(this);

        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);

        panelBtnBibleMore.setOnClickListener(this);

        // selected sound icon
        if (UtilitySYF.FLAG_SOUND) {
            imgSound.setSelected(true);
        } else {
            imgSound.setSelected(false);
        }

        animationScaleDown = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        animationScaleDown.setDuration(1000);
        animationScaleDown.setFillAfter(true);

        animationScaleUp = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        animationScaleUp.setDuration(1000);
        animationScaleUp.setFillAfter(true);

        // These starting values from layout params are provisional. setFloatsForBibleMore
        // overwrites both animators' values before any raise starts, and a lower only runs after a
        // raise.
        int panelHeight = detailPanel.getLayoutParams().height + llTitlePanel.getLayoutParams().height;

        animationPanelUp = ObjectAnimator.ofFloat(llExpandable, "translationY", 0, -panelHeight);
        animationPanelUp.setDuration(1000);

        animationPanelDown = ObjectAnimator.ofFloat(llExpandable, "translationY", -panelHeight, 0);
        animationPanelDown.setDuration(1000);

        ObjectAnimator.ofFloat(linLayout, "translationY", 0, -70).setDuration(1000);
        ObjectAnimator.ofFloat(linLayout, "translationY", -70, 0).setDuration(1000);

        // Enables the title strip both when the raise starts and when it ends. The down listener
        // below disables it at the same two points.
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

        // Mirrors the raise listener and disables the title strip while and after the panel slides
        // back down.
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

        // On the sliding container, a downward swipe or a tap closes any open activity drawer. It
        // also lowers the panel, but only when the panel is up, because closeBibleMoreDrawer would
        // otherwise raise it.
        llExpandable.setOnTouchListener(new OnSwipeTouchListener(context) {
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
            public void onSwipeTop() {
            }

            @Override
            public void onSingleTapConfirm() {
                closeDrawer();
                if (flagPanelOn) {
                    closeBibleMoreDrawer();
                }
            }
        });

        // In the detail panel, a right swipe acts as the back button and a downward swipe closes
        // drawers and lowers the panel. A tap only closes drawers and leaves the panel where it
        // is.
        detailPanel.setOnTouchListener(new OnSwipeTouchListener(context) {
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
            public void onSwipeTop() {
            }

            @Override
            public void onSingleTapConfirm() {
                closeDrawer();
            }
        });

        // In the description area, a right swipe goes back only when the back button is visible. A
        // left swipe always goes forward, and an upward swipe or a tap closes whichever activity
        // drawer is open, shortcut before share.
        linDescription.setOnTouchListener(new OnSwipeTouchListener(context) {
            @Override
            public void onSwipeRight() {
                if (btnLeft.getVisibility() == View.VISIBLE) {
                    btnLeft.performClick();
                }
            }

            @Override
            public void onSwipeLeft() {
                btnRight.performClick();
            }

            @Override
            public void onSwipeBottom() {

            }

            @Override
            public void onSwipeTop() {
                if (UtilitySYF.flagShortcutOn) {
                    ((MainActivity) context).closeShortcutDrawer(0);
                } else if (UtilitySYF.flagShareOn) {
                    ((MainActivity) context).closeShareDrawer();
                }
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

        // Same gesture mapping as the description area, applied to the outer layout so swipes
        // register outside the text as well.
        linLayout.setOnTouchListener(new OnSwipeTouchListener(context) {

            @Override
            public void onSwipeRight() {
                if (btnLeft.getVisibility() == View.VISIBLE) {
                    btnLeft.performClick();
                }
            }

            @Override
            public void onSwipeLeft() {
                btnRight.performClick();
            }

            @Override
            public void onSwipeBottom() {

            }

            @Override
            public void onSwipeTop() {
                if (UtilitySYF.flagShortcutOn) {
                    ((MainActivity) context).closeShortcutDrawer(0);
                } else if (UtilitySYF.flagShareOn) {
                    ((MainActivity) context).closeShareDrawer();
                }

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

        // In the main scroll view a right swipe calls the back button without checking its
        // visibility, unlike the description and layout handlers.
        scrollLayout.setOnTouchListener(new OnSwipeTouchListener(context) {

            @Override
            public void onSwipeRight() {
                btnLeft.performClick();
            }

            @Override
            public void onSwipeLeft() {
                btnRight.performClick();
            }

            @Override
            public void onSwipeBottom() {

            }

            @Override
            public void onSwipeTop() {
                if (UtilitySYF.flagShortcutOn) {
                    ((MainActivity) context).closeShortcutDrawer(0);
                } else if (UtilitySYF.flagShareOn) {
                    ((MainActivity) context).closeShareDrawer();
                }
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

        // Any scroll of the main text closes an open activity drawer. It then recomputes the up
        // and down arrows from the scroll position.
        scrollLayout.setOnScrollViewListener(new OnScrollViewListener() {
            @Override
            public void onScrollChanged(ExampleScrollView v, int l, int t, int oldl, int oldt) {

                if (UtilitySYF.flagShortcutOn) {
                    ((MainActivity) context).closeShortcutDrawer(0);
                } else if (UtilitySYF.flagShareOn) {
                    ((MainActivity) context).closeShareDrawer();
                }

                // We take the last son in the scrollview
                View view = v.getChildAt(v.getChildCount() - 1);
                // rem is how far the content's bottom lies below the visible bottom. For example,
                // a last child ending at 1200 in an 800-high view scrolled to 400 gives 1200 -
                // (800 + 400) = 0, which means fully scrolled down.
                int rem = view.getBottom() - (v.getHeight() + v.getScrollY());// Calculate the scrolldiff

                // Branch order matters: reaching the bottom is checked before the top. Content
                // exactly as tall as the view has rem 0 at scroll 0 and lands in this first
                // branch. A negative rem matches no branch and leaves the arrows unchanged.
                // Whenever canScroll reports false, both arrows are hidden.
                if (rem == 0) {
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
                } else if (rem > 0) {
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

        txtDiagramDetail.setOnTouchListener(new OnSwipeTouchListener(context) {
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
            public void onSwipeTop() {
            }

            @Override
            public void onSingleTapConfirm() {
                closeDrawer();
            }
        });

        // Same arrow logic as the main scroll view, but for the panel's detail text and its own
        // pair of arrows.
        scrollViewDetail.setOnScrollViewListener(new OnScrollViewListener() {
            @Override
            public void onScrollChanged(ExampleScrollView v, int l, int t, int oldl, int oldt) {

                if (UtilitySYF.flagShortcutOn) {
                    ((MainActivity) context).closeShortcutDrawer(0);
                } else if (UtilitySYF.flagShareOn) {
                    ((MainActivity) context).closeShareDrawer();
                }

                // We take the last son in the scrollview
                View view = v.getChildAt(v.getChildCount() - 1);
                int rem = view.getBottom() - (v.getHeight() + v.getScrollY());// Calculate the scrolldiff

                if (rem == 0) {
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
                } else if (rem > 0) {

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
                // Flips the global sound flag and mutes or unmutes to match. The icon's selected
                // state mirrors the new value.
                if (UtilitySYF.FLAG_SOUND) {
                    UtilitySYF.FLAG_SOUND = false;
                    imgSound.setSelected(false);
                    UtilitySYF.setMute();
                } else if (!UtilitySYF.FLAG_SOUND) {
                    UtilitySYF.FLAG_SOUND = true;
                    imgSound.setSelected(true);
                    UtilitySYF.setUnmute();
                }

                // The new sound setting is saved under FLAG_VOICE in the app's private
                // preferences. commit writes synchronously before the click returns.
                SharedPreferences sharedPreferences = context.getSharedPreferences("SHAREYOURFAITH", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("FLAG_VOICE", UtilitySYF.FLAG_SOUND);
                editor.commit();

            }
        });

        imgUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollLayout.scrollTo(0, 0);
            }
        });

        imgDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls to the description's bottom edge as the target for "scroll down", not by
                // a fixed page.
                scrollLayout.scrollTo(0, linDescription.getBottom());
            }
        });

        // This listener is not removed, so the main arrows are reset on every layout pass: up is
        // hidden, and down shows only when canScroll is true.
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

        // Unlike the main arrows, the detail arrows set their own visibility right after scrolling
        // instead of waiting for the scroll callback.
        imgScrollUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollViewDetail.scrollTo(0, 0);
                imgScrollUp.setVisibility(View.INVISIBLE);
                imgScrollDown.setVisibility(View.VISIBLE);
            }
        });

        imgScrollDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Targets the detail text's bottom edge, then shows only the up arrow.
                scrollViewDetail.scrollTo(0, txtDiagramDetail.getBottom());
                imgScrollUp.setVisibility(View.VISIBLE);
                imgScrollDown.setVisibility(View.INVISIBLE);
            }
        });

        ivBibleMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // The shared text is the share URL string, a blank line, and the trimmed panel
                    // text currently shown. Any exception from building or launching the chooser
                    // is caught and ignored.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content_url) + "\n\n" + txtDiagramDetail.getText().toString().trim());
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                } catch (Exception e) {

                }
            }
        });

        // Audio for this page starts once the view is built, and onStop stops it.
        UtilitySYF.playAudio("where_are_you_right_side", context);
        return parentView;
    }

    /**
     * Called once from the layout listener. It stores the gap and applies it at once.
     */
    private void initSliders() {
        distanceToAnimateSlider = getDistanceToAnimateSliders();
        // A zero-duration animation sets translationY straight to the gap, which parks the
        // container below its laid-out position until a raise animates it back to 0.
        ObjectAnimator.ofFloat(llExpandable, "translationY", 0, distanceToAnimateSlider).setDuration(0).start();
    }

    /**
     * Up animates translationY from the parked offset to 0, and down from 0 back to the offset.
     * Every raise path calls this first so both animators use the measured distance rather than
     * the provisional one.
     */
    private void setFloatsForBibleMore() {
        animationPanelUp.setFloatValues(distanceToAnimateSlider, 0f);
        animationPanelDown.setFloatValues(0f, distanceToAnimateSlider);
    }

    /**
     * Both positions are screen y coordinates. For example, a navigation separator ending at 200
     * and a footer separator starting at 1500 give 1500 - 200 = 1300.
     */
    private int getDistanceToAnimateSliders() {
        return getFooterSeparatorTopPos() - getNavigationSeparatorBottomPos();
    }

    private int getNavigationSeparatorBottomPos() {
        int[] location = new int[2];
        vNavigationSeparator.getLocationOnScreen(location);
        // The bottom edge is the top from getLocationOnScreen plus the view's height.
        return location[1] + vNavigationSeparator.getHeight();
    }

    private int getFooterSeparatorTopPos() {
        int[] location = new int[2];
        vFooterSeparator.getLocationOnScreen(location);
        return location[1];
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
     * Every click first closes an open activity drawer, shortcut taking priority over share,
     * before acting on the view id.
     */
    @Override
    public void onClick(View v) {
        if (UtilitySYF.flagShortcutOn) {
            ((MainActivity) context).closeShortcutDrawer(0);
        } else if (UtilitySYF.flagShareOn) {
            ((MainActivity) context).closeShareDrawer();
        }
        switch (v.getId()) {
            case R.id.btnLeft:

                // Pops this page's tag and reads the new top as the page to return to. For
                // example, a list of A, B, C becomes A, B and shows B. The list must hold at least
                // two tags, or the remove or the get throws.
                UtilitySYF.FRAGMENT_LIST.remove(UtilitySYF.FRAGMENT_LIST.size() - 1);
                // MainActivity maps the tag back to a fragment instance for the replace.
                String fragTag = UtilitySYF.FRAGMENT_LIST.get(UtilitySYF.FRAGMENT_LIST.size() - 1);

                fragment = ((MainActivity) context).getFragmentFromTag(fragTag);
                fm = getActivity().getSupportFragmentManager();
                ft = fm.beginTransaction();
                ft.replace(R.id.frameContainer, fragment, fragTag);
                ft.commit();

                break;

            case R.id.btnRight:

                // Always moves forward to FragmentCrossOver, whatever is in the list.
                fragment = new FragmentCrossOver();
                fm = getActivity().getSupportFragmentManager();

                ft = fm.beginTransaction();
                ft.replace(R.id.frameContainer, fragment, "FRAG_CROSS_OVER");
                ft.commit();

                // The tag is pushed after committing so that the next page's back button can pop
                // it and return here.
                UtilitySYF.FRAGMENT_LIST.add("FRAG_CROSS_OVER");

                break;

            case R.id.llBible:

                if (UtilitySYF.flagShortcutOn) {
                    ((MainActivity) context).closeShortcutDrawer(0);
                } else if (UtilitySYF.flagShareOn) {
                    ((MainActivity) context).closeShareDrawer();
                }

                // bible read
                if (clickSource != 3) {
                    // Pressing a different button swaps the panel text and raises the panel only
                    // if it is down. If it is already up showing "more", the text changes and the
                    // panel stays up.
                    changeText(getString(R.string.bibleRight));
                    clickSource = 3;
                    if (!flagPanelOn) {
                        setFloatsForBibleMore();
                        animationPanelUp.start();
                        flagPanelOn = true;
                    }
                } else if (clickSource == 3) {

                    // Pressing the same button again toggles the panel. So with clickSource 3 and
                    // the panel up, a second Bible press lowers it and a third raises it again.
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

                // more
                if (clickSource != 2) {
                    // Same swap-or-toggle rule as the Bible button, using source 2 and the "more"
                    // text.
                    changeText(getString(R.string.moreRight));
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

            case R.id.llTitlePanel:

                txtDiagramTitle.performClick();

                break;

            case R.id.txtDetailTitle:

                // A title click records source 1 and toggles the panel without changing its text.
                // A later Bible or more press then always counts as a new source.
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
    }

    /**
     * Exceptions are printed and swallowed, so a context that is not a MainActivity does not crash
     * the gesture handlers.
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

    private void closeBibleMoreDrawer() {
        // This toggles the panel rather than only closing it, so the swipe-down and tap handlers
        // call it only while the panel is up.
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
     * Replaces the panel text and resets the panel's scroll to the top. The arrows are recomputed
     * after the next layout.
     */
    private void changeText(String text) {
        try {

            // The string resource is parsed as HTML, so markup in it is shown as formatting.
            txtDiagramDetail.setText(Html.fromHtml(text));

            scrollViewDetail.scrollTo(0, 0);

            // canScroll needs the new text to be measured first, so the arrow check waits for the
            // next layout pass instead of running immediately.
            scrollViewDetail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on first call, so each text change registers exactly one check and
                    // listeners do not pile up across changes.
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
