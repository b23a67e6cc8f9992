// Stand-in for Unity's UnityPlayer (game engine, not rebuilt): a message to the game is only logged.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logged; the real call reaches the named GameObject's method.
        Log.d("UnityPlayer", gameObject + "." + method + "(" + message + ")");
    }
}
