/*
 * Builds the lobby and scoreboard screen: a grid of players, a Wi-Fi status line, a name editor, a
 * start button and a separate rank view. Players live in the static users map, keyed by node id
 * and shared by every instance. ChordCom's callbacks change it through updateUsersList,
 * removeUser, setUsername, updateStatus and updateScore. The grid adapter reads getUserList, which
 * sorts players by score and assigns their ranks on each read. Updates that come from network
 * callbacks are posted to the view's thread, and all map access locks on users.
 */
package m6world.samsung.chord.factory;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.sdk.chord.example.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import m6world.samsung.chord.ChordApplication;

public class ChordView {
	public View view, viewRank;
	public GridView gridview;
	public TextView tvWifi;
	TextView tvRank;
	public Button bStartGameChord, bNodeNameSave;
	public EditText etNodeName;
	public GridviewAdapter adapter;
	public IChordGameActivity game;
	public Context ctx;

	/**
	 * Static and insertion-ordered, so entries outlive a ChordView instance and stay until
	 * removeUser drops them.
	 */
	public static LinkedHashMap<String, User> users = new LinkedHashMap<String, User>();
	public static LinkedHashMap<String, String> userScores = new LinkedHashMap<String, String>();
	/**
	 * When true, the time cell is hidden on other players' rows as well as on this device's own
	 * row.
	 */
	public boolean ishidetime;

	public ChordStore store;

	public class GridviewAdapter extends BaseAdapter {
		private Context ctx;

		public GridviewAdapter(Context context) {
			this.ctx = context;
		}

		@Override
		public int getCount() {
			// Each count re-sorts and re-ranks the players through getUserList.
			return getUserList().size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			System.out.println("getView");
			View v = game.getActivity().getLayoutInflater().inflate(R.layout.chord_node, null);
			try {
				// The position indexes the sorted list, so grid order follows score, highest
				// first.
				User u = getUserList().get(position);
				TextView tvName = (TextView) v.findViewById(R.id.tvName_node);
				TextView tvscore = (TextView) v.findViewById(R.id.tvScore_node);
				TextView tvtime = (TextView) v.findViewById(R.id.tvTime_node);
				TextView tvRank_node = (TextView) v.findViewById(R.id.tvRank_node);
				tvscore.setText("" + String.format("%.0f", u.score));
				// Negative times are shown as zero, so -2.3 displays as "0.0".
				tvtime.setText("" + String.format("%.1f", Math.max(0, u.time)));

				// This device's own row also updates the separate rank view; for rank 2 of 5
				// players it shows "rank : 2nd/5".
				if (getChord().getYourNode().equals(u.node)) {
					tvtime.setVisibility(View.GONE);
					((ImageView) v.findViewById(R.id.ivnode)).setImageResource(R.drawable.user24you);
					v.setBackgroundResource(R.drawable.style_node_you);
					tvName.setTextColor(v.getResources().getColor(R.color.skyblue));
					tvRank.setText("rank : " + u.rank + rankSuffix(u.rank) + "/" + users.size());
					
					v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.you));
					
				} else {
					if (u.status == 1)
						v.setBackgroundResource(R.drawable.style_node_playing);
					else if (u.status == -1)
						v.setBackgroundResource(R.drawable.style_node_gameover);
					else
						v.setBackgroundResource(R.drawable.style_node);
					if (ChordView.this.ishidetime)
						tvtime.setVisibility(View.GONE);
				}

