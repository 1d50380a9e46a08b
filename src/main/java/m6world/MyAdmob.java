/*
 * Adds an adaptive-size banner ad to the layout passed in and starts loading it as soon as the
 * object is built. The pause and resume methods pass the host screen's lifecycle on to the banner.
 */
package m6world;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MyAdmob {
	Context ctx;
	Activity activity;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	public static final String AD_UNIT_ID_INTERSTITIAL = "ca-app-pub-0000000000000000/1111111111";
	private AdView adView;
	LinearLayout layout;
	public MyAdmob(Activity activity, LinearLayout layout) {
		// The AdView is built from the activity, so a tapped banner can start its landing page.
		this.ctx = activity;
		this.activity = activity;
		this.layout=layout;

		adView = new AdView(ctx);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		this.layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder()
				.build();

		adView.loadAd(adRequest);
		
		
	}
	public void pause() {
		// The work is posted with runOnUiThread because view methods must run on the UI thread, so
		// callers on other threads, such as a game loop, can still call this.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adView != null) {
					adView.pause();
				}
			}
		});
	}
	public void resume() {

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adView != null) {
					adView.resume();
				}
			}
		});
	}
}
