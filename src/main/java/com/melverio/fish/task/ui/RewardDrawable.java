/*
 * Lays out a one-line reward label: the text "Reward:", then a coin or shell icon, then the
 * amount. It reports the total size to the CombinDrawable base. bind must run with a GL context
 * before drawing, because it loads the texts and positions the pieces; drawComponent then paints
 * them in that same left-to-right order.
 */
package com.melverio.fish.task.ui;

import com.melverio.fish.GameContext;
import com.melverio.fish.task.FishTask;
import com.melverio.game.model3d.Texture;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;
import com.melverio.game.view.TextFrame;

import javax.microedition.khronos.opengles.GL10;

public class RewardDrawable extends CombinDrawable {
	private Frame _icon;

	private TextFrame _text;
	private TextFrame _reward;
	private GameContext _context;
	public RewardDrawable(GameContext context){
		_context = context;
		_icon = context.createFrame(554);
		_text = context.getTextPool().getText();
		_text.setAline(0, -0.5f, true);
		_reward = context.getTextPool().getText("Reward:");
		_reward.setAline(0, -0.5f, true);
	}
	
	
	
	
	
	/**
	 * Uses texture 554 and the coin count when the task pays coins; otherwise it uses texture 555
	 * and the shell count.
	 */
	public void bind(FishTask task, GL10 gl){
		boolean coin = task.isCoins();
		if(coin){
			int c = task.getCoins();
			Texture t = _context.getTexture(554);
			_icon.resetTexture(t);
			_text.setText(Integer.toString(c));
		}
		else{
			int c = task.getShells();
			Texture t = _context.getTexture(555);
			_icon.resetTexture(t);
			_text.setText(Integer.toString(c));
		}
		
		_reward.load(gl);
		_reward.setPosition(0, 0);
		// Each piece takes its x from the previous piece's getPointAbsX(1) plus a gap, 1 unit
		// after the label and 5 after the icon. The texts are loaded before this so their extents
		// are known.
		_icon.aline(0, 0.5f, _reward.getPointAbsX(1)+1, 0);
		_text.load(gl);
		_text.aline(0, 0.5f, _icon.getPointAbsX(1)+5, 0);
		// The label starts at 0, so the width ends at the amount text's point 1. The height is the
		// taller of the icon and the text, and the vertical centre is half of that height.
		_width = _text.getPointAbsX(1);
		_height = Math.max(_icon.getHeight(), _text.getHeight());
		_centery = _height*0.5f;
	}
	
	
	protected void drawComponent(GL10 gl) {
		_reward.drawing(gl);
		_icon.drawing(gl);
		_text.drawing(gl);
		
	}

}
