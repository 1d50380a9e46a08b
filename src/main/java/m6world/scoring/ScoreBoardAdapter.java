/*
 * Binds a list of stored scores to rows that show a rank and a whole-number score. It highlights
 * the first row equal to lastscore, animates it and smooth-scrolls the ListView to it. selectedPos
 * also records which row was already scrolled to.
 */
package m6world.scoring;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import m6world.connect.dots.saga.R;

public class ScoreBoardAdapter extends BaseAdapter {

	Activity activity;
	private List<Double> scores;
	/**
	 * -1 means no row chosen; getView overwrites it with the highlighted row's position.
	 */
	private int selectedPos = -1;
	/**
	 * Stays 0 until update() supplies the real last score.
	 */
	public int lastscore ; 
	ListView lv ;

	public ScoreBoardAdapter(Activity activity, ListView lv, List<Double> scores) {
		this.activity = activity;
		this.scores = scores;
		this.lv = lv ;
	}

	public void setSelectedPosition(int pos) {
		selectedPos = pos;
		// inform the view of this change
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPos;
	}

	/**
	 * Swaps in a new list and last score and asks the list to rebind every visible row.
	 */
	public void update(List<Double> data, int lastscore) {
		this.scores = data;
		this.lastscore = lastscore ; 
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return scores.size();
	}

	@Override
	public Object getItem(int position) {
		return scores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		
		// A fresh row is inflated on every call; convertView is never reused.
		View v = activity.getLayoutInflater().inflate(R.layout.score_item, null);

		if (!scores.isEmpty()) {
			
			double d = scores.get(pos);
			// Rows show and compare the truncated value, e.g. 120.7 becomes 120.
			int score = (int) d;
			
			TextView tvRank = (TextView) v.findViewById(R.id.tvRank);
			TextView tvScore = (TextView) v.findViewById(R.id.tvScore);

						
			tvRank.setText((pos + 1) + ": ");
			tvScore.setText(score + "");
			
			boolean islast ; 
			
			// only the first row matching the last score is highlighted
			if(score==lastscore && (pos==0 || (int) (double) scores.get(pos-1)!=lastscore)) islast = true ;
			else islast = false ; 
			
			v.setBackgroundResource(islast ? R.drawable.style_bgitems : R.drawable.style_bgitem);
			
			if (islast) {
				
				lv.setSmoothScrollbarEnabled(true);
				// Scrolled to once, so a rebind does not pull the list back while the user scrolls.
				if (selectedPos != pos) {
					selectedPos = pos;
					// Scrolls the row to the top of the list over two seconds.
					lv.smoothScrollToPositionFromTop(pos, 0, 2000);
				}
				v.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.repeat));
			}

		}
		return v;
	}
}
