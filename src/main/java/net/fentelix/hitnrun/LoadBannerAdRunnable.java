/*
 * GameCallbacks.loadBannerAd posts this, and it sends a fresh AdRequest to the launcher's banner
 * on the main thread; the outcome reaches BannerAdListener.
 */
package net.fentelix.hitnrun;

import com.google.android.gms.ads.AdRequest;

class LoadBannerAdRunnable implements Runnable {
	final GameCallbacks gameCallbacks;

	LoadBannerAdRunnable(GameCallbacks gameCallbacks) {
		this.gameCallbacks = gameCallbacks;
	}

	@Override
	public void run() {
		AdRequest adRequest = new AdRequest.Builder().build();
		gameCallbacks.launcher.adView.loadAd(adRequest);
		System.err.print("Ads: Banner Ad Loaded.\n");
	}
}
