package m6world.connect.dots.saga;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * The game's name and how to play; Back returns to the menu.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}

	public void exit(View v) {
		finish();
	}
}
