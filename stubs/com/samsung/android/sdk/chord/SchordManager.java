package com.samsung.android.sdk.chord;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Chord SDK's node manager. The managers of one process make one Wi-Fi network:
 * start names the node, and the nodes meet in the channels they join. Callbacks come on the looper
 * that was set, or the main looper.
 */
public class SchordManager {
	public static final int INTERFACE_TYPE_WIFI = 0;
	public static final int STOPPED_BY_USER = 0;

	public interface NetworkListener {
		void onConnected(int interfaceType);

		void onDisconnected(int interfaceType);
	}

	public interface StatusListener {
		void onStarted(String name, int reason);

		void onStopped(int reason);
	}

	private static int nodeCount;

	private Handler handler = new Handler(Looper.getMainLooper());
	private final Map<String, SchordChannel> channels = new HashMap<String, SchordChannel>();
	private StatusListener statusListener;
	private String name;

	public SchordManager(Context context) {
	}

	public void setLooper(Looper looper) {
		handler = new Handler(looper);
	}

	/**
	 * The nodes of one process can't lose each other, so there is nothing to time out.
	 */
	public void setNodeKeepAliveTimeout(long milliseconds) {
	}

	/**
	 * The network of one process never goes down, so the listener is never called.
	 */
	public void setNetworkListener(NetworkListener listener) {
	}

	public List<Integer> getAvailableInterfaceTypes() {
		return Collections.singletonList(INTERFACE_TYPE_WIFI);
	}

	public void start(int interfaceType, StatusListener listener) throws InvalidInterfaceException {
		if (!getAvailableInterfaceTypes().contains(interfaceType)) {
			throw new InvalidInterfaceException("interface " + interfaceType + " is not available");
		}
		synchronized (SchordManager.class) {
			name = "Node" + (++nodeCount);
		}
		statusListener = listener;
		final String started = name;
		post(() -> listener.onStarted(started, 0));
	}

	public String getName() {
		return name;
	}

	public SchordChannel joinChannel(String channelName, SchordChannel.StatusListener listener) {
		if (name == null) {
			throw new IllegalStateException("the manager is not started");
		}
		leaveChannel(channelName);
		SchordChannel channel = new SchordChannel(this, channelName, listener);
		channels.put(channelName, channel);
		channel.join();
		return channel;
	}

	public void leaveChannel(String channelName) {
		SchordChannel channel = channels.remove(channelName);
		if (channel != null) {
			channel.leave();
		}
	}

	public void stop() {
		if (name != null) {
			for (String channelName : new ArrayList<String>(channels.keySet())) {
				leaveChannel(channelName);
			}
			name = null;
			final StatusListener listener = statusListener;
			post(() -> listener.onStopped(STOPPED_BY_USER));
		}
	}

	public void close() {
		stop();
	}

	void post(Runnable callback) {
		handler.post(callback);
	}
}
