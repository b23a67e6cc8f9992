/*
 * The constructor only stores the two listeners; they take effect when a layout is set, since
 * bindListener runs right after the parent inflates it.
 */
package com.unity3d.player.dialogs;

import android.app.Activity;
import android.view.View;

import com.unity3d.player.cross.AdsDialog;
import com.unity3d.player.rate.ProperRatingBar;
import com.unity3d.player.rate.RatingListener;

import unity.template.R;

/**
 * Rating prompt: the cancel button goes to the click listener and a picked star rating goes to
 * the rating listener. Both are wired when the content is set, so the layout must hold
 * rate_cancel and rate_bar.
 */
public class RateDialog extends AdsDialog {

    View.OnClickListener mClickListener;
    RatingListener ratingListener;

    public RateDialog(Activity context, View.OnClickListener clickListener, RatingListener listener) {
        super(context);
        this.mClickListener = clickListener;
        this.ratingListener = listener;
    }

    /**
     * Only the resource-id form is overridden, so content set any other way gets no listeners.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindListener();
    }

    private void bindListener() {
        findViewById(R.id.rate_cancel).setOnClickListener(mClickListener);
        // The cast needs rate_bar to be a ProperRatingBar, or setting the content throws.
        ProperRatingBar ratingBar = (ProperRatingBar) findViewById(R.id.rate_bar);
        ratingBar.setListener(ratingListener);
    }
}
