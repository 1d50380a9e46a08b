package com.samsung.android.sdk.chord;

/**
 * Stand-in for the Chord SDK's error for a network interface that is not available.
 */
public class InvalidInterfaceException extends Exception {
	public InvalidInterfaceException(String message) {
		super(message);
	}
}
