/*
 * Wraps one private SharedPreferences file, named by STORE, that stores ints and strings and keeps
 * an interstitial counter. Every write uses commit(), which writes synchronously. A missing int
 * reads as -1 and a missing string as "".
 */
package m6world.http;

import android.content.Context;
import android.content.SharedPreferences;

public class HttpStore {

	public static int HTTP_TIMEOUT = 5000;
	public static String HTTP_ADDRESS = "http://www.gameserver.example/apps/";
	protected final String STORE = "HTTPSTORE_007";
	Context ctx;
	
	public HttpStore(Context ctx) {
		this.ctx = ctx;
	}
	
	/**
	 * The preferences are looked up on every call, and all accessors share this single file.
	 */
	protected SharedPreferences getStore() {
		return ctx.getSharedPreferences(STORE, Context.MODE_PRIVATE);
	}
	
	/**
	 * inicia em 0, incrementado por setInterstitial()
	 */
	public int getInterstitial() {
		return getStore().getInt("INTERSTITIAL", 0);
	}
	
	public void setInterstitial() {
		// Reads the current count and writes it back plus one, so a first call turns the default 0
		// into 1.
		getStore().edit().putInt("INTERSTITIAL", getInterstitial()+1).commit();
	}
	
	public void setInt(String key, int value) {
		getStore().edit().putInt(key, value).commit();
	}
	
	public int getInt(String key) {
		// HttpGame treats the -1 default as "no user id assigned yet".
		return getStore().getInt(key, -1);
	}
	
	public void setString(String key, String value) {
		getStore().edit().putString(key, value).commit();
	}
	
	public String getString(String key) {
		return getStore().getString(key, "");
	}
}
