/*
 * Keeps one process-wide Typeface and applies it to paints, text views or whole view trees.
 * init(Typeface) always replaces it, while init(Context, String) loads from assets only if none is
 * set yet. The Activity and Dialog overloads start at the window's decor view and recurse through
 * it.
 */
package com.melverio.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CustomizeFontMgr {
	private static Typeface _typeFace;

	public static void init(Typeface customizeFont) {
		_typeFace = customizeFont;
	}

	public static void init(Context context, String fontPath){
		if (_typeFace == null) {
			_typeFace = Typeface.createFromAsset(context.getAssets(), fontPath);
		}
	}

	public static void setFont(Paint paint) {
		paint.setTypeface(_typeFace);
	}

	public static void setFont(TextView textview) {
		textview.setTypeface(_typeFace);
	}

	public static void setFont(Activity target) {
		setFont(target.getWindow().getDecorView());
	}
	
	public static void setFont(Dialog dialog){
		setFont(dialog.getWindow().getDecorView());
	}

	/**
	 * Containers are descended into and only TextView leaves get the typeface; any other view is
	 * left unchanged.
	 */
	public static void setFont(View target) {
		if (target instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) target;
			final int childCount = group.getChildCount();
			for (int i = 0; i < childCount; i++) {
				setFont(group.getChildAt(i));
			}
		} else {
			if (target instanceof TextView) {
				setFont((TextView) target);
			}
		}
	}
}
