/*
 * Shows the prayer screen: a scrollable prayer text with arrow buttons, a sound toggle, left and
 * right navigation to neighbouring screens, and a detail panel that slides up from below to show
 * Bible or More text. onCreateView binds the views, builds the slide animators and wires every
 * touch and click handler. Once the first layout pass finishes, initSliders measures the gap
 * between the navigation and footer separators and pushes the panel down by that gap; each later
 * opening rebuilds the animator values from it. flagPanelOn and clickSource are the shared state
 * that the click, swipe and tap handlers read to decide whether to open, close or retitle the
 * panel. Most handlers first close the host activity's shortcut or share drawer when the global
 * UtilitySYF flags say one is open.
 */
package com.lorbefen.ShareYourFaith.fragment;

import android.animation.Animator;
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
import com.lorbefen.ShareYourFaith.utility.CustomTextView;
import com.lorbefen.ShareYourFaith.utility.ExampleScrollView;
import com.lorbefen.ShareYourFaith.utility.OnScrollViewListener;
import com.lorbefen.ShareYourFaith.utility.OnSwipeTouchListener;
import com.lorbefen.ShareYourFaith.utility.UtilitySYF;

/**
 * The fragment itself is the click listener for the Bible, More, navigation, description and
 * panel-button views through onClick; the other views get anonymous listeners in onCreateView.
 */
public class FragmentPrayer extends Fragment implements View.OnClickListener {

    public static final String TAG = "FragmentPrayer";
    private Context context;
    private SYFApp mApp;

    private TextView txtDiagramTitle, txtDiagramDetail, btnLeft, btnRight;

    private LinearLayout llBible, llMore, llTitlePanel, linLayout, llExpandable, linDescription;

    private CustomTextView txtDescription2;

    // animation
    private Animation animationScaleDown = null;
    private Animation animationScaleUp = null;

    /**
     * Which control last filled the detail panel: 0 for none yet, 1 for the title, 2 for More, 3
     * for Bible. Clicking the same source again toggles the panel instead of reloading its text.
     */
    private int clickSource = 0;
    /**
     * True while the detail panel is raised. It is set as soon as an animation starts, not when it
     * ends.
     */
    private boolean flagPanelOn = false;
    private RelativeLayout detailPanel, panelBtnBibleMore;
    private ExampleScrollView scrollLayout, scrollViewDetail;

    // scroll up and down imageView
    private ImageView imgUp, imgDown, imgSound, imgScrollUp, imgScrollDown, ivBibleMore;
    /**
     * These slide the expandable panel on translationY. Their float values are rewritten by
     * setFloatsForBibleMore before each opening.
     */
    private ObjectAnimator animationPanelUp = null;
    private ObjectAnimator animationPanelDown = null;

    private View parentView;
    private View vFooterSeparator;
    private ImageView vNavigationSeparator;

    private OnFragmentSelectedListener listener;

    private Fragment fragment = null;

    private FragmentManager fm = null;
    private FragmentTransaction ft = null;

    private String fragTag = null;

    /**
     * Pixel gap between the navigation separator's bottom and the footer separator's top, measured
     * once after the first layout. It stays 0 until then, so a panel toggle before layout animates
     * between 0 and 0.
     */
    private int distanceToAnimateSlider = 0;
    private View scroller;

    /**
     * Screen Y of the navigation separator's bottom edge. getLocationOnScreen writes x into index
     * 0 and the top's y into index 1, and the view's height is added to that. The value is
     * meaningful only after layout, when position and height are known.
     */
    private int getNavigationSeparatorBottomPos() {

        int location[] = new int[2];

        vNavigationSeparator.getLocationOnScreen(location);

        return location[1] + vNavigationSeparator.getHeight();
    }


    /**
     * Screen Y of the footer separator's top edge, read from index 1 of the location array.
     */
    private int getFooterSeparatorTopPos() {

        int location[] = new int[2];

        vFooterSeparator.getLocationOnScreen(location);

        return location[1];
    }


