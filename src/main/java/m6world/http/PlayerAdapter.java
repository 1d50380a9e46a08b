/*
 * Adapter for leaderboard rows that always reports at least 21 rows. Rows with no player show only
 * their rank and a score of "0". update() sorts the incoming list on the caller's thread, then
 * swaps it in and refreshes on the UI thread. The row whose id matches the stored user id is
 * marked "*", restyled and animated. The first three positions get gold, silver and bronze medals.
 */
package m6world.http;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvidex.http.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayerAdapter extends BaseAdapter {

	/**
	 * This list is replaced only inside the UI-thread runnable in update().
	 */
	private List<Player> players = new ArrayList<Player>();
	/**
	 * -1 means nothing is selected.
	 */
	private int selected = -1;
	Activity con;
	HttpStore httpstore;
	int userid;
	int last;
	public int lastscore;
	Object lock = new Object();
	
	public PlayerAdapter(Activity con) {
		this.con = con;
		httpstore = new HttpStore(con);
		// The id is read once here, so an id that HttpGame stores later is only seen by a new
		// adapter.
		userid = httpstore.getInt("userid");
	}
	
	public void setSelectedPosition(int position){
        selected = position;
        notifyDataSetChanged();
    }
    
    public int getSelectedPosition(){
        return selected;
    }

	@Override
	public int getCount() {
		// Pads the grid to 21 rows: 5 players give 21 rows, and 30 players give 30.
		return Math.max(21, players.size());
	}

	@Override
	public Object getItem(int index) {
		// Only positions below players.size() have a Player; padding rows have no entry here.
		return players.get(index);
	}

	public void update(final List<Player> pls) {
		// Sorting runs on the calling thread before the swap. From then on the adapter owns the
		// list.
		Collections.sort(pls);
		
		con.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				players = pls;
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup parent) {
		
		// A fresh row is inflated on every call, with the recycled view ignored. The background,
		// medal visibility and animation therefore never carry over from another row.
		View v = con.getLayoutInflater().inflate(R.layout.player, null);
		
		TextView tvRank = (TextView)v.findViewById(R.id.tvRank);
		TextView tvAlias = (TextView)v.findViewById(R.id.tvAlias);
		TextView tvScore = (TextView)v.findViewById(R.id.tvScore);
		
		// Suffix by zero-based position: 0 gives 1st, 1 gives 2nd, 2 gives 3rd and 20 gives 21st.
		// Positions 10 to 12 are forced to "th" to give 11th, 12th and 13th.
		String r = "th";
		if(position % 10 == 0)
			r = "st";
		
		if(position % 10 == 1)
			r = "nd";
		
		if(position % 10 == 2)
			r = "rd";
		
		if(position == 10)
			r = "th";
		
		if(position == 11)
			r = "th";

		if(position == 12)
			r = "th";
		
		tvRank.setText(""+(position+1)+r);
		
		tvScore.setText("0");
		
		// Both branches choose style_player, so every row starts with that background.
		v.setBackgroundResource(position % 3 == 0 
				? R.drawable.style_player 
						: R.drawable.style_player);
		
		// Only rows backed by a real player replace the "0" score.
		if(!players.isEmpty() && position < players.size()) {
			
			Player p = players.get(position);
			// The alias text is always cleared; only the current user's row shows "*".
			tvAlias.setText("");
			tvScore.setText(""+p.score);

			if(p.id == userid)
			{
				tvAlias.setText("*");
				v.setBackgroundResource(R.drawable.style_you);				
				Animation anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.you);
				v.startAnimation(anim);
				
			}
		}
		
		ImageView iv = (ImageView)v.findViewById(R.id.ivMedal);
		
		// Medals depend on position alone, so padding rows in the top three also get one.
		if(position == 0)
			iv.setImageResource(R.drawable.gold24);
		else if(position == 1)
			iv.setImageResource(R.drawable.silver20);
		else if(position == 2)
			iv.setImageResource(R.drawable.bronze16);
		else
			iv.setVisibility(View.INVISIBLE);
		
		return v;
	}
}
