/*
 * Hosts a WebView that loads the URL given through SetUrl once the fragment creates its view. The
 * WebView runs JavaScript with storage enabled and cross-origin access from file URLs disabled,
 * and it routes navigation through UnityWebViewClient. Pause, resume and back presses are
 * forwarded to the WebView, and the guide-related setters do nothing here.
 */
package com.unity3d.player.uifragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import unity.template.R;

public class EcFragment extends BaseFragment {

    /**
     * Read only in onCreateView, so SetUrl must be called before the view is created for the page
     * to load.
     */
    public String mUrl;
    /**
     * Assigned in onCreateView. The lifecycle methods check it for null because they can run
     * before the view exists.
     */
    private WebView mWiki;

    @Override
    public void DoRefresh() {

    }

    @Override
    public boolean OnBackpress() {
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
    public void SetDescriptionsUrl(String descriptionsUrl) {

    }

    @Override
    public void SetGuideIconUrl(String iconUrl) {

    }

    @Override
    public void SetGuideConfigFolder(String folder) {

    }

    @Override
    public void SetGuideConfigAssetsFolder(String assetsFolder) {

    }

    @Override
    public void SetUrl(String url) {
        mUrl = url;
    }

    @Override
    public String GetTitle() {
        // Title comes from the title_more string resource.
        return getResources().getString(R.string.title_more);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_moregames, null);
        mWiki = view.findViewById(R.id.game_more);

        mWiki.getSettings().setJavaScriptEnabled(true);

        mWiki.getSettings().setDomStorageEnabled(true);
        mWiki.getSettings().setDatabaseEnabled(true);

        mWiki.getSettings().setAllowContentAccess(true);

        mWiki.getSettings().setAllowFileAccess(true);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Guarded by API level because this setter exists only from API 17. It lets media
            // start without a tap.
            mWiki.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Available from API 16. Both calls keep pages loaded from file URLs from reading
            // other files or origins.
            mWiki.getSettings().setAllowFileAccessFromFileURLs(false);
            mWiki.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        mWiki.getSettings().setAppCacheEnabled(true);
        mWiki.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWiki.getSettings().setLoadsImagesAutomatically(true);
        mWiki.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);



        mWiki.setWebViewClient(new UnityWebViewClient());

        // Loads whatever SetUrl stored, after all settings are applied so the first page already
        // uses them.
        mWiki.loadUrl(mUrl);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
