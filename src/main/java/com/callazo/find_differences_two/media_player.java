package com.callazo.find_differences_two;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The looping background music from res/raw. MediaPlayer.create gives null where the device cannot
 * play it; the game then stays silent.
 */
public class media_player {
    private MediaPlayer player;

    public void Init(Context context) {
        player = MediaPlayer.create(context, R.raw.music);
        if (player != null) player.setLooping(true);
    }

    public void play() {
        if (player != null) player.start();
    }

    public void pause() {
        if (player != null && player.isPlaying()) player.pause();
    }

    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
