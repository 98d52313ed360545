/*
 * A named style that takes its properties once and then sets the Paint color each time it draws.
 */
package com.melverio.game.font.style;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * A style tag of the text, such as "font color=#ff0000"; it applies its properties to the paint.
 */
public class StyleTag {

	protected final String _tagname;
	protected Integer _color;

	public StyleTag(String tagname) {
		_tagname = tagname;
	}

	/**
	 * Reads "name=value" properties; color takes an Android color string or an int.
	 */
	public void initProps(String[] props) {
		for (String prop : props) {
			int eq = prop.indexOf('=');
			// eq > 0 skips properties with no '=' or an empty name; any name but color is ignored,
			// and a later color replaces an earlier one.
			if (eq > 0 && "color".equals(prop.substring(0, eq))) {
				String value = prop.substring(eq + 1);
				// Parsing as long and then casting keeps the low 32 bits, so 4294901760
				// (0xFFFF0000) gives opaque red; malformed text throws.
				_color = value.startsWith("#") ? Color.parseColor(value) : (int) Long.parseLong(value);
			}
		}
	}

	public void onDraw(Paint paint) {
		if (_color != null) {
			paint.setColor(_color);
		}
	}
}
