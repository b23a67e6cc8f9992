/*
 * Shows a borderless dialog with a dimmed background holding ads_ok and ads_cancel buttons,
 * animated in on attach and animated out before closing. The constructor stores the context and a
 * shared click listener and sets the window look. setContentView(int) inflates the layout into
 * realView, binds the listener and installs the view. show(int) swaps the enter and exit
 * animations by side. The overridden dismiss() plays the exit animation first and calls
 * superDismiss() from its end or cancel callback.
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

import unity.template.R;

public class StartAdsDialog extends Dialog {

    private boolean isShowAnim;
    /**
     * Used by setContentView(int) to inflate the layout.
     */
    protected Context context;
    /**
     * Inflated root shared by listener binding and both animations. It is null until
     * setContentView(int) runs.
     */
    private View realView;
    /**
     * Set for both buttons, so a handler must check the clicked view's id to know which one fired.
     */
    View.OnClickListener mClickListener;

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void setContentView(int layoutResID) {
        realView = View.inflate(context, layoutResID, null);

        // Binding runs before the view is installed. This works because findViewById searches the
        // inflated tree held in realView.
        bindListener();

        // Resolves to the View overload, handing the inflated root to the dialog window.
        setContentView(realView);



    }

    /**
     * Swaps in a new listener and binds it right away, which reads realView, so
     * setContentView(int) must have run first.
     */
    public void setmClickListener(View.OnClickListener mClickListener)
    {
        this.mClickListener = mClickListener;

        bindListener();

    }

    private void bindListener()
    {
        // A null listener skips binding, so the buttons keep any earlier listener or none.
        if (mClickListener != null) {
            realView.findViewById(R.id.ads_ok).setOnClickListener(mClickListener);
            realView.findViewById(R.id.ads_cancel).setOnClickListener(mClickListener);
        }
    }

    /**
     * Sides accepted by show(int). For example, show(FROM_TOP) pairs BounceTopEnter with
     * SlideTopExit.
     */
    public static final int FROM_TOP = 0;
    public static final int FROM_BOTTOM = 1;
    public static final int FROM_LEFT = 2;
    public static final int FROM_RIGHT = 3;

    public void show(int from) {
        // An unknown value matches no case and keeps whatever pair was set before.
        switch (from) {
            case FROM_BOTTOM:
                showAnim = new BounceBottomEnter();
                dismissAnim = new SlideBottomExit();
                break;
            case FROM_RIGHT:
                showAnim = new BounceRightEnter();
                dismissAnim = new SlideRightExit();
                break;
            case FROM_LEFT:
                showAnim = new BounceLeftEnter();
                dismissAnim = new SlideLeftExit();
                break;
            case FROM_TOP:
                showAnim = new BounceTopEnter();
                dismissAnim  = new SlideTopExit();
                break;
        }
        // Called after the animations are chosen, since the window attach that follows starts
        // showAnim.
        show();
    }

    BaseAnimatorSet dismissAnim;
    BaseAnimatorSet showAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private boolean isDismissAnim;

    public StartAdsDialog(Context context, View.OnClickListener mClickListener) {
        super(context);
        this.context = context;

        // Stored now but only attached to buttons once a layout is set.
        this.mClickListener = mClickListener;

        setDialogTheme();
    }

    private void setDialogTheme() {
        // Must precede any content, because Android rejects window feature requests after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dims the activity behind the dialog, while the transparent background hides the default
        // frame.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Bottom entry and exit are the defaults for the plain show().
        showAnim = new BounceBottomEnter();
        dismissAnim = new SlideBottomExit();
    }

    @Override
    public void dismiss() {
        // Closing is deferred. The Dialog is only dismissed from the end or cancel callback, after
        // the slide-out finishes on realView.
        dismissAnim
                .listener(new BaseAnimatorSet.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        isDismissAnim = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isDismissAnim = false;
                        superDismiss();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        isDismissAnim = false;
                        superDismiss();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).playOn(realView);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The entry animation is started on every attach, so each show replays it.
        showAnim.listener(new BaseAnimatorSet.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isShowAnim = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isShowAnim = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isShowAnim = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(realView);
    }

    /**
     * Calls Dialog.dismiss directly, skipping the animated override.
     */
    public void superDismiss() {
        super.dismiss();
    }
}
