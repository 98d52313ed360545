/*
 * Target that counts uses of one tool id. Its label names the tool. save adds the id after the
 * base fields, and init rebuilds the name from that id, because the name itself is never saved.
 */
package com.melverio.fish.task;

import com.melverio.fish.GameContext;
import com.melverio.fish.adapter.TaskAdapter;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class ToolUseTarget extends FishTarget {

	/**
	 * Tool id that onToolUse must match. init limits it to 0 to 2.
	 */
	private int _toolid;
	/**
	 * Display name for the label. When the task is built directly it comes from the caller; when
	 * it is restored, it comes from the switch in init.
	 */
	private String _name;

	public ToolUseTarget(GameContext context) {
		super(context);
		_type = TaskAdapter.TARGET_TOOLS_USE;
		_text1 = context.getTextPool().getText();
	}

	public ToolUseTarget(GameContext context, int target, int toolid, String name) {
		this(context);
		_target = target;
		_toolid = toolid;
		_name = name;
	}

	@Override
	public void onToolUse(int id) {
		// Uses of other tools leave the count unchanged, and only matching uses mark the owning
		// task dirty.
		if(id == _toolid){
			_current ++;
			_task.setDirty(true);
		}
	}

	@Override
	public void init(GameContext context, ArrayList<String> list) {
		super.init(context, list);
		// The tool id follows the base fields. Ids outside 0 to 2 fall back to 0.
		_toolid = Integer.parseInt(list.remove(0));
		if (_toolid < 0 || _toolid > 2) {
			_toolid = 0;
		}
		
		// The names here are fixed per id. The built-in templates may pass a different name for
		// the same id, so the label can change after a save and load.
		switch (_toolid){
		case 0:
			_name = "bomb";
			break;
		case 1:
			_name = "bait";
			break;
		case 2:
			_name = "electronic";
		}
	}

	@Override
	public void save(ArrayList<String> list) {
		super.save(list);
		list.add(Integer.toString(_toolid));
	}

	@Override
	public void reload(GL10 gl) {
		// Example: a target of 1 with tool id 1 reads "Use 1 bait".
		_text1.setText("Use " + _target + " " + _name);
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
