package net.fentelix.hitnrun;

import java.io.File;
import java.io.FileOutputStream;

class CreateScoreFileRunnable implements Runnable {
	final GameCallbacks gameCallbacks;

	CreateScoreFileRunnable(GameCallbacks gameCallbacks) {
		this.gameCallbacks = gameCallbacks;
	}

	@Override
	public void run() {
		try {
			// The file lies in the app's private files folder, in its "id" folder, where ScoreData
			// reads it. Any existing file is replaced by an empty JSON object. Errors are printed and
			// ignored.
			File file = new File(gameCallbacks.launcher.getFilesDir(), "id/ufIutJJDfjae87ak9.robin");
			file.getParentFile().mkdirs();
			FileOutputStream writer = new FileOutputStream(file);
			writer.write("{}".getBytes());
			System.err.print("ScoreSrore file created.");
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
