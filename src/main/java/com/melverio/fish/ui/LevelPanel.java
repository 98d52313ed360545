/*
 * Shows a level badge: a background frame, a vertical progress bar built from two textures, and
 * the level number. showPercent updates the bar fill and the number together.
 */
package com.melverio.fish.ui;

import com.melverio.fish.GameContext;
import com.melverio.game.model.LayoutUtil;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;
import com.melverio.game.view.frames.NumberFrames;

import javax.microedition.khronos.opengles.GL10;

public class LevelPanel extends CombinDrawable {
	private Frame _background;
	private ProgressBar _progressbar;
	private NumberFrames _levelNumber;

	public LevelPanel(GameContext gc) {
		_background = gc.createFrame(359);
		
		_progressbar = ProgressBar.createCloseBar(gc.getTexture(358),
				gc.getTexture(357), true);
		_progressbar.setPercent(0);
		_progressbar.alineCenter();
		

		_levelNumber = new NumberFrames(gc.getTexture(396), -4, 10);
		_levelNumber.setAline(-0.5f, -0.5f);
		_levelNumber.setNumber(0);
		
		_width = _background.getWidth();
		_height = _background.getHeight();

		// The centre is set to the full width and height, so the pivot lies at the far corner
		// rather than the middle.
		_centerx = _width;
		_centery = _height;
		layout();
	}

	private void layout() {
		LayoutUtil.aline(_background, 1, 1, 0, 0);
		// The number and the bar share the same offset, so the number is drawn over the bar, which
		// is drawn after the background.
		_levelNumber.setPosition(-26, -29);
		_progressbar.setPosition(-26, -29);
	}

	@Override
	protected void drawComponent(GL10 gl) {
		_background.drawing(gl);
		_progressbar.drawing(gl);
		_levelNumber.drawing(gl);
	}
	
	public void showPercent(float percent, int level) {
		_progressbar.setPercent(percent);
		_levelNumber.setNumber(level);
	}
}
