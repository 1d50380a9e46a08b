/*
 * Runs the end-of-game screen. It reads the last score and game mode from MyStore and shows the
 * score, or hides it when it is negative. It embeds a ScoreView list, and in a wifi game it
 * compares the score against the peer's score from the intent extras. It also connects the Google
 * Play Games client and submits the score once sign-in succeeds. The shared dialogIntent field,
 * guarded by lock_dialogIntent, blocks a second GameActivity launch until onActivityResult clears
 * it.
 */
package m6world.scoring;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import m6world.MyStore;
import m6world.connect.dots.saga.GameActivity;
import m6world.connect.dots.saga.R;
import m6world.http.PlayersView;

public class GameOverActivity extends BaseGameActivity {

	
	/**
	 * Request code for GameActivity launches; onActivityResult does not check it, so any returning
	 * activity clears dialogIntent.
	 */
	final int REQUEST_CODE_GOTOVIEW = 0 ;
	final int REQUEST_CODE_ABOUT = 1 ;
	
	/**
	 * Static handle set to the application context during onCreate.
	 */
	public static Context context ; 
	
	Button brestart, bhome, bachieve, bleader; 
	TextView tvYouScored ; 
	LinearLayout llscores ;
	
	ScoreView scoreView ;
	
	MyStore store ; 
	
	/**
	 * Monitor for dialogIntent; a non-null dialogIntent means a GameActivity launch is already
	 * under way.
	 */
	Object lock_dialogIntent = new Object() ; 
	Intent dialogIntent ;
	
	/**
	 * Last stored score truncated to int; a negative value means no game was just played, as when
	 * ShowScoresActivity opens this screen with -1.
	 */
	int lastscore ;  

	boolean iswifigame ; 

	InterstitialAd interstitial ; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created first because the view setup, ad counter and sign-in handlers all read or write
		// this store.
		store = new MyStore(getApplicationContext());
		
