/*
 * Contract for game activities that expose a start handler, time, score and their hosting
 * Activity.
 */
package m6world.samsung.chord;

import android.app.Activity;
import android.view.View;

public interface TIGameActivity {
	public void startGame(View v);
	public double getTime();
	public double getScore();
	public Activity getActivity();
}
