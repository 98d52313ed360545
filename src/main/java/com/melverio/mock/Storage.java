/*
 * Offers one static score-saving method whose body ignores its arguments.
 */
package com.melverio.mock;

import android.app.Activity;

public class Storage {
	
	public static void saveLastScore(Activity context, int score) {

	}
}
