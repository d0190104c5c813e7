/*
 * Loads the click sample into a SoundPool of at most two streams; init_sound must run before
 * play_button_click, which plays it at full volume, once, at normal rate.
 */
package com.callazo.find_differences_two;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * The button click, loaded from res/raw into a SoundPool.
 */
public class sound {
    private SoundPool pool;
    private int click;

    public void init_sound(Context context) {
        pool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        click = pool.load(context, R.raw.click, 1);
    }

    public void play_button_click() {
        pool.play(click, 1f, 1f, 1, 0, 1f);
    }
}
