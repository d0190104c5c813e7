package com.callazo.find_differences_two;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved state: int values by key in one SharedPreferences file, so every instance reads
 * and writes the same store and values last across activities and restarts. A key never stored
 * reads 0.
 */
public class load_save_data {
    // Hints a new player starts with; the game only spends them.
    static final int START_HINTS = 5;
    private SharedPreferences prefs;

    public void init(Context context) {
        prefs = context.getSharedPreferences("find_differences", Context.MODE_PRIVATE);
        if (!prefs.contains("hint")) addProperty("hint", START_HINTS);
    }

    public int getProperty(String key) {
        return prefs.getInt(key, 0);
    }

    public void addProperty(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
