package com.google.android.gms.games;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play Games API. Each call needs a connected client and throws without one; the
 * stand-in's leaderboards keep each leaderboard's best submitted score.
 */
public final class Games {
	public static final class Leaderboards {
		private static final Map<String, Long> BEST_SCORES = new HashMap<String, Long>();

		public static void submitScore(GamesClient client, String leaderboardId, long score) {
			checkConnected(client);
			synchronized (BEST_SCORES) {
				BEST_SCORES.merge(leaderboardId, score, Math::max);
			}
		}

		public static Long getBestScore(String leaderboardId) {
			synchronized (BEST_SCORES) {
				return BEST_SCORES.get(leaderboardId);
			}
		}

		public static Intent getLeaderboardIntent(GamesClient client, String leaderboardId) {
			checkConnected(client);
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboard_id", leaderboardId);
		}
	}

	public static final class Achievements {
		public static Intent getAchievementsIntent(GamesClient client) {
			checkConnected(client);
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}

	private static void checkConnected(GamesClient client) {
		if (!client.isConnected()) {
			throw new IllegalStateException("the Play Games client is not connected");
		}
	}
}
