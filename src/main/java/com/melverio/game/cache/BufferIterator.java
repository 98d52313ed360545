/*
 * Walks an IBuffer by index through its size and get methods, and can remove the last returned
 * element. After a removal the cursor steps back, so the element shifted into that index is not
 * skipped.
 */
package com.melverio.game.cache;

import java.util.Iterator;

public class BufferIterator<E> implements Iterator<E> {
	protected int cursor = 0;

	protected int lastRet = -1;

	protected IBuffer<E> buffer = null;

	public BufferIterator(IBuffer<E> buffer) {
		this.buffer = buffer;
	}
	
	public void reset(int cursor) {
		this.cursor = cursor;
		this.lastRet = -1;
	}

	public void reset() {
		reset(0);
	}

	public boolean hasNext() {
		return cursor < buffer.size();
	}
	
	public E next() {
		E next = buffer.get(cursor);
		lastRet = cursor++;
		return next;
	}
	
	public void remove() {
		if (lastRet == -1) throw new IllegalStateException();
		buffer.remove(lastRet);
		if (lastRet < cursor)
			cursor--;
		lastRet = -1;
	}
	
}
