/*
 * Carries platform requests from the libGDX game to the Android activity: ads, toasts, progress
 * dialogs, sharing, logging, permissions, and Play Games sign-in, achievements, leaderboards and
 * video capture. Most requests are posted through mainHandler to the main thread, while the
 * interstitial ones use the activity's runOnUiThread. Play Games calls first check that
 * launcher.gameHelper is non-null and signed in. The sign-in methods set the request flags kept on
 * the launcher, and onConnectionFailed reads them to decide whether to start a resolution.
 */
package net.fentelix.hitnrun;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.example.games.basegameutils.BaseGameUtils;
import com.google.example.games.basegameutils.GameHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;

public class GameCallbacks implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, AboutScreen {
	AndroidLauncher launcher;
	/**
	 * ShowInterstitialRunnable sets this false as an ad is shown, and InterstitialCloseListener
	 * sets it true again once the ad closes.
	 */
	public boolean interstitialReady;
	/**
	 * A Handler made without a Looper argument binds to the thread that creates it;
	 * AndroidLauncher builds this object during onCreate, so posts run on the main thread.
	 */
	private Handler mainHandler = new Handler();
	private ProgressDialog progressDialog;
	
	public GameCallbacks(AndroidLauncher androidLauncher) {
		launcher = androidLauncher;
	}

	boolean isValidScoreResult(Leaderboards.LoadPlayerScoreResult scoreResult) {
		// Valid only when the result is non-null, its status code is 0 and it holds a score.
		// Otherwise the leaderboard callbacks submit the raw score alone.
		return scoreResult != null && scoreResult.getStatus().getStatusCode() == 0 && scoreResult.getScore() != null;
	}
	
	/**
	 * The score file is written on the main thread, not on the caller's thread.
	 */
	@Override
	public void createScoreFile() {
		mainHandler.post(new CreateScoreFileRunnable(this));
	}

	/**
	 * Asks the same client to connect again right away, whatever the cause.
	 */
	@Override
	public void onConnectionSuspended(int cause) {
		launcher.gameHelper.getApiClient().connect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		Games.GamesOptions.builder().setShowConnectingPopup(true);
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		showToast("Connection Failed.");

		// Nothing is done while a resolution is already under way, so another failure during it
		// cannot start a second one.
		if (!launcher.signInResolving) {
			showToast("connection failed and not resolving.");
			// Start google play sign in only if user initiated the action
			// or if the operation he chooses need sign in.
			if (launcher.signInRequested || launcher.userRequestedSignIn) {

				// Both request flags are cleared first, so one request starts at most one
				// resolution; signInResolving is reset here only when resolveConnectionFailure
				// returns false.
				launcher.userRequestedSignIn = false;
				launcher.signInRequested = false;
				launcher.signInResolving = true;

				if (!BaseGameUtils.resolveConnectionFailure(launcher, launcher.gameHelper.getApiClient(), result,
						launcher.signInRequestCode,
						launcher.getString(R.string.signin_other_error))) {
					launcher.signInResolving = false;
				}
			}
		}
	}

	/**
	 * Toasts need a Looper thread, so the toast is posted rather than shown on the caller's
	 * thread.
	 */
	@Override
	public void showToast(CharSequence message) {
		mainHandler.post(new ShowToastRunnable(this, message));
	}

