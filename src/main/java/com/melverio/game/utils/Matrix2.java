/*
 * Builds 2x2 rotation matrices as four-float arrays in row order m00, m01, m10, m11, and
 * multiplies them against direction data. A matrix can be newly allocated or written into a
 * caller's array so one array is reused; the multip overloads then write a two-float result.
 */
package com.melverio.game.utils;

import com.melverio.fish.view.FloatMathTmp;

public class Matrix2 {

	/**
	 * Takes degrees and converts them with Math.toRadians.
	 */
	public static float[] getRotateMatrixD(float d) {
		float r = (float)Math.toRadians(d);
		return getRotateMatrix(r);
	}

	public static float[] getRotateMatrix(float r) {

		float[] rotateMatrix = new float[4];

		float c = FloatMathTmp.cos(r);
		float s = FloatMathTmp.sin(r);

		rotateMatrix[0] = c;
		rotateMatrix[2] = s;			// the x-axis and y-axis is invert, so
		rotateMatrix[1] = -s;			// the matrix is {  c  s, -s  c   }
		rotateMatrix[3] = c;
		
		return rotateMatrix;
	}
	

	public static void getRotateMatrix(float[] rotateMatrix, float r) {

		float c = FloatMathTmp.cos(r);
		float s = FloatMathTmp.sin(r);

		rotateMatrix[0] = c;
		rotateMatrix[2] = s;			// the x-axis and y-axis is invert, so
		rotateMatrix[1] = -s;			// the matrix is {  c  s, -s  c   }
		rotateMatrix[3] = c;
	}

	/**
	 * [m00 m01]
	 * [m10 m11]
	 * 
	 */
	public static void multip(float[] rotateMatrix, float[] srcDirect, float[] resultDirect) {

		// x and y both use only entries 0 and 1 of the matrix: x dots them with srcDirect[0..1]
		// and y with srcDirect[2..3], so srcDirect needs at least four floats.
		float x = rotateMatrix[0] * srcDirect[0]
				+ rotateMatrix[1] * srcDirect[1];
		float y = rotateMatrix[0] * srcDirect[2]
				+ rotateMatrix[1] * srcDirect[3];

		resultDirect[0] = x;
		resultDirect[1] = y;
	}

	public static void multip(float[] rotateMatrix, float[] source,
			float[] result, int count) {

		// Same products as above, written to result[count] and result[count + 1], so one array can
		// hold several results side by side.
		result[count + 0] = rotateMatrix[0] * source[0] 
				+ rotateMatrix[1] * source[1];
		result[count + 1] = rotateMatrix[0] * source[2] 
				+ rotateMatrix[1] * source[3];

	}

	public static void multip(float[] rotateMatrix, int rStart, float[] source,
			float[] result, int index) {
		
		// Reads the two entries from rotateMatrix starting at rStart, so several matrices can
		// share one array; rStart + 1 must be in range.
		result[index + 0] = rotateMatrix[rStart + 0] * source[0] 
				+ rotateMatrix[rStart + 1] * source[1];
		result[index + 1] = rotateMatrix[rStart + 0] * source[2] 
				+ rotateMatrix[rStart + 1] * source[3];

	}


}
