/*
 * Stand-in for AndEngine's pool item (AndEngine is not served here), written from this project's
 * callers: an object that a Pool hands out and takes back.
 */
package org.anddev.andengine.util.pool;

public abstract class PoolItem {

	Pool<? extends PoolItem> _pool;
	boolean _recycled;

	public boolean isRecycled() {
		return _recycled;
	}

	/** Gives this item back to the pool that made it. */
	public void recycle() {
		if (_pool == null) {
			throw new IllegalStateException("not from a pool");
		}
		_pool.recycle(this);
	}

	public void onObtain() {
	}

	public void onRecycle() {
	}
}
