/*
 * Starts the bundled game in the emulator when a play time is left, and opens the payment dialog
 * when none is. GetGameFileName gives the asset path and GetGameFilePath gives the .gba file at
 * the root of external storage. DoStartGame copies the asset out once, renames the copy to that
 * path and sends a file URI intent to BaseActivity. The ad-order and debug flags are read from the
 * application object, which must be a UnityApplication or the casts fail.
 */
package com.syvefen;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.pixelmon.fire.red.R;
import com.unity3d.player.UnityApplication;
import com.unity3d.player.UnityPlayerGuideLandActivity;

import java.io.File;

/**
 * The app's pay-per-play screen: each start spends one time and opens the bundled game in the
 * emulator.
 */
public class GbaLandActivity extends UnityPlayerGuideLandActivity {

    @Override
    public String GetGameFilePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + GetGameFileName() + ".gba";
    }

    @Override
    public Class<?> GetGameEmuClass() {
        return BaseActivity.class;
    }

    @Override
    public String GetGameFileName() {
        return "game/" + getString(R.string.gba_file_name);
    }

    /**
     * Copied as in MainActivity: to the bare name, then renamed with ".gba".
     */
    @Override
    public void DoStartGame() {
        // CountDownTimes spends a time and returns the count from before, so a count of 1 still
        // starts the game and leaves 0.
        if (CountDownTimes() > 0) {
            File gameFile = new File(GetGameFilePath());
            // The copy runs only when the .gba file is missing; an existing file is reused as it
            // is.
            if (!gameFile.exists()) {
                Utils.CopyAssetsFileOrDir(this, GetGameFileName());
                // The copy lands at the bare asset path under storage, e.g. <storage>/game/x, and
                // renaming gives it the .gba name that the intent points to.
                new File(Environment.getExternalStorageDirectory(), GetGameFileName()).renameTo(gameFile);
            }
            Intent gbaIntent = new Intent(this, GetGameEmuClass());
            gbaIntent.setAction(Intent.ACTION_VIEW);
            gbaIntent.setData(Uri.parse("file://" + GetGameFilePath()));
            startActivity(gbaIntent);
        } else {
            ShowPayment();
        }
    }

    @Override
    public String GetGameGuideIconUrl() {
        return "";
    }

    @Override
    public String GetGameDescriptionUrl() {
        return "";
    }

    @Override
    public boolean IsShowAdmobFirst() {
        return ((UnityApplication) getApplicationContext()).Is3rdAdFirst();
    }

    @Override
    public boolean IsDebug() {
        return ((UnityApplication) getApplicationContext()).IsDebug();
    }
}
