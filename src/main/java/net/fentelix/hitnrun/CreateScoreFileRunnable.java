package net.fentelix.hitnrun;

import java.io.FileOutputStream;

class CreateScoreFileRunnable implements Runnable {
	final GameCallbacks gameCallbacks;

	CreateScoreFileRunnable(GameCallbacks gameCallbacks) {
		this.gameCallbacks = gameCallbacks;
	}

	@Override
	public void run() {
		try {
			// Mode 0 is Context.MODE_PRIVATE. Any existing file is replaced by an empty JSON
			// object. Errors are printed and ignored.
			FileOutputStream writer = gameCallbacks.launcher.openFileOutput("id/ufIutJJDfjae87ak9.robin", 0);
			writer.write("{}".getBytes());
			System.err.print("ScoreSrore file created.");
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
