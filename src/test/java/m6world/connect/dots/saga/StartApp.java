/*
 * After each tap, the activity the click started, if it has a component, is built from that intent
 * and becomes the current screen. Otherwise the same screen is printed again. Views are printed
 * depth first, skipping invisible views along with their children, and a GameActivity's scene
 * texts are printed after its views.
 */
package m6world.connect.dots.saga;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import example.gameserver.GameServer;

import m6world.Ui;
import m6world.http.HttpStore;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here, run by the README's start command: the stand-in game server on 127.0.0.1,
 * then MainActivity, printing the text of each visible view. -Dtap=Scores,... taps the buttons of
 * those words in turn and prints each screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		GameServer server = new GameServer();
		// HttpStore is pointed at the server before any screen opens.
		HttpStore.HTTP_ADDRESS = server.getAddress();
		Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
		print(screen);
		// An absent property splits into a single empty word, which is skipped; a word that no
		// view shows makes find return null, and the click then fails the run.
		for (String word : System.getProperty("tap", "").split(",")) {
			if (!word.isEmpty()) {
				System.out.println("> tap " + word);
				find(screen.getWindow().getDecorView(), word).performClick();
				Intent next = shadowOf(screen).getNextStartedActivity();
				// Intents without a component, such as market links, leave the current screen in
				// place.
				if (next != null && next.getComponent() != null) {
					screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
							.setup().get();
				}
				// Two seconds of main-looper clock let the new screen's delayed work run before it
				// is printed.
				Ui.advance(2000);
				print(screen);
			}
		}
		server.stop();
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
		if (screen instanceof GameActivity) {
			print(((GameActivity) screen).scene);
		}
	}

	/**
	 * The texts that the game's scene shows.
	 */
	private static void print(IEntity entity) {
		// Only Text entities are checked for visibility; the children of other entities are always
		// visited.
		if (entity instanceof Text && ((Text) entity).isVisible()) {
			System.out.println("  " + ((Text) entity).getText());
		} else if (entity instanceof Entity) {
			for (IEntity child : ((Entity) entity).getChildren()) {
				print(child);
			}
		}
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts print nothing, and a spinner prints its selected item in brackets.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof Spinner) {
			System.out.println("  [" + ((Spinner) view).getSelectedItem() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static View find(View view, String word) {
		// Matches the whole text exactly and returns the first match in depth-first order.
		if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), word);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
