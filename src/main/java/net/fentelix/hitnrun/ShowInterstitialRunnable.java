package net.fentelix.hitnrun;

class ShowInterstitialRunnable implements Runnable {
	final GameCallbacks gameCallbacks;

	ShowInterstitialRunnable(GameCallbacks gameCallbacks) {
		this.gameCallbacks = gameCallbacks;
	}

	@Override
	public void run() {
		// Does nothing unless an ad is loaded. The listener is replaced on every show, and
		// interstitialReady stays false until it fires onAdClosed.
		if (gameCallbacks.launcher.interstitialAd.isLoaded()) {
			System.err.print("Ads: showing interstitial ad.\n");
			gameCallbacks.interstitialReady = false;
			gameCallbacks.launcher.interstitialAd.setAdListener(new InterstitialCloseListener(this));
			gameCallbacks.launcher.interstitialAd.show();
		}
	}
}
