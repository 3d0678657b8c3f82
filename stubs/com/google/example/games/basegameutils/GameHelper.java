// Stand-in for the Play Games sign-in helper (not served): no account server is reached. The
// player is signed in only after asking (beginUserInitiatedSignIn) and out after signOut or onStop.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    public static final int CLIENT_GAMES = 1;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient client = new GoogleApiClient();
    private GameHelperListener listener;
    public boolean setUp;
    public int lastRequestCode = -1;

    public GameHelper(Activity activity, int clientsToUse) {
    }

    /** Sets the helper up with the listener of sign-in outcomes. */
    public void setup(GameHelperListener listener) {
        this.listener = listener;
        setUp = true;
    }

    public GoogleApiClient getApiClient() {
        return client;
    }

    public boolean isSignedIn() {
        return client.connected;
    }

    /** The activity stopped: the client disconnects. */
    public void onStop() {
        client.disconnect();
    }

    public void signOut() {
        client.disconnect();
    }

    /** Starts the sign-in the user asked for. */
    public void beginUserInitiatedSignIn() {
        client.connect();
        listener.onSignInSucceeded();
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        lastRequestCode = requestCode;
    }
}
