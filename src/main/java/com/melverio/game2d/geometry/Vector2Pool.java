/*
 * Keeps a static free list of Vector2 objects so short-lived vectors are reused instead of
 * allocated; the lock guards the list across threads.
 */
package com.melverio.game2d.geometry;

import java.util.ArrayList;

/**
 * Temporaries for the collision code: createVector takes one from the pool, Vector2.recycle gives
 * it back. directorInstance makes a vector that a field keeps for good.
 */
public class Vector2Pool {

	private static final ArrayList<Vector2> POOL = new ArrayList<Vector2>(32);

	public static Vector2 directorInstance() {
		return new Vector2();
	}

	public static synchronized Vector2 createVector() {
		int n = POOL.size();
		// Taking the last entry makes removal cheap, and set(0, 0) clears values left from the
		// vector's previous use.
		return n == 0 ? new Vector2() : POOL.remove(n - 1).set(0, 0);
	}

	public static Vector2 createVector(float x, float y) {
		return createVector().set(x, y);
	}

	static synchronized void recycle(Vector2 v) {
		// Each vector should come back once: a second recycle would list it twice and could give
		// it to two callers.
		POOL.add(v);
	}
}
