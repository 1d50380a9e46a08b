/*
 * Drives the Chord lobby and a Chord game against a second node, Peer, which joins the same
 * channel on the main looper and records every payload it hears. freshChord resets the shared
 * static state (the cached chordCom, ChordView.users, ChordCom.score, GameLogic.ischord) and saves
 * the name Ann, so no test sees another's users or score. leave() undoes the connection
 * afterwards. Each payload is an array of byte arrays: the first holds a one-byte command and the
 * second, when present, holds text.
 */
package m6world.connect.dots.saga;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.sdk.chord.SchordChannel;
import com.samsung.android.sdk.chord.SchordManager;

import java.util.ArrayList;
import java.util.List;

import m6world.MyStore;
import m6world.Ui;
import m6world.samsung.chord.ChordActivity_;
import m6world.samsung.chord.ChordApplication;
import m6world.samsung.chord.factory.ChordCom;
import m6world.samsung.chord.factory.ChordStore;
import m6world.samsung.chord.factory.ChordView;
import m6world.samsung.chord.factory.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChordTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Set only by tests that need a second node; leave() closes it only when it is not null.
	 */
	private Peer peer;

	/**
	 * The other phone: a second node of the Chord stand-in, in the lobby's channel.
	 */
	private class Peer implements SchordChannel.StatusListener {
		final SchordManager manager = new SchordManager(context);
		/**
		 * Every payload the peer hears, in arrival order, whatever its command.
		 */
		final List<byte[][]> received = new ArrayList<byte[][]>();
		final SchordChannel channel;

		Peer() throws Exception {
			// Callbacks run on the main looper, so each Ui.idle delivers pending messages in both
			// directions.
			manager.setLooper(Looper.getMainLooper());
			manager.start(SchordManager.INTERFACE_TYPE_WIFI, new SchordManager.StatusListener() {
				@Override
				public void onStarted(String name, int reason) {
				}

				@Override
				public void onStopped(int reason) {
				}
			});
			channel = manager.joinChannel(ChordCom.CHORD_CHANNEL, this);
			Ui.idle();
		}

		/**
		 * Uses the message type ChordCom listens for, then idles so the lobby has handled the
		 * payload before the next assertion.
		 */
		void send(byte[]... payload) {
			channel.sendDataToAll(ChordCom.CHORD_MESSAGE_TYPE, payload);
			Ui.idle();
		}

		/**
		 * Collects the text of each heard payload whose command byte matches; a payload with only
		 * a command gives an empty string.
		 */
		List<String> heard(byte command) {
			List<String> texts = new ArrayList<String>();
			for (byte[][] payload : received) {
				if (payload[0][0] == command) {
					texts.add(payload.length > 1 ? new String(payload[1]) : "");
				}
			}
			return texts;
		}

		@Override
		public void onDataReceived(String fromNode, String fromChannel, String payloadType, byte[][] payload) {
			received.add(payload);
		}

		@Override
		public void onNodeJoined(String fromNode, String fromChannel) {
		}

		@Override
		public void onNodeLeft(String fromNode, String fromChannel) {
		}
	}

	@Before
	public void freshChord() {
		// Clears the static chordCom through reflection so this test does not inherit an earlier
		// test's connection.
		ReflectionHelpers.setStaticField(ChordApplication.class, "chordCom", null);
		ChordView.users.clear();
		ChordCom.score = 0;
		GameLogic.ischord = false;
		// Every lobby test expects this name as this phone's own.
		new ChordStore(context).setUsername("Ann");
	}

	@After
	public void leave() {
		// Destroys the connection, closes the peer if there is one, then idles so the leave
		// messages run before the next test.
		ChordApplication.getChordCom().destroy();
		if (peer != null) {
			peer.manager.close();
		}
		Ui.idle();
	}

	/**
	 * Idles after setup so the Chord start-up finishes; the view is taken from the ChordCom, not
	 * from the activity.
	 */
	private ChordView lobby() {
		Robolectric.buildActivity(ChordActivity.class).setup();
		Ui.idle();
		return ChordApplication.getChordCom().chordView;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Builds a row through the adapter as the grid would, so each call reflects the current users.
	 */
	private static View row(ChordView view, int position) {
		return view.adapter.getView(position, null, view.gridview);
	}

	/**
	 * Returns the drawable resource the row's background was made from; the tests expect
	 * style_node_you for this phone and style_node, style_node_playing or style_node_gameover for
	 * other phones.
	 */
	private static int background(View row) {
		return shadowOf(row.getBackground()).getCreatedFromResId();
	}

	@Test
	public void theLobbyShowsWifiThisPhoneAndTheNameAndSavesANewName() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The Chord button is hidden on the menu, yet a click on it still starts ChordActivity.
		assertEquals(View.GONE, main.findViewById(R.id.bchord).getVisibility());
		main.findViewById(R.id.bchord).performClick();
		assertEquals(ChordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		ChordView view = lobby();
		assertEquals("( on wifi )", view.tvWifi.getText().toString());
		assertEquals("Ann", view.etNodeName.getText().toString());
		// With no peers, the only row is this phone, ranked 1st.
		assertEquals(1, view.adapter.getCount());
		assertEquals("Ann", text(row(view, 0), R.id.tvName_node));
		assertEquals("1st", text(row(view, 0), R.id.tvRank_node));
		assertEquals(R.drawable.style_node_you, background(row(view, 0)));

		peer = new Peer();
		view.etNodeName.setText("Zed");
		// Saving sends the new name to the peer and stores it; saving an empty name is refused
		// with a toast.
		view.bNodeNameSave.performClick();
		Ui.idle();
		assertTrue(peer.heard(ChordCom.CMD_USERNAME).contains("Zed"));
		assertEquals("Zed", new ChordStore(context).getUsername());

		view.etNodeName.setText("");
		view.bNodeNameSave.performClick();
		Ui.idle();
		assertEquals("name is empty!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anotherPhoneShowsWithItsNameScoreRankAndStateUntilItLeaves() throws Exception {
		ChordView view = lobby();
		peer = new Peer();
		// Joining makes the lobby send its own name, so the first CMD_USERNAME the peer hears
		// carries Ann.
		assertEquals("the peer hears this phone's name", "Ann", peer.heard(ChordCom.CMD_USERNAME).get(0));
		peer.send(new byte[] { ChordCom.CMD_USERNAME }, "Bob".getBytes());
		// Scores travel as the text of a double; "12.0" shows as 12 and puts Bob above this
		// phone's 0.
		peer.send(new byte[] { ChordCom.CMD_UPDATE_SCORE }, "12.0".getBytes());
		assertEquals(2, view.adapter.getCount());
		View bob = row(view, 0);
		assertEquals("Bob", text(bob, R.id.tvName_node));
		assertEquals("12", text(bob, R.id.tvScore_node));
		assertEquals("1st", text(bob, R.id.tvRank_node));
		assertEquals("2nd", text(row(view, 1), R.id.tvRank_node));
		assertEquals(R.drawable.style_node, background(bob));

		// Start and finish commands switch the peer's row to the playing background and then the
		// game-over background.
		peer.send(new byte[] { ChordCom.CMD_START_GAME });
		assertEquals(R.drawable.style_node_playing, background(row(view, 0)));
		peer.send(new byte[] { ChordCom.CMD_FINISH_GAME });
		assertEquals(R.drawable.style_node_gameover, background(row(view, 0)));
		// With both phones at 12, this phone's row at position 1 also reads 1st, because equal
		// scores share a rank.
		ChordCom.score = 12;
		ChordApplication.sendScore();
		Ui.idle();
		assertEquals("1st", text(row(view, 1), R.id.tvRank_node));

		// Closing the peer's manager removes its row, leaving only this phone.
		peer.manager.close();
		Ui.idle();
		assertEquals(1, view.adapter.getCount());
	}

	@Test
	public void startPlaysAChordGameThatSendsItsScoresAndEndsInTheLobby() throws Exception {
		ChordView view = lobby();
		peer = new Peer();
		ChordActivity lobby = (ChordActivity) view.game.getActivity();
		// Two clicks start the game once: only one activity is started, and the lobby finishes.
		view.bStartGameChord.performClick();
		view.bStartGameChord.performClick();
		Ui.idle();
		Intent play = shadowOf(lobby).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(null, shadowOf(lobby).getNextStartedActivity());
		assertTrue(lobby.isFinishing());
		// A Chord game turns ischord on and leaves mode 0 stored.
		assertTrue(GameLogic.ischord);
		assertEquals(0, new MyStore(context).getMode());
		assertTrue(peer.heard(ChordCom.CMD_START_GAME).size() > 0);

		GameScreen screen = new GameScreen(play);
		screen.start();
		// A chain of three dots scores 6, and the peer hears it as "6.0".
		screen.score(new int[] { 0, 0 }, new int[] { 0, 1 }, new int[] { 0, 2 });
		Ui.idle();
		assertTrue(peer.heard(ChordCom.CMD_UPDATE_SCORE).contains("6.0"));

		// Past 60 seconds the timed game ends, and it returns to the lobby rather than a game-over
		// screen.
		Ui.advance(61000);
		screen.playUntilFinished();
		assertEquals(ChordActivity.class.getName(), shadowOf(screen.game).getNextStartedActivity().getComponent().getClassName());
		screen.close();
	}

	@Test
	public void theLibrarysLobbyShowsTheSameViewAndItsStartTellsThePeers() throws Exception {
		// The lobby's placeholder holds the ChordView's own view, and its start button sends
		// exactly one CMD_START_GAME and finishes the activity.
		ChordActivity_ lobby = Robolectric.buildActivity(ChordActivity_.class).setup().get();
		Ui.idle();
		assertEquals(ChordApplication.getChordCom().chordView.getView(),
				((LinearLayout) lobby.findViewById(R.id.chord_users_placeholder)).getChildAt(0));
		peer = new Peer();
		ChordApplication.getChordCom().chordView.bStartGameChord.performClick();
		Ui.idle();
		assertEquals(1, peer.heard(ChordCom.CMD_START_GAME).size());
		assertTrue(lobby.isFinishing());
	}

	@Test
	public void malformedPayloadsAreDroppedAndUnknownCommandsIgnored() throws Exception {
		ChordView view = lobby();
		peer = new Peer();
		// Only well-formed score updates count: an empty payload, a command without text,
		// non-numeric text, the unknown command 99 and another message type all leave the shown 7.
		peer.send(new byte[] { ChordCom.CMD_UPDATE_SCORE }, "7.0".getBytes());
		peer.send();
		peer.send(new byte[] { ChordCom.CMD_UPDATE_SCORE });
		peer.send(new byte[] { ChordCom.CMD_UPDATE_SCORE }, "abc".getBytes());
		peer.send(new byte[] { 99 }, "9.0".getBytes());
		peer.channel.sendDataToAll("another type", new byte[][] { { ChordCom.CMD_UPDATE_SCORE }, "8.0".getBytes() });
		Ui.idle();
		assertEquals("7", text(row(view, 0), R.id.tvScore_node));
		peer.send(new byte[] { ChordCom.CMD_UPDATE_SCORE }, "9.0".getBytes());
		assertEquals("9", text(row(view, 0), R.id.tvScore_node));
	}

	@Test
	public void equalScoresShareARankAndTheNextRankSkips() {
		ChordView view = lobby();
		// Replaces the users directly with scores 30, 50 and 50, so ranking is checked apart from
		// the network.
		ChordView.users.clear();
		ChordView.users.put("a", new User("a", "A", 30));
		ChordView.users.put("b", new User("b", "B", 50));
		ChordView.users.put("c", new User("c", "C", 50));
		List<User> ranked = view.getUserList();
		int[] ranks = new int[3];
		for (int i = 0; i < 3; i++) {
			ranks[i] = ranked.get(i).rank;
		}
		// Two users at 50 share 1st, and the user at 30 gets 3rd, not 2nd.
		assertArrayEquals(new int[] { 1, 1, 3 }, ranks);
		assertEquals("equal scores keep their order", "B", ranked.get(0).name);
		assertEquals("A", ranked.get(2).name);
	}
}
