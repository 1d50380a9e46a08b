/*
 * Builds the score panel from MyStore. It titles the panel by mode, then fills a ScoreBoardAdapter
 * with the stored scores and highlights the last score. update() re-reads both from the store.
 */
package m6world.scoring;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import m6world.MyStore;
import m6world.connect.dots.saga.R;

public class ScoreView {

	View view;
	Activity main;
	public TextView tvYouScored;
	MyStore store;

	ScoreBoardAdapter sbAdapter, adp;

	public ScoreView(Activity main) {

		this.main = main;
		store = new MyStore(main.getApplicationContext());

		view = main.getLayoutInflater().inflate(R.layout.score_view, null);

		ListView lvScoreBox = (ListView) view.findViewById(R.id.lvScoreBox);
		TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);

		int mode = store.getMode();

		// Mode 0 reads " ( Timed ) scores"; any other mode, e.g. 1, reads " ( Moves ) scores".
		tvTitle.setText((mode == 0 ? " ( Timed )" : " ( Moves )") + " scores");
		adp = new ScoreBoardAdapter(main, lvScoreBox, store.getScores(main));
		lvScoreBox.setAdapter(adp);

		update(store.getLastScore());

	}

	public View getView() {
		return view;
	}

	public void update() {
		update(store.getLastScore());
	}

	public void update(double score) {

		List<Double> t = store.getScores(main.getApplicationContext());
		// The cast drops the fraction before the adapter compares scores.
		adp.update(t, (int) score);

	}

}
