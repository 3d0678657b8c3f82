// Stand-in for Google Play services (not served): the connection to the player's account. It keeps
// what the game submits: achievement steps and leaderboard scores.
package com.google.android.gms.common.api;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        /** Connected. */
        void a(Bundle connectionHint);

        /** The connection was suspended for the given cause. */
        void a(int cause);
    }

    public interface OnConnectionFailedListener {
        void a(ConnectionResult result);
    }

    public final Map<String, Integer> achievements = new HashMap<>();
    public final Map<String, Long> leaderboards = new HashMap<>();
    public boolean connected;

    /** Connects. */
    public void b() {
        connected = true;
    }

    /** Disconnects. */
    public void c() {
        connected = false;
    }
}
