package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google's App Indexing API (an indexing service, not rebuilt here): start and end
 * of a viewed page are only logged, and only while the client is connected.
 */
public final class AppIndex {
    public static final Api API = new Api("AppIndex.API");
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    private AppIndex() {
    }

    public static final class AppIndexApi {
        public void start(GoogleApiClient client, Action action) {
            if (client.isConnected()) Log.d("AppIndex", "start " + action);
        }

        public void end(GoogleApiClient client, Action action) {
            if (client.isConnected()) Log.d("AppIndex", "end " + action);
        }
    }
}
