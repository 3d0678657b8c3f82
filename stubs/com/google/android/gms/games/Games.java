// Stand-in for Google Play Games (not served): achievements and leaderboards kept on the client,
// and intents that name what they would show. A call needs a connected client, as the real one does.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards.LoadPlayerScoreResult;

/**
 * Keeps achievement steps and best scores in the client's maps rather than on a server;
 * achievement, leaderboard and overlay calls throw IllegalStateException on a disconnected client.
 */
public final class Games {
    private static void requireConnected(GoogleApiClient client) {
        if (!client.connected) throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    public static final class GamesOptions {
        private boolean showConnectingPopup = true;

        public static GamesOptions builder() {
            return new GamesOptions();
        }

        public GamesOptions setShowConnectingPopup(boolean showConnectingPopup) {
            this.showConnectingPopup = showConnectingPopup;
            return this;
        }
    }

    public static final class Achievements {
        /** One step. */
        public static void unlock(GoogleApiClient client, String id) {
            increment(client, id, 1);
        }

        public static void increment(GoogleApiClient client, String id, int steps) {
            requireConnected(client);
            client.achievements.merge(id, steps, Integer::sum);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            requireConnected(client);
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }
    }

    public static final class Leaderboards {
        /**
         * Span and collection are ignored in this stub, unlike Play Games, which picks the
         * returned score by them.
         */
        public static PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String id, int span, int collection) {
            requireConnected(client);
            Long raw = client.leaderboards.get(id);
            LeaderboardScore score = raw == null ? null : new LeaderboardScore(raw);
            return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
                @Override
                public Status getStatus() {
                    return new Status(0);
                }

                @Override
                public LeaderboardScore getScore() {
                    return score;
                }
            });
        }

        /** The leaderboard keeps the player's best. */
        public static void submitScore(GoogleApiClient client, String id, long score) {
            requireConnected(client);
            client.leaderboards.merge(id, score, Math::max);
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            requireConnected(client);
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        }
    }

    public static final class Videos {
        public static boolean isCaptureSupported(GoogleApiClient client) {
            return client.connected;
        }

        public static Intent getCaptureOverlayIntent(GoogleApiClient client) {
            requireConnected(client);
            return new Intent("com.google.android.gms.games.SHOW_VIDEO_OVERLAY");
        }
    }
}
