/*
 * Pause screen that hands the player's choice back to the activity that started it: restart
 * returns 0, resume 1 and exit 2, in the "result" extra with RESULT_OK. Its three buttons get the
 * same asset font. While it is alive, a broadcast receiver lets another component close it by
 * sending an action built from "finish" and this class's canonical name. The receiver is
 * registered in onCreate and removed in onDestroy. Each button method takes a View, the signature
 * that layout onClick handlers need.
 */
package m6world.connect.dots.saga;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import m6world.MyStore;

public class PauseActivity extends Activity {

	BroadcastReceiver rcv;
	Button bresume;
	Button brestart;
	Button bexit;
	MyStore store;
	boolean iswifigame;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Store creation, layout and fonts share one try, so a failure here is only printed and
		// the receiver below is still registered.
		try {
			store = new MyStore(getApplicationContext());

			setContentView(R.layout.activity_pause);
			setVolumeControlStream(AudioManager.STREAM_MUSIC);

			// Hide the status bar
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			brestart = (Button)findViewById(R.id.brestart);
			brestart.setTypeface(Typeface.createFromAsset(getAssets(), "font/AltamonteNF.ttf"));
			
			bresume = (Button)findViewById(R.id.bresume);
			bresume.setTypeface(Typeface.createFromAsset(getAssets(), "font/AltamonteNF.ttf"));
			
			bexit = (Button)findViewById(R.id.bexit);
			bexit.setTypeface(Typeface.createFromAsset(getAssets(), "font/AltamonteNF.ttf"));
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Any broadcast that matches the filter closes the pause screen; the intent's contents are
		// ignored.
		rcv = new BroadcastReceiver(){

			@Override
			public void onReceive(Context arg0, Intent arg1) {
				finish();
			}
			
		};
		
		// The action is "finish" joined to the canonical name, giving
		// "finishm6world.connect.dots.saga.PauseActivity", which a sender must match exactly.
		registerReceiver(rcv, new IntentFilter("finish"+PauseActivity.class.getCanonicalName()));
	}
	
	void toast(String txt){
		Toast.makeText(getBaseContext(), txt, Toast.LENGTH_SHORT).show();
	}
	
	@Override 
	protected void onDestroy(){
		super.onDestroy();
		// Pairs with the registration in onCreate, so the receiver does not outlive the activity.
		unregisterReceiver(rcv);
	}
	
	public void restart(View v) {
		Bundle b = new Bundle();
		// 0 means restart; resume and exit use 1 and 2.
		b.putInt("result", 0);
		Intent intent = new Intent();
		intent.putExtras(b);
		setResult(RESULT_OK, intent);
		finish();
	}

	public void resume(View v) {
		Bundle b = new Bundle();
		b.putInt("result", 1);
		Intent intent = new Intent();
		intent.putExtras(b);
		setResult(RESULT_OK, intent);
		finish();
	}

	public void exit(View v) {
		Bundle b = new Bundle();
		b.putInt("result", 2);
		Intent intent = new Intent();
		intent.putExtras(b);
		setResult(RESULT_OK, intent);
		finish();
	}
}
