/*
 * Lobby activity that shows the chord layout and joins a Chord channel named after its package
 * with mode "0". When a game starts, either from a local click or from Chord, it sends the start
 * signal and closes.
 */
package m6world.samsung.chord;

import android.view.View;
import android.view.WindowManager;

import com.samsung.android.sdk.chord.example.R;

public class ChordActivity_ extends AGameActivity_Chord {
	
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.chord_activity);
		/**
		 * Chord initialization
		 */
		initChord(getClass().getPackage().getName(), "0");
	}
	
	protected void onResume() {
		super.onResume();
	}

	public void startGame(View v) {
		sendStartGame();
		finish();
	}

	@Override
	public void startGameChord() {
		sendStartGame();
		finish();
	}
}
