/*
 * Records style tags against character ranges and draws text in runs, restyling the paint wherever
 * the set of spans covering the index changes. _areas holds each span's start at 2i and end at
 * 2i+1, parallel to _spans. Each style is rebuilt from the base PaintValues plus covering spans,
 * in the order they were added.
 */
package com.melverio.game.font;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.melverio.game.font.style.StyleTag;

import java.util.Arrays;

public class SpanString {

    private StyleTag[] _spans;

    private int[] _areas;
    private int _count, _capacity;
    private PaintValues _value;

    private int[] _inside;

    public SpanString(int capacity, PaintValues value) {
        _capacity = capacity;
        _spans = new StyleTag[capacity];
        _areas = new int[capacity << 1];
        _value = value;
    }

    public SpanString(PaintValues value) {
        this(8, value);
    }

    public void addSpan(StyleTag tag, int start, int end ) {
        // Grows both arrays by eight slots, keeping _areas at twice the span capacity.
        if (_count >= _capacity) {
            _capacity = _capacity + 8;
            StyleTag[] temp = new StyleTag[_capacity];
            int[] temp2 = new int[_capacity << 1];
            System.arraycopy(_spans, 0, temp, 0, _count);
            System.arraycopy(_areas, 0, temp2, 0, _count << 1);
            _spans = temp;
            _areas = temp2;
        }

        int i = _count << 1;

        _areas[i] = start;
        _areas[i + 1] = end;

        _spans[_count] = tag;

        _count++;

    }

    public void drawText(Canvas canvas, Paint paint, String text, int start, int end, float x, float y) {
        // per-span "inside" flags, sized to the current span capacity
        if (_inside == null || _inside.length < _capacity) {
            _inside = new int[_capacity];
        }
        Arrays.fill(_inside, 0);
        // A line that starts outside every span starts in the base style, not the last line's.
        applyStyle(paint);

        int pos = start;
        // For a span 2..3 over "abcdef", this draws "ab" plain, "cd" styled, then "ef" plain,
        // adding each run's width to x. At i == start a change only applies the style, as nothing
        // is pending yet.
        for (int i = start; i < end; i++) {
            boolean style = isStyleChange(i);
            if (style) {
                if (i > pos) {
                    canvas.drawText(text, pos, i, x, y, paint);
                    x += paint.measureText(text, pos, i);
                }
                applyStyle(paint);
                pos = i;
            }
        }

        canvas.drawText(text, pos, end, x, y, paint);
    }

    private boolean isStyleChange(int pos) {
        boolean change = false;
        for (int i = 0, j = 0; i < _count; i++, j += 2) {
            int a1 = pos - _areas[j];
            int a2 = _areas[j + 1] - pos;
            // The OR is positive only when both distances are non-negative and not both zero, so a
            // span covers start through end inclusive: for 2..5, positions 2 and 5 are inside and
            // 6 is not.
            if ((a1 | a2) > 0) {
                if (_inside[i] == 0)
                    change = true;
                _inside[i] = 1;
            } else {
                if (_inside[i] == 1)
                    change = true;
                _inside[i] = 0;
            }
        }
        return change;

    }

    private void applyStyle(Paint paint) {
        _value.wipe(paint);
        for (int i = 0; i < _count; i++) {
            if (_inside[i] == 1) {
                _spans[i].onDraw(paint);
            }
        }
    }
}
