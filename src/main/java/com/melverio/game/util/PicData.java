/*
 * Holds pixels as a row-major int array of width times height. format rewrites them for Android's
 * Bitmap, and getBuffer wraps whatever the array currently holds.
 */
package com.melverio.game.util;

import android.graphics.Bitmap;

import java.nio.Buffer;
import java.nio.IntBuffer;

public class PicData {

	public int[] _source;
	public int _width;
	public int _height;
	
	public PicData(int width, int height) {
		_width = width;
		_height = height;
		_source = new int[_width * _height];
	}

	// Flips the rows vertically and swaps the red and blue channels.
	public void format() {
		// index0 walks down from the top row while index1 starts at the last row; after each
		// swapped pair, index1 steps back two rows because the inner loop moved it forward one.
		int index0 = 0, index1 = _source.length - _width;
		int[] format = new int[_width * _height];

		for (; index0 < index1; index1 = index1 - _width * 2) {
			for (int i = 0; i < _width; i++, index0++, index1++) {
				int a0 = _source[index0];
				int a1 = _source[index1];
				// Exchanges bits 0-7 with bits 16-23, so 0xAARRGGBB becomes 0xAABBGGRR.
				format[index0] = (a1 & 0xff) << 16 | (a1 & 0x00ff0000) >> 16 | a1 & 0xff00ff00;
				format[index1] = (a0 & 0xff) << 16 | (a0 & 0x00ff0000) >> 16 | a0 & 0xff00ff00;
			}

		}
		// With an odd row count the two indexes meet on the middle row. For height 3 and width 2,
		// both equal 2 after one pass, so that row is converted in place.
		if (index0 == index1) {
			for (int i = 0; i < _width; i++, index0++) {
				int a0 = _source[index0];
				format[index0] = (a0 & 0xff) << 16 | (a0 & 0x00ff0000) >> 16 | a0 & 0xff00ff00;
			}
		}
		_source = format;
	}

	public Bitmap toBitmap() {
		format();
		return Bitmap.createBitmap(_source, _width, _height, Bitmap.Config.ARGB_8888);
	}
	
	public Buffer getBuffer(){
		return IntBuffer.wrap(_source);
	}
}
