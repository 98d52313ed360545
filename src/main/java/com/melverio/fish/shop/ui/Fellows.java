/*
 * Shows the player's current holdings with an icon, a caption, a number and a charge frame, in one
 * of two modes chosen by the tab passed to rebind. Tab 0 shows coins and any other value shows
 * shells. The two icons and the two charge frames share positions, so only the pair for the
 * current tab is drawn. reload must follow any text change, because the number is aligned only
 * after its text is loaded and measured.
 */
package com.melverio.fish.shop.ui;

import com.melverio.fish.GameContext;
import com.melverio.fish.adapter.ShopAdapter;
import com.melverio.game.model.LayoutUtil;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.ui.TouchArea;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;
import com.melverio.game.view.TextFrame;
import com.melverio.store.CoinsCounter;

import javax.microedition.khronos.opengles.GL10;

public class Fellows extends CombinDrawable {

	private TextFrame _coinsTip;
	private TextFrame _coins;
	private Frame _moneyIcon;
	private Frame _shellIcon;
	private Frame _chargeCoins;
	private Frame _chargeShell;

	
	/**
	 * Zero selects the coin view. Any other value selects the shell view, both in rebind and in
	 * drawComponent.
	 */
	private int _tab;
	public Fellows(GameContext context) {
		_moneyIcon = context.createFrame(386);
		_shellIcon = context.createFrame(552);
		_shellIcon.setScale(0.58f);

		_coinsTip = context.getTextPool().getText("Your current assets");
		
		_coins = context.getTextPool().getNumber("0");
		_chargeCoins = context.createFrame(603);
		_chargeShell = context.createFrame(1);
		layout();
	}

	/**
	 * Rewrites the caption and number texts. They need reload(gl) afterwards to be loaded and
	 * re-aligned.
	 */
	public void rebind(CoinsCounter counter,int tab) {
		_tab = tab;
		if(_tab != 0){
			_coinsTip.setText("Your current shells");
			_coins.setText(Integer.toString(counter.getShowShells()));
		}else{
			_coinsTip.setText("Your current coins");
			_coins.setText(Integer.toString(counter.getShowCoins()));
		}
	}
	
	private void layout() {
		_moneyIcon.setPosition(52, 25);
		_shellIcon.setPosition(52, 25);
		LayoutUtil.aline(_coinsTip, 0, 0, _moneyIcon, 0, 1);
		_chargeCoins.setPosition(237, 26);
		_chargeShell.setPosition(237, 26);
	}

	public void reload(GL10 gl) {
		_coinsTip.load(gl);
		_coins.load(gl);
		// Placed after loading so the number's measured width is known. It is aligned to the right
		// edge of the money icon with offsets 5 and -2, and this alignment is used in both tabs.
		LayoutUtil.aline(_coins, 0, 0.5f, _moneyIcon, 1, 0.5f, 5, -2);
	}

	@Override
	protected void drawComponent(GL10 gl) {
		if(_tab != 0){
			_shellIcon.drawing(gl);
			_coinsTip.drawing(gl);
			_coins.drawing(gl);
			_chargeShell.drawing(gl);
		}else{
			//normal coin fellow
			_moneyIcon.drawing(gl);
			_coinsTip.drawing(gl);
			_coins.drawing(gl);
			_chargeCoins.drawing(gl);
		}
		
	}

	/**
	 * Creates a new touch area on each call. Its size and position always come from the coin
	 * charge frame, and it carries the SHOP_CHARGE id.
	 */
	public AbstractButton getTouchArea() {
		TouchArea chargeArea = new TouchArea(_chargeCoins.getWidth(),
				_chargeCoins.getHeight(), ShopAdapter.SHOP_CHARGE);
		chargeArea.setPosition(_chargeCoins._x, _chargeCoins._y);
		chargeArea.setTouchPadding(10);
		return chargeArea;
	}
	
}
