// Stand-in for the Play Games sign-in helper (not served): no account server is reached. The
// player is signed in only after asking (f()) and out after e() or a stop (d()).
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    public static final int CLIENT_GAMES = 1;

    public interface GameHelperListener {
        /** Sign-in failed. */
        void a();

        /** Sign-in succeeded. */
        void b();
    }

    private final GoogleApiClient client = new GoogleApiClient();
    private GameHelperListener listener;
    public boolean setUp;
    public int lastRequestCode = -1;

    public GameHelper(Activity activity, int clientsToUse) {
    }

    /** Sets the helper up with the listener of sign-in outcomes. */
    public void a(GameHelperListener listener) {
        this.listener = listener;
        setUp = true;
    }

    /** The API client. */
    public GoogleApiClient b() {
        return client;
    }

    /** Whether the player is signed in. */
    public boolean c() {
        return client.connected;
    }

    /** Stops the helper (the activity stopped): the client disconnects. */
    public void d() {
        client.c();
    }

    /** Signs the player out. */
    public void e() {
        client.c();
    }

    /** Starts the sign-in the user asked for. */
    public void f() {
        client.b();
        listener.b();
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        lastRequestCode = requestCode;
    }
}
