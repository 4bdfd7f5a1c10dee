/*
 * Fills an activity's screen with a UnityPlayer view made in onCreate, resuming the player after
 * the activity resumes and pausing it before the activity pauses; subclasses reach the player
 * through the protected field.
 */
package com.zenmedor.HRaceBike;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer unityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unityPlayer = new UnityPlayer(this);
        setContentView(unityPlayer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        unityPlayer.resume();
    }

    @Override
    protected void onPause() {
        unityPlayer.pause();
        super.onPause();
    }
}
