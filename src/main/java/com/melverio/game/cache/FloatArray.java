/*
 * Declares an empty class with no fields or methods.
 */
package com.melverio.game.cache;

public class FloatArray  {
}