    /**
     * Height of the area between the two separators, which is the distance the panel travels.
     * Example: a navigation bottom at 240 and a footer top at 1500 give 1260.
     */
    private int getDistanceToAnimateSliders() {
        return (getFooterSeparatorTopPos() - getNavigationSeparatorBottomPos());
    }


    /**
     * Up runs from the hidden offset to 0, the panel's laid-out position, and down runs back. This
     * runs before every start of animationPanelUp, and down is only started while flagPanelOn is
     * true, so the down animator always carries these values rather than the ones it was created
     * with.
     */
    private void setFloatsForBibleMore() {
        animationPanelUp.setFloatValues(distanceToAnimateSlider, 0);
        animationPanelDown.setFloatValues(0, distanceToAnimateSlider);
    }


    /**
     * Moves the panel out of sight at once. A zero-duration animation sets translationY to the
     * measured gap, e.g. 1260, so the panel sits that far below its layout position until opened.
     */
    private void initSliders() {

        distanceToAnimateSlider = getDistanceToAnimateSliders();
        ObjectAnimator
                .ofFloat(llExpandable, "translationY", 0, distanceToAnimateSlider)
                .setDuration(0)
                .start();
    }

    public FragmentPrayer() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        parentView = inflater.inflate(R.layout.fragment_prayer, container, false);

        context = getActivity();
        // Reports this screen to the application's analytics with a localized screen name and the
        // TAG.
        mApp = (SYFApp) getActivity().getApplication();
        mApp.sendScreenName(context.getString(R.string.analytics_prayer_screen), TAG);

        vNavigationSeparator = parentView.findViewById(R.id.vNavigationSeparator);
        vFooterSeparator = parentView.findViewById(R.id.vFooterSeparator);
        llExpandable = parentView.findViewById(R.id.llExpander);

        scroller = parentView.findViewById(R.id.scroller);

