/*
 * Saves small settings, mainly the player's username, in a private SharedPreferences file. Setters
 * commit synchronously, and getters return 0 or an empty string for keys that are missing.
 */
package m6world.samsung.chord.factory;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Backed by one private preferences file.
 */
public class ChordStore {
	protected final String STORE = "CHORD_STORE_01";
	Context ctx;

	public ChordStore(Context ctx) {
		this.ctx = ctx;
	}

	protected SharedPreferences getStore() {
		return ctx.getSharedPreferences(STORE, Context.MODE_PRIVATE);
	}

	public void setInt(String key, int value) {
		// commit() writes to disk before returning, so a value read straight after this call sees
		// the new value.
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

	/**
	 * ChordCom and ChordView both read the name from here, so a name shows up only after
	 * setUsername stores it.
	 */
	public String getUsername() {
		return getString("USERNAME");
	}

	public void setUsername(String name) {
		setString("USERNAME", name);
	}

}
