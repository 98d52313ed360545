/*
 * Target that tracks the total coins spent. Its label reads "Use N coins", and it uses only the
 * base progress fields when saving.
 */
package com.melverio.fish.task;

import com.melverio.fish.GameContext;
import com.melverio.fish.adapter.TaskAdapter;

import javax.microedition.khronos.opengles.GL10;

public class CoinUseTarget extends FishTarget {

	public CoinUseTarget(GameContext context) {
		super(context);
		_type = TaskAdapter.TARGET_COINS_COST;
		_text1 = context.getTextPool().getText();
	}

	public CoinUseTarget(GameContext context, int target) {
		this(context);
		_target = target;
	}

	@Override
	public void onCoinsCost(int coins) {
		// Adds the amount spent, not a count of purchases. A target of 300 is met by any mix of
		// spends that reaches 300.
		_current += coins;
		_task.setDirty(true);
	}

	@Override
	public void reload(GL10 gl) {
		_text1.setText("Use " + _target + " coins");
		_text1.load(gl);
	}

	@Override
	public void layout(GL10 gl) {
		_text1.aline(0.0f, 0.5f, 0.0f, 0.0f);
		_width = _text1.getWidth();
		_height = _text1.getHeight();
		_centery = _height * 0.5f;
	}

	@Override
	protected void drawComponent(GL10 gl) {
		_text1.drawing(gl);
	}

}
