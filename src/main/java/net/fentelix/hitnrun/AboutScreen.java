package net.fentelix.hitnrun;

/**
 * The platform side that the game calls (HitAndRunGame.platform); GameCallbacks implements it on
 * Android.
 */
public interface AboutScreen {
	void createScoreFile();

	void showToast(CharSequence message);

	void incrementAchievement(String type, int score);

	void setBannerVisible(boolean visible);

	void loadBannerAd();

	void submitLeaderboardScore(String leaderboard, int score);

	void loadInterstitialAd();

	void showInterstitialAd();

	void signIn();

	void signOut();

	void showAchievements();

	void showLeaderboards();

	void recordVideo();

	boolean isSignedIn();

	void showProgress();

	void hideProgress();

	void share();

	void log(String message);
}
