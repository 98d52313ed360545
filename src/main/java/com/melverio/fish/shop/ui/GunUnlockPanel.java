/*
 * Shows a locked gun's icon, its unlock cost and an Unlock button. show sets the icon and cost
 * from a GunConfig and marks the panel dirty. reload lays out the icon, then the cost, then places
 * the cost and button below it. Clicks on the button go through a TouchChecker to the
 * constructor's listener.
 */
package com.melverio.fish.shop.ui;

import com.melverio.fish.GameContext;
import com.melverio.fish.view.TextPool;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.widget.TouchChecker;
import com.melverio.store.GunConfig;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class GunUnlockPanel extends ShopPanel {

	private UnlockCost _cost;
	private NamedButton _unLockBt;
	
	public GunUnlockPanel(TextPool textpool,GameContext context, TouchChecker.ClickListener listener) {
		super(textpool,context);
		_icon = createGunIcon(0);
		_cost = new UnlockCost(context);
		_unLockBt = createNamedButton("Unlock", true, ShopTapGun.BUTTON_UNLOCK);
		_checker = createChecker(listener, 0);
	}

	public TouchChecker createChecker(TouchChecker.ClickListener listener, int panelid) {
		ArrayList<AbstractButton> btns = new ArrayList<AbstractButton>();
		btns.add(_unLockBt);
		return new TouchChecker(btns, listener, panelid);
	}

	@Override
	protected void reload(GL10 gl) {
		// The cost block is laid out before layoutLock so that its size is known when placed below
		// the icon's top.
		float top = layoutIcon();
		_cost.layout(gl);
		layoutLock(top, _cost, _unLockBt);
	}

	@Override
	protected void drawPanel(GL10 gl) {
		_icon.drawing(gl);
		_cost.drawing(gl);
		_unLockBt.drawing(gl);
	}

	/**
	 * Only the icon and the cost change here. The re-layout happens when the dirty flag leads to
	 * reload.
	 */
	public void show(GunConfig config) {
		_icon = createGunIcon(config._id);
		_cost.setCost(config.getUnlockCost());
		_dirty = true;
	}
	
}
