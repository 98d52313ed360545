/*
 * Lays out a multi-line string with one Paint and renders it onto a new bitmap. setText splits the
 * string at newlines into Line records holding offsets and a baseline, and derives the widest line
 * width and total height from the font metrics. toBitmap or either printLines then walks those
 * records, optionally handing each line to a SpanString to switch styles within it, so setText
 * must run first.
 */
package com.melverio.game.font;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.melverio.fish.view.FloatMathTmp;

import java.util.ArrayList;

public class Font {
	protected static final float LETTER_LEFT_OFFSET = 0.0f;

	/**
	 * A line is a range of mStr, not a copy; _startx is never set and stays 0, so each line is
	 * drawn at the left edge.
	 */
	private class Line {
		int _start;

		int _length;

		float _startx;

		float _starty;
	}

	// -------------------- STATIC METHODS --------------------

    public static Font createFont(Typeface typeface, int size, int color) {
        return new Font(typeface, size, true, color, 0);
    }
    
	public static Font createFont(AssetManager am, String file, int size, int color) {
		return new Font(Typeface.createFromAsset(am, file), size, true, color, 0);
	}

    public static Font createFont(AssetManager am, String file, int size, int color, float leadingExtra) {
        return new Font(Typeface.createFromAsset(am, file), size, true, color, leadingExtra);
    }
    
	// -------------------- MAIN METHODS --------------------

	/**
	 * @param typeface
	 *            The typeface for the text.
	 * @param textSize
	 *            The size (in pixels) for the text.
	 * @param antiAlias
	 *            Enable or disable anti-alias.
	 */
	public Font(Typeface typeface, float textSize, boolean antiAlias, int color, float leadingExtra) {
		this.mPaint.setTypeface(typeface);
		this.mPaint.setColor(color);
		this.mPaint.setTextSize(textSize);
		this.mPaint.setAntiAlias(antiAlias);

		this.mBackgroundPaint = new Paint();
		this.mBackgroundPaint.setColor(0x00000000);
		this.mBackgroundPaint.setStyle(Paint.Style.FILL);

		final Paint.FontMetrics metrics = this.mPaint.getFontMetrics();

		// Ascent is negative in Android font metrics, so the height subtraction adds it back. For
		// ascent -30.4 and descent 8.2, mLineAscent truncates to -30 and mLineHeight is ceil(38.6)
		// = 39.
		this.mLineAscent = (int) metrics.ascent;
		this.mLineDescent = (int) metrics.descent;
		this.mLineHeight = (int) FloatMathTmp.ceil(metrics.descent - metrics.ascent);
		this.mLineGap = (int)(FloatMathTmp.ceil(metrics.leading) + leadingExtra);

		_lines = new ArrayList<Line>();

	}

	public void setText(String str) {
		_lines.clear();
		mStr = str;

		float texwidth = 0.0f;
		float texheight = 0.0f;

		float liney = 0.0f;

		// Null or empty text leaves the line list empty and both sizes at zero.
		if (str == null || str.length() == 0) {
			mTextureWidth = texwidth;
			mTextureHeight = texheight;
			return;
		}

		final char[] s = str.toCharArray();
		final int length = s.length;

		// The first baseline sits one ascent below the top; later ones step by line height plus
		// gap. With ascent -30, height 39 and gap 2, baselines fall at 30, 71 and 112.
		liney = -mLineAscent;

		Line line = new Line();
		line._starty = liney;
		for (int i = 0; i < length; i++) {
			// A newline closes the current line even when it is empty, so a trailing newline adds
			// an empty last line that still counts toward the height.
			if (s[i] == '\n') {
				_lines.add(line);

				if (line._length > 0) {
					float temp = getWidth(mStr, line);
					if (temp > texwidth) {
						texwidth = temp;
					}
				}

				liney += mLineHeight + mLineGap;

				line = new Line();
				line._starty = liney;
				line._start = i + 1;
			} else {
				line._length++;
			}
		}
		_lines.add(line);

		if (line._length > 0) {
			float temp = getWidth(mStr, line);
			if (temp > texwidth)
				texwidth = temp;
		}

		mTextureWidth = texwidth;
		// Gaps sit only between lines, hence the subtraction: three lines of height 39 with gap 2
		// give 3 * 41 - 2 = 121.
		mTextureHeight = (_lines.size() * (mLineHeight + mLineGap)) - mLineGap;
	}

	/**
	 * Sums the paint's per-character advance widths over the line's range of mStr.
	 */
	private float getWidth(String str, Line line) {
		final float[] width = new float[line._length];
		this.mPaint.getTextWidths(mStr, line._start, line._start + line._length, width);
		float s = 0.0f;
		for (int i = 0; i < line._length; i++) {
			s += width[i];
		}
		return s;
	}

	public void printLines() {
		int count = _lines.size();
		for (int i = 0; i < count; i++) {
			Line l = _lines.get(i);
			if (l._length > 0)
				System.out.println("[" + mStr.substring(l._start, l._start + l._length) + "]");
			else
				System.out.println("[]");
		}
	}

	public void printLines(Canvas canvas) {
		int count = _lines.size();
		for (int i = 0; i < count; i++) {
			Line l = _lines.get(i);
			if (l._length > 0)
				canvas.drawText(mStr, l._start, l._start + l._length, l._startx, l._starty, this.mPaint);

		}
	}

	public Bitmap toBitmap(SpanString spans, int padding) {

		// Padding is added on every side; with empty text and zero padding both dimensions are 0,
		// which Bitmap.createBitmap rejects.
		Bitmap b = Bitmap.createBitmap((int) FloatMathTmp.ceil(mTextureWidth) + padding * 2,
				(int) FloatMathTmp.ceil(mTextureHeight) + padding * 2, Bitmap.Config.ARGB_8888);

		// The shared mCanvas is re-pointed at each new bitmap, and save/restore undoes the padding
		// translation before the next call.
		this.mCanvas.setBitmap(b);

		this.mCanvas.save();
		this.mCanvas.translate(padding, padding);

		this.mCanvas.drawRect(0, 0, (int) FloatMathTmp.ceil(mTextureWidth), (int) FloatMathTmp.ceil(mTextureHeight),
				mBackgroundPaint);

		int count = _lines.size();

		if (spans == null) {
			for (int i = 0; i < count; i++) {
				Line l = _lines.get(i);
				if (l._length > 0) {
					this.mCanvas.drawText(mStr, l._start, l._start + l._length, l._startx, l._starty, this.mPaint);
				}

			}
		} else {
			for (int i = 0; i < count; i++) {
				Line l = _lines.get(i);
				if (l._length > 0) {
					// Line offsets index the whole string, so span ranges given to SpanString must
					// be whole-string indexes too.
					spans.drawText(mCanvas, mPaint, mStr, l._start, l._start + l._length, l._startx, l._starty);
				}

			}
		}
		this.mCanvas.restore();
		return b;
	}

    public int getLineGap() {
        return mLineGap;
    }
	
	// ===========================================================
	// Fields
	// ===========================================================

	protected final Canvas mCanvas = new Canvas();

	protected final Paint mPaint = new Paint();

	private final Paint mBackgroundPaint;

	private final int mLineAscent;

	private final int mLineDescent;

	private final int mLineHeight;

    private final int mLineGap;

	private String mStr;

	private float mTextureWidth;

	private float mTextureHeight;

	private ArrayList<Line> _lines;

	// ===========================================================
	// Methods
	// ===========================================================

	public float getWidth() {
		return this.mTextureWidth;
	}

	public float getHeight() {
		return this.mTextureHeight;
	}

	public float getDescent() {
		return mLineDescent;
	}

}
