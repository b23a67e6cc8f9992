// Stand-in for a rating bar library (outside UI code, not served): a row of five stars; a tap on star n rates n.
package com.unity3d.player.rate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProperRatingBar extends LinearLayout {

    private static final int STARS = 5;
    private static final int COLOR_ON = 0xFFFFC107;
    private static final int COLOR_OFF = 0xFFBDBDBD;

    private int rating;
    private RatingListener listener;

    public ProperRatingBar(Context context) {
        super(context);
        addStars();
    }

    public ProperRatingBar(Context context, AttributeSet attrs) {
        // Only the LinearLayout attributes are read; the real bar also reads its star count and
        // rating from XML.
        super(context, attrs);
        addStars();
    }

    private void addStars() {
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            final int stars = i + 1;
            TextView star = new TextView(getContext());
            star.setText("\u2605");
            star.setTextSize(32);
            star.setTextColor(COLOR_OFF);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    rating = stars;
                    for (int j = 0; j < STARS; j++) {
                        ((TextView) getChildAt(j)).setTextColor(j < rating ? COLOR_ON : COLOR_OFF);
                    }
                    if (listener != null) {
                        listener.onRatePicked(ProperRatingBar.this);
                    }
                }
            });
            addView(star);
        }
    }

    public int getRating() {
        return rating;
    }

    public void setListener(RatingListener listener) {
        this.listener = listener;
    }
}
