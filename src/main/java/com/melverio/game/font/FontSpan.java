/*
 * Style tag built for the font tag name; drawing defers wholly to StyleTag.onDraw.
 */
package com.melverio.game.font;

import android.graphics.Paint;

import com.melverio.game.font.style.StyleTag;

public class FontSpan extends StyleTag {

    public FontSpan(String tagname) {
        super(tagname);
    }
    @Override
    public void onDraw(Paint paint) {
        super.onDraw(paint);
    }
}
