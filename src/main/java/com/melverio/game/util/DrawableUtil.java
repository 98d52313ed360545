/*
 * Hit tests for a drawable; isTouched first maps outer coordinates into the drawable's local
 * space, then checks edges inclusively.
 */
package com.melverio.game.util;

import com.melverio.game.view.AbstractDrawable;

public class DrawableUtil {
	
	public static boolean isTouched(AbstractDrawable drawable, float x, float y){
		float lx = drawable.mapLocalX(x);
		if(lx < 0 || lx > drawable.getWidth()) return false;
		float ly = drawable.mapLocalY(y);
		if(ly < 0 || ly > drawable.getHeight()) return false;
		return true;
	}
	
	/**
	 * Takes coordinates already local to the drawable and tests strict bounds, so a point on an
	 * edge, or NaN, returns false.
	 */
	public static boolean isInRect(AbstractDrawable drawable, float x, float y){
		if(!(x > 0)) return false;
		if(!(x < drawable.getWidth())) return false;
		
		if(!(y > 0)) return false;
		if(!(y < drawable.getHeight())) return false;
		return true;
	}
}
