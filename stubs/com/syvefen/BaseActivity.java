// Stand-in for the GBA emulator's activity (game engine, not rebuilt): shows the name of the game file it was started with.
package com.syvefen;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView gameName = new TextView(this);
        gameName.setText(getIntent().getData().getLastPathSegment());
        setContentView(gameName);
    }
}
