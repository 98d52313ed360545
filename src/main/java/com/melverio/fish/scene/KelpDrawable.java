/*
 * Bundles several KelpFrames into one sprite, passing each update and each drawing call to all of
 * them in list order so they animate and render together.
 */
package com.melverio.fish.scene;

import com.melverio.fish.GameContext;
import com.melverio.game.model.DrawableSprite;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class KelpDrawable implements DrawableSprite<GameContext> {

	private KelpFrames[] _frames;

	public KelpDrawable(ArrayList<KelpFrames> frames) {
		// The list is copied once into a fixed array.
		_frames = new KelpFrames[frames.size()];
		frames.toArray(_frames);
	}

	@Override
	public void update(GameContext gameContext) {
		int c = _frames.length;
		for (int i = 0; i < c; i++) {
			_frames[i].update(gameContext);
		}

	}

	@Override
	public void drawing(GL10 gl) {
		int c = _frames.length;
		for (int i = 0; i < c; i++) {
			_frames[i].drawing(gl);
		}

	}

}
