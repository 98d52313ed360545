/*
 * Gap between two 1D ranges; -1 when they overlap, 0 when they only touch.
 */
package com.melverio.game.utils;

public class GeometryUtil2d {
	
	/**
	 * 计算两条边的最短距离
	 * 
	 * 分别给出a、b边的范围
	 */
	public static float getMinDistancef(float aMin, float aMax, float bMin, float bMax){
		if(bMin < aMax && aMin < bMax) return -1;
		if(aMax <= bMin) return bMin - aMax;
		return aMin - bMax;
	}
}
