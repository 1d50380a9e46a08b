package m6world.samsung.chord.factory;

import com.samsung.android.sdk.chord.SchordChannel;

/**
 * Base for a channel's listener, so a subclass such as ChordCom overrides only the callbacks it
 * needs.
 */
public abstract class AChordChannelListener implements SchordChannel.StatusListener {
}
