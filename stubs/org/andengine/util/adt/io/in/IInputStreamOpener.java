package org.andengine.util.adt.io.in;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for AndEngine's source of an image stream.
 */
public interface IInputStreamOpener {
	InputStream open() throws IOException;
}
