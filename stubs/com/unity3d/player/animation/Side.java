// Stand-in for a dialog animation library (outside UI code, not served): an effect that moves the view along one axis.
package com.unity3d.player.animation;

import android.view.View;

abstract class Side extends BaseAnimatorSet {

    private final String property;
    private final int sign;

    Side(String property, int sign) {
        this.property = property;
        this.sign = sign;
    }

    /** Fills animatorSet for a move along property over distance (signed, in px). */
    abstract void setAnimation(View view, String property, float distance);

    @Override
    public void setAnimation(View view) {
        setAnimation(view, property, sign * 250 * view.getResources().getDisplayMetrics().density);
    }
}
