// Stand-in for Google Play Games (not served): achievements and leaderboards kept on the client,
// and intents that name what they would show. A call needs a connected client, as the real one does.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards.LoadPlayerScoreResult;

public final class Games {
    private static void requireConnected(GoogleApiClient client) {
        if (!client.connected) throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    public static final class GamesOptions {
        private boolean showConnectingPopup = true;

        /** A builder of the options. */
        public static GamesOptions b() {
            return new GamesOptions();
        }

        /** Sets whether the connecting popup shows. */
        public GamesOptions a(boolean showConnectingPopup) {
            this.showConnectingPopup = showConnectingPopup;
            return this;
        }
    }

    public static final class Achievements {
        /** Unlocks an achievement (one step). */
        public static void a(GoogleApiClient client, String id) {
            a(client, id, 1);
        }

        /** Increments an achievement by the given steps. */
        public static void a(GoogleApiClient client, String id, int steps) {
            requireConnected(client);
            client.achievements.merge(id, steps, Integer::sum);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            requireConnected(client);
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }
    }

    public static final class Leaderboards {
        public static PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String id, int span, int collection) {
            requireConnected(client);
            Long raw = client.leaderboards.get(id);
            LeaderboardScore score = raw == null ? null : new LeaderboardScore(raw);
            return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
                @Override
                public Status a() {
                    return new Status(0);
                }

                @Override
                public LeaderboardScore c() {
                    return score;
                }
            });
        }

        /** Submits a score; the leaderboard keeps the player's best. */
        public static void a(GoogleApiClient client, String id, long score) {
            requireConnected(client);
            client.leaderboards.merge(id, score, Math::max);
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            requireConnected(client);
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        }
    }

    /** Video capture. */
    public static final class v {
        /** Whether the device supports capture. */
        public static boolean b(GoogleApiClient client) {
            return client.connected;
        }

        /** The capture overlay. */
        public static Intent a(GoogleApiClient client) {
            requireConnected(client);
            return new Intent("com.google.android.gms.games.SHOW_VIDEO_OVERLAY");
        }
    }
}
