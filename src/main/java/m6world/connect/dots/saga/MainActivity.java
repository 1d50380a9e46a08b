/*
 * Home screen: a spinner saves the play mode in MyStore for GameLogic to read, and buttons or menu
 * items open the game, scores or about screens, store listings and a share sheet. Child screens
 * are started through dialogIntent under lock_dialogIntent, so while one is open further taps
 * start nothing until onActivityResult clears it. The ad view is paused and resumed along with the
 * activity.
 */
package m6world.connect.dots.saga;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import m6world.MyAdmob;
import m6world.MyStore;
import m6world.scoring.GameOverActivity;

public class MainActivity extends Activity {

	/**
	 * Application context kept statically once onCreate runs; null before that.
	 */
	public static Context context;

	MyStore store;

	Button bplay, bscores, bchord;

	MyAdmob admob;
	TextView tvHome;

	/**
	 * Non-null from the moment a child activity is started here until onActivityResult runs.
	 */
	Intent dialogIntent;
	Object lock_dialogIntent = new Object();

	final int REQUEST_CODE_GOTOVIEW = 0;
	final int REQUEST_CODE_ABOUT = 1;
	int counter = 0;

	public static final boolean isSamsungReady = false, isGoogleplusReady = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A failure in these lookups is printed and onCreate goes on to the spinner setup.
		try {
			context = getApplicationContext();
			store = new MyStore(getApplicationContext());

			setContentView(R.layout.activity_main);

			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			bplay = (Button) findViewById(R.id.bplay);
			bscores = (Button) findViewById(R.id.bscores);
			bchord = (Button) findViewById(R.id.bchord);
	
			tvHome = (TextView) findViewById(R.id.tvHome);
			tvHome.setTypeface(Typeface.createFromAsset(getAssets(),
					"font/AltamonteNF.ttf"));

		} catch (Exception e) {
			e.printStackTrace();
		}

		Spinner sp = (Spinner) findViewById(R.id.spMode);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.playmode, R.layout.spinner_item);
		sp.setAdapter(adapter);
		// The spinner position is stored as the mode number itself, so the order of
		// R.array.playmode must match GameLogic's modes: 0 timed, 1 limited moves.
		sp.setSelection(store.getMode());
		sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Each choice is saved at once, and the play and scores buttons bounce.
				store.setMode(pos);
				bscores.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.bounce));
				bplay.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.bounce));
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		admob = new MyAdmob(this, (LinearLayout) findViewById(R.id.admob));
		
			
		findViewById(R.id.bchord).setVisibility(View.GONE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	/**
	 * Sets the static flag that makes GameLogic send each score, and forces timed mode before
	 * opening ChordActivity.
	 */
	public void startGame_Chord(View v){
		GameLogic.ischord = true;
		store.setMode(0);
		synchronized (lock_dialogIntent){
			if (dialogIntent == null) {
				dialogIntent = new Intent(this, ChordActivity.class);
				startActivityForResult(dialogIntent, REQUEST_CODE_GOTOVIEW);
			}
		}
	}
	
	public void startGame(View v) {
		GameLogic.ischord = false;
		// Only the bchord id sets iswifigame and forces timed mode; any other view starts a normal
		// game in the stored mode with ischord cleared.
		boolean iswifigame = false;
		switch (v.getId()) {
		case R.id.bchord:
			store.setMode(0);
			iswifigame = true;
			break;
		default:
			break;
		}

		synchronized (lock_dialogIntent) {
			if (dialogIntent == null) {
				dialogIntent = new Intent(this, GameActivity.class);
				dialogIntent.putExtra("iswifigame", iswifigame);
				startActivityForResult(dialogIntent, REQUEST_CODE_GOTOVIEW);
				
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		}
	}

	public void promote(View v) {
		if (R.id.ibBoxes == v.getId()) {
			promote("m6world.boxes.dots");
		} else if (R.id.ibDotsCompete == v.getId()) {
			promote("m6world.dots.multplayer");
		} else if (R.id.ibSwipeOut == v.getId()) {
			promote("m6world.fun.swipe.out");
		} else if (R.id.ibDots == v.getId()) {
			promote("m6world.fun.connect.the.dots");
		}
	}

	/**
	 * Opens the store listing for a package through the market: scheme; if startActivity throws,
	 * for example when no app handles that scheme, a toast is shown instead.
	 */
	public void promote(String pkname) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + pkname));
			startActivity(intent);
		} catch (Exception e) {
			error_market();
		}
	}

	public void scores(View v) {

		synchronized (lock_dialogIntent) {
			if (dialogIntent == null) {
				// Stores -1 as the last score before opening the scores screen.
				store.setLastScore(-1);
				dialogIntent = new Intent(this, GameOverActivity.class);
				startActivityForResult(dialogIntent, REQUEST_CODE_GOTOVIEW);
			}
		}
	}

	public void apps(View v) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			String publisher_name = "Sample Dev Studio";
			intent.setData(Uri.parse("market://search?q=pub:"
					+ publisher_name));
			startActivity(intent);
		} catch (Exception e) {
			error_market();
		}

	}

	private void error_market() {
		Toast.makeText(this, "Error: Couldn't launch the market",
				Toast.LENGTH_SHORT).show();
	}

	public void share(View v) {
		String appName = getString(R.string.app_name);
		// The shared link is built from this class's package name.
		String pkName = MainActivity.class.getPackage().getName();
		String google = "http://play.google.com/store/apps/details?id=";
		String url = google + pkName;
		Intent intent = new Intent(Intent.ACTION_SEND);

		intent.putExtra(Intent.EXTRA_TITLE, appName);
		intent.putExtra(Intent.EXTRA_SUBJECT, appName);

		intent.putExtra(Intent.EXTRA_TEXT, "#android #androiddev #androidgames #androidapps " + url);
		intent.setType("text/plain");
		startActivity(Intent.createChooser(intent, "Share " + appName));
	}

	public void review(View v) {
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			String pkname = getClass().getPackage().getName();
			i.setData(Uri.parse("market://details?id=" + pkname));
			startActivity(i);
		} catch (Exception e) {
			error_market();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		synchronized (lock_dialogIntent) {
			switch (item.getItemId()) {
			case R.id.action_modes:
				// Opens the game without the iswifigame extra.
				if (dialogIntent == null) {
					dialogIntent = new Intent(this, GameActivity.class);
					startActivityForResult(dialogIntent, REQUEST_CODE_GOTOVIEW);
				}
				break;
			case R.id.action_apps:
				apps(null);
				break;
			case R.id.action_review:
				review(null);
				break;
			case R.id.action_share:
				share(null);
				break;
			case R.id.action_about:
				synchronized (lock_dialogIntent) {
					if (dialogIntent == null) {
						dialogIntent = new Intent(this, AboutActivity.class);
						startActivityForResult(dialogIntent,
								REQUEST_CODE_GOTOVIEW);
					}
				}
				break;
			case R.id.action_exit:
				finish();
				this.overridePendingTransition(R.anim.push_down_in,
						R.anim.push_down_out);
				break;
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		synchronized (lock_dialogIntent) {
			// Cleared for any request and result code, which lets every launch path start a screen
			// again.
			dialogIntent = null;
		}
	}

	void toast(String str) {
		Toast.makeText(getBaseContext(), str, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onPause() {
		// The ad view is paused before super.onPause and resumed after super.onResume.
		if (admob != null)
			admob.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (admob != null)
			admob.resume();
	}

	public void exit(View v) {
		finish();
	}

}
