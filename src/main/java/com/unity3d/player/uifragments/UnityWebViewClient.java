/*
 * WebViewClient that decides for each link whether the WebView loads it or an outside app opens
 * it. Both overloads end in the string version, so old and new WebView callbacks follow the same
 * rules.
 */
package com.unity3d.player.uifragments;

import android.content.ActivityNotFoundException;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unity3d.player.utils.SDKUtil;

/**
 * Keeps web pages (http:, https:, file:) in the WebView. Any other link, such as market: or
 * mailto:, is handed to the app that can open it.
 */
public class UnityWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")) {
            // Returning false lets the WebView load the page itself.
            return false;
        }
        // ActivityNotFoundException is thrown when no installed app handles the scheme; catching
        // it keeps the WebView on its current page.
        try {
            SDKUtil.OpenUrl(view.getContext(), url);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // True is returned even when opening failed, so the WebView never tries to load a scheme
        // it cannot show.
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Newer WebViews call this overload; it hands the URL string to the older one so both
        // follow one rule.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }
}
