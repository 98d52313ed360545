/*
 * Checks Gjk collision detection and the shapes' point queries on rectangles and circles. Each
 * shape is placed by calling identity, rotate and translate in that order, and the cases treat a
 * rectangle as centred on its position. Every case is built so that the expected answer follows
 * from simple distances.
 */
package com.melverio.game2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melverio.game2d.collision.narrowphase.Gjk;
import com.melverio.game2d.geometry.Circle;
import com.melverio.game2d.geometry.Rectangle;

import org.junit.Test;

public class GjkTest {

	private final Gjk gjk = new Gjk();

	private static Rectangle rect(float w, float h, float angle, float x, float y) {
		Rectangle r = new Rectangle(w, h);
		r.identity();
		r.rotate(angle);
		r.translate(x, y);
		return r;
	}

	private static Circle circle(float radius, float x, float y) {
		Circle c = new Circle(radius);
		c.identity();
		c.translate(x, y);
		return c;
	}

	@Test
	public void rectangleAndCircleCollideWhereTheTransformPutsThem() {
		// A 100 x 20 bar at (200, 100); a circle of radius 5 at (240, 100) lies on it.
		assertTrue(gjk.detect(rect(100, 20, 0, 200, 100), circle(5, 240, 100)));
		// Turned upright, the bar no longer reaches x = 240.
		assertFalse(gjk.detect(rect(100, 20, (float) Math.PI / 2, 200, 100), circle(5, 240, 100)));
		// ... but it reaches y = 140.
		assertTrue(gjk.detect(rect(100, 20, (float) Math.PI / 2, 200, 100), circle(5, 200, 140)));
		// Circles: strictly closer than the radii sum.
		assertTrue(gjk.detect(circle(10, 0, 0), circle(10, 19, 0)));
		// Centres 21 apart leave a gap of 1 past the radii sum of 20; 19 apart overlap by 1.
		assertFalse(gjk.detect(circle(10, 0, 0), circle(10, 21, 0)));
		// Two bars crossing at 45 degrees, and apart.
		assertTrue(gjk.detect(rect(100, 10, 0, 0, 0), rect(100, 10, (float) Math.PI / 4, 30, 0)));
		// At y 60, the tilted bar's half-length of 50 at 45 degrees reaches only about 35 in y, so
		// it stays above the flat bar's top edge at y 5.
		assertFalse(gjk.detect(rect(100, 10, 0, 0, 0), rect(100, 10, (float) Math.PI / 4, 0, 60)));
	}

	@Test
	public void containsAndInverseTransMapWorldPointsToLocalSpace() {
		Rectangle r = rect(100, 20, (float) Math.PI / 2, 200, 100);
		// Undoing the 90-degree turn maps world (200, 140), 40 along +y from the centre, to local
		// (40, 0), along the bar's length.
		float[] local = r.inverseTrans(200, 140);
		assertEquals(40, local[0], 1e-3);
		assertEquals(0, local[1], 1e-3);
		assertTrue(r.contains(200, 140));
		// (240, 100) is 40 to the side, past the upright bar's half-width of 10.
		assertFalse(r.contains(240, 100));
		// On the line of the first edge (local y = -10), past its end, and on that edge.
		assertFalse(rect(100, 20, 0, 200, 100).contains(300, 90));
		// Local x 20 lies within the half-length of 50, so a point on that edge counts as inside;
		// (300, 90) is at local x 100, past the end.
		assertTrue(rect(100, 20, 0, 200, 100).contains(220, 90));
		assertTrue(circle(5, 240, 100).contains(243, 104));
		// (243, 104) is exactly 5 from the centre, on the circle; (244, 104) is about 5.66 away,
		// outside.
		assertFalse(circle(5, 240, 100).contains(244, 104));
	}
}
