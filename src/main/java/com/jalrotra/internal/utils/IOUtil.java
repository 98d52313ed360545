/*
 * Closing helper for finally blocks such as postRequest's, where the stream may never have been
 * opened.
 */
package com.jalrotra.internal.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil {
	/** Closes c if it is not null, ignoring any IOException. */
	public static void closeQuiet(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
		}
	}
}
