package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.games.GamesClient;

/**
 * Stand-in for the activity that signs its player in to Play Games through a GameHelper.
 */
public abstract class BaseGameActivity extends Activity implements GameHelper.GameHelperListener {
	private GameHelper gameHelper;

	public GameHelper getGameHelper() {
		if (gameHelper == null) {
			gameHelper = new GameHelper(this);
		}
		return gameHelper;
	}

	public GamesClient getApiClient() {
		return getGameHelper().getApiClient();
	}

	public void beginUserInitiatedSignIn() {
		getGameHelper().beginUserInitiatedSignIn();
	}

	@Override
	protected void onStart() {
		super.onStart();
		getGameHelper().onStart();
	}
}
