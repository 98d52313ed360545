/*
 * Draws a background frame with a partly shown foreground on top. setPercent reveals the
 * foreground over _length * percent along one axis, starting at _start, and over the full size on
 * the other axis. Callers either give the start and end explicitly, or use createCloseBar to take
 * them from the foreground texture's extent.
 */
package com.melverio.fish.ui;

import com.melverio.game.model3d.Texture;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;
import com.melverio.game.view.PartialFrame;

import javax.microedition.khronos.opengles.GL10;

public class ProgressBar extends CombinDrawable {
	private Frame _bg;
	private PartialFrame _fg;
	private float _start;
	private float _length;
	private boolean _vertical;
	public ProgressBar(Texture background, Texture foreground,float start,float end) {
		this(background, foreground, start, end, false);
	}
	
	private ProgressBar(Texture background, Texture foreground){
		_bg = new Frame(background);
		_fg = new PartialFrame(foreground);
		// The bar's size, and so the full span across the fill axis, comes from the background
		// texture.
		_width = background._width;
		_height = background._height;
	}
	
	public ProgressBar(Texture background, Texture foreground,float start,float end, boolean vertical) {
		this(background,foreground);
		
		_start = start;
		// Stored as a length so setPercent only needs one multiplication.
		_length = end - start;
		
		_vertical = vertical;
	}
	
	public static ProgressBar createBar(Texture background, Texture foreground,float start,float end){
		return new ProgressBar(background,foreground,start,end);
	}
	
	public static ProgressBar createCloseBar(Texture background, Texture foreground){
		return createCloseBar(background, foreground, false);
	}
	
	public static ProgressBar createCloseBar(Texture background, Texture foreground,boolean vertical){
		ProgressBar b = new ProgressBar(background,foreground);
		if(vertical){
			// The foreground texture's own min and max coordinates define the fill span, so the
			// bar fills exactly the drawn part of the texture.
			b._start = foreground.getMinY();
			b._length = foreground.getMaxY() - b._start;
		}else{
			b._start = foreground.getMinX();
			b._length = foreground.getMaxX() - b._start;
		}
	
		b._vertical = vertical;
		return b;
	}
	
	/**
	 * Percent is used as given: 0 shows nothing and 1 the whole span. For example, start 10, end
	 * 110 and percent 0.25 give a horizontal rectangle from x 10 with width 25.
	 */
	public void setPercent(float percent){
		if(_vertical){
			_fg.setRect(0, _start, _width, _length * percent);
		}else{
			_fg.setRect(_start, 0, _length * percent, _height);
		}
	}
	
	@Override
	protected void drawComponent(GL10 gl) {
		_bg.drawing(gl);
		_fg.drawing(gl);
	}

}
