/*
 * Shows one gun's power and speed levels, each with a description, a progress bar and an upgrade
 * button, under the gun's icon. show copies levels and costs from a GunConfig and swaps in the
 * icon. It marks the panel dirty so the inherited logic calls reload, which loads the text and
 * stacks the rows. Both upgrade buttons report clicks through a TouchChecker to the listener given
 * to the constructor.
 */
package com.melverio.fish.shop.ui;

import com.melverio.fish.GameContext;
import com.melverio.fish.ui.GunProgress;
import com.melverio.fish.view.TextPool;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.view.TextFrame;
import com.melverio.game.widget.TouchChecker;
import com.melverio.store.GunConfig;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class GunDesPanel extends ShopPanel {

	private TextFrame _powerdes;
	private GunProgress _powerprog;
	private ShopButton _powerBt;
	private TextFrame _speeddes;
	private GunProgress _speedprog;
	private ShopButton _speedBt;
	
	public GunDesPanel(TextPool textpool, GameContext context, TouchChecker.ClickListener listener) {
		super(textpool, context);
		_icon = createGunIcon(0);

		// Description slots 0 and 1 from the text pool hold the power and speed texts.
		_powerdes = _textpool.getDesctiption(0);
		_powerdes.setText("Power:");
		_powerdes.setAline(0, -1);
		_powerprog = new GunProgress(context);
		_powerBt = createShopButton("Upgrade", false, true,ShopTapGun.BUTTON_POWERUP);
		
		_speeddes = _textpool.getDesctiption(1);
		_speeddes.setText("Speed:");
		_speeddes.setAline(0, -1);
		_speedprog = new GunProgress(context);
		_speedBt = createShopButton("Upgrade", false, true,ShopTapGun.BUTTON_SPEEDUP);
		_checker = createChecker(listener,0);
	}
	
	/**
	 * The panel id is passed through unchanged to the checker. The constructor uses 0.
	 */
	public TouchChecker createChecker(TouchChecker.ClickListener listener, int panelid) {
		ArrayList<AbstractButton> btns = new ArrayList<AbstractButton>();
		btns.add(_powerBt);
		btns.add(_speedBt);
		return new TouchChecker(btns, listener, panelid);
	}

	@Override
	protected void reload(GL10 gl) {
		_powerdes.load(gl);
		_speeddes.load(gl);
		_powerBt.load(gl);
		_speedBt.load(gl);
		
		float top = layoutIcon();
		top = layoutGunDes(top, _powerdes, _powerprog, _powerBt);
		top = layoutGunDes(top, _speeddes, _speedprog, _speedBt);
	}
	
	@Override
	protected void drawPanel(GL10 gl) {
		_icon.drawing(gl);
		_powerdes.drawing(gl);
		_powerprog.drawing(gl);
		_powerBt.drawing(gl);
		_speeddes.drawing(gl);
		_speedprog.drawing(gl);
		_speedBt.drawing(gl);
	}
	
	@Override
	public void invalid() {
		_powerdes.setDirty(true);
		_speeddes.setDirty(true);
		super.invalid();
	}
	
	/**
	 * Each level is shown on its progress bar in both branches. At the highest level the button is
	 * disabled and labelled "Max Power" or "Max Speed". Otherwise it is enabled and shows the next
	 * cost.
	 */
	public void show(GunConfig config) {
		
		if(config.isHighestPower()){
			_powerprog.setCount(config.getPowerLevel());
			_powerBt.setDisable(true);
			_powerBt.setDisable("Max Power");
		}else{
			_powerprog.setCount(config.getPowerLevel());
			_powerBt.setDisable(false);
			_powerBt.setCost(config.getPowerCost());
		}
		if(config.isHighestSpeed()){
			_speedprog.setCount(config.getSpeedLevel());
			_speedBt.setDisable(true);
			_speedBt.setDisable("Max Speed");
		}else{
			_speedprog.setCount(config.getSpeedLevel());
			_speedBt.setDisable(false);
			_speedBt.setCost(config.getSpeedCost());
		}
		_icon = createGunIcon(config._id);
		_dirty = true;
	}

}
