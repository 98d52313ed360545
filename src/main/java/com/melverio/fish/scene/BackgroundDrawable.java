/*
 * Cross-fades through a cycle of full-screen background frames. _bgIndex is drawn first at full
 * alpha, and _fgIndex is drawn over it with an alpha that rises each update. When that alpha
 * reaches 1, the front frame becomes the back one, and the next frame in the array starts again
 * from 0. onChange fits the 800x480 design area to the screen and narrows the frames' rectangles
 * when the screen is narrower than that area.
 */
package com.melverio.fish.scene;

import com.melverio.fish.GameContext;
import com.melverio.game.model3d.AbstractGLTextures;
import com.melverio.game.view.PartialFrame;

import javax.microedition.khronos.opengles.GL10;

public class BackgroundDrawable extends SceneDrawable {

	protected float _alphaspeed = 0.05f;
	static public final int STATE_CHANGE = 0;
	static public final int STATE_STILL = 1;

	protected int _state = STATE_CHANGE;

	protected AbstractGLTextures _texture;
	protected PartialFrame[] _bgArray;
	protected int _bgIndex;
	protected int _fgIndex;
	protected float[] _bgposition;

	protected static final float BG_WIDTH = 800;
	protected static final float BG_HEIGHT = 480;

	protected BackgroundDrawable(GameContext options) {
		super(options);

	}

	/**
	 * frames needs at least two entries, because the front index starts at 1.
	 */
	public BackgroundDrawable(GameContext options, AbstractGLTextures texture, PartialFrame[] frames) {
		super(options);
		_texture = texture;

		_bgArray = frames;
		_bgIndex = 0;
		_fgIndex = 1;

		_width = BG_WIDTH;
		_height = BG_HEIGHT;

		startChange();
	}

	protected void startChange() {
		_bgArray[_bgIndex]._alpha = 1.0f;
		_bgArray[_fgIndex]._alpha = 0.0f;
		_state = STATE_CHANGE;
	}

	protected void drawComponent(GL10 gl) {
		_bgArray[_bgIndex].drawing(gl);
		_bgArray[_fgIndex].drawing(gl);

	}

	@Override
	public void restore() {
		_bgIndex = 0;
		_fgIndex = 1;
		startChange();
	}

	@Override
	public void onChange(GameContext options, float width, float height) {
		setScale(1);
		options.fillScreen(this, BG_WIDTH, BG_HEIGHT);
		options.alineScreenCenter(this);

		// On a narrow screen, each frame is cut to the local x span between screen points 0 and 1,
		// at full height. Otherwise each frame covers the whole 800x480 area.
		if (width < _width) {
			float x1 = options.getScreenPointX(0);
			x1 = mapLocalX(x1);
			float x2 = options.getScreenPointX(1);
			x2 = mapLocalX(x2);
			for (PartialFrame frame : _bgArray) {
				frame.setRect(x1, 0, x2 - x1, _height);
			}
		} else {
			for (PartialFrame frame : _bgArray) {
				frame.setRect(0, 0, _width, _height);
			}
		}
	}

	@Override
	public void update(GameContext options) {
		// Each update adds stride * 0.05 to the alpha. At a stride of 1, a fade therefore takes 20
		// updates.
		float alpha = _bgArray[_fgIndex]._alpha + options.getStride() * _alphaspeed;
		if (alpha >= 1.0f) {
			_bgArray[_fgIndex]._alpha = 1.0f;

			// Advances the indices around the array. With three frames, the pairs go (0,1), (1,2),
			// (2,0). With two frames, the frames simply swap roles.
			int temp = (_fgIndex + 1) % _bgArray.length;
			_bgArray[temp]._alpha = 0.0f;
			_bgIndex = _fgIndex;
			_fgIndex = temp;
		} else {
			_bgArray[_fgIndex]._alpha = alpha;
		}
	}

	public AbstractGLTextures getTexture() {
		return _texture;
	}

}
