/*
 * Float versions of sine, cosine, square root, floor and ceiling: each widens its argument to
 * double, calls java.lang.Math and narrows the result back to float.
 */
package com.melverio.fish.view;

public class FloatMathTmp {

	public static float sin(float angle) {
		return (float) Math.sin(angle);
	}

	public static float cos(float angle) {
		return (float) Math.cos(angle);
	}

	public static float sqrt(float value) {
		return (float) Math.sqrt(value);
	}

	public static float floor(float value) {
		return (float) Math.floor(value);
	}

	public static float ceil(float value) {
		return (float) Math.ceil(value);
	}
}
