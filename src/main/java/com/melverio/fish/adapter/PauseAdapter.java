/*
 * Draws a pause overlay on top of the inner adapter: the inner scene first, then a centred
 * background frame, then a continue, a menu and a music button. The buttons are drawn in a space
 * that is translated to an offset from the frame's first point and rotated by _degree. Touches are
 * mapped back into that space before the base class dispatches them. The music button writes its
 * state straight to the context's sound preference. init must be called to arm the one-time event
 * sent after the first draw.
 */
package com.melverio.fish.adapter;

import android.view.MotionEvent;

import com.melverio.fish.GameContext;
import com.melverio.game.model.LayoutUtil;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.ui.Button;
import com.melverio.game.ui.MusicButton;
import com.melverio.game.utils.Matrix2;
import com.melverio.game.view.Frame;

import javax.microedition.khronos.opengles.GL10;

public class PauseAdapter extends AdapterWrapper<GameContext> implements
		MusicButton.StateChangeListener {

	private Frame _pausebg;

	private Button _continuebt;
	private Button _menubt;
	private MusicButton _musicbt;

	/**
	 * These starting values are replaced in the constructor; only _degree keeps its value.
	 */
	private float _degree = 7f;
	private float _btoffsetx = 181f;
	private float _btoffsety = 37f;

	private float[] _matirx;

	private float[] _touchPoint;

	public PauseAdapter(GameContext context, AdapterCallBack<GameContext> pc) {
		super(context, AdapterConstants.PAUSE_ADAPTER, pc);

		_pausebg = context.createFrame(409);
		context.alineScreen(_pausebg, 0.5f, 0.5f, 0.5f, 0.5f);

		// The button origin is the background frame's point 0 shifted by fixed pixel amounts, so
		// the buttons move with the centred frame.
		_btoffsetx = _pausebg.getPointAbsX(0) + 131f;
		_btoffsety = _pausebg.getPointAbsY(0) + 66f;

		_continuebt = new Button(context.getTexture(121),
				context.getTexture(120), ButtonIDs.BUTTON_CONTINUE);

		_menubt = new Button(context.getTexture(383),
				context.getTexture(382), ButtonIDs.BUTTON_MENU);

		_musicbt = new MusicButton(context.getTexture(387),
				context.getTexture(388), _context.getSoundPreffer(), this);

		LayoutUtil.alineRightAbove(_continuebt, _menubt);
		LayoutUtil.lineTopRight(_musicbt, _continuebt);

		this.registButtons(_continuebt, _menubt, _musicbt);

		// The matrix rotates by -_degree, the inverse of the +_degree glRotatef in render, so
		// touch points end up in the unrotated button layout.
		_matirx = Matrix2.getRotateMatrixD(-_degree);

		_touchPoint = new float[4];
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resyncs the button with the stored preference on each resume.
		_musicbt.setOn(_context.getSoundPreffer());
	}

	@Override
	public void buttonClick(AbstractButton button, int id) {

		int btId = button.getButtonId();
		// Music toggles are handled by onStatusChange, so they stop here and never reach the base
		// class handler.
		if (btId == ButtonIDs.BUTTON_MUSIC) {
			return;
		}
		super.buttonClick(button, id);
	}

	public void render(GL10 gl) {

		if (_inner != null) {
			_inner.render(gl);
		}

		_pausebg.drawing(gl);

		// The push/pop pair confines the translate and rotate to the buttons; without the pop,
		// later drawing would inherit the tilt.
		gl.glPushMatrix();

		gl.glTranslatef(_btoffsetx, _btoffsety, 0);

		gl.glRotatef(_degree, 0, 0, 1);

		drawButtons(gl);

		gl.glPopMatrix();

		// Event 1 fires on the first frame after init and then stays off until init is called
		// again.
		if (_firstdraw) {
			_firstdraw = false;
			_callback.onEvent(this, 1);
		}
		countDraw();
	}

	public boolean onTouch(float x, float y, MotionEvent event) {

		// map the touch into the rotated button space
		_touchPoint[0] = x - _btoffsetx;
		_touchPoint[1] = y - _btoffsety;

		// The rotated point is read back from _touchPoint[2] and _touchPoint[3].
		Matrix2.multip(_touchPoint, _matirx, _touchPoint, 2);

		return super.onTouch(_touchPoint[2], _touchPoint[3], event);
	}

	public void init() {
		_firstdraw = true;
	}

	@Override
	public void onChange(float newScreenWidth, float newScreenHeight) {

	}

	@Override
	public void onStatusChange(boolean on) {
		_context.setSoundPreffer(on);
	}

}
