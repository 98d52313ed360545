/*
 * Store item button that draws a shared ChargeBg, an icon and three pooled texts for amount,
 * currency name and fee. layout must run with a GL context before drawing, because it both
 * positions the texts and loads them; init fills in the amount and the fee.
 */
package com.melverio.fish.ui;

import com.melverio.fish.view.TextPool;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.view.Frame;
import com.melverio.game.view.TextFrame;

import javax.microedition.khronos.opengles.GL10;

public class ChargeButton extends AbstractButton {

	private static final float BG_OFFSET = 2;

	private ChargeBg _bg;
	private Frame _icon;
	private TextFrame _number;
	private TextFrame _coins;
	private TextFrame _doller;

	private int _charge;

	public ChargeButton(ChargeBg bg, Frame frame, TextPool pool, int id){
		// Height is the background height minus BG_OFFSET at the top and again at the bottom.
		super(bg.getWidth(), bg.getHeight() - BG_OFFSET * 2, id);
		_bg = bg;
		_icon = frame;

		_number = pool.getText(7);
		// Even ids label the currency Coins, and odd ids label it Shells.
		_coins = pool.getText(8, (id & 1) == 0? "Coins" : "Shells");
		_doller = pool.getText(9);
	}

	public void layout(GL10 gl){
		// This gap centres the icon vertically: height 60 and icon height 40 give 10, so the text
		// offset is 7, the icon sits at x 9 and the texts at x 57.
		float rightmargin = (_height - _icon.getHeight()) * 0.5f;
		float textoffset = rightmargin - 3;

		_icon.aline(0, 0.5f, rightmargin - 1, _height * 0.5f);

		float textposx = _height - 3;

		_number.setAline(0, -1, true);
		_number.setPosition(textposx, _height - textoffset);

		_coins.setAline(0, 0, true);
		_coins.setPosition(textposx, textoffset);

		_doller.setAline(-1, 0, true);
		_doller.setPosition(_width - textoffset, textoffset);
		_number.load(gl);
		_coins.load(gl);
		_doller.load(gl);
	}

	public void setContent(String content){
		_coins.setText(content);
	}

	@Override
	protected void drawComponent(GL10 gl) {
		_bg.drawing(this, gl);
		_icon.drawing(gl);
		_number.drawing(gl);
		_coins.drawing(gl);
		_doller.drawing(gl);
		_bg.drawingAbove(this, gl);
	}
	
	public void invalid(){
		_coins.setDirty(true);
	}
	
	public int getCharge(){
		return _charge;
	}

	public void init(int charge, String fee) {
		_number.setText(Integer.toString(charge));
		_doller.setText(fee);
		_charge = charge;
		
	}

}
