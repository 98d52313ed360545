package com.melverio.game2d.geometry;

public abstract class Shape extends Transform implements ShapeIds{

	public Vector2 _center = Vector2Pool.directorInstance();

	/**
	 * Stays -1 until a subclass constructor assigns an id from ShapeIds.
	 */
	public int _type = -1;
	
	protected boolean _transDirty;

	public int getType() {
		return _type;
	}

	public boolean isType(int type) {
		// Matches the exact id, so a Rectangle reports TYPE_RECTANGLE, not TYPE_POLYGON.
		return (_type == type);
	}

	public Vector2 getCenter() {
		return _center;
	}

	/** scales the center by the given factor */
	public void changeScale(float scale) {
		_center.multiply(scale);
	}
	
	public boolean isTransDirty() {
		return _transDirty;
	}

	public void setTransDirty(boolean transDirty) {
		_transDirty = transDirty;
	}

	/** 
	 * to check whether the point is in the shape
	 */
	public abstract boolean contains(Vector2 v);
	public abstract boolean contains(float x, float y);
	/**
	 * Returns a world-space vector that the caller owns and recycles.
	 */
	public abstract Vector2 getFarthestPoint(Vector2 direction);
	
}
