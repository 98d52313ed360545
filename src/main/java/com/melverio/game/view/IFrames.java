/*
 * Lets callers draw one of a numbered set of frames and ask how many there are.
 */
package com.melverio.game.view;

import javax.microedition.khronos.opengles.GL10;

public interface IFrames {
    public void drawing(int index, GL10 gl);

    public int length();
}
