/*
 * Shows a purchase dialog whose six price buttons each display a price label and a count read from
 * the application object, with one click listener shared by the cancel and price views. Content
 * must be set through setContentView before the dialog appears, because listener binding and both
 * animations act on the inflated root view. The entry animation plays when the window attaches.
 * dismiss plays the exit animation first and closes the dialog through superDismiss only when that
 * animation ends or is cancelled. show(dir) picks a matching entry and exit pair for one of four
 * edges.
 */
package com.unity3d.player.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.unity3d.player.UnityApplication;
import com.unity3d.player.animation.BaseAnimatorSet;
import com.unity3d.player.animation.BounceEnter.BounceBottomEnter;
import com.unity3d.player.animation.BounceEnter.BounceLeftEnter;
import com.unity3d.player.animation.BounceEnter.BounceRightEnter;
import com.unity3d.player.animation.BounceEnter.BounceTopEnter;
import com.unity3d.player.animation.SlideExit.SlideBottomExit;
import com.unity3d.player.animation.SlideExit.SlideLeftExit;
import com.unity3d.player.animation.SlideExit.SlideRightExit;
import com.unity3d.player.animation.SlideExit.SlideTopExit;
import com.nineoldandroids.animation.Animator;
import com.unity3d.player.rate.RatingListener;

import unity.template.R;

public class BuyDialog extends Dialog {

    /**
     * Direction codes for show(int); any other value keeps the current animation pair.
     */
    public static final int FROM_TOP = 0;
    public static final int FROM_BOTTOM = 1;
    public static final int FROM_LEFT = 2;
    public static final int FROM_RIGHT = 3;

    protected Context context;
    BaseAnimatorSet showAnim;
    BaseAnimatorSet dismissAnim;
    private boolean isShowAnim;
    private boolean isDismissAnim;
    /**
     * Root view inflated in setContentView; it is null until then, and bindListener, dismiss and
     * onAttachedToWindow all read it.
     */
    private View realView;
    View.OnClickListener mClickListener;

    RatingListener ratingListener;

    public BuyDialog(final Context context, View.OnClickListener listener) {
        super(context);
        this.context = context;
        this.mClickListener = listener;
        // Window setup runs in the constructor because requestWindowFeature must be called before
        // any content is set.
        setDialogTheme();
    }

    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show while the screen behind
        // is dimmed; bottom bounce-in and slide-out are the defaults until show(dir) changes them.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 背景变暗
        showAnim = new BounceBottomEnter();
        dismissAnim = new SlideBottomExit();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating by hand keeps a reference to the root for animations and binding; listeners
        // are bound right away, so a listener passed to the constructor takes effect here.
        realView = View.inflate(context, layoutResID, null);
        super.setContentView(realView);
        bindListener();
    }

    /**
     * Replacing the listener rebinds it at once, so this must come after setContentView, since
     * bindListener reads realView.
     */
    public void setmClickListener(View.OnClickListener mClickListener) {
        this.mClickListener = mClickListener;
        bindListener();
    }

    private void bindListener() {
        // With no listener nothing is bound and the labels stay as the layout sets them; otherwise
        // each price view gets the listener plus its price and count text.
        if (mClickListener != null){
            realView.findViewById(R.id.buy_cancel).setOnClickListener(mClickListener);
            View view = realView.findViewById(R.id.buy_0_99);
            view.setOnClickListener(mClickListener);
            // The count comes from the application object cast to UnityApplication, so another
            // Application class makes the cast throw ClassCastException; if Get0dot99Times returns
            // 10, the times label reads "10" and the price label "0.99 $".
            InitConstView(view, "0.99 $",""+((UnityApplication)context.getApplicationContext()).Get0dot99Times());
            view = realView.findViewById(R.id.buy_2_99);
            view.setOnClickListener(mClickListener);
            InitConstView(view, "2.99 $",""+((UnityApplication)context.getApplicationContext()).Get2dot99Times());
            view = realView.findViewById(R.id.buy_4_99);
            view.setOnClickListener(mClickListener);
            InitConstView(view, "4.99 $",""+((UnityApplication)context.getApplicationContext()).Get4dot99Times());
            view = realView.findViewById(R.id.buy_9_99);
            view.setOnClickListener(mClickListener);
            InitConstView(view, "9.99 $",""+((UnityApplication)context.getApplicationContext()).Get9dot99Times());
            view = realView.findViewById(R.id.buy_19_99);
            view.setOnClickListener(mClickListener);
            InitConstView(view, "19.99 $",""+((UnityApplication)context.getApplicationContext()).Get19dot99Times());
            view = realView.findViewById(R.id.buy_29_99);
            view.setOnClickListener(mClickListener);
            InitConstView(view, "29.99 $",""+((UnityApplication)context.getApplicationContext()).Get29dot99Times());
        }
    }

    /**
     * A null view is skipped, but a view that exists must contain game_times and game_price
     * children, or setText throws.
     */
    private void InitConstView(View view, String price, String times) {
        if(view != null){
            TextView textView = view.findViewById(R.id.game_times);
            textView.setText(times);
            textView = view.findViewById(R.id.game_price);
            textView.setText(price);
        }
    }

    public void show(int dir) {
        // Entry and exit animations are replaced together so the exit leaves toward the edge the
        // entry came from; an unknown dir falls through and keeps the previous pair.
        switch (dir) {
            case FROM_TOP:
                showAnim = new BounceTopEnter();
                dismissAnim = new SlideTopExit();
                break;
            case FROM_BOTTOM:
                showAnim = new BounceBottomEnter();
                dismissAnim = new SlideBottomExit();
                break;
            case FROM_LEFT:
                showAnim = new BounceLeftEnter();
                dismissAnim = new SlideLeftExit();
                break;
            case FROM_RIGHT:
                showAnim = new BounceRightEnter();
                dismissAnim = new SlideRightExit();
                break;
        }
        show();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }

    @Override
    public void dismiss() {

        // The real dismissal waits for the animation callbacks; a cancelled animation also closes
        // the dialog, so an interrupted exit does not leave it open.
        dismissAnim.listener(new BaseAnimatorSet.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
                isDismissAnim = true;
            }

            @Override public void onAnimationEnd(Animator animation) {
                isDismissAnim = false;
                // superDismiss calls Dialog.dismiss directly; calling dismiss here would start the
                // exit animation again.
                superDismiss();
            }

            @Override public void onAnimationCancel(Animator animation) {
                isDismissAnim = false;
                superDismiss();
            }

            @Override public void onAnimationRepeat(Animator animation) {
            }
        }).playOn(realView);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Entry plays once the window is attached, when realView is part of the shown window.
        showAnim.listener(new BaseAnimatorSet.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
                isShowAnim = true;
            }

            @Override public void onAnimationEnd(Animator animation) {
                isShowAnim = false;
            }

            @Override public void onAnimationCancel(Animator animation) {
                isShowAnim = false;
            }

            @Override public void onAnimationRepeat(Animator animation) {
            }
        }).playOn(realView);
    }

    /**
     * Closes the dialog at once without the exit animation; the dismiss callbacks use it to finish
     * the close.
     */
    public void superDismiss() {
        super.dismiss();
    }
}
