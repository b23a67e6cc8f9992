// Stand-in for a dialog animation library (outside UI code, not served): the view bounces in from one side while it fades in.
package com.unity3d.player.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class BounceEnter {

    /** Comes in along one axis from the side with the given sign, overshoots, and settles. */
    abstract static class Side extends BaseAnimatorSet {

        private final String property;
        private final int sign;

        Side(String property, int sign) {
            this.property = property;
            this.sign = sign;
        }

        @Override
        public void setAnimation(View view) {
            float distance = sign * 250 * view.getResources().getDisplayMetrics().density;
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, property, distance, -distance / 10, distance / 25, 0),
                    ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1));
        }
    }

    public static class BounceTopEnter extends Side {
        public BounceTopEnter() {
            super("translationY", -1);
        }
    }

    public static class BounceBottomEnter extends Side {
        public BounceBottomEnter() {
            super("translationY", 1);
        }
    }

    public static class BounceLeftEnter extends Side {
        public BounceLeftEnter() {
            super("translationX", -1);
        }
    }

    public static class BounceRightEnter extends Side {
        public BounceRightEnter() {
            super("translationX", 1);
        }
    }
}
