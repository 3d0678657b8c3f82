package net.fentelix.hitnrun.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonValue.ValueType;
import com.badlogic.gdx.utils.JsonWriter.OutputType;
import com.badlogic.gdx.utils.UBJsonReader;
import com.badlogic.gdx.utils.UBJsonWriter;

import net.fentelix.hitnrun.convert.LevelConverter;

import java.io.IOException;
import java.io.OutputStream;

public class ScoreData {
	private Array<LevelScore> levelScores;
	private UBJsonReader reader;
	public JsonValue root;
	public int totalStar;
	
	public ScoreData() {
		totalStar = 0;
		// 12 is only the initial capacity; the array stays empty until readLevels() fills it.
		levelScores = new Array<LevelScore>(12);
	}

	public ScoreData(int totalStar, Array<LevelScore> scores) {
		this.totalStar = totalStar;
		this.levelScores = scores;
	}
	
	private JsonValue createLevelJson(int h, int e, int m, int d) {
		JsonValue s = new JsonValue(ValueType.object);
		s.addChild("highscore", new JsonValue(h));
		s.addChild("easyStar", new JsonValue(e));
		s.addChild("mediStar", new JsonValue(m));
		s.addChild("hardStar", new JsonValue(d));
		return s;
	}
	
	private JsonValue buildLevelJson(int level, int h, int e, int m, int d) {
		// The stored high score wins when it is larger, e.g. stored 900 and h 500 keep 900.
		if(getLevel(level).getHighScore() > h)
			h = getLevel(level).getHighScore();
		
		LevelScore s = getLevel(level);
		// Each non-negative star replaces only its own difficulty; -1 keeps the stored value.
		if(e >= 0)
			s.setScores(h, e, s.getMediStar(), s.getHardStar());
		
		if(m >= 0)
			s.setScores(h, s.getEasyStar(), m, s.getHardStar());
		
		if(d >= 0)
			s.setScores(h, s.getEasyStar(), s.getMediStar(), d);
		
		return createLevelJson(s.getHighScore(), s.getEasyStar(), s.getMediStar(), s.getHardStar());
	}

	private Array<LevelScore> readLevels() {
		// Each call reads the levels into a new array, so a second copy() does not add them again.
		levelScores = new Array<LevelScore>(12);
		for(JsonValue level : root.get("levelScores"))
				levelScores.add(new LevelScore(level.getInt("highscore"), level.getInt("easyStar"), level.getInt("mediStar"), level.getInt("hardStar")));
		return levelScores;
	}

	private FileHandle getSaveFile() {
		return Gdx.files.local("id/ufIutJJDfjae87ak9.robin");
	}
	
	public LevelScore getLevel(int levelNumber) {
		return levelScores.get(levelNumber);
	}

	/** Loads the data that exist inside the save file into {@link #root}. */
	public void load() {
		// The first call only creates the reader and recurses once; the second pass parses.
		if(reader == null) {
			reader = new UBJsonReader();
			load();
		} else {
			this.root = reader.parse(getSaveFile());
		}
	}

	/**
	 * Sets the score of highscore and star of a level in {@link #root}.
	 * 
	 * @param levelNumber Index of this level to be saved
	 * @param h the highscore achieved in this level
	 * @param e the star achieved in the level on easy difficulty. <ins>Use -1 for no change</ins> 
	 * @param m the star achieved in the level on medium difficulty. <ins>Use -1 for no change</ins>
	 * @param d the star achieved in the level on difficult difficulty. <ins>Use -1 for no change</ins>
	 */
	public void setScore(int levelNumber, int h, int e, int m, int d) {
		// The array is rebuilt for levels 0..10 (11 entries), so at least 11 levels must already
		// be loaded.
		root.remove("levelScores");
		JsonValue levels = new JsonValue(ValueType.array);
		levels.setType(ValueType.array);
		for(int i=0; i<=10; i++) {
			if(i != levelNumber) {
				levels.addChild(createLevelJson(getLevel(i).getHighScore(), getLevel(i).getEasyStar(), getLevel(i).getMediStar(), getLevel(i).getHardStar()));
			} else {
				levels.addChild(buildLevelJson(levelNumber, h, e, m, d));
			}
		}
		root.addChild("levelScores", levels);
	}
	
	public void copyFrom(ScoreData d) {
		levelScores = d.levelScores;
		totalStar = d.totalStar;
	}

	/** Saves the data of {@link #root} into the save file. */
	public void save() throws IOException {
		// write(false) truncates the save file before the new data is written.
		OutputStream stream = getSaveFile().write(false);
		UBJsonWriter writer = new UBJsonWriter(stream);

		try	{
			// Write errors are printed and not rethrown; the writer is still closed in finally.
			LevelConverter.writeValue(root, writer);		
		} catch (IOException e) {
			e.printStackTrace();
		}finally	{
			writer.close();
		}
	}
	
	public void createDefault() {
		root = new JsonValue(ValueType.object);
		root.addChild("totalStar", new JsonValue(0));
		JsonValue rawLevels = new JsonValue(ValueType.array);
		rawLevels.setType(ValueType.array);
		// Eleven levels, indices 0..10, all starting at zero.
		for(int i=0; i<=10; i++) {
			rawLevels.addChild(createLevelJson(0, 0, 0, 0));
		}
		root.addChild("levelScores", rawLevels);
	}
	
	public ScoreData copy() {
		// readTotalStar() returns -1 when the root has no "totalStar".
		return new ScoreData(readTotalStar(), readLevels());
	}
	
	public int getHighScore(int levelNumber) {
		System.err.print("LSS: " + getLevel(levelNumber).getHighScore() + "\n");
		return getLevel(levelNumber).getHighScore();
	}

	/**
	 * @return the stored total star, or -1 if the save data has none
	 */
	public int readTotalStar() {
		// When the key is missing, the file is reloaded and -1 returned, and the field keeps its
		// previous value.
		if(this.root.has("totalStar")) {
			this.totalStar = this.root.getInt("totalStar");
		} else {
			System.err.print(this.root.prettyPrint(OutputType.minimal, 3));
			load();
			return -1;
		}
		return this.totalStar;
	}
	
	/**
	 * Sums all three difficulties per level, e.g. stars 3, 2 and 1 on one level add 6.
	 */
	public int computeTotalStar() {
		this.totalStar  = 0;
		for(LevelScore s : levelScores) {
			this.totalStar += s.getEasyStar();
			this.totalStar += s.getMediStar();
			this.totalStar += s.getHardStar();
		}
		return this.totalStar;
	}
	
	public int sumHighScores() {
		int sum = 0;
		for(LevelScore s : levelScores) {
			sum += s.getHighScore();
		}
		return sum;
	}
}
