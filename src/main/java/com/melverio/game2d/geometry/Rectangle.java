/*
 * Rectangle stored as a four-vertex polygon whose corners are rebuilt from width, height, an
 * offset and a center each time init runs. The offset is the center's position measured from the
 * first corner.
 */
package com.melverio.game2d.geometry;

public class Rectangle extends Polygon {

    protected float _width;

    protected float _offsetx;

    protected float _offsety;

    protected float _height;

    /**
     * Copies values into this rectangle's own vertex objects instead of sharing them; both
     * rectangles must hold four vertices.
     */
    public void set(Rectangle rec) {
    	
    	_center.set(rec._center);
    	for(int i = 0; i < 4;i ++){
    		_vertices[i].set(rec._vertices[i]);
    	}
    	_width = rec._width;
    	_height = rec._height;
    	_offsetx = rec._offsetx;
    	_offsety = rec._offsety;
    }
    
    protected Rectangle() {
        this._vertices = createVectors();
        this._type = TYPE_RECTANGLE;
    }
    
	public Rectangle(float width, float height, float offsetX, float offsetY) {
        this._vertices = createVectors();
        this._type = TYPE_RECTANGLE;
        init(width, height, offsetX, offsetY, 0, 0);
    }

	/**
	 * Puts the rectangle's center on the origin, e.g. 4 by 2 gives corners from (-2,-1) to (2,1).
	 */
	public Rectangle(float width, float height) {
        this._vertices = createVectors();
        this._type = TYPE_RECTANGLE;
        init(width, height, width * 0.5f, height * 0.5f, 0, 0);
    }

    public Rectangle(float width, float height, float offsetX, float offsetY,
            float centerX, float centerY) {
        this._vertices = createVectors();
        this._type = TYPE_RECTANGLE;
        init(width, height, offsetX, offsetY, centerX, centerY);
    }

    private Vector2[] createVectors() {
        Vector2[] vertices = new Vector2[4];

        vertices[0] = new Vector2();
        vertices[1] = new Vector2();
        vertices[2] = new Vector2();
        vertices[3] = new Vector2();

        return vertices;
    }

    public void init(float width, float height, float offsetX, float offsetY,
            float centerX, float centerY) {
        this._width = width;
        this._height = height;

        // The first corner is the center minus the offset, and the others follow by adding width
        // and height, e.g. center (0,0), offset (1,1) and size 4x2 give (-1,-1), (3,-1), (3,1),
        // (-1,1).
        float ofsx = centerX - offsetX;
        float ofsy = centerY - offsetY;
        _vertices[0].set(ofsx, ofsy);
        _vertices[1].set(ofsx + width, ofsy);
        _vertices[2].set(ofsx + width, ofsy + height);
        _vertices[3].set(ofsx, ofsy + height);
        _center.set(centerX, centerY);
    }

    public void setSize(float width, float height) {
        init(width, height, width * 0.5f, height * 0.5f, 0, 0);
    }

    public float getWidth() {
        return _width;
    }

    /**
     * Only the stored width changes; the vertices keep their old places until init or setSize
     * runs.
     */
    public void setWidth(float width) {
        this._width = width;
    }

    public float getHeight() {
        return _height;
    }

    public void setHeight(float height) {
        this._height = height;
    }
}
