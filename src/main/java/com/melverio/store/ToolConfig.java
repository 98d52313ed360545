/*
 * A tool's stock count, unit price and description. Only the count is saved and loaded, as a
 * single int.
 */
package com.melverio.store;

import com.melverio.fish.archive.ISerializable;
import com.melverio.game.utils.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ToolConfig implements ISerializable{
	public String _des;
	public int _count;
	public int _cost;

	public ToolConfig(int count, int cost, String des) {
		_count = count;
		_cost = cost;
		_des = des;
	}

	/**
	 * level is ignored; every level gets the same text.
	 */
	public String getDescription(int level) {
		return _des;
	}

	/**
	 * The stock is capped at TOOLS_MAX_COUNT. At 995 it can take 4 but not 5.
	 */
	public boolean canIncrease(int count) {
		return _count + count <= LocalStore.TOOLS_MAX_COUNT;
	}

	protected void increase(int count) {
		_count += count;
	}

	protected int getMaxBuying() {
		return LocalStore.TOOLS_MAX_COUNT - _count;
	}

	public int getCost(int count) {
		return count * _cost;
	}

	protected int getCost() {
		return _cost;
	}

	public int getCount() {
		return _count;
	}
	public void load(int count){
		_count = count;
	}
	/**
	 * cost does not stop at 0, so callers check getCount first. checkBound lifts any negative
	 * count back to 0.
	 */
	public void cost(){
		_count--;
	}

	public void checkBound() {
		if(_count < 0){
			_count = 0;
		}
	}

	public void load(InputStream stream) throws IOException {
		_count = ByteUtil.readInt(stream);
	}

	public void save(OutputStream stream) throws IOException {
		ByteUtil.writeInt(_count, stream);
	}

}
