/*
 * Axis-aligned rectangle in int coordinates. setBegin and enlarge fix the top-left corner and the
 * size, move_H and move_V shift it, and the aline methods shift it so one chosen edge lands on a
 * given value.
 */
package com.melverio.game.utils;

public class Division {

    protected int left = 0;
    protected int right = 0;
    protected int top = 0;
    protected int bottom = 0;

    public int getLeft() {
        return left;
    }

    public void setLeft(int _left) {
        left = _left;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int _right) {
        right = _right;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int _bottom) {
        bottom = _bottom;
    }

    /**
     * Moves only the top-left corner and leaves right and bottom, so call enlarge afterwards to
     * keep a given size.
     */
    public void setBegin(int _left, int _top) {
        left = _left;
        top = _top;
    }

    public void enlarge(int width, int height) {
        // Right and bottom derive from the current left and top, so setBegin must come first.
        right = left + width;
        bottom = top + height;

    }

    public int getTop() {
        return top;
    }

    public void setTop(int _top) {
        top = _top;
    }

    public void move_H(int len) {
        left += len;
        right += len;
    }

    public void move_V(int len) {
        top += len;
        bottom += len;
    }

    public void alineBottom(int value) {
        int len = value - bottom;
        if (len == 0) return;
        move_V(len);
    }

    public void alineTop(int value) {
        int len = value - top;
        if (len == 0) return;
        move_V(len);
    }

    public void alineLeft(int value) {
        int len = value - left;
        if (len == 0) return;
        move_H(len);
    }

    public void alineRight(int value) {
        // Shifts both horizontal edges by the difference, keeping the width; with left 10 and
        // right 30, alineRight(50) moves left to 30 and right to 50.
        int len = value - right;
        if (len == 0) return;
        move_H(len);
    }
}
