package com.melverio.game2d.collision.narrowphase;

import com.melverio.game2d.geometry.Circle;
import com.melverio.game2d.geometry.Shape;
import com.melverio.game2d.geometry.Vector2;
import com.melverio.game2d.geometry.Vector2Pool;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the Gilbert-Johnson-Keerthi collision detection algorithm
 * <p>
 * This method of detection uses the sign of the cross product to determine on
 * which side the origin lies relative to the line segments created by the
 * Minkowski sum of the specified {@link Shape}'s. Distance is ignored, which
 * allows us to detect collisions very quickly.
 * <p>
 * If both {@link Shape}'s are {@link Circle} instances,
 * {@link #detect(Shape, Shape)} delegates to {@link #detect(Circle, Circle)},
 * which is executed in <i>O(1)</i> time.
 * 
 */
public class Gjk extends AbstractNarrowphaseDetector {

	/**
	 * The default Gjk maximum number of iterations; value is {@value} .
	 */
	public static final int DEFAULT_GJK_MAX_ITERATIONS = 100;

	/**
	 * The default Gjk minimum distance epsilon for intersection tests; value is
	 * {@value} .
	 */
	public static final double DEFAULT_GJK_DISTANCE_EPSILON = 1e-9;

	/** The Vector2 representing the origin (0, 0) */
	protected static final Vector2 ORIGIN = Vector2Pool.directorInstance();

	/** The gjkMaxIterations of iterations for Gjk */
	protected int gjkMaxIterations;

	/** The minimum distance epsilon for intersection tests */
	protected double gjkDistanceEpsilon;

	/** The Minkowski sum equivalent to the overlap of the two Shapes */
	protected MinkowskiSum ms = null;

	/**
	 * Recycles every simplex vector before emptying the list, so the next detect starts with an
	 * empty, reusable list.
	 */
	private void clearSimplex() {
		for (int i = simplex.size(); i > 0; --i) {
			simplex.get(i - 1).recycle();
		}
		simplex.clear();
	}

	/** The simplex vectors */
	protected List<Vector2> simplex;

	/**
	 * Constructs a default Gjk NarrownphaseDetector with default
	 * {@link #gjkMaxIterations} and {@link #gjkDistanceEpsilon} of
	 * {@value #DEFAULT_GJK_MAX_ITERATIONS} and
	 * {@value #DEFAULT_GJK_DISTANCE_EPSILON}, respectively.
	 */
	public Gjk() {
		this.gjkMaxIterations = DEFAULT_GJK_MAX_ITERATIONS;
		this.gjkDistanceEpsilon = DEFAULT_GJK_DISTANCE_EPSILON;
		ms = new MinkowskiSum();
		// The simplex never holds more than three points. checkSimplex drops one whenever there
		// are three and the origin is not enclosed.
		simplex = new ArrayList<Vector2>(5);
	}

	/**
	 * Performs narrowphase collision detection between the two given
	 * {@link Shape}'s using the expanding Simplex algorithm.
	 */
	public boolean detect(Shape s1, Shape s2) {
		// init the minkowski sum
		this.ms.init(s1, s2);

		// A circle pair skips the simplex search entirely. The Minkowski sum was still initialised
		// above.
		if (s1.isType(Shape.TYPE_CIRCLE) && s2.isType(Shape.TYPE_CIRCLE)) {
			return super.detect((Circle) s1, (Circle) s2);
		}

		// get the center of each shape in world space
		Vector2 c1 = s1.getTransformed(s1.getCenter());
		Vector2 c2 = s2.getTransformed(s2.getCenter());
		// get the center of shape2 relative to shape1
		Vector2 direction = c1.to(c2);
		// Only the centre-to-centre direction is kept. Both world-space centres go back straight
		// away.
		c1.recycle();
		c2.recycle();
		// if the two shapes are on the same center then they are obviously
		// colliding with
		// each other
		if (direction.isZero()) {
			// in this case pick any direction and search for the first simplex
			// vector
			direction.set(1, 0);
		}

		// perform the intial search for the first simplex vector
		this.simplex.add(this.ms.support(direction));
		// set the direction towards the origin
		direction.negate();
		// iterate until the simplex contains the origin
		do {
			// find the next simplex vector
			this.simplex.add(this.ms.support(direction));
			// get the last point added
			Vector2 v = this.simplex.get(this.simplex.size() - 1);
			// make sure the last point added passed the origin
			if (v.dot(direction) <= 0) {
				// if the point added did not pass the origin then we know that
				// it didn't contain
				// the origin and there is no way for a collision to occur
				direction.recycle();
				// Cleanup runs on both exits, so no simplex vectors carry over into the next call.
				clearSimplex();
				return false;
			}
			// the last point added was beyond the origin so perform the
			// check
		} while (!this.checkSimplex(this.simplex, direction));
		// Reached once checkSimplex reports the origin enclosed by the current triangle.
		direction.recycle();
		clearSimplex();
		return true;
	}

	/**
	 * Performs a check on the given simplex.
	 * <p>
	 * This method always uses the last simplex vector as the side to check.
	 * The last simplex vector should have the following properties:
	 * <ol>
	 * <li>It is a point on the boundary of the minkowski sum</li>
	 * <li>It can 'see' the {@link #ORIGIN}, or <code>lastVector.dot(d) &gt; 0</code></li>
	 * </ol>
	 * 
	 * @param simplex
	 *            the simplex vectors to check
	 * @param direction
	 *            the next direction to search on
	 * @return boolean true if the {@link #ORIGIN} is contained
	 */
	protected boolean checkSimplex(List<Vector2> simplex, Vector2 direction) {
		// b is the last point added
		Vector2 b = simplex.get(simplex.size() - 1);
		// n points from the newest simplex point b towards the origin.
		Vector2 n = b.getNegative();
		// Three points form a triangle: simplex[0] is the oldest and b is the newest. Fewer points
		// means a line segment.
		if (simplex.size() == 3) {
			Vector2 c = simplex.get(1);
			Vector2 d = simplex.get(0);
			// Both edges start at b: 'ac' runs to simplex[1] and 'ab' runs to simplex[0].
			Vector2 ac = b.to(c);
			Vector2 ab = b.to(d);
			// Now that we have the perpendicular vectors we can check which
			// side of them we are on
			Vector2 acPerp = Vector2.tripleProduct(ab, ac, ac);
			Vector2 abPerp = Vector2.tripleProduct(ac, ab, ab);
			ac.recycle();
			ab.recycle();
			// The origin lies beyond edge b to simplex[0], so simplex[1] is dropped and the search
			// continues along that edge's perpendicular.
			if (abPerp.dot(n) > 0) {
				// we are in region 1
				simplex.remove(1).recycle();
				// set directions towards the origin from ab
				direction.set(abPerp);
			} else if (acPerp.dot(n) > 0) {
				// we are in region 2
				simplex.remove(0).recycle();
				// set directions towards the origin from ac
				direction.set(acPerp);
			} else {
				// we are in region 0, the origin is contained
				n.recycle();
				// The temporaries are recycled on the early return as well as on the fall-through
				// below.
				abPerp.recycle();
				acPerp.recycle();
				return true;
			}
			abPerp.recycle();
			acPerp.recycle();
		} else {
			// Line case: b and the older point simplex[0].
			Vector2 c = simplex.get(0);
			// we have a line so search in the direction of the origin from the line
			Vector2 bc = b.to(c);
			// This comes out zero when the origin lies on the line through b and c. That case is
			// handled just below.
			Vector2 perp = Vector2.tripleProduct(bc, n, bc);
			direction.set(perp);
			perp.recycle();
			// if the direction vector is zero it means that we have to find a
			// perpendicular vector to the line. In other words we can pick any of the
			// the perpendicular vectors because the origin will be on one side
			// of two of them
			if (direction.isZero()) {
				// get the perpendicular left or right doesn't matter, just
				// pick one
				direction.set(bc.left());
			}
			// bc is recycled only after its left perpendicular may have been taken.
			bc.recycle();
		}
		n.recycle();
		return false;
	}

	/**
	 * Returns true if the triangle defined by the three given {@link Vector2}'s
	 * contains the {@link #ORIGIN} O.
	 * <p>
	 * This method returns false if the three given {@link Vector2}'s cannot be
	 * connected to form a triangle, i.e. the three given {@link Vector2}'s are
	 * colinear.
	 * 
	 * @param a
	 *            the first {@link Vector2}
	 * @param b
	 *            the second {@link Vector2}
	 * @param c
	 *            the third {@link Vector2}
	 * @return true if the origin O is contained in the triangle defined by the
	 *         given vectors
	 */
	protected boolean containsOrigin(Vector2 a, Vector2 b, Vector2 c) {
		// if all the cross products are of the same sign then the origin is
		// inside the triangle
		double c1 = a.cross(b);
		double c2 = b.cross(c);
		double c3 = c.cross(a);
		// All three cross products must share a sign; any zero (origin on an edge, or colinear
		// points) gives false. For example, a (1,0), b (0,1), c (-1,-1) gives 1, 1, 1, so the
		// result is true.
		return (c2 * c1 > 0) && (c1 * c3 > 0);
	}

}
