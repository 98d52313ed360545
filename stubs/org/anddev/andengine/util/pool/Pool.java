/*
 * Stand-in for AndEngine's generic pool (AndEngine is not served here), written from this
 * project's callers: obtainPoolItem hands out a free item or allocates one; recycling an item
 * puts it back.
 */
package org.anddev.andengine.util.pool;

import java.util.ArrayList;

public abstract class Pool<T extends PoolItem> {

	private final ArrayList<T> _free = new ArrayList<T>();

	public Pool() {
		this(0);
	}

	/** Allocates initialSize items up front. */
	public Pool(int initialSize) {
		for (int i = 0; i < initialSize; i++) {
			T item = allocate();
			item._recycled = true;
			_free.add(item);
		}
	}

	protected abstract T onAllocatePoolItem();

	private T allocate() {
		T item = onAllocatePoolItem();
		item._pool = this;
		return item;
	}

	public synchronized T obtainPoolItem() {
		int n = _free.size();
		T item = n > 0 ? _free.remove(n - 1) : allocate();
		item._recycled = false;
		item.onObtain();
		return item;
	}

	@SuppressWarnings("unchecked")
	synchronized void recycle(PoolItem item) {
		if (item._recycled) {
			throw new IllegalArgumentException("already recycled");
		}
		item._recycled = true;
		item.onRecycle();
		_free.add((T) item);
	}
}
