/*
 * Keeps each submitted score in memory per leaderboard and hands out copies; every call taking a
 * client throws IllegalStateException when it is not connected.
 */
package com.google.android.gms.games;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Play Games API. Each call needs a connected client and throws without one; the
 * stand-in's leaderboards keep the scores submitted to them.
 */
public final class Games {
	public static final class Leaderboards {
		private static final Map<String, List<Long>> SCORES = new HashMap<String, List<Long>>();

		public static void submitScore(GamesClient client, String leaderboardId, long score) {
			checkConnected(client);
			synchronized (SCORES) {
				SCORES.computeIfAbsent(leaderboardId, id -> new ArrayList<Long>()).add(score);
			}
		}

		public static List<Long> getSubmittedScores(String leaderboardId) {
			synchronized (SCORES) {
				return new ArrayList<Long>(SCORES.getOrDefault(leaderboardId, new ArrayList<Long>()));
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