        // Measuring the separators needs a finished layout, so slider setup waits for the
        // scroller's first global layout pass.
        scroller.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                // The listener removes itself before calling initSliders, so the panel is pushed
                // down only once. removeOnGlobalLayoutListener exists only from API 16, so older
                // releases use the deprecated name.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    scroller.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    scroller.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                initSliders();
            }
        });

        // The host activity must implement OnFragmentSelectedListener, or this cast throws
        // ClassCastException. The host is told false on each view creation.
        listener = (OnFragmentSelectedListener) context;
        listener.onDonationFragmentAppear(false);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        btnLeft = parentView.findViewById(R.id.btnLeft);
        btnRight = parentView.findViewById(R.id.btnRight);


        txtDiagramTitle = parentView.findViewById(R.id.txtDetailTitle);
        txtDiagramDetail = parentView.findViewById(R.id.txtDetailExtra);

        txtDescription2 = parentView.findViewById(R.id.txtDescription2);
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
        llExpandable = parentView.findViewById(R.id.llExpander);
        llTitlePanel = parentView.findViewById(R.id.llTitlePanel);
        linDescription = parentView.findViewById(R.id.linDescription);

        panelBtnBibleMore = parentView.findViewById(R.id.panelBtnBibleMore);

        // The title panel starts disabled while the detail panel is hidden. The animator listeners
        // below keep its enabled state in step with the panel.
        llTitlePanel.setEnabled(false);

        llBible.setOnClickListener(this);
        llMore.setOnClickListener(this);

        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);

        linDescription.setOnClickListener(this);
        panelBtnBibleMore.setOnClickListener(this);

        // The sound icon's selected state mirrors the global sound flag.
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

        // Initial slide distance, taken from the declared heights of the detail and title panels.
        // The up and down values are replaced by setFloatsForBibleMore before the panel is first
        // opened.
        int vDistance = detailPanel.getLayoutParams().height
                + llTitlePanel.getLayoutParams().height;

        animationPanelUp
                = ObjectAnimator.ofFloat(llExpandable, "translationY", 0, -vDistance);
        animationPanelUp.setDuration(1000);

        animationPanelDown
                = ObjectAnimator.ofFloat(llExpandable, "translationY", -vDistance, 0);
        animationPanelDown.setDuration(1000);

        ObjectAnimator
                .ofFloat(linLayout, "translationY", 0, -70)
                .setDuration(1000);

        ObjectAnimator
                .ofFloat(linLayout, "translationY", -70, 0)
                .setDuration(1000);

        // Enables the title panel both when the opening starts and when it ends.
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

        // Disables the title panel both when the closing starts and when it ends.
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

        llExpandable.setOnTouchListener(new OnSwipeTouchListener(context) {

            @Override
            public void onSwipeLeft() {

            }

            // A downward swipe on the expanded panel closes any drawer and lowers the panel.
            @Override
            public void onSwipeBottom() {
                closeDrawer();
                if (flagPanelOn) {
                    closeBibleMoreDrawer();
                }
            }

            // A tap on the raised panel behaves like the downward swipe above.
            @Override
            public void onSingleTapConfirm() {
                closeDrawer();
                if (flagPanelOn) {
                    closeBibleMoreDrawer();
                }
            }

            @Override
            public void onSwipeTop() {

            }

            @Override
            public void onSwipeRight() {

            }
        });

        // On the description area, upward swipes and taps close an open drawer. Horizontal swipes
        // act as the navigation buttons, and a right swipe goes back only while the back button is
        // visible.
        linDescription.setOnTouchListener(new OnSwipeTouchListener(context) {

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
                if (btnLeft.getVisibility() == View.VISIBLE) {
                    btnLeft.performClick();
                }
            }

            @Override
            public void onSwipeLeft() {
                btnRight.performClick();
            }

            @Override
            public void onSingleTapConfirm() {
                if (UtilitySYF.flagShortcutOn) {
                    ((MainActivity) context).closeShortcutDrawer(0);
                } else if (UtilitySYF.flagShareOn) {
                    ((MainActivity) context).closeShareDrawer();
                }
            }

            @Override
            public void onSwipeBottom() {

            }
        });

        // On the detail text, a right swipe goes back without checking whether btnLeft is visible.
        // A downward swipe closes the drawer and the panel, and a tap closes only the drawer.
        txtDiagramDetail.setOnTouchListener(new OnSwipeTouchListener(context) {

            @Override
            public void onSwipeRight() {
                btnLeft.performClick();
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

            @Override
            public void onSwipeLeft() {

            }

            @Override
            public void onSwipeTop() {

            }
        });

        // The scrolling prayer area uses the same gestures as the description, except that a right
        // swipe always triggers btnLeft.
        scrollLayout.setOnTouchListener(new OnSwipeTouchListener(context) {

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
                btnLeft.performClick();
            }

            @Override
            public void onSwipeLeft() {
                btnRight.performClick();
            }

            @Override
            public void onSingleTapConfirm() {
                if (UtilitySYF.flagShortcutOn) {
                    ((MainActivity) context).closeShortcutDrawer(0);
                } else if (UtilitySYF.flagShareOn) {
                    ((MainActivity) context).closeShareDrawer();
                }
            }

            @Override
            public void onSwipeBottom() {

            }
        });

        // Keeps the up and down arrows in step with the scroll position, and closes an open drawer
        // on any scroll.
        scrollLayout.setOnScrollViewListener(new OnScrollViewListener() {

            @Override
            public void onScrollChanged(ExampleScrollView v, int l, int t, int oldl, int oldt) {
                if (UtilitySYF.flagShortcutOn) {
                    ((MainActivity) context).closeShortcutDrawer(0);
                } else if (UtilitySYF.flagShareOn) {
                    ((MainActivity) context).closeShareDrawer();
                }

                // offset is how much content remains below the visible window: the bottom of the
                // last child minus the viewport height plus the scroll. Example: a content bottom
                // of 2000, height 800 and scrollY 1200 give 0, so the view is at the end.
                int offset = v.getChildAt(v.getChildCount() - 1).getBottom()
                        - (v.getHeight() + v.getScrollY());

                // The end check comes first, so content that exactly fills the view counts as at
                // the bottom. At the end only the up arrow shows, at the top only the down arrow,
                // in between both, and when canScroll is false neither.
                if (offset == 0) {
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

                } else if (offset > 0) {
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

        // Same arrow logic as above, applied to the detail panel's scroll view and its own pair of
        // arrows.
        scrollViewDetail.setOnScrollViewListener(new OnScrollViewListener() {

            @Override
            public void onScrollChanged(ExampleScrollView v, int l, int t, int oldl, int oldt) {
                if (UtilitySYF.flagShortcutOn) {
                    ((MainActivity) context).closeShortcutDrawer(0);
                } else if (UtilitySYF.flagShareOn) {
                    ((MainActivity) context).closeShareDrawer();
                }

                int offset = v.getChildAt(v.getChildCount() - 1).getBottom()
                        - (v.getHeight() + v.getScrollY());

                if (offset == 0) {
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

                } else if (offset > 0) {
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

                // Flips the global sound flag and mutes or unmutes to match, then stores the new
                // value.
                if (UtilitySYF.FLAG_SOUND) {
                    UtilitySYF.FLAG_SOUND = false;
                    imgSound.setSelected(false);

                    UtilitySYF.setMute();

                } else if (!UtilitySYF.FLAG_SOUND) {
                    UtilitySYF.FLAG_SOUND = true;

                    imgSound.setSelected(true);

                    UtilitySYF.setUnmute();
                }

                // The value is kept under FLAG_VOICE in the private SHAREYOURFAITH preferences.
                // commit writes synchronously on the calling thread.
                SharedPreferences.Editor editor = context
                        .getSharedPreferences("SHAREYOURFAITH", Context.MODE_PRIVATE).edit();
                editor.putBoolean("FLAG_VOICE", UtilitySYF.FLAG_SOUND);
                editor.commit();
            }
        });

        imgUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Jumps to the very top of the prayer text.
                scrollLayout.scrollTo(0, 0);
            }
        });

        imgDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Scrolls to the bottom edge of the description block to reach the end of the
                // text.
                scrollLayout.scrollTo(0, linDescription.getBottom());
            }
        });

        // This listener is never removed, so after every layout pass of scrollLayout the arrows
        // reset to the at-top state. The down arrow shows only when the content overflows.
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
                scrollViewDetail.scrollTo(0, 0);
                imgScrollUp.setVisibility(View.INVISIBLE);
                imgScrollDown.setVisibility(View.VISIBLE);
            }
        });

        imgScrollDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Scrolls to the bottom edge of the detail text, showing its end.
                scrollViewDetail.scrollTo(0, txtDiagramDetail.getBottom());
                imgScrollUp.setVisibility(View.VISIBLE);
                imgScrollDown.setVisibility(View.INVISIBLE);
            }
        });

        // A non-empty custom prayer replaces the default text. Audio plays only when no custom
        // prayer is set, or when the custom text equals R.string.lblDescribe2 ignoring case. Any
        // other custom text hides the sound button and plays nothing.
        if (mApp != null && mApp.getPrayer() != null && !mApp.getPrayer().equalsIgnoreCase("") && mApp.isCustomPrayer()) {
            txtDescription2.setText(mApp.getPrayer());

            if (!mApp.getPrayer().equalsIgnoreCase(getString(R.string.lblDescribe2))) {
                imgSound.setVisibility(View.GONE);
            } else {
                UtilitySYF.playAudio("prayer", context);
            }
        } else {
            UtilitySYF.playAudio("prayer", context);
        }


        // Shares the share-content URL string, a blank line and the trimmed detail text through
        // the system chooser. Any exception from building or starting the chooser is caught and
        // dropped.
        ivBibleMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content_url) + "\n\n" + txtDiagramDetail.getText().toString().trim());
                    startActivity(Intent.createChooser(share, "choose one"));


                } catch (Exception e) {

                }
            }
        });

        return parentView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops prayer audio whenever the fragment stops, which includes being replaced by another
        // screen.
        UtilitySYF.stopAudio();
    }

    @Override
    public void onClick(View v) {

        // Every click first closes an open shortcut drawer, or failing that the share drawer.
        // Clicks on linDescription and panelBtnBibleMore match no case below, so closing a drawer
        // is all they do.
        if (UtilitySYF.flagShortcutOn) {
            ((MainActivity) context).closeShortcutDrawer(0);
        } else if (UtilitySYF.flagShareOn) {
            ((MainActivity) context).closeShareDrawer();
        }

        switch (v.getId()) {
            case R.id.btnLeft:

                // FRAGMENT_LIST works as a stack of screen tags whose last entry is the current
                // screen. Dropping that entry leaves the previous screen's tag on top, which is
                // then looked up and shown. With fewer than two entries the get call throws
                // IndexOutOfBoundsException.
                UtilitySYF.FRAGMENT_LIST
                        .remove(UtilitySYF.FRAGMENT_LIST.size() - 1);

                fragTag = UtilitySYF.FRAGMENT_LIST.get(UtilitySYF.FRAGMENT_LIST.size() - 1);

                fragment = ((MainActivity) context)
                        .getFragmentFromTag(fragTag);

                fm = getActivity().getSupportFragmentManager();
                ft = fm.beginTransaction();
                ft.replace(R.id.frameContainer, fragment, fragTag);
                ft.commit();
                break;

            case R.id.btnRight:
                // Moves forward to the eternal-life screen and pushes its tag, so a later back
                // click pops it.
                fragment = new FragmentEternalLife();

                fm = getActivity().getSupportFragmentManager();
                ft = fm.beginTransaction();
                ft.replace(R.id.frameContainer, fragment, "FRAG_ETERNAL_LIFE");
                ft.commit();

                UtilitySYF.FRAGMENT_LIST.add("FRAG_ETERNAL_LIFE");
                break;

            case R.id.llBible:

                if (UtilitySYF.flagShortcutOn) {
                    ((MainActivity) context).closeShortcutDrawer(0);
                } else if (UtilitySYF.flagShareOn) {
                    ((MainActivity) context).closeShareDrawer();
                }

                // Switching to Bible from another source replaces the text and raises the panel if
                // it is down, or leaves it up if it is already up. A second Bible click toggles
                // the panel. Example: with More open, a Bible click keeps the panel raised with
                // Bible text, and a second Bible click lowers it.
                if (clickSource != 3) {

                    changeText(getString(R.string.bibleYesReceive));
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

            case R.id.llMore:

                if (UtilitySYF.flagShortcutOn) {
                    ((MainActivity) context).closeShortcutDrawer(0);
                } else if (UtilitySYF.flagShareOn) {
                    ((MainActivity) context).closeShareDrawer();
                }

                // Same rules as the Bible case, keyed by source 2.
                if (clickSource != 2) {
                    changeText(getString(R.string.moreYesReceive));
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

            // Forwards to the title's case below.
            case R.id.llTitlePanel:
                txtDiagramTitle.performClick();
                break;

            case R.id.txtDetailTitle:
                // Marks the title as the source, so the next Bible or More click always reloads
                // its text; the panel toggles either way.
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
     * Closes whichever drawer is open, shortcut first. Errors, such as a host that is not a
     * MainActivity, are printed and swallowed.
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
     * This toggles the panel despite its name: it closes an open panel and opens a closed one. The
     * tap and swipe-down handlers check flagPanelOn first so that they only ever close.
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
     * Sets the detail text from an HTML string and returns the detail scroll to the top. After the
     * next layout it shows the down arrow only if the new text overflows; that layout listener
     * removes itself, so it runs once per text change.
     */
    private void changeText(String text) {
        try {
            txtDiagramDetail.setText(Html.fromHtml(text));

            scrollViewDetail.scrollTo(0, 0);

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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
