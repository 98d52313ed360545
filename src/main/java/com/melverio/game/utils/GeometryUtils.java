/*
 * Hit tests for whether point (x1, y1) lies inside a shape centered on (x2, y2). Each test
 * compares the absolute x and y gaps, so size, width and height act as half-extents measured from
 * the center, and every comparison is strict.
 */
package com.melverio.game.utils;

import com.melverio.fish.view.FloatMathTmp;

public class GeometryUtils {

    public static boolean testCircle(float x1, float y1, float x2, float y2, float radius) {
        return FloatMathTmp.sqrt((float) (Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2))) < radius;
    }
    
    public static boolean testOctagon(float x1, float y1, float x2, float y2, float size) {
        float deltaX = Math.abs(x1 - x2);
        float deltaY = Math.abs(y1 - y2);
        // Example: with size 10, gaps of 9 and 9 pass the square test, but their sum of 18 exceeds
        // 14.142, so the cut corners reject the point.
        return (deltaX < size) && (deltaY < size) && ((deltaX + deltaY) < size * 1.4142f);
    }
    
    public static boolean testSquare(float x1, float y1, float x2, float y2, float size) {
        float deltaX = Math.abs(x1 - x2);
        float deltaY = Math.abs(y1 - y2);
        return (deltaX < size) && (deltaY < size);
    }

    public static boolean testRect(float x1, float y1, float x2, float y2, float width,
            float height) {
        float deltaX = Math.abs(x1 - x2);
        float deltaY = Math.abs(y1 - y2);
        return (deltaX < width) && (deltaY < height);
    }
    
}
