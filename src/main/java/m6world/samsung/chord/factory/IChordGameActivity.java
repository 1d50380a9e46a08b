/*
 * Contract for the host activity: ChordView uses getActivity for layout inflation and system
 * services, toast for messages, and startGameChord from its start button.
 */
package m6world.samsung.chord.factory;

import android.app.Activity;

public interface IChordGameActivity {
	public void toast(String str);
	public void text(String str);
	public Activity getActivity();

	public void initChord(String channel, String messageType);


	public void destroyChord();
	
	public void startGameChord();
	
	public void sendFinishGame();
	
	public void sendScore();
	
	public void sendStartGame();
	
	public double getScore();
}
