/*
 * Evaluates a cubic Bezier curve. getPoint sums each control point weighted by its Bernstein
 * coefficient from doStep, which builds on factorial and pow. Control points are written by
 * addNode or setNodes into an eight-float x,y array.
 */
package com.melverio.game.utils;

/**
 * Cubic Bezier curve with four control points stored as x,y pairs in nodes.
 */
public class BezierLine{
	
	private final static int FACTORIAL_LEN = 5;
	private final static int[] FACTORIAL = {1,1,2,6,24};
	
	/**
	 * Shared by every instance: each getPoint call overwrites and returns this same array, so
	 * callers copy the values before the next call.
	 */
	public final static float[] temp = new float[2];
	private float[] nodes = new float[8];
	
	public BezierLine(){
		
	}
	
	public void addNode(int index, float x, float y){
		// Valid index is 0 to 3; index 2 writes nodes[4] and nodes[5].
		int base = index * 2;
		nodes[base] = x;
		nodes[base + 1] = y;
	}
	
	public void setNodes(float x0, float y0, 
			float x1, float y1, 
			float x2, float y2, 
			float x3, float y3){
		nodes[0] = x0;
		nodes[1] = y0;
		nodes[2] = x1;
		nodes[3] = y1;
		nodes[4] = x2;
		nodes[5] = y2;
		nodes[6] = x3;
		nodes[7] = y3;
	}
	
	public void setNodes(float[] nodes){
		System.arraycopy(nodes, 0, this.nodes, 0, 8);
	}
	
	// Bernstein basis polynomial: C(n, i) * t^i * (1 - t)^(n - i)
	private float doStep(int n, int i, float t){
		// For n = 3 the coefficients are 1, 3, 3, 1; at t = 0.5 the weights come to 1/8, 3/8, 3/8,
		// 1/8.
		int a = factorial(n) / (factorial(i) * factorial(n - i));
		
		return a * pow(t, i) * pow(1 - t, n - i);
	}
	
	private float pow(float t, int i){
		if(t == 0 && i == 0) return 1;
		return (float) Math.pow(t, i);
	}
	
	private int factorial(int i){
		// Indexes below 5 come from the table and larger ones recurse down to it, e.g. 6 gives 6 *
		// 5 * 24 = 720.
		if(i < FACTORIAL_LEN) return FACTORIAL[i];
		return i * factorial(i - 1);
	}
	
	public float[] getPoint(float x){
		// Parameters outside 0 to 1 clamp to the first or last control point instead of
		// extrapolating.
		if(x < 0){
			temp[0] = nodes[0];
			temp[1] = nodes[1];
		}else if(x > 1){
			temp[0] = nodes[3 * 2];
			temp[1] = nodes[3 * 2 + 1];
		}else{
			int n = 3;
			float rx = 0;
			float ry = 0;
			int xi = 0;
			int yi = 1;
			for(int i = 0; i <= n; i++){
				float a = doStep(n, i, x);
				rx += a * nodes[xi];
				ry += a * nodes[yi];
				xi += 2;
				yi += 2;
			}
			
			temp[0] = rx;
			temp[1] = ry;
		}
		
		return temp;
	}
	
	public float[] getNodes(){
		return nodes;
	}
}
