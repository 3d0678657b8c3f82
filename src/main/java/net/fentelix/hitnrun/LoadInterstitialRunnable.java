/*
 * GameCallbacks.loadInterstitialAd runs this through runOnUiThread, and it starts loading a fresh
 * request into the launcher's shared InterstitialAd. ShowInterstitialRunnable checks isLoaded on
 * that ad before showing it.
 */
package net.fentelix.hitnrun;

import com.google.android.gms.ads.AdRequest;

class LoadInterstitialRunnable implements Runnable {
	final GameCallbacks gameCallbacks;

	LoadInterstitialRunnable(GameCallbacks gameCallbacks) {
		this.gameCallbacks = gameCallbacks;
	}

	@Override
	public void run() {
		AdRequest adRequest = new AdRequest.Builder().build();
		gameCallbacks.launcher.interstitialAd.loadAd(adRequest);
		System.err.print("Ads: Interstitial Ad load requested.\n");
	}
}
