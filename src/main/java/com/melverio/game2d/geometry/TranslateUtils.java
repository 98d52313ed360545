/*
 * Declares an empty utility class with no members.
 */
package com.melverio.game2d.geometry;

public class TranslateUtils {
}
