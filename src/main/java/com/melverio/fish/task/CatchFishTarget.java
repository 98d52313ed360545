/*
 * Target that counts catches of one fish id. It draws a "Catch N" label followed by that fish's
 * icon and a second text frame. init and save add the fish id after the base progress fields.
 */
package com.melverio.fish.task;

import com.melverio.fish.GameContext;
import com.melverio.fish.adapter.TaskAdapter;
import com.melverio.fish.view.TextPool;
import com.melverio.game.view.Frame;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class CatchFishTarget extends FishTarget {

	private Frame _icon;
	private int _fishid;

	/**
	 * The restoring path that createTarget uses. It takes both text frames from the pool; the icon
	 * is only made later, in init.
	 */
	public CatchFishTarget(GameContext context) {
		super(context);
		_type = TaskAdapter.TARGET_FISH_CATCH;
		TextPool pool = context.getTextPool();
		_text1 = pool.getText();
		_text2 = pool.getText();
	}

	public CatchFishTarget(GameContext context, int target, int fishid) {
		this(context);

		_icon = creteIcon(context, fishid);
		_fishid = fishid;

		_target = target;
	}

	@Override
	public void init(GameContext context, ArrayList<String> list) {
		super.init(context, list);
		// The fish id follows the current and target values that super.init has already consumed.
		// This matches the order save writes them.
		_fishid = Integer.parseInt(list.remove(0));
		if (_fishid < 0 || _fishid > 13) {
			_fishid = 0;
		}

		_icon = creteIcon(context, _fishid);
	}

	@Override
	public void save(ArrayList<String> list) {
		super.save(list);
		list.add(Integer.toString(_fishid));

	}

	@Override
	public void reload(GL10 gl) {
		_text1.setText("Catch " + _target);
		_text1.load(gl);
	}

	@Override
	public void layout(GL10 gl) {
		_text1.aline(0.0f, 0.5f, 0.0f, 0.0f);
		// Items are laid out in a row: the icon starts 4 units past the right edge of text1, and
		// text2 starts 4 units past the icon. The total width ends at text2's right edge.
		_icon.aline(0.0f, 0.5f, _text1.getPointAbsX(1.0f) + 4.0f, 0.0f);
		_text2.aline(0.0f, 0.5f, _icon.getPointAbsX(1.0f) + 4.0f, 0.0f);
		_height = Math.max(_text1.getHeight(), _icon.getHeight());
		_width = _text2.getPointAbsX(1.0f);
		_centery = _height * 0.5f;
	}

	@Override
	public void onFishCatch(int fishid) {
		// Catches of other fish are ignored. The owning task is marked dirty, so setTask must run
		// before any event arrives.
		if (fishid == _fishid) {
			_current++;
			_task.setDirty(true);
		}
	}

	@Override
	protected void drawComponent(GL10 gl) {
		_text1.drawing(gl);
		_icon.drawing(gl);
		_text2.drawing(gl);
	}

}
