/*
 * Shows the never-leave-you screen. It plays that screen's audio and lets the user slide a detail
 * panel in and out to read Bible or More text. It moves back through a shared tag list or forward
 * to FragmentESPN. onCreateView wires the listeners; after the first layout, initSliders measures
 * the gap between the navigation and footer separators and parks the panel that far below.
 * flagPanelOn and clickSource track whether the panel is out and which text it holds, while static
 * flags in UtilitySYF, shared with MainActivity, decide which activity drawer to close before most
 * touches act. onStop stops the audio that onCreateView started.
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

public class FragmentNeverLeave extends Fragment implements View.OnClickListener {
    private View parentView;
    private Context context;
    private TextView btnLeft, btnRight;
    /**
     * Also passed with the screen name to the app's analytics call in onCreateView.
     */
    public static final String TAG = "FragmentNeverLeave";
    private SYFApp mApp;

    /**
     * Title clicks set 1, which never matches the Bible or More checks, so after a title toggle
     * the next Bible or More tap always reloads its text.
     */
    private int clickSource = 0; // 1 -> title 2 -> More 3 -> Bible

    private OnFragmentSelectedListener listener;

    /**
     * Flipped in the same step that starts a panel animator, so it holds the panel's target
     * position rather than its position mid-slide.
     */
    private boolean flagPanelOn = false;

    private Animation animationScaleDown = null;
    private Animation animationScaleUp = null;
    private ObjectAnimator animationPanelUp = null;
    private ObjectAnimator animationPanelDown = null;
    private ObjectAnimator animationShareDown = null;
    private ObjectAnimator animationShareUp = null;
    private ObjectAnimator animationShortcutDown = null;
    private ObjectAnimator animationShortcutUp = null;
    /**
     * Reused by each navigation click in onClick and hold only the last transaction's objects.
     */
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private FragmentTransaction ft = null;
    private String fragTag = null;

    private RelativeLayout detailPanel;
    private LinearLayout llBible, llMore, relLayout, llTitlePanel;

    private TextView txtDiagramTitle, txtDiagramDetail;
    private ExampleScrollView scrollViewDetail;
    private ImageView imgScrollUp, imgScrollDown, imgSound;
    private ImageView ivBibleMore;
    private ImageView vNavigationSeparator;
    private TextView txtNeverLeaveYouDesc1, txtNeverLeaveYouDesc2;
    private RelativeLayout panelBtnBibleMore;
    private LinearLayout llExpandable;
    private View scroller;
    private View vFooterSeparator;

    /**
     * Pixels from the navigation separator's bottom to the footer separator's top, set once in
     * initSliders; it stays 0 until then, so a panel opened before the first layout animates from
     * 0 to 0 and does not move.
     */
    private int distanceToAnimateSlider = 0;

    @Override
    public void onAttach (Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_never_leave,
                container, false);
        // The hosting activity is later cast to OnFragmentSelectedListener and MainActivity, so it
        // must be both.
        context = getActivity();
        mApp = (SYFApp) getActivity().getApplication();
        mApp.sendScreenName(context.getString(R.string.analytics_never_leave_you_screen), TAG);

        vNavigationSeparator = parentView.findViewById(R.id.vNavigationSeparator);
        vFooterSeparator = parentView.findViewById(R.id.vFooterSeparator);

        llExpandable = parentView.findViewById(R.id.llExpander);
        scroller = parentView.findViewById(R.id.scroller);
        // Screen positions of the separators are only valid after layout, so measuring waits for
        // the first global layout; the listener removes itself first so initSliders runs once,
        // using the older method name before Jelly Bean.
        scroller.getViewTreeObserver().addOnGlobalLayoutListener
                (new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout () {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            scroller.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            scroller.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                        initSliders();
                    }
                });

        // A host that does not implement the interface makes this cast throw ClassCastException
        // while the view is created.
        listener = (OnFragmentSelectedListener) context;

        listener.onDonationFragmentAppear(false);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        //// //// //// //// Button ////////////////////////////////////////////////////////////////
        btnLeft = parentView.findViewById(R.id.btnLeft);
        btnRight = parentView.findViewById(R.id.btnRight);


        txtDiagramTitle = parentView.findViewById(R.id.txtDetailTitle);
        txtDiagramDetail = parentView.findViewById(R.id.txtDetailExtra);
        txtNeverLeaveYouDesc1 = parentView.findViewById(R.id.txtNeverLeaveYouDesc1);
        txtNeverLeaveYouDesc2 = parentView.findViewById(R.id.txtNeverLeaveYouDesc2);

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


        // Disabled while the detail panel is hidden; the panel animators' listeners enable it on
        // slide-up and disable it on slide-down.
        llTitlePanel.setEnabled(false);

        llBible.setOnClickListener(this);
        llMore.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        relLayout.setOnClickListener(this);

        panelBtnBibleMore.setOnClickListener(this);


        // Set sound state
        if (UtilitySYF.FLAG_SOUND) {
            imgSound.setSelected(true);
        } else {
            imgSound.setSelected(false);
        }

        /**
         * Adjusting for larger font languages
         */
        String language = UtilitySYF.SELECTED_LANGUAGE.getLanguage_code();
        // Only the language code es, compared ignoring case, shrinks the second description;
        // getDimension already returns pixels, hence COMPLEX_UNIT_PX.
        if (language != null && language.equalsIgnoreCase("es")) {
            txtNeverLeaveYouDesc2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_14));
        }
        //// //// //// //// //// //// //// //// ANIMATION ///////////////////////////////////////////
        animationScaleDown = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        animationScaleDown.setDuration(1000);
        animationScaleDown.setFillAfter(true);
        animationScaleUp = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        animationScaleUp.setDuration(1000);
        animationScaleUp.setFillAfter(true);

        // These height-based values are provisional: panel-up is started only right after
        // setFloatsForBibleMore, and panel-down only while flagPanelOn is true, which is set only
        // after that call, so both always run with the measured distance.
        int heightPanel = detailPanel.getLayoutParams().height + llTitlePanel.getLayoutParams().height;

        animationPanelUp = ObjectAnimator.ofFloat(llExpandable, "translationY", 0, -heightPanel);
        animationPanelUp.setDuration(1000);

        animationPanelDown = ObjectAnimator.ofFloat(llExpandable, "translationY", -heightPanel, 0);
        animationPanelDown.setDuration(1000);
        // Both relLayout animators move it 70 pixels up or back down over one second.
        animationShareDown = ObjectAnimator.ofFloat(relLayout, "translationY", 0, -70);
        animationShareDown.setDuration(1000);
        animationShareUp = ObjectAnimator.ofFloat(relLayout, "translationY", -70, 0);
        animationShareUp.setDuration(1000);

        // Enabling at start as well as at end lets the title panel respond during the one-second
        // slide; the panel-down listener mirrors this with false.
        animationPanelUp.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart (Animator arg0) {
                llTitlePanel.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat (Animator arg0) {

            }

            @Override
            public void onAnimationEnd (Animator arg0) {
                llTitlePanel.setEnabled(true);
            }

            @Override
            public void onAnimationCancel (Animator arg0) {

            }
        });

        animationPanelDown.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart (Animator arg0) {
                llTitlePanel.setEnabled(false);
            }

            @Override
            public void onAnimationRepeat (Animator arg0) {

            }

            @Override
            public void onAnimationEnd (Animator arg0) {
                llTitlePanel.setEnabled(false);
            }

            @Override
            public void onAnimationCancel (Animator arg0) {

            }
        });


        // Taps and downward swipes on the panel close any open MainActivity drawer first; sideways
        // and upward swipes do nothing here.
        llExpandable.setOnTouchListener(new OnSwipeTouchListener(context) {
            public void onSwipeRight () {

            }

            public void onSingleTapConfirm () {
                closeDrawer();
                if (flagPanelOn) {
                    closeBibleMoreDrawer();
                }
            }

            public void onSwipeLeft () {
            }

            // closeBibleMoreDrawer toggles the panel, so a swipe down closes it only when it is
            // open and leaves a closed panel alone.
            public void onSwipeBottom () {
                closeDrawer();
                if (flagPanelOn) {
                    closeBibleMoreDrawer();
                }
            }

            public void onSwipeTop () {
            }

        });

        // Horizontal swipes navigate through the buttons' own click handling, so they follow the
        // same back and forward paths as taps.
        relLayout.setOnTouchListener(new OnSwipeTouchListener(context) {
            public void onSwipeRight () {
                // Back by swipe needs btnLeft visible, while a left swipe always fires btnRight.
                if (btnLeft.getVisibility() == View.VISIBLE) {
                    btnLeft.performClick();
                }

            }

            // The shortcut drawer takes priority: the share drawer is closed only when the
            // shortcut drawer is not open.
            public void onSingleTapConfirm () {
                if (UtilitySYF.flagShortcutOn) {
                    ((MainActivity) context).closeShortcutDrawer(0);
                } else if (UtilitySYF.flagShareOn) {
                    ((MainActivity) context).closeShareDrawer();
                }
            }

            public void onSwipeLeft () {
                btnRight.performClick();
            }

            public void onSwipeBottom () {

            }

            public void onSwipeTop () {
                if (UtilitySYF.flagShortcutOn) {
                    ((MainActivity) context).closeShortcutDrawer(0);
                } else if (UtilitySYF.flagShareOn) {
                    ((MainActivity) context).closeShareDrawer();
                }
            }

        });

        // A right swipe here goes back without the visibility check used on relLayout; a tap only
        // closes drawers, while a downward swipe also closes an open panel.
        txtDiagramDetail.setOnTouchListener(new OnSwipeTouchListener(context) {
            public void onSwipeRight () {
                btnLeft.performClick();
            }

            public void onSingleTapConfirm () {
                closeDrawer();
            }

            public void onSwipeLeft () {
            }

            public void onSwipeBottom () {
                closeDrawer();
                if (flagPanelOn) {
                    closeBibleMoreDrawer();
                }
            }

            public void onSwipeTop () {
            }

        });

        scrollViewDetail.setOnScrollViewListener(new OnScrollViewListener() {
            @Override
            public void onScrollChanged (ExampleScrollView v, int l, int t, int oldl, int oldt) {

                // Any scroll closes an open drawer before the arrows are recomputed.
                if (UtilitySYF.flagShortcutOn) {
                    ((MainActivity) context).closeShortcutDrawer(0);
                } else if (UtilitySYF.flagShareOn) {
                    ((MainActivity) context).closeShareDrawer();
                }

                // We take the last child in the scrollview
                View view = v.getChildAt(v.getChildCount() - 1);

                // Distance still scrollable below: with a last-child bottom of 1200, height 400
                // and scrollY 800, diff is 0 and the view is at the end.
                int diff = (view.getBottom() - (v.getHeight() + v.getScrollY()));
                // Tested before the scrollY check, so content that exactly fills the viewport
                // counts as at the bottom even at scrollY 0; whenever canScroll reports false both
                // arrows are hidden.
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
            public void onClick (View v) {
                // Flips the global flag, the icon state and the player's mute together so the
                // three stay in step.
                if (UtilitySYF.FLAG_SOUND) {
                    UtilitySYF.FLAG_SOUND = false;
                    imgSound.setSelected(false);
                    UtilitySYF.setMute();
                } else if (!UtilitySYF.FLAG_SOUND) {
                    UtilitySYF.FLAG_SOUND = true;
                    imgSound.setSelected(true);
                    UtilitySYF.setUnmute();
                }
                // Saved under FLAG_VOICE in the SHAREYOURFAITH preferences; commit writes
                // synchronously on the UI thread.
                SharedPreferences sp = context.getSharedPreferences("SHAREYOURFAITH",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("FLAG_VOICE", UtilitySYF.FLAG_SOUND);
                editor.commit();
            }
        });

        imgScrollUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick (View v) {
                // Jumps to the top and sets the arrows directly rather than waiting for the scroll
                // listener.
                scrollViewDetail.scrollTo(0, 0);
                imgScrollUp.setVisibility(View.INVISIBLE);
                imgScrollDown.setVisibility(View.VISIBLE);
            }
        });

        imgScrollDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick (View v) {
                // Scrolls to the detail text's bottom edge and shows only the up arrow.
                scrollViewDetail.scrollTo(0, txtDiagramDetail.getBottom());
                imgScrollUp.setVisibility(View.VISIBLE);
                imgScrollDown.setVisibility(View.INVISIBLE);
            }
        });

        ivBibleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                try {
                    // Shares the configured URL string, a blank line and the trimmed detail text
                    // as plain text through the system chooser.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content_url) + "\n\n" + txtDiagramDetail.getText().toString().trim());
                    startActivity(Intent.createChooser(share, "choose one"));
                } catch (Exception e) {

                }
            }
        });


        // Starts this screen's audio each time the view is created; onStop stops it.
        UtilitySYF.playAudio("never_leave", context);

        return parentView;
    }

    @Override
    public void onStop () {
        super.onStop();
        UtilitySYF.stopAudio();
    }


    @Override
    public void onClick (View v) {

        // Every click first closes an open MainActivity drawer, preferring the shortcut drawer
        // over the share drawer.
        if (UtilitySYF.flagShortcutOn) {
            ((MainActivity) context).closeShortcutDrawer(0);
        } else if (UtilitySYF.flagShareOn) {
            ((MainActivity) context).closeShareDrawer();
        }
        switch (v.getId()) {

            case R.id.btnLeft:
                // Pops this screen's tag, then shows whatever tag is now last; with a list of a
                // home tag and this screen's tag, the home tag is reloaded. The list must hold at
                // least two tags, or the get below reads index -1 and throws.
                UtilitySYF.FRAGMENT_LIST.remove(UtilitySYF.FRAGMENT_LIST.size()-1);

                fragTag = UtilitySYF.FRAGMENT_LIST.get(UtilitySYF.FRAGMENT_LIST.size() - 1);
                fragment = ((MainActivity) context).getFragmentFromTag(fragTag);


                fm = getActivity().getSupportFragmentManager();
                ft = fm.beginTransaction();
                ft.replace(R.id.frameContainer, fragment, fragTag);
                ft.commit();


                break;

            case R.id.btnRight:

                // A new FragmentESPN replaces this one, and its tag is appended so that its own
                // back step can pop it.
                fragment = new FragmentESPN();

                fm = getActivity().getSupportFragmentManager();
                ft = fm.beginTransaction();
                ft.replace(R.id.frameContainer, fragment, "FRAG_ESPN");

                ft.commit();
                UtilitySYF.FRAGMENT_LIST.add("FRAG_ESPN");

                break;
            case R.id.llBible:
                if (UtilitySYF.flagShortcutOn) {
                    ((MainActivity) context).closeShortcutDrawer(0);
                } else if (UtilitySYF.flagShareOn) {
                    ((MainActivity) context).closeShareDrawer();
                }
                // A different source loads its text and opens the panel if closed, keeping it open
                // if already out. Example: with More showing in an open panel, a Bible tap swaps
                // the text only, and a second Bible tap closes the panel.
                if (clickSource != 3) {
                    changeText(getString(R.string.bibleNeverLeave));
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
                // Same logic as the Bible branch, keyed on source 2 and the More text.
                if (clickSource != 2) {
                    changeText(getString(R.string.moreNeverLeave));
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


            // Forwards to the title view's click.
            case R.id.llTitlePanel:
                txtDiagramTitle.performClick();
                break;
            case R.id.txtDetailTitle:
                // Toggles the panel without touching the text, leaving whatever Bible or More text
                // was last loaded.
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
            default:
                break;
        }
    }


    /**
     * Applies the same shortcut-before-share priority; a failure, such as a host that is not
     * MainActivity, is printed and not rethrown into the touch handler.
     */
    private void closeDrawer () {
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

    private void closeBibleMoreDrawer () {
        // Leaves clickSource and the text unchanged, unlike the Bible and More branches of
        // onClick.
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

    private void changeText (String desc) {
        try {
            // The string resource is treated as HTML, so its markup is rendered rather than shown.
            txtDiagramDetail.setText(Html.fromHtml(desc));
            // canScroll is only meaningful once the new text is laid out, so the arrows are set in
            // a one-shot layout callback: the down arrow shows only if the new text overflows, and
            // the up arrow is always hidden.
            scrollViewDetail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout () {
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


    private int getNavigationSeparatorBottomPos () {
        // Returns window-independent screen coordinates; index 1 is the top edge, so adding the
        // height gives the bottom edge.
        int[] location = new int[2];
        vNavigationSeparator.getLocationOnScreen(location);

        return location[1] + vNavigationSeparator.getHeight();
    }

    private int getFooterSeparatorTopPos () {
        int[] location = new int[2];
        vFooterSeparator.getLocationOnScreen(location);

        return location[1];
    }

    private int getDistanceToAnimateSliders () {
        // Example: a navigation bottom at 300 and a footer top at 1500 give 1200 pixels, how far
        // the panel travels.
        int distance = getFooterSeparatorTopPos() - getNavigationSeparatorBottomPos();
        return distance;
    }

    private void setFloatsForBibleMore () {
        // Up runs from the parked offset to 0, bringing the panel into view; down reverses it,
        // back to the parked offset.
        animationPanelUp.setFloatValues(distanceToAnimateSlider, 0);
        animationPanelDown.setFloatValues(0, distanceToAnimateSlider);
    }

    private void initSliders () {
        // Move the expandable panel down out of view between the separators
        this.distanceToAnimateSlider = getDistanceToAnimateSliders();

        // A zero-duration animator sets translationY at once, so the panel starts hidden exactly
        // where the panel-up animation begins.
        ObjectAnimator animHide = ObjectAnimator.ofFloat(llExpandable, "translationY", 0, distanceToAnimateSlider);
        animHide.setDuration(0);
        animHide.start();
    }


}
