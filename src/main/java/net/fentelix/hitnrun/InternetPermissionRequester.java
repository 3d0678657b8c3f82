/*
 * GameCallbacks.requestInternetPermission posts this to the main thread, and it asks for network
 * permissions at runtime through the support library.
 */
package net.fentelix.hitnrun;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

class InternetPermissionRequester implements Runnable {
	/**
	 * Nothing assigns this field, so it keeps the int default 0 and the request uses code 0.
	 */
	private int requestCode;
	final GameCallbacks gameCallbacks;

	InternetPermissionRequester(GameCallbacks gameCallbacks) {
		this.gameCallbacks = gameCallbacks;
	}

	/**
	 * Requests only when the given permission is not granted and no rationale should be shown; the
	 * request always names both ACCESS_NETWORK_STATE and INTERNET.
	 */
	private void requestPermission(String permission, int requestCode) {
		if (ContextCompat.checkSelfPermission(gameCallbacks.launcher, permission) != PackageManager.PERMISSION_GRANTED
				&& !ActivityCompat.shouldShowRequestPermissionRationale(gameCallbacks.launcher, permission)) {
			ActivityCompat.requestPermissions(gameCallbacks.launcher, new String[]{
					Manifest.permission.ACCESS_NETWORK_STATE,
					Manifest.permission.INTERNET}, requestCode);
		}
	}

	@Override
	public void run() {
		requestPermission(Manifest.permission.INTERNET, requestCode);
	}
}
