package net.fentelix.hitnrun;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;

class TopKillerResultCallback implements ResultCallback {
	final GameCallbacks gameCallbacks;
	private final int score;

	TopKillerResultCallback(GameCallbacks gameCallbacks, int result) {
		this.gameCallbacks = gameCallbacks;
		this.score = result;
	}

	@Override
	public void a(Result result) {
		a((Leaderboards.LoadPlayerScoreResult) result);
	}

	public void a(Leaderboards.LoadPlayerScoreResult scoreResult) {
		if (gameCallbacks.isValidScoreResult(scoreResult)) {
			Games.Leaderboards.a(gameCallbacks.launcher.gameHelper.b(), gameCallbacks.launcher.getString(R.string.leaderboard_top_killer),
					scoreResult.c().e() + score);
		} else Games.Leaderboards.a(gameCallbacks.launcher.gameHelper.b(), gameCallbacks.launcher.getString(R.string.leaderboard_top_killer),
				score);
	}
}
