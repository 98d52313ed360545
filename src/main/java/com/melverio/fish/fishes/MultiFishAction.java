package com.melverio.fish.fishes;

import com.melverio.game.view.Frame;

import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

public class MultiFishAction extends FishAction {
	
	protected Frame [] _bottom;

	/**
	 * The list holds two layers of equal length, one after the other. For example, 8 frames with
	 * split 2 give top = 0..3 and _bottom = 4..7.
	 */
	public MultiFishAction(ArrayList<Frame> arrlist, int split){
		
		Frame [] top = new Frame[arrlist.size() / split];
		int i = 0;
		for(; i<top.length;i++){
			top[i] = arrlist.get(0 + i);
		}
		
		_bottom = new Frame[arrlist.size() / split];
		for(i = 0; i <_bottom.length;i++){
			_bottom[i] = arrlist.get(_bottom.length + i);
		}
		
		float [] stride = new float[arrlist.size()];
		Arrays.fill(stride, 1);
		
		super.init(top, stride);
	}

	@Override
	public void drawFrame(int index, GL10 gl) {
		// _bottom is drawn first, so _frame appears on top of it.
		_bottom[index].drawing(gl);
		_frame[index].drawing(gl);
	}
}
