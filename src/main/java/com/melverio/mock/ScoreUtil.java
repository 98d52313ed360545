/*
 * Declares an empty class with no fields or methods.
 */
package com.melverio.mock;

public class ScoreUtil {
}
