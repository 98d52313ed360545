/*
 * Probes the class path; passing false to Class.forName loads the class without running its static
 * initialisers.
 */
package com.jalrotra.internal.utils;

public class ResUtil {
	/** True when the named class is on the class path, i.e. its SDK is part of the app. */
	public static boolean isClass(String className) {
		try {
			Class.forName(className, false, ResUtil.class.getClassLoader());
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}
