/*
 * Keeps settings and scores in one private SharedPreferences file, reopened on every call, and
 * every write is committed synchronously. Score keys start with the current mode number, so
 * setMode changes which score list and last score the other methods read and write. setScores
 * saves the last score, merges it into the stored list, keeps the highest three, and stores them
 * as a comma-separated string that getScores parses back.
 */
package m6world;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyStore {
	protected final String STORE = "STORE_01";
	int MAX_TOP_SCORE_COUNT = 3;
	Context ctx;
	public MyStore(Context ctx) {
		this.ctx = ctx;
	}
	protected SharedPreferences getStore() {
		return ctx.getSharedPreferences(STORE, Context.MODE_PRIVATE);
	}
	public void setInt(String key, int value) {
		getStore().edit().putInt(key, value).commit();
	}

	int getInt(String key) {
		return getStore().getInt(key, 0);
	}

	public void setString(String key, String value) {
		getStore().edit().putString(key, value).commit();
	}

	String getString(String key) {
		return getStore().getString(key, "");
	}
	public int getInterstitial(Context ctx) {
		return getStore().getInt("INTERSTITIAL", 0);
	}
	public boolean getAutoLogin(){
		return getStore().getBoolean("AUTOLOGIN", false);
	}
	public void setAutoLogin(boolean v){
		getStore().edit().putBoolean("AUTOLOGIN", v).commit();
	}

	public void setInterstitial(Context ctx) {
		// A missing counter reads as 0, so the first call stores 1.
		getStore().edit().putInt("INTERSTITIAL", (getInterstitial(ctx) + 1)).commit();
	}
	public int getMode(){
		return getStore().getInt("MODE", 0);
	}
	public void setMode(int mode){
		setInt("MODE", mode);
	}
	public int getTheme() {
		return getStore().getInt("THEME", 0);
	}
	public void setTheme(int theme) {
		setInt("THEME", theme);
	}
	// Toggles the audio flag
	public void setAudio() {
		getStore().edit().putBoolean("AUDIO", !getAudio()).commit();
	}

	public boolean getAudio() {
		return getStore().getBoolean("AUDIO", false);
	}
	

	public void setScores(double time) {
		
		setLastScore(time);
		List<Double> v = getScores(ctx);
		
		v.add(time);
		// Sorting ascending and then reversing puts the highest first, so trimming from the end
		// drops the lowest. For example, stored 5.0,3.0,2.0 plus 4.0 becomes 5.0,4.0,3.0.
		Collections.sort(v);
		Collections.reverse(v);
		
		while (v.size() > MAX_TOP_SCORE_COUNT) {
			v.remove(v.size() - 1);
		}
		// stored as a comma separated list without brackets or spaces
		String vs = v + "";
		// The list's toString gives "[5.0, 4.0]", which becomes "5.0,4.0" once the brackets and
		// spaces are removed.
		vs = vs.substring(1, vs.length() - 1).replace(" ", "");
		setString(getMode() + "SCORES", vs);
	}

	public List<Double> getScores(Context ctx) {
		String s = getString(getMode() + "SCORES");
		List<Double> v = new ArrayList<Double>();
		// An empty string means nothing is stored yet, so an empty list is returned. A bad entry
		// stops parsing but keeps the values read before it.
		if (!s.equals("")) {
			try {

				for (String i : s.split(",")) {
					v.add(Double.parseDouble(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		while (v.size() > MAX_TOP_SCORE_COUNT) {
			v.remove(v.size() - 1);
		}
		return v;
	}

	public void setLastScore(double time) {
		setString(getMode() + "LASTSCORE", time + "");
	}

	public double getLastScore() {
		double lastScore = 0;
		try {
			// A missing or unparsable value leaves the result at 0.
			lastScore = Double.parseDouble(getString(getMode() + "LASTSCORE"));
		} catch (Exception e) {}
		return lastScore;
	}
	
}
