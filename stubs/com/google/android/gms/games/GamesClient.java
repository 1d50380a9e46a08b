package com.google.android.gms.games;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the connection to Play Games. No Play Games service runs here, so connecting
 * fails; only a test's own call to letNextSignInSucceed makes the next connection succeed. The
 * outcome comes on the main looper, as a service's answer would.
 */
public class GamesClient {
	public interface ConnectionListener {
		void onConnectionResult(boolean connected);
	}

	private static boolean nextSignInSucceeds;

	private final ConnectionListener listener;
	private boolean connected;

	public GamesClient(ConnectionListener listener) {
		this.listener = listener;
	}

	public static synchronized void letNextSignInSucceed() {
		nextSignInSucceeds = true;
	}

	private static synchronized boolean takeSignIn() {
		boolean succeeds = nextSignInSucceeds;
		nextSignInSucceeds = false;
		return succeeds;
	}

	public void connect() {
		final boolean succeeds = takeSignIn();
		new Handler(Looper.getMainLooper()).post(() -> {
			connected = succeeds;
			listener.onConnectionResult(succeeds);
		});
	}

	public boolean isConnected() {
		return connected;
	}
}
