package com.melverio.game2d.geometry;

/** polygon, not the center calculated by the requirements*/
public class Polygon extends Shape{
    protected Vector2[] _vertices;
    public Polygon(Vector2[] vertices) {
        this._vertices = vertices;
        this._type = TYPE_POLYGON;
    }

    protected Polygon() {
        this._type = TYPE_POLYGON;
    }

    /** <0, on left side; >0, on right side; =0, on line */
    public static double getLocation(Vector2 point, Vector2 vertice0, Vector2 vertice1){
        // This is the cross product of edge v0 to v1 with v0 to point. For example, v0 (0,0), v1
        // (1,0) and point (0,1) give 1.
        return   ((vertice1._x - vertice0._x) * (point._y - vertice0._y) - (point._x - vertice0._x) * (vertice1._y - vertice0._y));

    }

    public boolean contains(float x, float y)  {
    	Vector2 v = Vector2Pool.createVector(x, y);
    	boolean b = contains(v);
    	v.recycle();
    	return b;
    }

    public boolean contains(Vector2 point)  {
    	// The point is mapped into local space to meet the untransformed vertices. This local copy
    	// is recycled on every return.
    	point = getInverseTransformed(point);
    	Vector2 v0 = _vertices[0];
    	Vector2 v1 = _vertices[1];
    	double lastLoction =getLocation(point, v0, v1);
    	
    	int len = _vertices.length;
    	// Walks the edges 1→2 … last→0, wrapping at the end. Each must have the same sign as the
    	// first edge, from 0→1 on, whose line the point is off; a zero product never rejects.
    	for(int i = 1;i < len; ){
    		
    		v0 = v1;
    		i++;
    		v1 = _vertices[i == len ? 0 : i];
    		
    		if(point.equals(v0)){
    			// point on a vertex
    			point.recycle();
    			return true;
    		}
    		double location = getLocation(point, v0, v1);
    		if(lastLoction * location < 0){
    			// point outside this edge, wrong orientation
    			point.recycle();
    			return false;
    		}
    		if(lastLoction == 0){
    			lastLoction = location;
    		}
    	}
    	point.recycle();
    	return true;
    }

    public Vector2 getFarthestPoint(Vector2 direction) {
    	// Vertices are compared in local space against the inverse-transformed direction. The
    	// winner is transformed back to world space.
    	Vector2 n = getInverseTransformedR(direction);
        double dp;
        double mdp;
        Vector2 mFarPt = Vector2Pool.createVector();
        Vector2 v2 = _center;
        mFarPt.set(_vertices[0]);
        Vector2 s = v2.to(mFarPt);
        mdp = n.dot(s);
        s.recycle();

        for (int i = 1,  len = _vertices.length; i < len; ++i) {
        	s = v2.to(_vertices[i]);
            dp = n.dot(s);
            s.recycle();

            // Strict comparison keeps the earliest vertex when projections tie.
            if (dp > mdp) {
            	mFarPt.set(_vertices[i]);
                mdp = dp;
            }
        }
        n.recycle();
        transform(mFarPt);
        return mFarPt;
    }

    public Vector2[] getVertices() {
        return _vertices;
    }

    public void setVertices(Vector2[] vertices) {
        this._vertices = vertices;
    }
    
    /**
     * Vertices are scaled in place along with the centre.
     */
    public void changeScale(float scale) {
    	super.changeScale(scale);
    	for(int i = 0; i < _vertices.length; i++) {
    		_vertices[i].multiply(scale);
    	}
    }
}
