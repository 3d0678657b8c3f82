/*
 * ShowInterstitialRunnable sets this on the interstitial each time it shows one; when the ad
 * closes, it sets GameCallbacks.interstitialReady true again, reaching it through the runnable.
 */
package net.fentelix.hitnrun;

import com.google.android.gms.ads.AdListener;

class InterstitialCloseListener extends AdListener {
	final ShowInterstitialRunnable showInterstitialRunnable;

	InterstitialCloseListener(ShowInterstitialRunnable showInterstitialRunnable) {
		this.showInterstitialRunnable = showInterstitialRunnable;
	}

	@Override
	public void onAdClosed() {
		showInterstitialRunnable.gameCallbacks.interstitialReady = true;
		super.onAdClosed();
	}
}
