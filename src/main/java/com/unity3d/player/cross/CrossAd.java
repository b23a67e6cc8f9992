/*
 * Shows promo dialogs at start and exit, plus a second exit dialog that appears only when
 * HasFbRectAds is true, and receives their clicks through onClick. Init must run first, because it
 * creates all three dialogs with this object as the listener. ShowStart and ShowExit take an ad
 * from Dbutils.PickOneAds and load its big image through WebImage, and they show a dialog only
 * when a bitmap comes back. Each display posts an analytics event, applies the ad's force flag,
 * and saves an incremented show count. The ad url is stored as the image view's tag so a later
 * click can open it.
 */
package com.unity3d.player.cross;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.unity3d.player.UnityApplication;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.db.bean.AdsDb;
import com.unity3d.player.dialogs.DialogManager;
import com.unity3d.player.events.AnalyticsEvent;
import com.unity3d.player.events.ShowAdmobBigEvent;
import com.unity3d.player.utils.SDKUtil;
import com.unity3d.player.webimage.WebImage;

import org.greenrobot.eventbus.EventBus;

import unity.template.R;

public class CrossAd implements OnClickListener {
	/**
	 * All three dialogs are set by Init.
	 */
	private Dialog mStartDialog;
	private Dialog mExitDialog;
	private Dialog mExitMoneyDialog;
	private Activity mActivity;

	public void Init(Activity activity) {
		mActivity = activity;
		mStartDialog = DialogManager.CreateStartDialog(mActivity, this);
		mExitDialog = DialogManager.CreateExitDialog(mActivity, this);
		mExitMoneyDialog = DialogManager.CreateExitMoneyDialog(mActivity, this);
	}

	public boolean ShowStart(AdsDb ad) {
		return ShowStart(ad, true);
	}

	/**
	 * With no ad or no start dialog, a ShowAdmobBigEvent(false) is posted only when isAdmobOmit is
	 * true. If an ad is found but its bitmap is null, nothing is shown or posted, and false is
	 * returned.
	 */
	public boolean ShowStart(AdsDb ad, boolean isAdmobOmit) {
		boolean isShow = false;
		if (ad != null && mStartDialog != null) {
			WebImage webImage = new WebImage(ad.getBigUrl());
			Bitmap bitmap = webImage.getBitmap(mActivity);
			ImageView img_start_ad = mStartDialog
					.findViewById(R.id.start_ad);
			// The tag carries the click target url for onClick.
			img_start_ad.setTag(ad.getAdurl());
			if (bitmap != null) {
				EventBus.getDefault().post(
						new AnalyticsEvent("show_start_ad", ad.getAdurl()));
				img_start_ad.setImageBitmap(bitmap);

				// The force flag chooses DisableCancelAble or EnableCancelAble, so mStartDialog
				// must be an AdsDialog.
				if (ad.getIsForce()) {
					((AdsDialog) mStartDialog).DisableCancelAble();
				} else {
					((AdsDialog) mStartDialog).EnableCancelAble();
				}

				mStartDialog.show();
				// update
				ad.setShowTimes(ad.getShowTimes() + 1);
				Dbutils.SaveAdsDb(mActivity, ad);
				isShow = true;
			}
		} else {
			if (isAdmobOmit) {
				// show admob start
				EventBus.getDefault().post(new ShowAdmobBigEvent(false));
			}
		}
		return isShow;
	}

	public boolean ShowStart() {
		return ShowStart(Dbutils.PickOneAds(mActivity, true));
	}

	public boolean ShowStart(boolean isAdmobOmit) {
		return ShowStart(Dbutils.PickOneAds(mActivity, true), isAdmobOmit);
	}

	public boolean ShowMoneyExit() {
		boolean isShow = false;
		// show fb exit
		try {
			// Any exception here is swallowed, including a failed cast of the application context,
			// and the dialog is reported as not shown.
			if (((UnityApplication) (mActivity.getApplicationContext()))
					.HasFbRectAds()) {
				mExitMoneyDialog.show();
				isShow = true;
			}
		} catch (Exception ex) {

		}
		return isShow;
	}

	public boolean ShowExit() {
		// Unlike ShowStart, no fallback event is posted when no ad is found.
		AdsDb ad = Dbutils.PickOneAds(mActivity, true);
		if (ad != null && mExitDialog != null) {
			WebImage webImage = new WebImage(ad.getBigUrl());
			Bitmap bitmap = webImage.getBitmap(mActivity);
			ImageView img_exit_ad = mExitDialog
					.findViewById(R.id.exit_ad);
			img_exit_ad.setTag(ad.getAdurl());
			if (bitmap != null) {
				EventBus.getDefault().post(
						new AnalyticsEvent("show_exit_ad", ad.getAdurl()));
				img_exit_ad.setImageBitmap(bitmap);

				if (ad.getIsForce()) {
					((AdsDialog) mExitDialog).DisableCancelAble();
				} else {
					((AdsDialog) mExitDialog).EnableCancelAble();
				}

				mExitDialog.show();
				ad.setShowTimes(ad.getShowTimes() + 1);
				Dbutils.SaveAdsDb(mActivity, ad);
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// The start close button calls dismiss, while the exit close buttons call cancel. Only
		// cancel runs a dialog's cancel listener.
		if (v.getId() == R.id.start_ad_close) {
			if (mStartDialog != null) {
				mStartDialog.dismiss();
			}
		} else if (v.getId() == R.id.exit_ad_close) {
			if (mExitDialog != null) {
				mExitDialog.cancel();
			}
		} else if (v.getId() == R.id.exit_money_ad_close) {
			if (mExitMoneyDialog != null) {
				mExitMoneyDialog.cancel();
			}
		} else if (v.getId() == R.id.exit_ad_exit_app) {
			((AdsDialog) mExitDialog).SetShowDismissAnimation(false);
			// The dismiss animation is switched off first because the activity finishes right
			// after.
			if (mExitDialog != null) {
				mExitDialog.dismiss();
			}
			if (mActivity != null) {
				mActivity.finish();
			}
		} else if (v.getId() == R.id.exit_money_ad_exit_app) {
			((AdsDialog) mExitMoneyDialog).SetShowDismissAnimation(false);
			if (mExitMoneyDialog != null) {
				mExitMoneyDialog.dismiss();
			}
			if (mActivity != null) {
				mActivity.finish();
			}
		} else if (v.getId() == R.id.exit_ad_close) {
			if (mExitDialog != null) {
				mExitDialog.dismiss();
			}
		} else if (v.getId() == R.id.start_ad) {
			// The url is read back from the tag set by ShowStart. The click is logged, the dialog
			// closed, and then the url opened.
			ImageView img_start_ad = mStartDialog
					.findViewById(R.id.start_ad);
			String url = (String) img_start_ad.getTag();
			EventBus.getDefault()
					.post(new AnalyticsEvent("click_start_ad", url));
			if (mStartDialog != null) {
				mStartDialog.dismiss();
			}
			SDKUtil.OpenUrl(mActivity, url);
		} else if (v.getId() == R.id.exit_ad) {
			ImageView img_exit_ad = mExitDialog
					.findViewById(R.id.exit_ad);
			// For the exit image the url is opened before the dialog is dismissed, the reverse of
			// the start case.
			String url = (String) img_exit_ad.getTag();
			EventBus.getDefault()
					.post(new AnalyticsEvent("click_exit_ad", url));
			SDKUtil.OpenUrl(mActivity, url);

			if (mExitDialog != null) {
				mExitDialog.dismiss();
			}
		}
	}
}
