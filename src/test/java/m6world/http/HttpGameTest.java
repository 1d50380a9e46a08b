/*
 * Robolectric tests that run HttpGame against a loopback HttpServer. The server answers every
 * /game.php request with the test's `answer` field. Each test then checks the user id stored in
 * HttpStore and the rows HttpGame put into the PlayerAdapter.
 */
package m6world.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import m6world.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * HttpGame against a server that gives a fixed answer.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpGameTest {
	private HttpServer server;
	private String answer;
	private Activity activity;
	private PlayerAdapter adapter;

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system pick a free port, so tests never clash over a fixed one.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/game.php", exchange -> {
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// HTTP_ADDRESS is static, so each test must point it at this run's server before HttpGame
		// builds its URL.
		HttpStore.HTTP_ADDRESS = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		adapter = new PlayerAdapter(activity);
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/**
	 * HttpGame runs on the calling thread, and Ui.idle then drains the main looper so queued
	 * adapter updates land before the assertions.
	 */
	private void post() {
		new HttpGame(activity, adapter, 10, "pk", 0).run();
		Ui.idle();
	}

	@Test
	public void aBadEntryDropsOnlyTheRestOfItsLine() {
		// In this trace the id line sets userid to 4, and ann (50) is kept. Parsing fails at
		// "oops", so bo (40) on the same line is lost. cy (30) on the next line is kept, which
		// leaves two rows.
		answer = "4\n1:ann:1:50!oops!2:bo:2:40\n3:cy:3:30\n";
		post();
		assertEquals(4, new HttpStore(activity).getInt("userid"));
		assertEquals(50, ((Player) adapter.getItem(0)).score);
		assertEquals(30, ((Player) adapter.getItem(1)).score);
		assertThrows(IndexOutOfBoundsException.class, () -> adapter.getItem(2));
	}

	@Test
	public void anAnswerWithoutAnIdLineChangesNothing() {
		// With no id line first, the stored userid stays at its default of -1 and no rows are
		// added.
		answer = "1:ann:1:50\n";
		post();
		assertEquals(-1, new HttpStore(activity).getInt("userid"));
		assertThrows(IndexOutOfBoundsException.class, () -> adapter.getItem(0));
	}
}
