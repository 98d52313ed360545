/*
 * Adds nothing to CommonFrame; it is only a separate type name.
 */
package com.melverio.game.view.frames;

import com.melverio.game.view.CommonFrame;

public class CellFrames extends CommonFrame {
}
