/*
 * Opens a WebView on one asset page named by the intent extras.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.unity3d.player.uifragments.UnityWebViewClient;

/**
 * Shows one guide page from assets. Extras: "imageUri", the asset path (e.g. "guides/a.html"),
 * and "title", the screen title.
 */
public class UnityPdfViewActivity extends Activity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String imageUri = getIntent().getStringExtra("imageUri");
        String title = getIntent().getStringExtra("title");
        // Without a title extra, the activity keeps its default title.
        if (title != null) {
            setTitle(title);
        }

        mWebView = new WebView(this);
        mWebView.setWebViewClient(new UnityWebViewClient());
        setContentView(mWebView);
        // If the imageUri extra is missing, the URL ends in "null" and no page loads.
        mWebView.loadUrl("file:///android_asset/" + imageUri);
    }
}
