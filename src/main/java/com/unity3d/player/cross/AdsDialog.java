/*
 * Dialog that animates its content view: it bounces in from the bottom each time the window
 * attaches and slides out before it closes. setContentView must be called with a layout id so that
 * realView is set, since both animations play on that view. dismiss only starts the exit
 * animation; its listener calls superDismiss when the animation ends or is cancelled, so the real
 * close happens later. isShowAnim and isDismissAnim record whether an animation is running.
 */
package com.unity3d.player.cross;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.unity3d.player.animation.BaseAnimatorSet;
import com.unity3d.player.animation.BounceEnter.BounceBottomEnter;
import com.unity3d.player.animation.SlideExit.SlideBottomExit;

/**
 * Dialog for cross-promotion and exit ads. It bounces in from the bottom on attach and slides out
 * before it really closes, unless the dismiss animation is switched off. Window features are left
 * to the caller, which may request them before setContentView.
 */
public class AdsDialog extends Dialog {

    protected Context context;
    /**
     * Package-private, so code in this package can swap the animations before show or dismiss.
     */
    BaseAnimatorSet showAnim;
    BaseAnimatorSet dismissAnim;
    private boolean isShowAnim;
    private boolean isDismissAnim;
    /**
     * True by default, so dismiss animates unless this is switched off.
     */
    private boolean isShowDismissAnimation = true;
    /**
     * Null until setContentView(int) runs; setContentView(View) is not overridden and does not set
     * it.
     */
    private View realView;

    public AdsDialog(Context context) {
        super(context);
        this.context = context;
        showAnim = new BounceBottomEnter();
        dismissAnim = new SlideBottomExit();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The inflated view is kept because both animations play on it.
        realView = View.inflate(context, layoutResID, null);
        super.setContentView(realView);
    }

    /**
     * Neither the back key nor an outside touch closes the dialog.
     */
    public void DisableCancelAble() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void EnableCancelAble() {
        // Lets both the back key and an outside touch close the dialog again.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * With false, dismiss closes the dialog at once instead of sliding it out first.
     */
    public void SetShowDismissAnimation(boolean isShow) {
        isShowDismissAnimation = isShow;
    }

    @Override
    public void dismiss() {
        // With the animation off, the window closes at once and no listener is attached.
        if (!isShowDismissAnimation) {
            super.dismiss();
            return;
        }

        // Only starts the exit animation. The window closes in superDismiss once the animation
        // ends or is cancelled.
        dismissAnim.listener(new BaseAnimatorSet.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
                // Set while the exit animation runs.
                isDismissAnim = true;
            }

            @Override public void onAnimationEnd(Animator animation) {
                isDismissAnim = false;
                // superDismiss is called instead of dismiss, because dismiss would only start the
                // exit animation again.
                superDismiss();
            }

            @Override public void onAnimationCancel(Animator animation) {
                isDismissAnim = false;
                // A cancelled animation still closes the dialog, so it cannot stay open half
                // hidden.
                superDismiss();
            }

            @Override public void onAnimationRepeat(Animator animation) {
            }
        }).playOn(realView);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Plays each time the window is attached.
        showAnim.listener(new BaseAnimatorSet.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
                isShowAnim = true;
            }

            @Override public void onAnimationEnd(Animator animation) {
                // Cleared on both end and cancel, so the flag does not stay set after the
                // animation stops.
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
     * Closes at once and skips the exit animation.
     */
    public void superDismiss() {
        // Dialog.dismiss closes the window; the exit listener in dismiss ends up here.
        super.dismiss();
    }
}
