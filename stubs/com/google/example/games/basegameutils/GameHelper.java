package com.google.example.games.basegameutils;

import com.google.android.gms.games.GamesClient;

/**
 * Stand-in for the helper that signs a player in to Play Games: it signs in by itself when the
 * activity starts, at most setMaxAutoSignInAttempts times, or when the player asks, and tells the
 * listener how it went.
 */
public class GameHelper {
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final GamesClient client;
	private int maxAutoSignInAttempts = 3;
	private int autoSignInAttempts;

	public GameHelper(final GameHelperListener listener) {
		client = new GamesClient(connected -> {
			if (connected) {
				listener.onSignInSucceeded();
			} else {
				listener.onSignInFailed();
			}
		});
	}

	public GamesClient getApiClient() {
		return client;
	}

	public void setMaxAutoSignInAttempts(int max) {
		maxAutoSignInAttempts = max;
	}

	public void onStart() {
		if (autoSignInAttempts < maxAutoSignInAttempts) {
			autoSignInAttempts++;
			client.connect();
		}
	}

	public void beginUserInitiatedSignIn() {
		client.connect();
	}
}
