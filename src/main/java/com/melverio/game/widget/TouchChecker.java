/*
 * Turns touch events into button clicks. ACTION_DOWN stores the index of the button under the
 * finger in _downbutton, and each later event updates every button's in or out state. A release
 * over that same button calls its onClick, then the ClickListener with this checker's id. The
 * class also draws its buttons; FilterTouchChecker substitutes a different hit test.
 */
package com.melverio.game.widget;

import android.view.MotionEvent;

import com.melverio.game.ui.AbstractButton;
import com.melverio.game.view3d.IDrawAble;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class TouchChecker implements IDrawAble {

	public interface TouchFilter {
		boolean isTouched(float x, float y, AbstractButton button);
	}

	public interface ClickListener {
		public void buttonClick(AbstractButton button, int checkedid);
	}

	protected AbstractButton[] _buttons;
	protected ClickListener _listener;
	protected int _downbutton;
	protected int _id;

	public TouchChecker(AbstractButton[] buttons, ClickListener listener, int id) {
		_buttons = buttons;
		_listener = listener;
		_id = id;
	}

	public static TouchChecker createLocalChecker(AbstractButton[] buttons,
			ClickListener listener, TouchFilter callback, int id) {
		return new FilterTouchChecker(buttons, listener, callback, id);
	}

	public static TouchChecker createLocalChecker(
			ArrayList<AbstractButton> buttons, ClickListener listener,
			TouchFilter callback, int id) {
		return new FilterTouchChecker(buttons, listener, callback, id);
	}

	/**
	 * Has no buttons or listener until set copies them from another checker.
	 */
	public static TouchChecker getEmptyChecker() {
		return new TouchChecker();
	}

	private TouchChecker() {
	}

	public TouchChecker(List<AbstractButton> buttons, ClickListener listener,
			int id) {
		// The list is copied into a new array, so later changes to the list are not seen.
		_buttons = new AbstractButton[buttons.size()];
		buttons.toArray(_buttons);
		_listener = listener;
		_id = id;
	}

	protected void buttonClicked(AbstractButton button) {
		_listener.buttonClick(button, _id);
	}

	public boolean onTouch(float x, float y, MotionEvent event) {
		int action = event.getAction();
		int button = 0;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			_downbutton = updateButtonStat(x, y);
			return _downbutton != -1;

		case MotionEvent.ACTION_UP:
		// Cancel is handled like a release, so it still clicks if it ends over the pressed button.
		case MotionEvent.ACTION_CANCEL:
			button = updateButtonStat(x, y);
			if (button == _downbutton && button != -1) {
				_buttons[button].onClick();
				buttonClicked(_buttons[button]);
				leaveAll();
				return true;
			}

			leaveAll();
			return false;

		case MotionEvent.ACTION_MOVE:
			button = updateButtonStat(x, y);

			// True while over any button after a press that began on one, not necessarily the same
			// button.
			if (button != -1 && _downbutton != -1) {
				return true;
			}
			return false;

		default:
			return false;
		}

	}

	protected void leaveAll() {
		for (int i = 0, len = _buttons.length; i < len; i++) {
			_buttons[i].leaveArea();
		}
	}

	/**
	 * Example: if buttons 0 and 2 both report a hit, 0 is returned and both are marked in area.
	 */
	protected int updateButtonStat(float x, float y) {
		AbstractButton tmp = null;
		int answer = -1;

		for (int i = 0, len = _buttons.length; i < len; i++) {
			tmp = _buttons[i];
			if (tmp.isTouched(x, y)) {
				if (answer == -1) {
					answer = i;
				}
				tmp.inArea();
			} else {
				tmp.outOfArea();
			}
		}

		return answer;
	}

	@Override
	public void drawing(GL10 gl) {
		for (int i = 0; i < _buttons.length; i++) {
			_buttons[i].drawing(gl);
		}
	}

	public void set(TouchChecker others) {
		// Shares the other checker's array rather than copying it.
		_buttons = others._buttons;
		_downbutton = others._downbutton;
		_id = others._id;
		_listener = others._listener;
	}

	public ClickListener getTouchListener() {
		return _listener;
	}

	public void setTouchListener(ClickListener listener) {
		_listener = listener;
	}
}
