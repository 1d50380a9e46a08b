package m6world.connect.dots.saga;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void playStartsTheGame() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Spinner modes = main.findViewById(R.id.spMode);
		assertEquals(2, modes.getCount());
		assertEquals("Timed", modes.getItemAtPosition(0));
		assertEquals("Moves", modes.getItemAtPosition(1));

		main.findViewById(R.id.bplay).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
	}
}
