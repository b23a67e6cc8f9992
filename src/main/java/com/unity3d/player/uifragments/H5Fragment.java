/*
 * Hosts a JavaScript page in a WebView that exposes H5JsInterface under the name "H5android" and
 * loads the URL given through SetUrl. While the view exists, the fragment is registered on the
 * EventBus. Each H5RewardEvent is turned into a call to the page's onReward function with the
 * event's point, which callJavaScript builds as a javascript: URL. Back presses, pause and resume
 * are forwarded to the WebView.
 */
package com.unity3d.player.uifragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.unity3d.player.events.H5RewardEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unity.template.R;

public class H5Fragment extends BaseFragment {

    /**
     * Must be set before onCreateView, where it is loaded once.
     */
    public String mUrl;
    private WebView mWiki;
    private static String TAG = "H5Fragment";



    @Override
    public void DoRefresh() {

    }

    @Override
    public boolean OnBackpress() {
        // Consumes the back press only when the WebView has history. Otherwise false hands it to
        // the host.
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
        // An empty title is returned for this page.
        return "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(H5RewardEvent event) {

        final String rewardPlacement = event.point;

        // Events arriving before the WebView exists are dropped and not queued.
        if (mWiki != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callJavaScript(mWiki,"onReward",rewardPlacement); // 这里调用 js代码  传递参数
                }
            });
        }

    }
    /**
     * Builds a guarded call string, e.g. methodName "onReward" with param "a'b" gives
     * javascript:try{onReward('a\'b')}catch(error){console.error(error.message);}. Errors thrown
     * by the page's function are logged in the page console rather than surfacing here.
     */
    private void callJavaScript(WebView webView, String methodName, Object... params) {
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:try{");
        builder.append(methodName);
        builder.append("(");
        String separator = "";
        // Params are joined with commas. The separator starts empty, so no comma comes before the
        // first one.
        for (Object param : params) {
            builder.append(separator);
            separator = ",";
            if (param instanceof String) {
                // escape so the value cannot break out of the quoted JS string
                builder.append("'");
                // Backslashes are doubled first. If quotes were escaped first, their added
                // backslash would be doubled too, turning \' into \\' and ending the string early.
                builder.append(((String) param).replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r"));
                builder.append("'");
            } else {
                // Non-string values are written through their string form without quotes, so a
                // number 5 becomes onReward(5).
                builder.append(param);
            }
        }
        builder.append(")}catch(error){console.error(error.message);}");
        final String call = builder.toString();
        Log.i(TAG, "callJavaScript: call=" + call);
        webView.loadUrl(call);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each created view holds one EventBus
        // registration.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_h5, null);
        mWiki = view.findViewById(R.id.game_more);

        mWiki.getSettings().setJavaScriptEnabled(true);

        mWiki.getSettings().setDomStorageEnabled(true);
        mWiki.getSettings().setDatabaseEnabled(true);

        mWiki.getSettings().setAllowContentAccess(true);
        // Exposes H5JsInterface to the page under the name "H5android" for calls from JavaScript
        // into the app.
        mWiki.addJavascriptInterface(new H5JsInterface(), "H5android");

        mWiki.getSettings().setAllowFileAccess(true);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWiki.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // These setters exist from API 16. They stop file-URL pages from reading other files
            // or origins.
            mWiki.getSettings().setAllowFileAccessFromFileURLs(false);
            mWiki.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        mWiki.getSettings().setAppCacheEnabled(true);
        mWiki.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWiki.getSettings().setLoadsImagesAutomatically(true);
        mWiki.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);



        mWiki.setWebViewClient(new UnityWebViewClient());

        // Loads the page after the JavaScript interface and settings are in place, so the first
        // load already has them.
        mWiki.loadUrl(mUrl);

        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Unregisters once the view goes away, so reward events stop reaching a fragment without a
        // WebView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
