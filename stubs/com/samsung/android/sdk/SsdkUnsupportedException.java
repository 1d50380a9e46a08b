package com.samsung.android.sdk;

/**
 * Stand-in for the Samsung SDK's error for a device that the SDK does not support. Its type says
 * why.
 */
public class SsdkUnsupportedException extends Exception {
	private final int type;

	public SsdkUnsupportedException(String message, int type) {
		super(message);
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