				// Ranks come from the last getUserList call, so tied scores show the same rank.
				tvRank_node.setText("" + u.rank + rankSuffix(u.rank));
				tvName.setText("" + u.name);
				tvName.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View clicked) {
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
			return v;
		}
	}

	/**
	 * Views and listeners are set up before ChordApplication.initChord runs at the end, so early
	 * ChordCom callbacks find tvWifi and the adapter already assigned.
	 */
	public ChordView(IChordGameActivity game, boolean ishidetime) {

		this.ctx = game.getActivity().getApplicationContext();
		this.ishidetime = ishidetime;
		store = new ChordStore(ctx);
		this.game = game;

		initViewRank();

		view = game.getActivity().getLayoutInflater().inflate(R.layout.chord_view, null);
		gridview = (GridView) view.findViewById(R.id.gridview);

		gridview.setAdapter(adapter = new GridviewAdapter(ctx));

		tvWifi = (TextView) view.findViewById(R.id.tvWifi);

		bStartGameChord = (Button) view.findViewById(R.id.bStartGameChord);
		bStartGameChord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clicked) {
				game.startGameChord();
			}
		});

		bNodeNameSave = (Button) view.findViewById(R.id.bNodeNameSave);
		bNodeNameSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clicked) {
				try {
					String name = ChordView.this.etNodeName.getText().toString();
					// An empty name is rejected with a toast. Storing the name must come before
					// updateUsersList, which reads the name for this device's own row from the
					// store.
					if (!name.isEmpty()) {
						getChord().sendUserName(name);
						etNodeName.clearFocus();
						hideKeyboard();
						bNodeNameSave.setVisibility(View.GONE);
						store.setUsername(name);
						updateUsersList();
					} else
						game.toast("name is empty!");
				} catch (Exception e) {
				}
			}

		});

		etNodeName = (EditText) view.findViewById(R.id.etNodeName);
		etNodeName.clearFocus();
		// The stored name is filled in before the watcher is attached, so the initial text does
		// not reveal the save button.
		etNodeName.setText(store.getUsername());
		etNodeName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Any edit shows the save button again; a successful save hides it.
				ChordView.this.bNodeNameSave.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		hideKeyboard();

		ChordApplication.initChord(game.getActivity().getApplicationContext(), this);

	}

	void initViewRank() {
		viewRank = game.getActivity().getLayoutInflater().inflate(R.layout.rank_view, null);
		tvRank = (TextView) viewRank.findViewById(R.id.tvRank);
	}

	public View getViewRank() {
		return viewRank;
	}

	public ChordCom getChord() {
		return ChordApplication.getChordCom();
	}

	/**
	 * Uses the ranks getUserList assigns and writes the rank text only for this device's own node.
	 */
	public void setRank() {
		try {
			List<User> v = getUserList();
			for (User u : v) {
				if (getChord().getYourNode().equals(u.node)) {
					tvRank.setText("rank : " + u.rank + rankSuffix(u.rank) + "/" + ChordView.users.size());
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * The update is posted to tvWifi, so this can be called from any thread; for "off" the label
	 * reads "( off )".
	 */
	public void wifiStatus(boolean good, final String str) {
		tvWifi.post(new Runnable() {

			@Override
			public void run() {
				tvWifi.setTextColor(view.getResources().getColor(good ? R.color.yellowgreen : R.color.red));
				tvWifi.setText("( " + str + " )");

			}
		});

	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) game.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etNodeName.getWindowToken(), 0);
	}

	/**
	 * Adds nameless User entries for joined nodes not yet known, then adds or renames this
	 * device's own entry from the store. It never removes entries; leaving nodes go through
	 * removeUser.
	 */
	public void updateUsersList() {
		try {
			Log.d("xchord", "updateUsersList");
			synchronized (users) {
				List<String> nodes = getChord().getNodes();
				for (String n : nodes) {
					if (!users.containsKey(n))
						users.put(n, new User(n));
				}

				// getYourNode returns an empty string when the manager is unavailable, and the own
				// row is then keyed by that empty string.
				String n = getChord().getYourNode();
				if (!users.containsKey(n))
					users.put(n, new User(n, store.getUsername()));
				else
					users.get(n).name = store.getUsername();

				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void removeUser(String node) {
		synchronized (users) {
			if (users != null && !users.isEmpty())
				users.remove(node);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Copies the map values, sorts them by score with the highest first, and writes competition
	 * ranks into the shared User objects. Scores 50, 50, 30 get ranks 1, 1, 3. If an exception
	 * occurs it returns whatever list it had built.
	 */
	public List<User> getUserList() {
		synchronized (users) {
			List<User> v = new ArrayList<User>();
			try {
				for (String s : users.keySet()) {
					v.add(users.get(s));
				}
				Collections.sort(v);
				for (int i = 0; i < v.size(); i++) {

					if (i > 0 && v.get(i).score == v.get(i - 1).score)
						v.get(i).rank = v.get(i - 1).rank;
					else
						v.get(i).rank = i + 1;

				}
			} catch (Exception e) {
			}
			return v;
		}
	}

	/**
	 * A known node is renamed and the grid refreshed; an unknown node is inserted with its name,
	 * and only the rename branch notifies the adapter.
	 */
	public void setUsername(String node, String username) {
		synchronized (users) {
			try {
				if (users.containsKey(node)) {
					users.get(node).name = username;
					adapter.notifyDataSetChanged();
				} else {
					users.put(node, new User(node, username));
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Runs on the view's thread and changes only nodes already in the map.
	 */
	public void updateStatus(final String node, final int status) {
		getView().post(new Runnable() {
			@Override
			public void run() {
				try {

					synchronized (users) {
						if (users.containsKey(node)) {
							users.get(node).status = status;
							adapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {

				}
			}
		});
	}

	/**
	 * A score for a node that is not yet in the map is dropped. After an update, setRank re-reads
	 * the ranked list to refresh this device's rank text.
	 */
	public void updateScore(final String node, final double score) {
		getView().post(new Runnable() {
			@Override
			public void run() {
				try {
					synchronized (users) {
						if (users.containsKey(node)) {
							users.get(node).score = score;
							System.out.println("updateScore " + (int) score);
							adapter.notifyDataSetChanged();
							setRank();
						}
					}
				} catch (Exception e) {

				}
			}
		});
	}

	public void updateTime(final String node, final double time) {
		getView().post(new Runnable() {
			@Override
			public void run() {
				synchronized (users) {
					if (users.containsKey(node)) {
						users.get(node).time = time;
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	public void setCount(final String node, double count) {
		getView().post(new Runnable() {
			@Override
			public void run() {
				synchronized (users) {
					if (users.containsKey(node)) {
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	public View getView() {
		return view;
	}

	/**
	 * Compares only with the entry just before; for sorted scores 50, 50 it gives rankAt(1) = 1.
	 * Index 0 or any index out of range returns index + 1.
	 */
	int rankAt(int index) {
		if (index - 1 >= 0 && index < getUserList().size()) {
			User u = getUserList().get(index);
			User u1 = getUserList().get(index - 1);
			if (u.score == u1.score)
				return index;
		}
		return (index + 1);
	}

	/**
	 * Only ranks 1, 2 and 3 get "st", "nd" and "rd"; every other value gets "th".
	 */
	String rankSuffix(int rank) {
		String s = "";
		switch (rank) {
		case 1:
			s = "st";
			break;
		case 2:
			s = "nd";
			break;
		case 3:
			s = "rd";
			break;
		default:
			s = "th";
		}
		return s;
	}

}