	// Updates the achievements that belong to the given stat type.
	@Override
	public void incrementAchievement(String type, int score) {
		// This runs on the caller's thread, and each call adds the same score to every tier of its
		// type. For example, "killed" with 3 adds 3 toward the 100, 500 and 1500 kill achievements
		// at once.
		if (launcher.gameHelper != null && launcher.gameHelper.isSignedIn()) {
			switch (type) {
				case "killed":
					Games.Achievements.increment(launcher.gameHelper.getApiClient(), launcher.getString(R.string.kill_100_soldier), score);
					Games.Achievements.increment(launcher.gameHelper.getApiClient(), launcher.getString(R.string.kill_500_soldier), score);
					Games.Achievements.increment(launcher.gameHelper.getApiClient(), launcher.getString(R.string.kill_1500_soldier), score);
					break;
				case "headshot":
					Games.Achievements.increment(launcher.gameHelper.getApiClient(), launcher.getString(R.string.headshot_20), score);
					Games.Achievements.increment(launcher.gameHelper.getApiClient(), launcher.getString(R.string.headshot_50), score);
					Games.Achievements.increment(launcher.gameHelper.getApiClient(), launcher.getString(R.string.headshot_250), score);
					Games.Achievements.increment(launcher.gameHelper.getApiClient(), launcher.getString(R.string.headshot_500), score);
					break;
				case "EveryBulletMatters":
					// The first-time achievement is unlocked again on every call of this type,
					// next to the counted tiers.
					Games.Achievements.unlock(launcher.gameHelper.getApiClient(), launcher.getString(R.string.first_every_bullet_matters));
					Games.Achievements.increment(launcher.gameHelper.getApiClient(), launcher.getString(R.string.every_bullet_matters_25), score);
					Games.Achievements.increment(launcher.gameHelper.getApiClient(), launcher.getString(R.string.every_bullet_matters_250), score);
					break;
				case "HeadPiercer":
					Games.Achievements.unlock(launcher.gameHelper.getApiClient(), launcher.getString(R.string.first_head_piercer));
					Games.Achievements.increment(launcher.gameHelper.getApiClient(), launcher.getString(R.string.head_piercer_10), score);
					Games.Achievements.increment(launcher.gameHelper.getApiClient(), launcher.getString(R.string.head_piercer_200), score);
					break;
				case "1shot1kill":
					Games.Achievements.unlock(launcher.gameHelper.getApiClient(), launcher.getString(R.string.first_one_shot_one_kill));
					Games.Achievements.increment(launcher.gameHelper.getApiClient(), launcher.getString(R.string.one_shot_one_kill_50), score);
					Games.Achievements.increment(launcher.gameHelper.getApiClient(), launcher.getString(R.string.one_shot_one_kill_250), score);
					break;
				// An unknown type only shows a toast; nothing is sent.
				default:showToast("Illegal or Invalid score submit request.");
			}
		}  else showToast("You are not connected to Google Play Games. Please log in to submit your score and compete with other players.");
	}

	@Override
	public void setBannerVisible(boolean visible) {
		mainHandler.post(new SetBannerVisibleRunnable(this, visible));
	}

	@Override
	public void loadBannerAd() {
		mainHandler.post(new LoadBannerAdRunnable(this));
	}

	// Loads the player's current leaderboard score; the callback submits it increased by the given score.
	@Override
	public void submitLeaderboardScore(String leaderboard, int score) {
		// Unlike incrementAchievement, nothing is shown when not connected. Keys must match exactly,
		// including "TopFigher" as spelled. The callback later submits stored score plus score,
		// e.g. 40 + 5 = 45.
		if (launcher.gameHelper != null && launcher.gameHelper.isSignedIn())
			switch (leaderboard) {
				case "HeadShooter":
					Games.Leaderboards.loadCurrentPlayerLeaderboardScore(launcher.gameHelper.getApiClient(), launcher.getString(R.string.leaderboard_head_shooter),
							0, 0).setResultCallback(new HeadShooterResultCallback(this, score));
					break;
				case "TopFigher":
					Games.Leaderboards.loadCurrentPlayerLeaderboardScore(launcher.gameHelper.getApiClient(), launcher.getString(R.string.leaderboard_top_fighter),
							0, 0).setResultCallback(new TopFighterResultCallback(this, score));
					break;
				case "TopKiller":
					Games.Leaderboards.loadCurrentPlayerLeaderboardScore(launcher.gameHelper.getApiClient(), launcher.getString(R.string.leaderboard_top_killer),
							0, 0).setResultCallback(new TopKillerResultCallback(this, score));
					break;
				case "SharpShooters":
					Games.Leaderboards.loadCurrentPlayerLeaderboardScore(launcher.gameHelper.getApiClient(), launcher.getString(R.string.leaderboard_sharp_shooters),
							0, 0).setResultCallback(new SharpShootersResultCallback(this, score));
					break;
				default:showToast("Invalid or Illegal score submit attempt.");
			}
	}

	/**
	 * runOnUiThread runs the load at once when already on the UI thread and queues it otherwise;
	 * an exception while scheduling is only printed.
	 */
	@Override
	public void loadInterstitialAd() {
		 try {
			 launcher.runOnUiThread(new LoadInterstitialRunnable(this));
		 } catch(Exception e) {
			 e.printStackTrace();
		 }
	}

