// Stand-in for a dialog animation library (outside UI code, not served): the view bounces in from one side while it fades in.
package com.unity3d.player.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class BounceEnter {

    /** Comes in from the side with the given sign, overshoots, and settles. */
    abstract static class Move extends Side {

        Move(String property, int sign) {
            super(property, sign);
        }

        @Override
        void setAnimation(View view, String property, float distance) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, property, distance, -distance / 10, distance / 25, 0),
                    ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1));
        }
    }

    public static class BounceTopEnter extends Move {
        public BounceTopEnter() {
            super("translationY", -1);
        }
    }

    public static class BounceBottomEnter extends Move {
        public BounceBottomEnter() {
            super("translationY", 1);
        }
    }

    public static class BounceLeftEnter extends Move {
        public BounceLeftEnter() {
            super("translationX", -1);
        }
    }

    public static class BounceRightEnter extends Move {
        public BounceRightEnter() {
            super("translationX", 1);
        }
    }
}
