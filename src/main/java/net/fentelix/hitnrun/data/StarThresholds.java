package net.fentelix.hitnrun.data;

/**
 * A level's objectives (its "objectivesChecker"): each one met earns a star on the game-over screen.
 */
public class StarThresholds {
	private final int headshot;
	private final int cHeadshot;
	private final int pHeadshot;
	private final int pKilled;
	private final int time;
	private final int accuracy;

	public StarThresholds(int headshot, int cHeadshot, int pHeadshot, int pKilled, int time, int accuracy) {
		this.headshot = headshot;
		this.cHeadshot = cHeadshot;
		this.pHeadshot = pHeadshot;
		this.pKilled = pKilled;
		this.time = time;
		this.accuracy = accuracy;
	}

	/** Percent of the downed enemies that were killed. */
	public int getKillRate() {
		return pKilled;
	}

	/** Headshot rate. */
	public int getHeadshotRate() {
		return headshot;
	}

	/** Percent of headshots. */
	public int getHeadshotRatio() {
		return pHeadshot;
	}

	/** Rate of crouched (combo) kills. */
	public int getMultiKillRate() {
		return cHeadshot;
	}

	/** Seconds to finish within. */
	public int getTime() {
		return time;
	}

	/** Percent of shots that hit. */
	public int getAccuracy() {
		return accuracy;
	}
}
