/*
 * Provides a background frame shared by many cells. The frame is anchored at its horizontal center
 * and drawn shifted by a fixed x offset. aline places each cell's icon on one side of the frame
 * and its number on the other.
 */
package com.melverio.fish.diary;

import com.melverio.game.model.LayoutUtil;
import com.melverio.game.view.Frame;

import javax.microedition.khronos.opengles.GL10;

public class RecordCellFormat {
	private Frame _cross;

	private float _xOffset;

	public RecordCellFormat(Frame cross, float gap) {
		_cross = cross;
		_xOffset = gap;
		_cross.aline(0.5f, 0, 0, 0);
	}
	
	protected void drawCellBg(GL10 gl) {
		// The offset shifts along x; translating back afterwards keeps the number draw unaffected.
		gl.glTranslatef(_xOffset, 0, 0);
		_cross.drawing(gl);
		gl.glTranslatef(-_xOffset, 0, 0);
	}

	public void aline(Record cell) {

		// Because the format is shared, every cell using it gets identical relative icon and
		// number placement.
		LayoutUtil.aline(cell._icon, 1, 0.5f, _cross, 0, 0.5f, -9, 0);

		LayoutUtil.aline(cell._number, 0, 0, _cross, 1, 0 , 10, 0);
	}
}
