/*
 * Holds int and float parameter arrays sized at construction, which reset zeroes in place.
 */
package com.melverio.game.commons;

import java.util.Arrays;

public class ParamIF {
    public int[] _paramI;
    public float[] _paramF;

    public ParamIF(int ic, int fc) {
        _paramI = new int[ic];
        _paramF = new float[fc];
    }

    public void reset() {
        Arrays.fill(_paramI, 0);
        Arrays.fill(_paramF, 0);
    }
}
