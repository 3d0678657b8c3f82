/*
 * Hosts the libGDX game in an Android activity and owns the platform objects the game reaches
 * through GameCallbacks: a banner AdView laid over the game view, an InterstitialAd and the Play
 * Games GameHelper. onCreate builds the interstitial first and then the layout, which creates
 * GameCallbacks and the game and starts the first banner load. onStart creates the GameHelper only
 * when the stored explicitSignOut flag is false and Play Services reports success, and onStop
 * stops it. gameHelper and the sign-in flags are shared state that GameCallbacks reads and writes,
 * and its onConnectionFailed and signIn drive the sign-in flow from them.
 */
package net.fentelix.hitnrun;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.example.games.basegameutils.GameHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import net.fentelix.hitnrun.screens.HitAndRunGame;

public class AndroidLauncher extends AndroidApplication implements GameHelper.GameHelperListener {
    AdView adView;
    InterstitialAd interstitialAd;

    GameHelper gameHelper;
    /**
     * GameCallbacks.onConnectionFailed passes this request code to
     * BaseGameUtils.resolveConnectionFailure when it starts a sign-in resolution.
     */
    final int signInRequestCode = 9001;
    boolean signInRequested; 		//  Whether user or logic has requested to start sign-in process.
    boolean signInResolving; 		// Whether google play API is 'resolving' issue into a connection.
    public boolean userRequestedSignIn; // Whether user has initiated sign-in manually by clicking button etc..

    private GameCallbacks gameCallbacks; // Initiate interface to provide back call to the game Engine.

    /**
     * GameHelper calls this because setup(this) registered the activity as its listener; it only
     * shows a short toast and makes no retry.
     */
    @Override
    public void onSignInFailed() {
        Toast.makeText(this, "Failed to sign in to Play Games. Check your internet connection.", Toast.LENGTH_SHORT).show();
    }

    /**
     * MultiDex.install runs right after the base context is attached so that classes in secondary
     * dex files can load before onCreate.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onSignInSucceeded() {
        Toast.makeText(this, "Signed in to google play.", Toast.LENGTH_SHORT).show();
    }


    /**
     * Forwards every activity result to gameHelper, including results from the achievement,
     * leaderboard and capture screens that GameCallbacks opens with codes 1, 2 and 777.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        gameHelper.onActivityResult(requestCode, responseCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The interstitial is built before createLayout so it already exists when any interstitial
        // call from GameCallbacks reaches it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        setContentView(createLayout());		// show the layout holding the game and the banner ad
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("AndroidLauncher", "mGameHelper starting.");
        // A new GameHelper is built on every start when the explicitSignOut flag in the
        // "inventory" preferences is false and Play Services reports SUCCESS. Otherwise gameHelper
        // keeps its previous value, which is null on the first start, and GameCallbacks.signIn can
        // create one later.
        try {
            SharedPreferences sp = getSharedPreferences("inventory", Context.MODE_PRIVATE);
            if(!sp.getBoolean("explicitSignOut", false) && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
                gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
                gameHelper.setup(this);
            }
        } catch (Exception e) {
            ((ClipboardManager)getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("ErrorDetails", e.getMessage()));
            // The exception message has already been copied to the clipboard; startup goes on with
            // gameHelper left as it was.
            Toast.makeText(this, "Seems your Google Play Services or Google Play Games is not updated." +
                    " More Info copied to your clipboard, paste anywhere.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("AndroidLauncher", "mGameHelper stopping.");
        // gameHelper is null whenever onStart skipped creating it, so the stop call is guarded.
        if (gameHelper!=null) {
            gameHelper.onStop();}
    }

    /**
     * The libGDX game fills a RelativeLayout, and the banner is added second so it draws over the
     * game in the top-right corner. This runs as the argument to setContentView, so
     * requestWindowFeature is called before content is set, as Android requires.
     */
    private View createLayout() {
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // This is built during onCreate on the main thread, so its Handler posts to that thread,
        // and the permission request it posts runs after onCreate returns.
        gameCallbacks = new GameCallbacks(this);
        gameCallbacks.requestInternetPermission();
        RelativeLayout layout = new RelativeLayout(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // A one-pixel top padding shifts both children down.
        layout.setPadding(0, 1, 0, 0);
        // initializeForView wraps the game in a libGDX view configured by cfg; the game gets
        // gameCallbacks as its link back to this activity.
        layout.addView(initializeForView(new HitAndRunGame(gameCallbacks), cfg));		// add game to the layout
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(createAdView(), adParams);		// Adding banner Ad to the layout
        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        viewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        viewParams.addRule(RelativeLayout.ALIGN_LEFT);
        return layout;
    }

    /**
     * Stores the banner in adView, where LoadBannerAdRunnable and SetBannerVisibleRunnable find
     * it; the first load is requested at once, and its events reach BannerAdListener.
     */
    private View createAdView() {
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdListener(new BannerAdListener(this));
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
