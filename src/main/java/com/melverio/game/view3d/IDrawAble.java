/*
 * Anything that issues its own GL10 calls in drawing.
 */
package com.melverio.game.view3d;

import javax.microedition.khronos.opengles.GL10;

public interface IDrawAble {

	void drawing(GL10 gl);
}
