/*
 * Saves a Bitmap to a file in the given format, creating any missing parent directories first.
 */
package com.melverio.game.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SnapUtil {

	public static void saveBitmap(Bitmap bitmap, CompressFormat format, File file) throws IOException {
		File dir = file.getParentFile();
		if (dir != null && !dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			// A false return means the image was not written, though the file has already been
			// created.
			if (!bitmap.compress(format, 100, out)) {
				throw new IOException("cannot write " + file);
			}
		} finally {
			// The stream is closed even when compress throws.
			out.close();
		}
	}
}
