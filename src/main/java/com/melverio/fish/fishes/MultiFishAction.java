package com.melverio.fish.fishes;

import com.melverio.game.view.Frame;

import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

public class MultiFishAction extends FishAction {
	
	protected Frame [] _f1;

	/**
	 * The list holds two layers of equal length, one after the other. For example, 8 frames with
	 * split 2 give f1 = 0..3 and _f1 = 4..7.
	 */
	public MultiFishAction(ArrayList<Frame> arrlist, int split){
		
		Frame [] f1 = new Frame[arrlist.size() / split];
		int i = 0;
		for(; i<f1.length;i++){
			f1[i] = arrlist.get(0 + i);
		}
		
		_f1 = new Frame[arrlist.size() / split];
		for(i = 0; i <_f1.length;i++){
			_f1[i] = arrlist.get(_f1.length + i);
		}
		
		float [] stride = new float[arrlist.size()];
		Arrays.fill(stride, 1);
		
		super.init(f1, stride);
	}

	@Override
	public void drawFrame(int index, GL10 gl) {
		// _f1 is drawn first, so _frame appears on top of it.
		_f1[index].drawing(gl);
		_frame[index].drawing(gl);
	}
}
