/*
 * Reads a level's header from the internal file "levelinfo/LevelInfo" + id + ".json". The id
 * constructor parses that file once, keeps the parsed root, and reads the required star count and
 * the prime objective straight away. loadObjectives reads the six star thresholds from the
 * "objectivesChecker" object in that same root. The no-argument constructor parses no file and
 * only sets a placeholder objective.
 */
package net.fentelix.hitnrun.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.BaseJsonReader;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class LevelInfo {
	public int requiredStar;
	private BaseJsonReader reader;
	public StarThresholds objectives;
	private FileHandle file;
	private String primeObjective;
	private JsonValue root;

	public LevelInfo(CharSequence levelId) {
		if(reader == null) {
			reader = new JsonReader();
		}
		file = Gdx.files.internal("levelinfo/LevelInfo" + levelId + ".json");
		root = reader.parse(file);
		readHeader(root);
	}

	public LevelInfo() {
		primeObjective = "No Level Selected";
	}

	private void readHeader(JsonValue root) {
		System.err.print(root.getInt("requiredStar") + "\n");
		primeObjective = root.getString("primeObjective");
		requiredStar = root.getInt("requiredStar");
	}

	/**
	 * Each call builds a new StarThresholds from the stored root and replaces objectives, so it
	 * needs the id constructor.
	 */
	public StarThresholds loadObjectives() {
		objectives = new StarThresholds(root.get("objectivesChecker").getInt("headshot"),
				root.get("objectivesChecker").getInt("cHeadshot"),
				root.get("objectivesChecker").getInt("pHeadshot"),
				root.get("objectivesChecker").getInt("pKilled"),
				root.get("objectivesChecker").getInt("time"),
				root.get("objectivesChecker").getInt("accuracy"));
		return objectives;
	}

	public String getPrimeObjective() {
		return primeObjective == null ?
				root.getString("primeObjective")
				:
					primeObjective; 
	}
}
