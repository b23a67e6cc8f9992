// Stand-in for a web image library (outside UI code, not served): reads an image from a URL, file: and http: alike.
package com.unity3d.player.webimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

public class WebImage {

    private final String url;

    public WebImage(String url) {
        this.url = url;
    }

    /** The decoded image, or null when the url is missing or can't be read or decoded. */
    public Bitmap getBitmap(Context context) {
        // Keeps no cache, so each call reads the URL again; the real WebImage keeps a cache.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
