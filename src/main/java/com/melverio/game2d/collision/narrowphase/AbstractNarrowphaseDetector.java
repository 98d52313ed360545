package com.melverio.game2d.collision.narrowphase;

import com.melverio.game2d.geometry.Circle;
import com.melverio.game2d.geometry.Vector2;

/**
 * Contains functions and/or optimizations that are common to most narrowphase
 * detectors.
 * 
 */
public abstract class AbstractNarrowphaseDetector {

	/**
	 * Performs optimal {@link Circle}-{@link Circle} narrowphase detection.
	 * 
	 * @param c1
	 *            the first {@link Circle}
	 * @param c2
	 *            the second {@link Circle}
	 * @return boolean true if there is a collision
	 */
	public boolean detect(Circle c1, Circle c2) {
		Vector2 center1 = c1.getTransformed(c1.getCenter());
		Vector2 center2 = c2.getTransformed(c2.getCenter());
		Vector2 center1ToCenter2 = center1.to(center2);
		// Both centres are recycled once the connecting vector exists; only that vector's length
		// is needed.
		center1.recycle();
		center2.recycle();
		double combinedDistance = c1.getRadius() + c2.getRadius();
		double distance = center1ToCenter2.getMagnitude();
		center1ToCenter2.recycle();
		// The test is strict, so circles that only touch do not collide. For example, radii 1 and
		// 2 with centres 3 apart gives false.
		return distance < combinedDistance;
	}

}
