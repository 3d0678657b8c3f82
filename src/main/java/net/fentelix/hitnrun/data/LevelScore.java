package net.fentelix.hitnrun.data;

/**
 * One level's saved progress: its high score and the stars earned on easy, medium and hard.
 */
public class LevelScore {
	private int highScore;
	private int easyStar;
	private int mediStar;
	private int hardStar;

	public LevelScore(int highScore, int easyStar, int mediStar, int hardStar) {
		setScores(highScore, easyStar, mediStar, hardStar);
	}

	public void setScores(int highScore, int easyStar, int mediStar, int hardStar) {
		this.highScore = highScore;
		this.easyStar = easyStar;
		this.mediStar = mediStar;
		this.hardStar = hardStar;
	}

	public int getHighScore() {
		return highScore;
	}

	public int getEasyStar() {
		return easyStar;
	}

	public int getMediStar() {
		return mediStar;
	}

	public int getHardStar() {
		return hardStar;
	}

	/** The easy stars, drawn in yellow. */
	public int yellowStars() {
		return easyStar;
	}

	/** The medium stars, drawn in green. */
	public int greenStars() {
		return mediStar;
	}

	/** The hard stars, drawn in red. */
	public int redStars() {
		return hardStar;
	}
}
