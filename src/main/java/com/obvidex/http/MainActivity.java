/*
 * Hosts a PlayersView in the llonline container: onCreate builds it once, and every onResume asks
 * it to update, which relies on onCreate having run first.
 */
package com.obvidex.http;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import m6world.http.PlayersView;

public class MainActivity extends Activity {

	PlayersView playersView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_test);

		// Built only after setContentView, since findViewById finds nothing until the layout is
		// set.
		playersView = new PlayersView(this, (LinearLayout)findViewById(R.id.llonline), getPackageName(), 0);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		playersView.update(13);
	}

}
