// Stand-in for a dialog animation library (outside UI code, not served): the view slides out to one side while it fades out.
package com.unity3d.player.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class SlideExit {

    /** Goes out along one axis to the side with the given sign. */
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
                    ObjectAnimator.ofFloat(view, property, 0, distance),
                    ObjectAnimator.ofFloat(view, "alpha", 1, 0));
        }
    }

    public static class SlideTopExit extends Side {
        public SlideTopExit() {
            super("translationY", -1);
        }
    }

    public static class SlideBottomExit extends Side {
        public SlideBottomExit() {
            super("translationY", 1);
        }
    }

    public static class SlideLeftExit extends Side {
        public SlideLeftExit() {
            super("translationX", -1);
        }
    }

    public static class SlideRightExit extends Side {
        public SlideRightExit() {
            super("translationX", 1);
        }
    }
}