	/**
	 * ShowInterstitialRunnable shows nothing unless the ad has finished loading, so a call made
	 * before a load completes is dropped.
	 */
	@Override
	public void showInterstitialAd() {
		launcher.runOnUiThread(new ShowInterstitialRunnable(this));
	}

	@Override
	public void signIn() {
		// The flag is set before any attempt, so a connection failure that follows can start a
		// resolution in onConnectionFailed.
		launcher.signInRequested = true;
		if (launcher.gameHelper != null) launcher.gameHelper.beginUserInitiatedSignIn();
		else {
			// Builds the helper as onStart does, but without checking the explicitSignOut flag or
			// Play Services availability, and then starts sign-in on it.
			try {	// IN Case for some reason mGameHelper is null try to resolve the situation
				launcher.gameHelper = new GameHelper(launcher, GameHelper.CLIENT_GAMES);
				launcher.gameHelper.setup(launcher);
				launcher.gameHelper.beginUserInitiatedSignIn();
			} catch (Exception e) {
				((ClipboardManager) launcher.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("ErrorDetails", e.getMessage()));
				// The exception message was copied to the clipboard just before, as in
				// AndroidLauncher.onStart.
				showToast("Seems your Google Play Services or Google Play Games is not updated."
						+ " More Info copied to your clipboard, paste anywhere.");
			}
		}
	}

	@Override
	public void signOut() {
		// Clearing the flag keeps later connection failures from starting a resolution; the toast
		// shows even when there is no helper to sign out.
		launcher.signInRequested= false;
		if(launcher.gameHelper != null) launcher.gameHelper.signOut();
		showToast("Sending disconnection request to Google Play Games.");
	}

	@Override
	public void showAchievements() {
		if (launcher.gameHelper != null && launcher.gameHelper.isSignedIn()) {
			// Request codes 1, 2 and 777, used here and below, return through
			// AndroidLauncher.onActivityResult to gameHelper.
			launcher.startActivityForResult(Games.Achievements.getAchievementsIntent(launcher.gameHelper.getApiClient()), 1);
		} else {
			showToast("You are not connected to Google Play Games.");
		}
	}

	@Override
	public void showLeaderboards() {
		// Silently does nothing when not connected, unlike showAchievements and recordVideo.
		if (launcher.gameHelper != null && launcher.gameHelper.isSignedIn())
		launcher.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(launcher.gameHelper.getApiClient()), 2);
	}

	@Override
	public void recordVideo() {
		// Capture support is also required, so a device without it gets the same not-connected
		// toast as a signed-out user.
		if (launcher.gameHelper != null && launcher.gameHelper.isSignedIn() && Games.Videos.isCaptureSupported(launcher.gameHelper.getApiClient())) {
			launcher.startActivityForResult(Games.Videos.getCaptureOverlayIntent(launcher.gameHelper.getApiClient()), 777);
		} else showToast("You are not connected to Google Play Games.");
	}

	@Override
	public boolean isSignedIn() {
		// Reports false when no helper exists, for example when onStart skipped creating one and
		// signIn has not run.
		return launcher.gameHelper != null && launcher.gameHelper.isSignedIn();
	}

	public void requestInternetPermission() {	// Requesting internet access permission from the user in case of its not granted in Manifest.
		mainHandler.post(new InternetPermissionRequester(this));
	}

	@Override
	public void showProgress() {
		// The dialog reference is kept so hideProgress can dismiss it; both calls are posted, so
		// they keep their call order on the main thread.
		mainHandler.post(() -> progressDialog = ProgressDialog.show(launcher, null, "Loading..."));
	}

	@Override
	public void hideProgress() {
		mainHandler.post(() -> {
			// A hide that comes before any show finds no dialog and does nothing.
			if (progressDialog != null) progressDialog.dismiss();
		});
	}

	@Override
	public void share() {
		mainHandler.post(() -> {
			// A plain-text send intent is wrapped in a chooser so the user picks the target app.
			Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
					.putExtra(Intent.EXTRA_TEXT, "Play Hit and Run: http://studio.example/playstorelink");
			launcher.startActivity(Intent.createChooser(send, "Share"));
		});
	}

	@Override
	public void log(String message) {
		// Logged at info level under the "HitAndRun" tag once the main thread runs the post.
		mainHandler.post(() -> Log.i("HitAndRun", message));
	}
}
