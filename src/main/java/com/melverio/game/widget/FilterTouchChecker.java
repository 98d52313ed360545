/*
 * A TouchChecker that asks the supplied TouchFilter about each button instead of using the
 * button's own hit test; press tracking and clicks still come from TouchChecker.
 */
package com.melverio.game.widget;

import com.melverio.game.ui.AbstractButton;

import java.util.List;

public class FilterTouchChecker extends TouchChecker {
	private TouchFilter _callback;
	
	public FilterTouchChecker(List<AbstractButton> buttons,
			ClickListener listener, TouchFilter callback, int id) {
		super(buttons, listener, id);
		_callback = callback;
	}

	public FilterTouchChecker(AbstractButton[] buttons, ClickListener listener,
			TouchFilter callback, int id) {
		super(buttons, listener, id);
		_callback = callback;
	}

	/**
	 * Returns the lowest matching index or -1, and marks every button in or out of the area.
	 */
	@Override
	protected int updateButtonStat(float x, float y) {
		AbstractButton tmp = null;
		int answer = -1;

		for (int i = 0, len = _buttons.length; i < len; i++) {
			tmp = _buttons[i];
			if (_callback.isTouched(x, y, tmp)) {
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
	
}
