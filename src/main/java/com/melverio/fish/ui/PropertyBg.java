/*
 * Adds decorations for one shop property: a highlight frame drawn under the item when the property
 * is highlighted, and a lock icon drawn above when it is visible but not available.
 */
package com.melverio.fish.ui;

import com.melverio.fish.GameContext;
import com.melverio.game.view.Frame;
import com.melverio.store.ShopProperty;

import javax.microedition.khronos.opengles.GL10;

public class PropertyBg {


	private Frame _hightLight;
	private Frame _lock;
	

	public PropertyBg(Frame hightark,GameContext gameContext){
		_hightLight = hightark;
		_lock = gameContext.createFrame(408);
		_lock.alineCenter();
		_lock.setPosition(33, -18.5f);
	}
	
	
	/**
	 * Leaves _lock unset, so drawAbove needs an instance made with the two-argument constructor.
	 */
	public  PropertyBg(Frame hightark){
		this._hightLight = hightark;
	}


	public  void drawUnder(ShopProperty pro, GL10 gl){
		if(pro.isHightLight()){
			_hightLight.drawing(gl);
		}
	}
	public void drawAbove(ShopProperty property, GL10 gl) {
		if(!property.isAvaiable() && property.isPropVisiable()){
			_lock.drawing(gl);
		}
	}
}
