/*
 * Copies bundled assets out to external storage and passes sharing and store links on to SDKUtil.
 * CopyAssetsFileOrDir lists a path to tell a file from a folder, recurses into folders and hands
 * single files to CopyAssetFile, which streams the bytes in 8 KB chunks.
 */
package com.syvefen;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.unity3d.player.utils.SDKUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Asset copying, sharing and store helpers used by MainActivity.
 */
public class Utils {

    /**
     * Copies the asset file or folder at path (folders recursively) to the same relative path
     * under external storage, e.g. "game/x" to <storage>/game/x. Failures are printed and skipped.
     */
    public static void CopyAssetsFileOrDir(Context context, String path) {
        AssetManager assets = context.getAssets();
        File target = new File(Environment.getExternalStorageDirectory(), path);
        try {
            String[] children = assets.list(path);
            // An empty listing means the path is a file, so it is copied as one.
            if (children == null || children.length == 0) {
                CopyAssetFile(assets, path, target);
            } else {
                if (!target.exists()) {
                    target.mkdirs();
                }
                for (String child : children) {
                    // Each child path is built from its parent's path, so the folders on storage
                    // mirror the asset folders.
                    CopyAssetsFileOrDir(context, path + "/" + child);
                }
            }
        } catch (IOException e) {
            // The exception is printed and swallowed, so the caller cannot tell a partial copy
            // from a full one; a child that fails is caught in its own call, and its siblings are
            // still copied.
            e.printStackTrace();
        }
    }

    /**
     * Missing parent folders are made first, so a single file can be copied to a path whose
     * folders were never created.
     */
    private static void CopyAssetFile(AssetManager assets, String path, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = assets.open(path);
        // FileOutputStream replaces any file already at the target.
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    public static void ShareText(Context context, String text) {
        SDKUtil.ShareText(context, text);
    }

    public static void OpenMarket(Context context, String pack) {
        SDKUtil.OpenGp(context, pack);
    }
}
