/*
 * Holds base paint settings; wipe restores only the color.
 */
package com.melverio.game.font;

import android.graphics.Paint;

public class PaintValues {

	public int _color;
	
	
	public void wipe(Paint paint) {
		paint.setColor(_color);	
	}
}
