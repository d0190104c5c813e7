package com.appbrain;

import android.content.Context;

/**
 * Stand-in for the AppBrain ad SDK (an ad service, not rebuilt here): init only records the
 * context it was given; no ads are fetched or shown.
 */
public final class AppBrain {
    private static Context context;

    private AppBrain() {
    }

    public static void init(Context context) {
        AppBrain.context = context.getApplicationContext();
    }
}
