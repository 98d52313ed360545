/*
 * Chooses and draws the background frame for a NamedButton and gives each button its size. The
 * constructor builds normal, highlighted and disabled frames for both the big and the small
 * variant. drawButtonBg picks one from the button's state, and initSize copies the matching normal
 * frame's size onto the button.
 */
package com.melverio.fish.shop.ui;

import com.melverio.fish.GameContext;
import com.melverio.game.view.Frame;

import javax.microedition.khronos.opengles.GL10;

public class ButtonBg {
	private Frame _smallNormal;
	private Frame _smallHl;
	private Frame _smallDis;
	
	private Frame _bigNormal;
	private Frame _bigHl;
	private Frame _bigDis;
	
	public ButtonBg(GameContext context) {
		_smallNormal = context.createFrame(107);
		_smallHl = context.createFrame(108);
		_smallDis = context.createFrame(106);
		
		_bigNormal = context.createFrame(104);
		_bigHl = context.createFrame(105);
		_bigDis = context.createFrame(103);
	}
	
	/**
	 * The disabled state is checked first, so a disabled button still draws its disabled frame
	 * while a touch is inside its area.
	 */
	public void drawButtonBg(NamedButton button,GL10 gl) {
		if (button.isBig()) {
			if (button.isDisable()) {
				_bigDis.drawing(gl);
			} else if (button.isInArea()) {
				_bigHl.drawing(gl);
			} else {
				_bigNormal.drawing(gl);
			}
		} else {
			if (button.isDisable()) {
				_smallDis.drawing(gl);
			} else if (button.isInArea()) {
				_smallHl.drawing(gl);
			} else {
				_smallNormal.drawing(gl);
			}
		}
	}

	/**
	 * Sizes always come from the normal frame, so a button keeps the same size whatever state it
	 * is drawn in.
	 */
	public void initSize(NamedButton namedButton) {
		if (namedButton.isBig()) {
			namedButton.setSize(_bigNormal.getWidth(), _bigNormal.getHeight());
		} else {
			namedButton.setSize(_smallNormal.getWidth(), _smallNormal.getHeight());
		}
	}
	
}
