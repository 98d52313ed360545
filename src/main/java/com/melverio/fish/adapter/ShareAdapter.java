/*
 * Shows a capture panel over the inner adapter. The share and save buttons only record an intent,
 * and the next render reads the framebuffer into a PNG file under external storage. If the file is
 * written, the game resumes after the panel has been drawn; close resumes the game at once.
 * Touches are mapped into background-local coordinates, where the button positions are defined,
 * and onResume clears any pending intent.
 */
package com.melverio.fish.adapter;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;

import com.melverio.fish.GameContext;
import com.melverio.game.GameSettings;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.ui.Button;
import com.melverio.game.ui.MusicButton;
import com.melverio.game.util.PicData;
import com.melverio.game.util.SnapUtil;
import com.melverio.game.view.Frame;
import com.melverio.game.view.MultiFrames;

import java.io.File;
import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

public class ShareAdapter extends AdapterWrapper<GameContext> implements MusicButton.StateChangeListener {
	/**
	 * Intent values for _intent: none, or a snapshot to take on the next render for sharing or
	 * saving.
	 */
	public static final int INTENT_NONE = -1;
	public static final int INTENT_SHARE = 0;
	public static final int INTENT_SAVE = 1;

	public static final int BUTTON_SHARE = 0;
	public static final int BUTTON_SAVE = 1;
	public static final int BUTTON_CLOSE = 2;

	private Frame _background;
	private MultiFrames _desFrame;

	private Button _btShare;
	private Button _btSave;
	private Button _close;
	/**
	 * Set by buttonClick and read by render on every frame.
	 */
	private int _intent;

	public ShareAdapter(GameContext context, AdapterCallBack<GameContext> pc) {
		super(context, AdapterConstants.SHARE_ADAPTER, pc);
		_background = context.createFrame(558);
		_desFrame = new MultiFrames(context.getTextures(544, 5));
		_btShare = new Button(context.getTexture(542), context.getTexture(543),
				BUTTON_SHARE);
		_btShare.setTouchPadding(6);

		_btSave = new Button(context.getTexture(540), context.getTexture(541),
				BUTTON_SAVE);
		_btSave.setTouchPadding(6);

		_close = new Button(context.getTexture(186), context.getTexture(187), BUTTON_CLOSE);
		_close.setTouchPadding(15);

		this.registButtons(_btShare, _btSave, _close);

		_intent = INTENT_NONE;
		// Lays out the panel once at construction, with the current context size.
		onChange(context.getWidth(), context.getHeight());
	}

	@Override
	public void onResume() {
		super.onResume();
		_intent = INTENT_NONE;

	}

	@Override
	public void buttonClick(AbstractButton button, int id) {

		int buttonId = button.getButtonId();
		switch (buttonId) {
		case BUTTON_CLOSE:
			_context.getController().resumeGame();
			break;
		case BUTTON_SHARE:
			_intent = INTENT_SHARE;
			break;
		case BUTTON_SAVE:
			_intent = INTENT_SAVE;
			break;
		default:
			break;
		}

	}

	@Override
	public void onChange(float newScreenWidth, float newScreenHeight) {
		// Only the background is re-centred, with a 20 offset. The button positions are fixed
		// local values that do not depend on the new screen size.
		_context.alineScreenCenter(_background, 0, 20);
		_btSave.setPosition(99, 68);
		_btShare.setPosition(386, 68);
		_close.setPosition(592, 349);
	}

	@Override
	public void render(GL10 gl) {
		if (_inner != null) {
			_inner.render(gl);
		}
		// Resuming waits until after the panel is drawn, so this frame still finishes its drawing
		// first.
		boolean resume = false;
		String path;
		// The snapshot is read after the inner adapter renders but before the panel is drawn, so
		// the panel is not in the image.
		switch (_intent) {
		case INTENT_SAVE:
			path = drawSnap(gl, "/gamesnaps/fish_snap.png");
			// On failure, resume stays false and _intent is left as it is, so the next frame tries
			// the capture again.
			if (path == null) {
				break;
			}
			resume = true;
			break;
		case INTENT_SHARE:

			path = drawSnap(gl, "/gamesnaps/fish_sharetemp.png");
			if (path == null) {
				break;
			}
			resume = true;
			break;
		case INTENT_NONE:
			break;
		default:
			break;
		}
		// The panel and its buttons are drawn between startWith and endWith, in the background's
		// local space.
		_background.startWith(gl);
		_background.drawWith(gl);
		
		_desFrame.drawing(gl);

		_btSave.drawing(gl);
		_btShare.drawing(gl);
		_close.drawing(gl);
		_background.endWith(gl);
		if (resume) {
			_context.getController().resumeGame();
		}
		countDraw();
	}

	private String drawSnap(GL10 gl, String path) {
		// Reads the whole display in RGBA bytes from the origin into the PicData buffer.
		int screenWidth = GameSettings._displayMetrics.widthPixels;
		int screenHeight = GameSettings._displayMetrics.heightPixels;

		PicData picData = new PicData(screenWidth, screenHeight);
		gl.glReadPixels(0, 0, screenWidth, screenHeight, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, picData.getBuffer());

		try {

			// The path is resolved against the external storage root. The method returns the
			// file's absolute path, or null when saving throws an IOException.
			File sharefile = new File(Environment.getExternalStorageDirectory(), path);
			SnapUtil.saveBitmap(picData.toBitmap(), Bitmap.CompressFormat.PNG, sharefile);
			return sharefile.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean onTouch(float x, float y, MotionEvent event) {
		// Mapping into background-local space is what makes the fixed button positions line up
		// with touches.
		x = _background.mapLocalX(x);
		y = _background.mapLocalY(y);

		return super.onTouch(x, y, event);
	}

	public void init() {
		_firstdraw = true;
	}

	@Override
	public void onStatusChange(boolean on) {
		_context.setSoundPreffer(on);
	}
}
