/*
 * Shows a game description page in a WebView together with an icon image. The host supplies both
 * URLs through SetDescriptionsUrl and SetGuideIconUrl before the view is created. onCreateView
 * loads the page and requests the icon from the shared ImageLoader. A successful load places the
 * bitmap in game_icon_id, and a failed load hides that view. Back presses, pause and resume are
 * passed on to the WebView when it exists.
 */
package com.unity3d.player.uifragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import unity.template.R;

public class GameContentFragment extends BaseFragment {

    String gbaFileName;
    public String mUrl;
    /**
     * Page loaded into the WebView in onCreateView. Set through SetDescriptionsUrl beforehand.
     */
    private String mDescriptionUrl;
    /**
     * Icon address passed to ImageLoader in onCreateView. A failed load hides the icon view.
     */
    private String mGuideIconUrl;
    private WebView mWiki;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    @Override
    public void SetDescriptionsUrl(String descriptionsUrl) {
        mDescriptionUrl = descriptionsUrl;
    }

    @Override
    public void SetGuideIconUrl(String iconUrl) {
        mGuideIconUrl = iconUrl;
    }

    @Override
    public void SetGuideConfigFolder(String folder) {

    }

    @Override
    public void SetGuideConfigAssetsFolder(String assetsFolder) {

    }

    @Override
    public void DoRefresh() {

    }

    @Override
    public boolean OnBackpress() {

        // mWiki is null until onCreateView runs, so back presses before that fall through to the
        // host.
        if ( null == mWiki){
            return false;
        }
        // Returns true only when the WebView had history to step back through.
        if (mWiki.canGoBack()){
            mWiki.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onPause()
    {
        super.onPause();

        if (mWiki != null)
            mWiki.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (mWiki != null)
            mWiki.onResume();
    }

    @Override
    public void SetUrl(String url) {
        mUrl = url;
    }

    @Override
    public String GetTitle() {
        // Uses the app name string resource as the title.
        return getResources().getString(R.string.app_name);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Declared final so the image callbacks can reach the icon view inside this layout when
        // they fire later.
        final View fragmentView = inflater.inflate(R.layout.fragment_gamecontent, null);
        mWiki = fragmentView.findViewById(R.id.game_descriptions);
        mWiki.loadUrl(mDescriptionUrl);
        // Loads asynchronously. The icon view is only changed from the callbacks, not here.
        ImageLoader.getInstance().loadImage(mGuideIconUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Removes the icon from layout entirely, so a failed load leaves no empty slot.
                fragmentView.findViewById(R.id.game_icon_id).setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ((ImageView)fragmentView.findViewById(R.id.game_icon_id)).setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
