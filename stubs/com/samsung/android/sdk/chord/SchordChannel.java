package com.samsung.android.sdk.chord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a Chord channel: the nodes of this process that joined a channel of one name. Each
 * member hears of the others joining and leaving and gets what they send, on its manager's
 * looper.
 */
public class SchordChannel {
	public interface StatusListener {
		void onDataReceived(String fromNode, String fromChannel, String payloadType, byte[][] payload);

		void onNodeJoined(String fromNode, String fromChannel);

		void onNodeLeft(String fromNode, String fromChannel);
	}

	private static final Map<String, List<SchordChannel>> CHANNELS = new HashMap<String, List<SchordChannel>>();

	private final SchordManager manager;
	private final String name;
	private final StatusListener listener;

	SchordChannel(SchordManager manager, String name, StatusListener listener) {
		this.manager = manager;
		this.name = name;
		this.listener = listener;
	}

	/**
	 * The names of the other nodes in the channel.
	 */
	public List<String> getJoinedNodeList() {
		List<String> nodes = new ArrayList<String>();
		for (SchordChannel other : others()) {
			nodes.add(other.manager.getName());
		}
		return nodes;
	}

	public void sendDataToAll(String payloadType, byte[][] payload) {
		if (payloadType == null || payload == null) {
			throw new IllegalArgumentException("payload type and payload are required");
		}
		final String node = manager.getName();
		for (SchordChannel other : others()) {
			other.manager.post(() -> other.listener.onDataReceived(node, name, payloadType, payload));
		}
	}

	void join() {
		final String node = manager.getName();
		for (SchordChannel other : others()) {
			other.manager.post(() -> other.listener.onNodeJoined(node, name));
		}
		synchronized (CHANNELS) {
			CHANNELS.computeIfAbsent(name, key -> new ArrayList<SchordChannel>()).add(this);
		}
	}

	void leave() {
		synchronized (CHANNELS) {
			CHANNELS.get(name).remove(this);
		}
		final String node = manager.getName();
		for (SchordChannel other : others()) {
			other.manager.post(() -> other.listener.onNodeLeft(node, name));
		}
	}

	private List<SchordChannel> others() {
		synchronized (CHANNELS) {
			List<SchordChannel> members = new ArrayList<SchordChannel>(CHANNELS.getOrDefault(name, new ArrayList<SchordChannel>()));
			members.remove(this);
			return members;
		}
	}
}