		overridePendingTransition(R.anim.gameover, R.anim.fade) ; // fading out effect
		try {
			context = getApplicationContext() ;
			setContentView(R.layout.activity_gameover);
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			brestart = (Button) findViewById(R.id.brestart);
			brestart.setTypeface(Typeface.createFromAsset(getAssets(),
					"font/AltamonteNF.ttf"));
			bhome = (Button) findViewById(R.id.bhome);
			bhome.setTypeface(Typeface.createFromAsset(getAssets(),
					"font/AltamonteNF.ttf"));
			bachieve = (Button) findViewById(R.id.bachieve);
			bleader = (Button) findViewById(R.id.bleader);
			bleader.setTypeface(Typeface.createFromAsset(getAssets(),
					"font/AltamonteNF.ttf"));
			
			TextView tv = (TextView) findViewById(R.id.tvGameOver);
			tv.setTypeface(Typeface.createFromAsset(getAssets(),
					"font/AltamonteNF.ttf"));
			
			tvYouScored = (TextView) findViewById(R.id.tvYouScored);
			// The stored value is a double and the cast drops the fraction, e.g. 42.9 becomes 42.
			lastscore = (int)store.getLastScore() ;
			if (lastscore >= 0) {
				tvYouScored.setText("you scored " + lastscore);
			} else
				tvYouScored.setVisibility(View.GONE);

			// The repeating animation runs even when the text view has just been hidden.
			tvYouScored.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.repeat));

			// ScoreView reads the same store, so its list highlights the row matching this last
			// score.
			scoreView = new ScoreView(this) ;
			
			llscores = (LinearLayout) findViewById(R.id.llscores) ; 
			llscores.addView(scoreView.getView()) ;
	
			
		} catch (Exception d) {
		}
		
		try {
			
			// When the activity starts without extras, as from ShowScoresActivity, getExtras()
			// returns null and the exception lands in the catch below, leaving the peer views
			// hidden.
			iswifigame = getIntent().getExtras().getBoolean("iswifigame") ; 
			
			if(iswifigame) {
				
				int score_peer = getIntent().getExtras().getInt("score_peer") ;
				String username_peer = getIntent().getExtras().getString("username_peer") ;
				
				TextView tvScore_peer = (TextView)findViewById(R.id.tvScore_peer) ;
				tvScore_peer.setText(username_peer + " " + score_peer) ;
				tvScore_peer.setVisibility(View.VISIBLE) ;
				
				TextView tvVsOver = (TextView)findViewById(R.id.tvVsOver) ;
				tvVsOver.setVisibility(View.VISIBLE) ;
				
				// Replaces the earlier "you scored" text; e.g. 30 against a peer's 25 shows "You
				// win 30" in lime green, and 25 against 25 shows a white draw.
				if(lastscore>score_peer) {
					tvYouScored.setText("You win " + lastscore) ;
					tvYouScored.setTextColor(getResources().getColor(com.obvidex.http.R.color.limegreen)) ;
				}
				else if(lastscore<score_peer) {
					tvYouScored.setText("You lose " + lastscore) ;
					tvYouScored.setTextColor(getResources().getColor(com.obvidex.http.R.color.red)) ;
				}
				else {
					tvYouScored.setText("You draw " + lastscore) ;
					tvYouScored.setTextColor(getResources().getColor(com.obvidex.http.R.color.white)) ;
				}
				
			}
			
		}
		catch(Exception e) {
			e.printStackTrace() ;
		}
		
		// Runs on every creation, so the visit counter in the store advances once per game-over
		// screen.
		admobInterstitial();

		try {
			// With zero automatic attempts, the sign-in flow only starts from the sign-in button;
			// connect() still lets an existing session reach onSignInSucceeded.
			getGameHelper().setMaxAutoSignInAttempts(0); // disable autoSignIn
			getApiClient().connect();
		} catch (Exception d) {
			
		}
		
		
		findViewById(R.id.sign_in_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				beginUserInitiatedSignIn();
			
			}
		});
		
		// The online players panel gets the current mode and the last score, which can be -1 when
		// no game was played.
		PlayersView pv = new PlayersView(this, (LinearLayout)findViewById(R.id.llonline), getPackageName(), store.getMode()) ;
		pv.update(lastscore) ;
		
	}

	private void admobInterstitial() {
		try {

			// show an interstitial on every fifth visit
			if (store.getInterstitial(getApplicationContext()) % 5 == 0) {
				try {
					interstitial = new InterstitialAd(this);

					interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
					AdRequest adRequest = new AdRequest.Builder().build();
					interstitial.loadAd(adRequest);

					// The listener shows the ad as soon as it has loaded, on top of this screen.
					interstitial.setAdListener(new AdListener() {

						public void onAdLoaded() {

							super.onAdLoaded();
							interstitial.show();

						}

					});
				} catch (Exception e) {
				}

			}

			// Called outside the if, so the count is updated on every visit, not only on ad
			// visits.
			store.setInterstitial(this);
		} catch (Exception e) {
		}

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
	
	
	/**
	 * Every view id falls to the default branch; the lock and null check make a double tap start
	 * only one GameActivity, and finish() closes this screen right away.
	 */
	public void startGame(View v) {
		
		switch (v.getId()) {
		
		default:
			
			synchronized(lock_dialogIntent) {
			if(dialogIntent==null) {
				dialogIntent = new Intent(this, GameActivity.class) ;
				// Passes the wifi flag on so the next game keeps the same kind of match.
				dialogIntent.putExtra("iswifigame", iswifigame) ;
				startActivityForResult(dialogIntent, REQUEST_CODE_GOTOVIEW) ;
				finish();
			}
			}
			
		}
	
	}

	/**
	 * If no app handles market URIs, startActivity throws and the catch shows a toast instead.
	 */
	public void apps(View v) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			String publisher_name = "Example Publisher";
			intent.setData(Uri
					.parse("market://search?q=pub:" + publisher_name));
			startActivity(intent);
		} catch (Exception e) {
			error_market();
		}
	}

	private void error_market() {

		Toast.makeText(this, "Error: Couldn't launch the market",
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Builds a Play Store link from the package name and offers it through the system chooser as
	 * plain text.
	 */
	public void share(View v) {
		String appName = getString(com.obvidex.http.R.string.app_name);
		String pkName = getPackageName();
		
		String google = "http://play.google.com/store/apps/details?id=" ; 
		String url = google + pkName ;
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT, url);
		shareIntent.setType("text/plain");
		startActivity(Intent.createChooser(shareIntent, "Share " + appName));
	}

	public void review(View v) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			String pkname = getPackageName();
			intent.setData(Uri.parse("market://details?id=" + pkname));
			startActivity(intent);
		} catch (Exception e) {
			error_market();
		}
	}


	public void exit(View v) {
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The whole menu switch runs under the lock, so the modes entry cannot race startGame;
		// unlike startGame it keeps this screen open and sends no wifi flag.
		synchronized(lock_dialogIntent) {
			
		switch (item.getItemId()) {

		case R.id.action_modes:
			
			if(dialogIntent==null) {
			dialogIntent = new Intent(this, GameActivity.class) ; 
			startActivityForResult(dialogIntent, REQUEST_CODE_GOTOVIEW) ; 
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
		case R.id.action_exit:
			finish();
			overridePendingTransition(R.anim.push_down_in,
					R.anim.push_down_out);
			break;
		}
		// Returns false even for handled items.
		return false;
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		synchronized(lock_dialogIntent) {
			// Re-enables GameActivity launches whenever any launched activity returns, including
			// the leaderboard (12) and achievements (22) screens.
			dialogIntent = null ;
		}
		
	}
	
	void toast(String s) {
		Toast.makeText(getBaseContext(), s, Toast.LENGTH_SHORT).show();
	}

    @Override
    protected void onPause() {
        super.onPause();
    }

	@Override
	protected void onResume() {
		super.onResume();
		
		// Both buttons slide in after a one-second delay; AnimListener makes them visible when the
		// slide starts and enables them only when it ends.
		Animation aleft = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.left);

		Animation aright = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.right);
		
		aleft.setStartOffset(1000) ; 
		aleft.setAnimationListener(new AnimListener()) ; 
		aright.setStartOffset(1000) ;
		aright.setAnimationListener(new AnimListener()) ;
		brestart.startAnimation(aleft);
		bhome.startAnimation(aright);
		
		
	}

	public void updateAchieve(int mode, int score) {

	}

	/**
	 * The mode argument is not consulted; any score above zero goes to the timed leaderboard, so 0
	 * and -1 are never submitted.
	 */
	public void updateScore(int mode, long score) {
		
		if (score > 0) {
			try {
				Games.Leaderboards.submitScore(getApiClient(),
						getString(R.string.leaderboard_timed), score);
			} catch (Exception e) {
				
			}
		}
		
		
	}

	@Override
	public void onSignInFailed() {
		
		// Records the failure so the stored auto-login flag is off.
		store.setAutoLogin(false);
		
	}

	@Override
	public void onSignInSucceeded() {

		// Hides the sign-in button and submits the last score, but only if one was played: -1 is
		// skipped here, and 0 passes this check yet is dropped by updateScore.
		findViewById(R.id.sign_in_button).setVisibility(View.GONE) ;
		store.setAutoLogin(true);
		
		if(lastscore>=0) {
			updateScore(store.getMode(), lastscore) ;
			updateAchieve(store.getMode(), lastscore) ;
		}
		
	}
	
	/**
	 * Used when a Games intent cannot be built, which the callers treat as the player not being
	 * signed in; it re-shows and bounces the sign-in button.
	 */
	private void notLoggedIn() {
		toast("You are not logged in Google+") ;
		findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE) ;
		findViewById(R.id.sign_in_button).startAnimation(AnimationUtils.loadAnimation(this, R.anim.bounce)) ;
	}
	
	public void leader(View v) {
		try
			{
			
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),
					getString(R.string.leaderboard_timed)), 12);
			
			} catch (Exception e) {
				notLoggedIn() ; 
			}
	}

	public void achieve(View v) {
		
		try
			{
			
			startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 22);
			}
			
		catch (Exception e) {
			notLoggedIn() ; 
		}
		
	}
	
	/**
	 * One instance is attached to each slide animation, and each instance updates both buttons.
	 */
	class AnimListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation arg0) {
		
			brestart.setVisibility(View.VISIBLE);
			bhome.setVisibility(View.VISIBLE);
			
		}

		@Override
		public void onAnimationEnd(Animation arg0) {
		
			brestart.setEnabled(true) ; 
			bhome.setEnabled(true) ;
			
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
			
		}
		
	}
	
}
