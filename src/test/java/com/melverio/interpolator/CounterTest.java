/*
 * Checks when the counters finish: a Counter with a count stops at its far bound and holds it, and
 * an IntCounter wraps until setCount limits it to whole cycles and restarts it.
 */
package com.melverio.interpolator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CounterTest {

	@Test
	public void counterWithACountFinishesAtTheFarBound() {
		// As the wave switch runs it: from 100 down to 0 at speed 2, one pass.
		Counter c = new Counter(100, 0, 2f, 0);
		for (int i = 0; i < 49; i++) {
			c.update(1);
		}
		// 49 steps of 2 from 100 leave 100 - 98 = 2; the 50th step reaches 0.
		assertEquals(2, c.getValue(), 1e-4);
		assertFalse(c.isFinish());
		c.update(1);
		assertTrue(c.isFinish());
		assertEquals(0, c.getValue(), 0);
		c.update(1);
		assertEquals(0, c.getValue(), 0);
	}

	@Test
	public void intCounterLoopsUntilACycleCountIsSet() {
		IntCounter c = new IntCounter(0, 3, 1f);
		for (int i = 0; i < 5; i++) {
			c.update(1);
		}
		assertEquals(1, c.getIntValue());
		assertFalse(c.isFinish());
		// Two cycles from the start: 8 steps, then finished on the last frame.
		c.setCount(2);
		// From 1, seven more looping steps would give 0, so ending on 3 shows that setCount
		// restarted the value at 0.
		for (int i = 0; i < 7; i++) {
			c.update(1);
			assertFalse(c.isFinish());
		}
		assertEquals(3, c.getIntValue());
		c.update(1);
		assertTrue(c.isFinish());
		assertEquals(3, c.getIntValue());
		// A finished counter plays again when given a new count.
		c.setCount(1);
		assertFalse(c.isFinish());
		assertEquals(0, c.getIntValue());
	}
}
