package com.samsung.android.sdk.chord;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

/**
 * Stand-in for the Chord SDK's entry point. The stand-in's network works on every device, so
 * initialising always succeeds.
 */
public class Schord {
	public void initialize(Context context) throws SsdkUnsupportedException {
	}
}
