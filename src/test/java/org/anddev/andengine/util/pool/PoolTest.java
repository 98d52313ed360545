package org.anddev.andengine.util.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PoolTest {

	static class Item extends PoolItem {
		int obtained, recycled;

		public void onObtain() {
			obtained++;
		}

		public void onRecycle() {
			recycled++;
		}
	}

	@Test
	public void itemsMadeUpFrontOrLaterRecycleIntoTheirPool() {
		final List<Item> made = new ArrayList<Item>();
		Pool<Item> pool = new Pool<Item>(2) {
			protected Item onAllocatePoolItem() {
				Item item = new Item();
				made.add(item);
				return item;
			}
		};
		assertEquals(2, made.size());
		Item a = pool.obtainPoolItem();
		Item b = pool.obtainPoolItem();
		Item c = pool.obtainPoolItem();
		assertEquals(3, made.size());
		a.recycle();
		c.recycle();
		assertTrue(a.isRecycled());
		assertEquals(1, a.recycled);
		assertSame(c, pool.obtainPoolItem());
		assertSame(a, pool.obtainPoolItem());
		assertEquals(2, a.obtained);
		assertEquals(3, made.size());
		b.recycle();
		try {
			b.recycle();
			throw new AssertionError("recycled twice");
		} catch (IllegalArgumentException expected) {
		}
	}
}
