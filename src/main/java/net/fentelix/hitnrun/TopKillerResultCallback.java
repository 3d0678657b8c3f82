/*
 * Ends a top-killer leaderboard update begun by GameCallbacks.submitLeaderboardScore. A result
 * that passes isValidScoreResult has the captured score added to its raw score before submitting,
 * and any other result leads to submitting the captured score alone.
 */
package net.fentelix.hitnrun;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;

class TopKillerResultCallback implements ResultCallback<Leaderboards.LoadPlayerScoreResult> {
	final GameCallbacks gameCallbacks;
	private final int score;

	TopKillerResultCallback(GameCallbacks gameCallbacks, int score) {
		this.gameCallbacks = gameCallbacks;
		this.score = score;
	}

	@Override
	public void onResult(Leaderboards.LoadPlayerScoreResult scoreResult) {
		// For example, 1000 stored plus 25 submits 1025; a null result with 25 submits 25.
		if (gameCallbacks.isValidScoreResult(scoreResult)) {
			Games.Leaderboards.submitScore(gameCallbacks.launcher.gameHelper.getApiClient(), gameCallbacks.launcher.getString(R.string.leaderboard_top_killer),
					scoreResult.getScore().getRawScore() + score);
		} else Games.Leaderboards.submitScore(gameCallbacks.launcher.gameHelper.getApiClient(), gameCallbacks.launcher.getString(R.string.leaderboard_top_killer),
				score);
	}
}
