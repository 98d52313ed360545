package com.melverio.game2d.geometry;

/** Basic type ids of the shapes. */
public interface ShapeIds {

	/** indicates an instance of {@link Circle} */
	public static final int TYPE_CIRCLE = 0;
	
	/** indicates an instance of {@link Polygon} */
	public static final int TYPE_POLYGON = 1;
	
	/** indicates an instance of {@link Rectangle} */
	public static final int TYPE_RECTANGLE = 2;
}
