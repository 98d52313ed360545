package com.melverio.game2d.geometry;

/**
 * Angles are in radians. The (x, y) rotate form takes the pivot as coordinates, like the Vector2
 * form.
 */
public interface Transformable {

	/** Translates by given (x,y) on the X- and Y-axes. */
	void translate( float x, float y );
	
	/** Translates by specified vector. */
	void translate( Vector2 v );
	
	/** Rotates by given radians around origin. */
	void rotate( float rad );
	
	/** Rotates by given radians around provided point. */
	void rotate( float rad, Vector2 point );
	
	/** Rotates by given radians around provided point. */
	void rotate( float rad, float x, float y );
	
	
}
