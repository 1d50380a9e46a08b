/*
 * Waiting screen for a multi-device game session, set up under this package's name. When a start
 * callback arrives, it marks GameLogic as a session game, sets mode 0, opens GameActivity once and
 * then closes.
 */
package m6world.connect.dots.saga;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import m6world.MyStore;
import m6world.samsung.chord.AGameActivity_Chord;

public class ChordActivity extends AGameActivity_Chord {
	Object lock=new Object();
	Intent intent;
	
	MyStore store;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		setContentView(R.layout.activity_chord);

		overridePendingTransition(R.anim.gameover, R.anim.fade);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	
		initChord(getClass().getPackage().getName(), "0");
		store = new MyStore(getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	

	public void startGame(View v) {
		// Broadcasts the start and closes; GameActivity is opened only from startGameChord.
		sendStartGame();
		finish();
	}
	@Override
	public void startGameChord() {
		GameLogic.ischord=true;
		store.setMode(0);
		// start the game activity only once
		synchronized (lock) {
			if (intent == null) {
				intent = new Intent(this, GameActivity.class);
				startActivityForResult(intent, 0);
			}	
		}
		sendStartGame();
		finish();
	}

}
