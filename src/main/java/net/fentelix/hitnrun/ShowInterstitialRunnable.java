package net.fentelix.hitnrun;

class ShowInterstitialRunnable implements Runnable {
	final GameCallbacks gameCallbacks;

	ShowInterstitialRunnable(GameCallbacks gameCallbacks) {
		this.gameCallbacks = gameCallbacks;
	}

	@Override
	public void run() {
		// Does nothing unless a() is true. The listener is replaced on every show, and
		// interstitialReady stays false until it fires c().
		if (gameCallbacks.launcher.interstitialAd.a()) {
			System.err.print("Ads: showing interstitial ad.\n");
			gameCallbacks.interstitialReady = false;
			gameCallbacks.launcher.interstitialAd.setAdListener(new InterstitialCloseListener(this));
			gameCallbacks.launcher.interstitialAd.b();
		}
	}
}
