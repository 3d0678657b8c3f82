/*
 * The banner created in AndroidLauncher.createAdView uses this listener, so it hears the outcome
 * of the first load and of later requests from LoadBannerAdRunnable. Each message ends with its
 * own newline because print adds none; on Android, System.err output appears in logcat.
 */
package net.fentelix.hitnrun;

import com.google.android.gms.ads.AdListener;

/**
 * Logs ad lifecycle events to stderr, then defers each one to AdListener. The onAdFailedToLoad
 * override only calls super.
 */
class BannerAdListener extends AdListener {
	final AndroidLauncher launcher;

	BannerAdListener(AndroidLauncher launcherActivity) {
        launcher = launcherActivity;
    }

    @Override
    public void onAdLoaded() {
        System.err.print("Ads: AdLoaded.\n");
        super.onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
    }

    @Override
    public void onAdOpened() {
        System.err.print("Ads: AdOpened.\n");
        super.onAdOpened();
    }

    @Override
    public void onAdClosed() {
        System.err.print("Ads: AdClosed.\n");
        super.onAdClosed();
    }

    @Override
    public void onAdLeftApplication() {
        System.err.print("Ads: AdLeftApplication.\n");
        super.onAdLeftApplication();
    }
}
