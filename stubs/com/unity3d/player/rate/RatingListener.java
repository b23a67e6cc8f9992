// Stand-in for a rating bar library's listener (outside UI code, not served): told when a rating is picked.
package com.unity3d.player.rate;

public interface RatingListener {

    void onRatePicked(ProperRatingBar ratingBar);
}
