// Stand-in for the Unity engine's player, which is not rebuilt here: an empty view where the
// game would draw, and UnitySendMessage logs what the game's scripts would receive.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Activity activity) {
        super(activity);
    }

    /**
     * Empty here, as is pause; Unity's player resumes and pauses the game.
     */
    public void resume() {
    }

    public void pause() {
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
