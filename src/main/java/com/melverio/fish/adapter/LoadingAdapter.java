/*
 * Shows the loading screen while game textures are decoded and uploaded. loadBitmap, the task
 * given to the LoadingThread, decodes _currentImg into _bitmap and then sets _loaded. render, on
 * the GL side, uploads that bitmap, recycles it, picks the next marked image and wakes the thread,
 * so decoding and uploading alternate one image at a time. When no marked image is left, render
 * stops the thread, frees the loading screen's own textures and reports event 0 to the callback.
 * The boat frame slides right on each update as decoration.
 */
package com.melverio.fish.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.melverio.fish.GLTexturesLoading;
import com.melverio.fish.GameContext;
import com.melverio.fish.SoundAdapter;
import com.melverio.game.GameSettings;
import com.melverio.game.LoadingThread;
import com.melverio.game.model.LayoutUtil;
import com.melverio.game.model3d.AbstractGLTextures;
import com.melverio.game.model3d.OpenGLImage;
import com.melverio.game.model3d.Texture;
import com.melverio.game.view.Frame;

import java.io.IOException;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

public class LoadingAdapter extends AdapterWrapper<GameContext> implements
		LoadingThread.TaskExtcuter {

	/**
	 * Per-resource flags, set to 1 where the image must be loaded; they are filled from the inner
	 * adapter's id.
	 */
	private int[] _loadMarks;
	private volatile Bitmap _bitmap;

	private volatile OpenGLImage _currentImg;

	private LoadingThread _thread;

	private GLTexturesLoading _textures;

	/**
	 * Handshake flag between loadBitmap and render; it is volatile because the two share it.
	 */
	private volatile boolean _loaded;

	private int _loadtip;

	private Frame _loading;
	private Frame _boat;
	private Frame _background;
	private float _offset;
	private float _max;
	private float _min;

	public LoadingAdapter(GameContext context,
			AdapterCallBack<GameContext> callback) {
		super(context, AdapterConstants.LOADING_ADAPTER, callback);
		_thread = new LoadingThread(this);

		_loadMarks = new int[AdapterResources.TOTAL];

		_textures = new GLTexturesLoading(context.getResources());

		_textures.prepareLoading();

		_loading = new Frame(getTexture(GLTexturesLoading.LOADING));
		_loading.alineCenter();

		_boat = new Frame(getTexture(GLTexturesLoading.LOADING_BOTE));
		_boat.aline(-0.5f, 0);

		this._background = new Frame(getTexture(GLTexturesLoading.LOADING_BG));
		this._background.alineCenter();

		// The boat slides from 40% of the loading frame's width left of its anchor to 40% right of
		// it.
		_min = _loading.getWidth() * -0.4f;
		_max = -_min;

		onChange(GameSettings.screenWidth, GameSettings.screenHeight);
	}

	@Override
	public void onChange(float width, float height) {
		float[] position = _context.getScreenPoint(0.5f, 0.2f);

		_loading.setPosition(position[0], position[1]);

		_boat.setPosition(position[0], position[1]);

		_context.fillScreen(_background);
		_context.alineScreenCenter(_background);

		LayoutUtil.aline(_boat, 0.5f, 0, _loading, 0.5f, 0.5f, 0, -5);
	}

	/**
	 * Image 0 is queued first; later indexes are taken only where their mark is 1.
	 */
	public void onGLCreate(GL10 gl, Resources resources) {
		_context.playSound(SoundAdapter.SOUND_WAVE_1);
		try {
			_textures.genGLTexture(gl);
			_textures.loadTexturesAll(resources, gl);
			Arrays.fill(_loadMarks, 0);
			if (_inner != null) {
				AdapterResources.loadResource(_inner._id, _loadMarks);
			}
			_currentImg = _context.getTexturesAll().getImgsForLoad()[0];
			_loaded = false;
			_loadtip = 0;
			_thread.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
		_firstdraw = true;
		_offset = _min;
	}

	public void stopLoading() {
		_thread.stop();
	}

	public void onGLDestroy(GL10 gl) {
		_textures.delGLTexture(gl);
	}

	private Texture getTexture(int id) {
		return _textures.getGLTexture(id);
	}

	@Override
	public void render(GL10 gl) {
		_background.drawing(gl);

		// The push and pop confine the slide offset to the boat.
		gl.glPushMatrix();
		gl.glTranslatef(_offset, 0, 0);

		_boat.drawing(gl);

		gl.glPopMatrix();
		_loading.drawing(gl);

		AbstractGLTextures textures = _context.getTexturesAll();
		OpenGLImage[] imgs = textures.getImgsForLoad();

		if (_loaded) {
			if (_currentImg != null) {
				textures.loadTexture(gl, _currentImg, _bitmap);
				if (_bitmap != null)
					_bitmap.recycle();

				// Scans past _loadtip for the next marked image; returning leaves _loaded false
				// until the thread delivers that image.
				for (int i = _loadtip + 1; i < AdapterResources.TOTAL; i++) {
					if (_loadMarks[i] == 1) {
						_currentImg = imgs[i];
						_loaded = false;
						_loadtip = i;
						_bitmap = null;
						_thread.notifyNext();
						return;
					}
				}
			}
			_thread.stop();
			onGLDestroy(gl);
			_callback.onEvent(this, 0);
		}

	}

	@Override
	public void update(GameContext context) {
		_offset += 2 * context.getStride();
		if (_offset > _max) {
			_offset = _max;
		}
	}

	public void onStop(GL10 gl) {
		_textures.delGLTexture(gl);
	}

	@Override
	public void loadBitmap() {
		// _loaded is set even when there is no image, which lets render finish the loading.
		if (!_loaded) {
			if (_currentImg != null)
				_bitmap = _textures.loadPicture(_currentImg);
			_loaded = true;
		}

	}
}
