/*
 * Connects the game to peers over the Chord SDK and trades small command messages with them,
 * passing what arrives to a ChordView. The expected order is start(), which runs initChord() and
 * then startChordManager(). The manager's onStarted callback calls joinChannel(), which sets
 * schordChannel and announces the stored username. Every send method does nothing until
 * schordChannel is set. Each message is a byte[][] whose first element holds a one-byte command
 * code, optionally followed by a text payload, and onDataReceived decodes that same layout.
 */
package m6world.samsung.chord.factory;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.chord.InvalidInterfaceException;
import com.samsung.android.sdk.chord.Schord;
import com.samsung.android.sdk.chord.SchordChannel;
import com.samsung.android.sdk.chord.SchordManager;

import java.util.ArrayList;
import java.util.List;

public class ChordCom extends AChordChannelListener {
	/**
	 * The suffix is appended to the message type and channel name once, during static
	 * initialisation, so assigning GAME_MODE later does not change CHORD_MESSAGE_TYPE or
	 * CHORD_CHANNEL.
	 */
	public static String GAME_MODE = "-0";
	public static String CHORD_MESSAGE_TYPE = "m6world.chrod.CHORD_MESSAGE_TYPE" + GAME_MODE;
	public static String CHORD_CHANNEL = "m6world.chrod.GAME_CHANNEL" + GAME_MODE;
	public SchordChannel schordChannel;
	public String username_peer;
	public boolean isconnected;
	public boolean ischordstarted;

	public Context ctx;

	/**
	 * Command codes travel as payload[0][0], and onDataReceived switches on the same values, so
	 * sender and receiver must use identical codes.
	 */
	public final static byte CMD_USERNAME = 0;
	public final static byte CMD_MSG = 1;
	public final static byte CMD_START_GAME = 2;
	public final static byte CMD_UPDATE_SCORE = 3;
	public final static byte CMD_EXIT = 4;
	public final static byte CMD_BACK = 5;
	public final static byte CMD_ACK = 6;
	public final static byte CMD_PING = 7;
	public final static byte CMD_FINISH_GAME = 8;
	/**
	 * Static, so every instance shares one score; sendScore() and onNodeJoined broadcast this
	 * value.
	 */
	public static double score = 0;

	public SchordManager schordManager;
	public ChordView chordView;
	AlertDialog.Builder inviteDialog;

	public ChordCom(Context ctx, ChordView chordView) {
		this.ctx = ctx;
		this.chordView = chordView;
	}

	/**
	 * The manager is started only when initChord returned true, meaning no exception occurred
	 * while configuring it.
	 */
	public void start() {
		if (initChord())
			startChordManager();
	}

	public void setChordView(ChordView chordView) {
		this.chordView = chordView;
	}

