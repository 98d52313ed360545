package com.melverio.game2d.collision.narrowphase;

import com.melverio.game2d.geometry.Shape;
import com.melverio.game2d.geometry.Vector2;

/**
 * Support queries on the difference shape1 minus shape2. init swaps the pair so one instance
 * serves many tests.
 */
public class MinkowskiSum {
	/** The minkowski point containing the minkowski difference point */
	public static class Point {
		/** The point on shape 1 */
		protected Vector2 p1;

		/** The point on shape 2 */
		protected Vector2 p2;

		/** The Minkowski difference point */
		protected Vector2 p;

		protected Point() {
		}

		/**
		 * Full constructor.
		 * 
		 * @param p1
		 *            the point on shape 1
		 * @param p2
		 *            the point on shape 2
		 */
		public Point(Vector2 p1, Vector2 p2) {
			this.set(p1, p2);
		}

		/**
		 * Sets the two points and computes their difference.
		 * 
		 * @param p1
		 *            the point on shape 1
		 * @param p2
		 *            the point on shape 2
		 */
		public void set(Vector2 p1, Vector2 p2) {
			this.p1 = p1;
			this.p2 = p2;
			// p is p1 minus p2. p1 and p2 themselves are kept by reference.
			this.p = p1.difference(p2);
		}

		/**
		 * Copy method.
		 * 
		 * @param point
		 *            the point to copy
		 */
		public void set(Point point) {
			this.p1 = point.p1;
			this.p2 = point.p2;
			// Only references are copied, so both points afterwards share the same three vectors.
			this.p = point.p;
		}

		/**
		 * Returns the string representing this point.
		 * 
		 * @return {@link String} the String representation.
		 */
		public String toString() {
			StringBuilder b = new StringBuilder();

			b.append("MINKOWSKI_POINT[");
			b.append(this.p1);
			b.append("|");
			b.append(this.p2);
			b.append("|");
			b.append(this.p);
			b.append("]");

			return b.toString();
		}
	}

	/** The first {@link Shape} */
	protected Shape shape1;

	/** The second {@link Shape} */
	protected Shape shape2;

	/**
	 * Full constructor.
	 * 
	 * @param shape1
	 *            the first {@link Shape}
	 * @param shape2
	 *            the second {@link Shape}
	 */
	public MinkowskiSum(Shape shape1, Shape shape2) {
		this.shape1 = shape1;
		this.shape2 = shape2;
	}

	public MinkowskiSum() {

	}

	/**
	 * Returns the string representing the minkowski sum.
	 * 
	 * @return {@link String} the String representation.
	 */
	public String toString() {
		StringBuilder b = new StringBuilder();

		b.append("MINKOWSKI_SUM[");
		b.append(this.shape1);
		b.append("|");
		b.append(this.shape2);
		b.append("]");

		return b.toString();
	}

	/**
	 * Finds the support point on the {@link MinkowskiSum} in the given direction.
	 * 
	 * @param direction
	 *            the direction
	 * @return Vector2 the support point of the minkowski sum
	 */
	public Vector2 support(Vector2 direction) {
		// Shape1's farthest point along d minus shape2's farthest point along -d is the
		// difference's farthest point along d.
		Vector2 p1 = this.shape1.getFarthestPoint(direction);
		// The caller's direction is flipped in place and flipped back below, so it ends as passed
		// in.
		direction.negate();
		Vector2 p2 = this.shape2.getFarthestPoint(direction);

		direction.negate();// bring back to original direction

		// p1 is reused as the result and p2 is returned to the pool. The caller owns the returned
		// vector and recycles it.
		p1.subtract(p2);
		p2.recycle();
		return p1;
	}

	/**
	 * Finds the support point on the {@link MinkowskiSum} in the given direction and fills
	 * the given point.
	 * <p>
	 * The given Minkowski point will be set with the two points on each shape
	 * that produced the returned point.
	 * 
	 * @param direction
	 *            the direction
	 * @param point
	 *            the minkowski point to set
	 */
	public void support(Vector2 direction, MinkowskiSum.Point point) {
		Vector2 p1 = this.shape1.getFarthestPoint(direction);
		direction.negate();
		Vector2 p2 = this.shape2.getFarthestPoint(direction);
		direction.negate();
		// Unlike the other overload, nothing is subtracted in place. The point keeps p1 and p2 and
		// stores their difference separately.
		point.set(p1, p2);
	}

	/**
	 * Returns the first {@link Shape}.
	 * 
	 * @return {@link Shape} the first shape
	 */
	public Shape getIShape1() {
		return shape1;
	}

	/**
	 * Sets the first {@link Shape}.
	 * 
	 * @param shape1
	 *            the first shape
	 */
	public void setIShape1(Shape shape1) {
		this.shape1 = shape1;
	}

	/**
	 * Returns the second {@link Shape}.
	 * 
	 * @return {@link Shape} the second shape
	 */
	public Shape getIShape2() {
		return shape2;
	}

	/**
	 * Sets the second {@link Shape}.
	 * 
	 * @param shape2
	 *            the second shape
	 */
	public void setIShape2(Shape shape2) {
		this.shape2 = shape2;
	}

	/**
	 * Assigns a {@link MinkowskiSum} to the given {@link Shape}'s.
	 * 
	 * @param shape1
	 *            the first {@link Shape} of the {@link MinkowskiSum}
	 * @param shape2
	 *            the second {@link Shape} of the {@link MinkowskiSum}
	 */
	public void init(Shape shape1, Shape shape2) {
		// Shapes must be set here or in the full constructor before support is called; the empty
		// constructor leaves them null.
		this.shape1 = shape1;
		this.shape2 = shape2;
	}

}
