/*
 * Base activity for games that show a Chord panel. initChord builds a ChordView and sets the
 * global ChordCom.CHORD_CHANNEL to "pkName_mode". It then places the view in the
 * chord_users_placeholder container, so it must run after setContentView. The show and hide
 * methods toggle that container, some with an animation, and the hide methods also hide the
 * keyboard. The send methods forward to chordView.getChord() and do nothing before initChord has
 * run. finish() calls destroyChord() first, which is empty here, so a subclass can hook cleanup
 * into it.
 */
package m6world.samsung.chord;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.samsung.android.sdk.chord.example.R;

import m6world.samsung.chord.factory.ChordCom;
import m6world.samsung.chord.factory.ChordView;
import m6world.samsung.chord.factory.IChordGameActivity;

public abstract class AGameActivity_Chord extends Activity implements IChordGameActivity{
	private ChordView chordView;
	private LinearLayout chordLayoutContainer;
	
	//for chord
	public double score;
	public double time;
	
	public void hideChordView() {
		if (chordLayoutContainer != null)
			chordLayoutContainer.setVisibility(View.GONE);
		if (chordView != null)
			chordView.hideKeyboard();
	}

	/**
	 * The container is hidden only when the animation ends, so it stays visible while the
	 * animation plays. The keyboard is hidden right away.
	 */
	public void hideChordViewAnimate() {
		if (chordLayoutContainer != null){
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.hidechord);
			chordLayoutContainer.startAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					chordLayoutContainer.setVisibility(View.GONE);
				}
			});
		}	
		if (chordView != null)
			chordView.hideKeyboard();
	}
	
	public void showChordView() {
		if (chordLayoutContainer != null)
			chordLayoutContainer.setVisibility(View.VISIBLE);
	}
	
	public void showChordViewAnimate(){
		if (chordLayoutContainer != null){
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.gameover);
			chordLayoutContainer.startAnimation(anim);
			// Visibility is set at once so the entry animation plays on a view that is shown.
			chordLayoutContainer.setVisibility(View.VISIBLE);
		}	
	}

	public void initChord(String pkName, String mode){
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		chordView = new ChordView(this, true);
		// This is a static value shared by everything that reads ChordCom.CHORD_CHANNEL; a pkName
		// of "a.b" with mode "0" gives "a.b_0".
		ChordCom.CHORD_CHANNEL = pkName+"_"+mode;
		// The lookup needs the content view to be set already; a null container makes addView
		// throw.
		chordLayoutContainer = (LinearLayout) findViewById(R.id.chord_users_placeholder);
		chordLayoutContainer.addView(chordView.getView());
		chordLayoutContainer.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Click-handler form of sendFinishGame().
	 */
	public void finishGame(View v){
		if (chordView != null)
			this.chordView.getChord().sendFinishGame();
	}
	
	public void sendStartGame(){
		if (chordView != null)
			chordView.getChord().sendStartGame();
	}
	
	public void destroyChord() {
	}
	
	public void sendScore(){
		if (chordView != null)
			chordView.getChord().sendScore(score);
	}
		
	public void text(String txt){}
	
	public void sendFinishGame(){
		if (chordView != null)
			chordView.getChord().sendFinishGame();
	}
	
	public Activity getActivity(){
		return this;
	}
	
	public double getScore(){
		return score;
	}
	
	
	/**
	 * Posts the toast to the UI thread, so it can be called from background threads.
	 */
	public void toast(final String s){
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
			}});
	}
	
	@Override
	public void finish(){
		// destroyChord() runs before the activity finishes.
		destroyChord();
		super.finish();
	}
}
