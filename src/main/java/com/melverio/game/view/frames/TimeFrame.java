/*
 * Shows a seconds count as minutes, a colon tile and two-digit seconds. The tiles are rebuilt
 * inside drawing, and only when seconds differ from the last value recorded in _previous.
 */
package com.melverio.game.view.frames;

import com.melverio.game.model3d.Texture;
import com.melverio.game.utils.DigitUtil;

import javax.microedition.khronos.opengles.GL10;

public class TimeFrame extends NumberFrames {

	protected int colon = 10;
	protected int seconds = 0;
	
	public TimeFrame(Texture texture, float margin, int maxchars) {
		super(texture, margin, maxchars);
	}
	
	@Override
	public void drawing(GL10 gl) {
		if(seconds != _previous) {
			_previous = seconds;
			
			int minute = seconds / 60;
			int s = seconds % 60;
			
			int digitlen = DigitUtil.intToDigits(s, digits);
			
			// Zero-pads seconds to two slots; example: 125 seconds splits into 2 and 5, giving 2,
			// colon, 0, 5.
			for(int pad = maxchars - digitlen; pad < 2; pad ++) {
				digits[--digitlen] = 0;
			}
			
			if(minute > 0) {
				digits[--digitlen] = colon;
				// Minutes are written in front of the colon, and the returned index becomes the
				// first drawn slot.
				digitlen = DigitUtil.intToDigits(minute, digits, digitlen);
			}else {
				// With no whole minutes, the minutes part is a single 0.
				digits[--digitlen] = colon;
				digits[--digitlen] = 0;
			}
			
			update(digits, digitlen, maxchars - digitlen);
		}
		super.drawing(gl);
	}

	public void setSeconds(int value) {
		seconds = value < 0 ? 0 : value;
	}
	
	public void setColon(int colon) {
		this.colon = colon;
	}
}
