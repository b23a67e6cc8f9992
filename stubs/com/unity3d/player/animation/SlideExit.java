// Stand-in for a dialog animation library (outside UI code, not served): the view slides out to one side while it fades out.
package com.unity3d.player.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class SlideExit {

    /** Goes out to the side with the given sign. */
    abstract static class Move extends Side {

        Move(String property, int sign) {
            super(property, sign);
        }

        @Override
        void setAnimation(View view, String property, float distance) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, property, 0, distance),
                    ObjectAnimator.ofFloat(view, "alpha", 1, 0));
        }
    }

    public static class SlideTopExit extends Move {
        public SlideTopExit() {
            super("translationY", -1);
        }
    }

    public static class SlideBottomExit extends Move {
        public SlideBottomExit() {
            super("translationY", 1);
        }
    }

    public static class SlideLeftExit extends Move {
        public SlideLeftExit() {
            super("translationX", -1);
        }
    }

    public static class SlideRightExit extends Move {
        public SlideRightExit() {
            super("translationX", 1);
        }
    }
}
