/*
 * GameCallbacks.setBannerVisible posts this, and it shows or hides the banner on the main thread.
 * Hiding uses GONE, so the banner also stops taking up space in the layout.
 */
package net.fentelix.hitnrun;

import android.view.View;

class SetBannerVisibleRunnable implements Runnable {
	private final boolean visible;
	final GameCallbacks gameCallbacks;

	SetBannerVisibleRunnable(GameCallbacks gameCallbacks, boolean visible) {
		this.gameCallbacks = gameCallbacks;
		this.visible = visible;
	}

	@Override
	public void run() {
		gameCallbacks.launcher.adView.setVisibility(visible ? View.VISIBLE : View.GONE);
		System.err.print("Ads: showing banner ad " + visible + "\n ");
	}
}
