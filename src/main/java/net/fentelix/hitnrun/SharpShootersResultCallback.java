package net.fentelix.hitnrun;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * Submits the player's stored SharpShooters score plus the new score, e.g. 300 + 25 = 325. If the
 * load gave no valid result, only the new score is submitted.
 */
class SharpShootersResultCallback implements ResultCallback {
	final GameCallbacks gameCallbacks;
	private final int score;

	SharpShootersResultCallback(GameCallbacks gameCallbacks, int score) {
		this.gameCallbacks = gameCallbacks;
		this.score = score;
	}

	@Override
	public void a(Result result) {
		a((Leaderboards.LoadPlayerScoreResult) result);
	}

	/**
	 * Runs when the load finishes and reads launcher.gameHelper at that moment, so the helper must
	 * still be set.
	 */
	public void a(Leaderboards.LoadPlayerScoreResult scoreResult) {
		if (gameCallbacks.isValidScoreResult(scoreResult)) {
			Games.Leaderboards.a(gameCallbacks.launcher.gameHelper.b(), gameCallbacks.launcher.getString(R.string.leaderboard_sharp_shooters),
					scoreResult.c().e() + score);
		} else Games.Leaderboards.a(gameCallbacks.launcher.gameHelper.b(), gameCallbacks.launcher.getString(R.string.leaderboard_sharp_shooters),
				score);
	}
}
