/*
 * Inflates a leaderboard view into a supplied LinearLayout and binds a PlayerAdapter to its grid.
 * Each refresh starts a new HttpGame thread, which fills that adapter. The refresh button sends a
 * score of -1.
 */
package m6world.http;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.obvidex.http.R;

public class PlayersView {
	
	GridView gview;
	PlayerAdapter adapter;
	Activity activity;
	String pkname;
	int mode;
	
	public PlayersView(Activity activity, LinearLayout llonline, String pkname, int mode) {
		
		this.activity = activity;
		this.pkname = pkname;
		this.mode = mode;
		
		View v = activity.getLayoutInflater().inflate(R.layout.players_view, null);
		gview = (GridView) v.findViewById(R.id.gridview);
		System.out.println("gview "+gview);
		adapter = new PlayerAdapter(activity);
		gview.setAdapter(adapter);
		llonline.addView(v);
		
		v.findViewById(R.id.brefresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The button refreshes with a score of -1.
				update(-1);				
			}
		});
	}

	public void update(int score) {
		// Each call starts a separate thread. Overlapping refreshes all feed the same adapter, and
		// the last one to finish sets the list.
		HttpGame game = new HttpGame(activity.getApplicationContext(), adapter, score, pkname, mode);
		game.start();
	}

	/**
	 * The new mode is kept, so later refreshes, including the button's, use it.
	 */
	public void update(int score, int mode) {
		this.mode = mode;
		update(score);
	}
}
