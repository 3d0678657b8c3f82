/*
 * Completes a sharp-shooters leaderboard update started by GameCallbacks.submitLeaderboardScore.
 * It adds the captured score to the player's loaded raw score when isValidScoreResult accepts the
 * result, and otherwise submits the captured score by itself.
 */
package net.fentelix.hitnrun;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;

class SharpShootersResultCallback implements ResultCallback<Leaderboards.LoadPlayerScoreResult> {
	final GameCallbacks gameCallbacks;
	private final int score;

	SharpShootersResultCallback(GameCallbacks gameCallbacks, int score) {
		this.gameCallbacks = gameCallbacks;
		this.score = score;
	}

	@Override
	public void onResult(Leaderboards.LoadPlayerScoreResult scoreResult) {
		// For example, 300 stored plus 15 submits 315; the sum is a long because getRawScore
		// returns a long.
		if (gameCallbacks.isValidScoreResult(scoreResult)) {
			Games.Leaderboards.submitScore(gameCallbacks.launcher.gameHelper.getApiClient(), gameCallbacks.launcher.getString(R.string.leaderboard_sharp_shooters),
					scoreResult.getScore().getRawScore() + score);
		} else Games.Leaderboards.submitScore(gameCallbacks.launcher.gameHelper.getApiClient(), gameCallbacks.launcher.getString(R.string.leaderboard_sharp_shooters),
				score);
	}
}
