/*
 * Shows a short toast with the launcher as its context; GameCallbacks.showToast posts it to the
 * main thread, so any thread can ask for a toast.
 */
package net.fentelix.hitnrun;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
	private final CharSequence message;
	final GameCallbacks gameCallbacks;
	ShowToastRunnable(GameCallbacks gameCallbacks, CharSequence message) {
		this.gameCallbacks = gameCallbacks;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(gameCallbacks.launcher, message, Toast.LENGTH_SHORT).show();
	}
}