	/**
	 * Returns true once the manager is built and its listeners are set, even when no Wi-Fi
	 * interface is present; that case only shows an off status. Any exception returns false and
	 * leaves start() doing nothing.
	 */
	public boolean initChord() {
		Log.d("chord", "initChord");
		try {
			Schord chord = new Schord();
			Log.d("chord","-1");
			chord.initialize(ctx);
			Log.d("chord","0");
			schordManager = new SchordManager(ctx);
			Log.d("chord","1");
			schordManager.setLooper(ctx.getMainLooper());
			Log.d("chord","2");
			schordManager.setNodeKeepAliveTimeout(3000);
			Log.d("chord","3");
			schordManager.setNetworkListener(new SchordManager.NetworkListener() {

				@Override
				public void onDisconnected(int interfaceType) {
					chordView.wifiStatus(false, "wifi is off");
					isconnected = false;
				}

				@Override
				public void onConnected(int interfaceType) {
					chordView.wifiStatus(true, "wifi is on");
					// ischordstarted becomes true only in onStarted and is never cleared, so a
					// reconnect starts the manager only if it has never started before.
					if(!ischordstarted)
						startChordManager();
				}
			});

			// A missing Wi-Fi interface does not fail initialisation; startChordManager will still
			// try INTERFACE_TYPE_WIFI.
			List<Integer> v = schordManager.getAvailableInterfaceTypes();
			boolean wifiFound=false;
			for (Integer interfaceType : v) {
				if (interfaceType.intValue() == SchordManager.INTERFACE_TYPE_WIFI) {
					wifiFound=true;
					Log.d("chord", "INTERFACE_TYPE_WIFI");
				}
			}
			if(!wifiFound) chordView.wifiStatus(false, "wifi is off");
			return true;

		} catch (SsdkUnsupportedException e) {
			e.printStackTrace();
			if (e.getType() == 0) {
				chordView.wifiStatus(false, "off");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Starting is asynchronous: onStarted later joins the channel, sets both flags and refreshes
	 * the player list, while onStopped clears isconnected.
	 */
	public void startChordManager() {
		
		try {
			schordManager.start(SchordManager.INTERFACE_TYPE_WIFI, new SchordManager.StatusListener() {

				@Override
				public void onStopped(int reason) {
					chordView.wifiStatus(false, "off wifi");
					isconnected = false;
				}

				@Override
				public void onStarted(String name, int reason) {
					chordView.wifiStatus(true, "on wifi");
					// Joining must come before updateUsersList, because getNodes reads
					// schordChannel and returns an empty list while it is null.
					joinChannel();
					ischordstarted = true;
					isconnected = true;
					chordView.updateUsersList();

				}

			});
		} catch (InvalidInterfaceException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty string when the manager is null or getName throws, so callers that compare
	 * node ids against it simply find no match.
	 */
	public String getYourNode() {
		String s = "";
		try {
			s = schordManager.getName();
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * On a leave the node is removed before the refresh; a join only refreshes, and
	 * updateUsersList picks up the new node from getNodes.
	 */
	public void onNodeCallbackCommon(boolean isjoin, String fromNode) {
		if (!isjoin)
			chordView.removeUser(fromNode);
		chordView.updateUsersList();
	}

	/**
	 * Never returns null: it gives an empty list before a channel is joined or when the joined
	 * list is null.
	 */
	public List<String> getNodes() {
		return (schordChannel != null && schordChannel.getJoinedNodeList() != null) ? schordChannel.getJoinedNodeList() : new ArrayList<String>();
	}

	/**
	 * Sends a lone command byte with no payload; a send failure marks the connection as lost.
	 */
	public void sendFinishGame() {
		try {
			if (schordChannel != null)
				schordChannel.sendDataToAll(CHORD_MESSAGE_TYPE, new byte[][] { new byte[] { CMD_FINISH_GAME } });
		} catch (Exception e) {
			e.printStackTrace();
			isconnected = false;
		}
	}

	public void sendUserName(String name) {
		try {
			if (schordChannel != null) {
				// No-argument getBytes encodes with the platform default charset, and the receiver
				// decodes with new String in its own default; a null name throws and is caught
				// here.
				schordChannel.sendDataToAll(CHORD_MESSAGE_TYPE, new byte[][] { new byte[] { CMD_USERNAME }, name.getBytes() });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendUserName() {
		String name = new ChordStore(ctx).getUsername();
		sendUserName(name);
	}

	/**
	 * The score travels as decimal text, for example 12.5 becomes "12.5", which the receiver
	 * parses back with Double.parseDouble.
	 */
	public void sendScore(double $score) {
		try {
			if (schordChannel != null)
				schordChannel.sendDataToAll(CHORD_MESSAGE_TYPE, new byte[][] { new byte[] { CMD_UPDATE_SCORE }, (""+$score).getBytes() });
			
			// The local row is updated even when no channel exists yet, keyed by this device's own
			// node name.
			chordView.updateScore(getYourNode(), $score);
			
		} catch (Exception e) {
			e.printStackTrace();
			isconnected = false;
		}
	}

	public void sendScore() {
		sendScore(score);
	}

	public void sendStartGame() {
		try {
			if (schordChannel != null)
				schordChannel.sendDataToAll(CHORD_MESSAGE_TYPE, new byte[][] { new byte[] { CMD_START_GAME } });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendMsg(String data) {
		try {
			if (schordChannel != null)
				schordChannel.sendDataToAll(CHORD_MESSAGE_TYPE, new byte[][] { new byte[] { CMD_MSG }, data.getBytes() });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopChordManager() {
		schordManager.stop();
	}

	/**
	 * Registers this object as the channel listener, so onDataReceived, onNodeJoined and
	 * onNodeLeft fire for CHORD_CHANNEL.
	 */
	public void joinChannel() {
		try {
			schordChannel = schordManager.joinChannel(CHORD_CHANNEL, ChordCom.this);
			if (schordChannel == null) {
				chordView.wifiStatus(false, "off wifi");
			} else {
				chordView.wifiStatus(true, "on wifi");
				sendUserName(chordView.store.getUsername());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Leaves the channel, detaches the network listener, then stops and closes the manager;
	 * nulling the field at the end makes a repeated call do nothing.
	 */
	public void destroy() {
		try {
			if(schordManager!=null){
				schordManager.leaveChannel(CHORD_CHANNEL);
				schordManager.setNetworkListener(null);
				schordManager.stop();
				schordManager.close();
				schordManager = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void leaveChannel() {
		schordManager.leaveChannel(CHORD_CHANNEL);
	}

	/**
	 * Maps interface codes to display labels; any code other than 0, 1 or 2 yields "UNKNOWN".
	 */
	private String getInterfaceName(int interfaceType) {
		if (0 == interfaceType) {
			return "Wi-Fi";
		} else if (2 == interfaceType) {
			return "Mobile AP";
		} else if (1 == interfaceType) {
			return "Wi-Fi Direct";
		}
		return "UNKNOWN";
	}

	/**
	 * Serialises onDataReceived, so two incoming messages never update the view at the same time.
	 */
	Object lock_data_received = new Object();

	@Override
	public void onDataReceived(String fromNode, String fromChannelName, String payloadType,
			// this is where we received data
			byte[][] payload) {
		synchronized (lock_data_received) {
			try {
				
				// Messages with any other payload type are ignored, which keeps channels built
				// with a different GAME_MODE suffix apart.
				if (payloadType.equals(CHORD_MESSAGE_TYPE)) {

					// An empty payload throws here and is caught below, so the message is dropped.
					byte cmd = payload[0][0];
					
					switch (cmd) {

					case CMD_UPDATE_SCORE:
						// The text written by sendScore is parsed back; text that does not parse
						// throws NumberFormatException, which the catch below absorbs.
						chordView.updateScore(fromNode, Double.parseDouble(new String(payload[1])));
						break;
						
					case CMD_USERNAME:
						String username = new String(payload[1]);
						chordView.setUsername(fromNode, username);
						break;

					case CMD_MSG:
						// Chat messages are accepted but produce no view update.
						break;

					case CMD_START_GAME:
						// ChordView shows status 1 as playing and -1 as game over.
						chordView.updateStatus(fromNode, 1);
						break;
						
					case CMD_FINISH_GAME:
						chordView.updateStatus(fromNode, -1);
						break;

					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	};

	/**
	 * After the refresh, this device's name and score are broadcast again so the newcomer learns
	 * them; sendDataToAll also reaches every other peer.
	 */
	@Override
	public void onNodeJoined(String fromNode, String fromChannelName) {

		Log.d("xchord", "OnNodeJoined " + fromNode);
		onNodeCallbackCommon(true, fromNode);

		// send data to new node
		sendUserName(chordView.store.getUsername());
		sendScore(score);

	}

	@Override
	public void onNodeLeft(String fromNode, String fromChannelName) {
		onNodeCallbackCommon(false, fromNode);
	};

}
