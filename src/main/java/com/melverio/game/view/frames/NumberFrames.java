/*
 * Shows a non-negative int or long as a row of digit tiles. Setting a number clamps negatives to 0
 * and calls the matching updateDigit, which returns early when the value equals the last one
 * shown. Otherwise it has DigitUtil fill the digits array and passes the tail, from the returned
 * index up to maxchars, to TileFrames.update. An optional prefix frame index goes into the slot
 * before the first digit.
 */
package com.melverio.game.view.frames;

import com.melverio.game.model3d.Texture;
import com.melverio.game.utils.DigitUtil;
import com.melverio.game.view.TileMapper;

public class NumberFrames extends TileFrames {
	
	/**
	 * Starts at the minimum value, which a clamped number never equals, so the first set always
	 * renders.
	 */
	public int _previous = Integer.MIN_VALUE;
	public long _previousL = Long.MIN_VALUE;
	
	public int _number = 0;
	public long _numberL = 0;
	public int[] digits = null;
	public int prefix = -1;
	
	public NumberFrames(Texture texture, float charwidth, float charheight, float margin, int maxchars) {
		super(texture, charwidth, charheight, margin, maxchars);
		
		digits = new int[maxchars];
	}
	
	public NumberFrames(Texture texture, float margin, int maxchars) {
		super(texture, margin, maxchars);
		
		digits = new int[maxchars];
	}
	
	public static NumberFrames getLongNumber(Texture texture, float charwidth, float charheight, float margin){
		return new NumberFrames(texture, charwidth, charheight, margin, 25);
	}
	
	public static NumberFrames getLongNumber(Texture texture, float margin){
		return new NumberFrames(texture,margin, 25);
	}
	
	public NumberFrames(Texture texture, float charwidth, float charheight, float margin, int maxchars, TileMapper mapper) {
		this(texture, charwidth, charheight, margin, maxchars);
		this.tilemapper = mapper;
	}
	
	public void setNumber(int number) {
		_number = number < 0 ? 0 : number;
		updateDigit();
	}
	
	public void setNumberL(long number) {
		_numberL = number < 0 ? 0 : number;
		updateDigitL();
	}
	
	public static int toDigits(int value, int[] digits) {
		return  DigitUtil.intToDigits(value, digits, digits.length);
	}
	
	public static int toDigits(int value, int[] digits, int length) {
		return  DigitUtil.intToDigits(value, digits, length);
	}
	
	public static int toDigits(int value, int prefix, int[] digits, int length) {
		int digitlen = DigitUtil.intToDigits(value, digits, length);
		// The returned start index moves back one slot to hold the prefix, so the used tail grows
		// by one.
		digits[digitlen - 1] = prefix;
		return digitlen -1;
	}
	
	public static int toDigits(int value, int prefix, int[] digits) {
		int digitlen = DigitUtil.intToDigits(value, digits, digits.length);
		digits[digitlen - 1] = prefix;
		return digitlen -1;
	}
	
	public void updateDigit() {
		// setPrefix alone triggers no rebuild; a new prefix appears with the next different
		// number.
		if(_number == _previous) {
			return;
		}
		
		_previous = _number;
		
		int digitlen = DigitUtil.intToDigits(_number, digits, maxchars);
		if (prefix != -1){
			// Example: if 42 fills slots 3 and 4 of five, the prefix takes slot 2 and three tiles
			// are drawn.
			digits[--digitlen] = prefix;
		}
		update(digits, digitlen, maxchars - digitlen);
	}
	
	public void updateDigitL() {
		if(_numberL == _previousL) {
			return;
		}
		
		_previousL = _numberL;
		
		int digitlen = DigitUtil.intToDigitsL(_numberL, digits, maxchars);
		if (prefix != -1){
			digits[--digitlen] = prefix;
		}
		update(digits, digitlen, maxchars - digitlen);
	}
	
	public void setPrefix(int frameindex){
		prefix = frameindex;
	}
}
