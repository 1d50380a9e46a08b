/*
 * Offers a timed and a moves score button. A tap stores the chosen mode and a last score of -1,
 * then opens GameOverActivity to list those scores and closes this screen.
 */
package m6world.scoring;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import m6world.MyStore;
import m6world.connect.dots.saga.R;

public class ShowScoresActivity extends Activity {

	MyStore store;

	Button btimed, bmoves;

	Intent intent ; 
	
	Object lock = new Object() ; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showscores);

		store = new MyStore(getApplicationContext());

		btimed = (Button) findViewById(R.id.btimed);
		btimed.setTypeface(Typeface.createFromAsset(getAssets(),
				"font/AltamonteNF.ttf"));

		bmoves = (Button) findViewById(R.id.bmoves);
		bmoves.setTypeface(Typeface.createFromAsset(getAssets(),
				"font/AltamonteNF.ttf"));

		TextView tv = (TextView) findViewById(R.id.tvShowScores);
		tv.setTypeface(Typeface.createFromAsset(getAssets(),
				"font/AltamonteNF.ttf"));

	}

	public void showScores(View v) {
		
		// The intent field acts as a once-only guard, so a second tap before finish takes effect
		// does nothing.
		if(intent==null) {
		
		// An id matching neither button leaves the stored mode unchanged.
		switch (v.getId()) {
		case R.id.btimed:
			store.setMode(0);
			break;
		case R.id.bmoves:
			store.setMode(1);
			break;

		}
		// -1 tells GameOverActivity that no game was just played, so it hides the score text and
		// skips leaderboard submission.
		store.setLastScore(-1.0);
		
		intent = new Intent(this, GameOverActivity.class) ;
		
		startActivityForResult(intent, 0); 
		finish();
		
		}
		
	}
	
}
