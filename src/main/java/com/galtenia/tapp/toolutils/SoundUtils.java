/*
 * Plays a raw sound with a new MediaPlayer on each call, so sounds can overlap.
 */
package com.galtenia.tapp.toolutils;

import android.media.MediaPlayer;

import com.galtenia.tapp.App;

/**
 * Plays one of the app's bundled sounds.
 */
public class SoundUtils {

    public static void playSound(int rawId) {
        MediaPlayer player = MediaPlayer.create(App.getAppContext(), rawId);
        // create returns null when the sound cannot be prepared, and then nothing plays.
        if (player == null) {
            return;
        }
        // Each player releases itself when playback ends.
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }
}
