/*
 * Reads a 32-bit integer from a stream, least significant byte first.
 */
package com.melverio.game.utils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class NumberUtil {

	/**
	 * Reads a little-endian int: bytes 0x00, 0x01, 0x00, 0x00 read as 256.
	 */
	public static int readInt(InputStream is) throws IOException {
		int r = 0;
		for (int i = 0; i < 4; i++) {
			int b = is.read();
			// read returns -1 at end of stream; running out partway throws, and the bytes already
			// read are lost.
			if (b < 0) {
				throw new EOFException();
			}
			// b lies in 0..255, so a last byte of 0x80 or more makes the result negative.
			r |= b << (8 * i);
		}
		return r;
	}
}
