/*
 * Static helpers that move an AbstractDrawable by calling its setPosition with a position built
 * from anchor fractions. Most methods take a point on another drawable from getPointAbsX/Y,
 * subtract the moving drawable's getPointX/Y for its own anchor and add an optional offset. The
 * line*, alineLeft/Right/Center and *Above variants only forward fixed anchor pairs to the
 * eight-argument aline. A second group reads the other drawable's _x/_y fields plus getPointRelX/Y
 * instead. The getPoint-style queries return one shared static array.
 */
package com.melverio.game.model;

import com.melverio.game.view.AbstractDrawable;

public class LayoutUtil {

	/**
	 * Shared [x, y] buffer returned by getPoint, getRelPoint and getPointAbs; each call overwrites
	 * both slots and returns this same array, so copy the floats before the next query.
	 */
	final static float[] _tempPoint = new float[2];

	/**
	 * Core placement: x is other's getPointAbsX(otherAnchorX) minus self's getPointX(anchorX) plus
	 * offsetX, and y likewise. Example: other.getPointAbsX(0) = 100, self.getPointX(1) = 40,
	 * offsetX = 5 gives x = 65.
	 */
	public static void aline(AbstractDrawable self, float anchorX,
			float anchorY, AbstractDrawable other, float otherAnchorX,
			float otherAnchorY, float offsetX, float offsetY) {

		float x = other.getPointAbsX(otherAnchorX) - self.getPointX(anchorX)
				+ offsetX;
		float y = other.getPointAbsY(otherAnchorY) - self.getPointY(anchorY)
				+ offsetY;
		self.setPosition(x, y);
	}
	
	/**
	 * Differs from aline only in how other's point is found: its _x/_y fields plus getPointRelX/Y,
	 * not getPointAbsX/Y. Example: other._x = 50, getPointRelX(1) = 30, self.getPointX(0) = 0
	 * gives x = 80.
	 */
	public static void alineRelto(AbstractDrawable self, float anchorX,
			float anchorY, AbstractDrawable other, float otherAnchorX,
			float otherAnchorY, float offsetX, float offsetY) {

		float x = other._x + other.getPointRelX(otherAnchorX) + offsetX;
		float y = other._y + other.getPointRelY(otherAnchorY) + offsetY;
		
		x = x - self.getPointX(anchorX);
		y = y - self.getPointY(anchorY);
		
		self.setPosition(x, y);
	}

	public static void aline(AbstractDrawable self, float anchorX,
			float anchorY, AbstractDrawable other, float otherAnchorX,
			float otherAnchorY) {
		aline(self, anchorX, anchorY, other, otherAnchorX, otherAnchorY, 0, 0);
	}

	/**
	 * Index 0 is x and index 1 is y, so the _tempPoint array from getPointAbs can be passed
	 * straight in.
	 */
	public static void setPosition(AbstractDrawable drawable,
			float[] pointAbsolute) {
		drawable.setPosition(pointAbsolute[0], pointAbsolute[1]);
	}
	public static void setPosition(AbstractDrawable drawable,
			float x, float y) {
		drawable.setPosition(x, y);
	}

	/**
	 * Self's anchor (1, 0.5) is matched to other's (0, 0.5); the first parameter is the drawable
	 * that moves, despite its name.
	 */
	public static void lineCenterLeft(AbstractDrawable left,
			AbstractDrawable right, float offsetX) {
		aline(left, 1, 0.5f, right, 0, 0.5f, offsetX, 0);
	}

	public static void lineCenterLeft(AbstractDrawable self,
			AbstractDrawable other, float offsetX, float offsetY) {
		aline(self, 1, 0.5f, other, 0, 0.5f, offsetX, offsetY);
	}

	public static void lineCenterLeft(AbstractDrawable self,
			AbstractDrawable other) {
		aline(self, 1, 0.5f, other, 0, 0.5f, 0, 0);
	}

	/**
	 * Self's anchor (1, 0) meets other's (0, 0); lineTop* uses y anchor 1 and lineCenter* 0.5,
	 * with the same x anchors.
	 */
	public static void lineBottomLeft(AbstractDrawable self,
			AbstractDrawable other, float offsetX) {

		aline(self, 1, 0, other, 0, 0, offsetX, 0);
	}

	public static void lineBottomLeft(AbstractDrawable self,
			AbstractDrawable other, float offsetX, float offsetY) {

		aline(self, 1, 0, other, 0, 0, offsetX, offsetY);
	}

	public static void lineBottomLeft(AbstractDrawable self,
			AbstractDrawable other) {
		aline(self, 1, 0, other, 0, 0, 0, 0);
	}

	public static void lineTopLeft(AbstractDrawable self,
			AbstractDrawable other, float offsetX) {
		aline(self, 1, 1, other, 0, 1, offsetX, 0);
	}

	public static void lineTopLeft(AbstractDrawable self,
			AbstractDrawable other, float offsetX, float offsetY) {
		aline(self, 1, 1, other, 0, 1, offsetX, offsetY);
	}

	public static void lineTopLeft(AbstractDrawable self,
			AbstractDrawable other) {
		aline(self, 1, 1, other, 0, 1, 0, 0);
	}

	/**
	 * Swaps the x anchors of lineCenterLeft: self at 0, other at 1.
	 */
	public static void lineCenterRight(AbstractDrawable self,
			AbstractDrawable other, float offsetX) {
		aline(self, 0, 0.5f, other, 1, 0.5f, offsetX, 0);
	}

	public static void lineCenterRight(AbstractDrawable self,
			AbstractDrawable other, float offsetX, float offsetY) {
		aline(self, 0, 0.5f, other, 1, 0.5f, offsetX, offsetY);
	}

	public static void lineCenterRight(AbstractDrawable self,
			AbstractDrawable other) {
		aline(self, 0, 0.5f, other, 1, 0.5f, 0, 0);
	}

	public static void lineBottomRight(AbstractDrawable self,
			AbstractDrawable other, float offsetX) {
		aline(self, 0, 0, other, 1, 0, offsetX, 0);
	}

	public static void lineBottomRight(AbstractDrawable self,
			AbstractDrawable other, float offsetX, float offsetY) {
		aline(self, 0, 0, other, 1, 0, offsetX, offsetY);
	}

	public static void lineBottomRight(AbstractDrawable self,
			AbstractDrawable other) {
		aline(self, 0, 0, other, 1, 0, 0, 0);
	}

	public static void lineTopRight(AbstractDrawable self,
			AbstractDrawable other, float offsetX) {
		aline(self, 0, 1, other, 1, 1, offsetX, 0);
	}

	public static void lineTopRight(AbstractDrawable self,
			AbstractDrawable other, float offsetX, float offsetY) {
		aline(self, 0, 1, other, 1, 1, offsetX, offsetY);
	}

	public static void lineTopRight(AbstractDrawable self, AbstractDrawable other) {
		aline(self, 0, 1, other, 1, 1, 0, 0);
	}

	/**
	 * Self's y anchor 0 meets other's y anchor 1 at x anchor 0; alineLeftDown swaps them,
	 * alineRightAbove uses x anchor 1. A single float is offsetY.
	 */
	public static void alineLeftAbove(AbstractDrawable self,
			AbstractDrawable other, float offsetX, float offsetY) {
		aline(self, 0, 0, other, 0, 1, offsetX, offsetY);
	}

	public static void alineLeftDown(AbstractDrawable self,
			AbstractDrawable other, float offsetX, float offsetY) {
		aline(self, 0, 1, other, 0, 0, offsetX, offsetY);
	}

	public static void alineLeftAbove(AbstractDrawable self, AbstractDrawable other) {
		aline(self, 0, 0, other, 0, 1, 0, 0);
	}

	public static void alineLeftAbove(AbstractDrawable self,
			AbstractDrawable other, float offsetY) {
		aline(self, 0, 0, other, 0, 1, 0, offsetY);
	}

	public static void alineRightAbove(AbstractDrawable self,
			AbstractDrawable other, float offsetX, float offsetY) {
		aline(self, 1, 0, other, 1, 1, offsetX, offsetY);
	}

	public static void alineRightAbove(AbstractDrawable self, AbstractDrawable other) {
		aline(self, 1, 0, other, 1, 1, 0, 0);
	}

	public static void alineRightAbove(AbstractDrawable self,
			AbstractDrawable other, float offsetY) {
		aline(self, 1, 0, other, 1, 1, 0, offsetY);
	}

	/**
	 * Both drawables use anchor (0, 0); alineRight uses (1, 0) and alineCenter (0.5, 0.5).
	 */
	public static void alineLeft(AbstractDrawable self, AbstractDrawable other,
			float offsetX, float offsetY) {
		aline(self, 0, 0, other, 0, 0, offsetX, offsetY);
	}

	public static void alineLeft(AbstractDrawable self, AbstractDrawable other) {
		aline(self, 0, 0, other, 0, 0, 0, 0);
	}

	public static void alineCenter(AbstractDrawable self, AbstractDrawable other) {
		aline(self, 0.5f, 0.5f, other, 0.5f, 0.5f, 0, 0);
	}

	public static void alineCenter(AbstractDrawable self,
			AbstractDrawable other, float offsetX, float offsetY) {
		aline(self, 0.5f, 0.5f, other, 0.5f, 0.5f, offsetX, offsetY);
	}

	public static void alineLeft(AbstractDrawable self, AbstractDrawable other,
			float offsetY) {
		aline(self, 0, 0, other, 0, 0, 0, offsetY);
	}

	public static void alineRight(AbstractDrawable self, AbstractDrawable other,
			float offsetX, float offsetY) {
		aline(self, 1, 0, other, 1, 0, offsetX, offsetY);
	}

	public static void alineRight(AbstractDrawable self, AbstractDrawable other) {
		aline(self, 1, 0, other, 1, 0, 0, 0);
	}

	public static void alineRight(AbstractDrawable self, AbstractDrawable other,
			float offsetY) {
		aline(self, 1, 0, other, 1, 0, 0, offsetY);
	}

	/**
	 * The y coordinate comes from the given y, not from other; x uses other's absolute point at
	 * anchor 1, plus x as an offset. offsetDrawableX/Y are self's anchor fractions. Example:
	 * getPointAbsX(1) = 200, self.getPointX(0) = 0, x = 4, y = 300, getPointY(0) = 0, offsetY = 2
	 * gives (204, 302).
	 */
	public static void baselineTopRight(float y, AbstractDrawable self,
			AbstractDrawable other, float x, float offsetY) {
		float offsetDrawableX = 0, offsetDrawableY = 0;
		self.setPosition(other.getPointAbsX(1) - self.getPointX(offsetDrawableX)
				+ x, y - self.getPointY(offsetDrawableY) + offsetY);
	}

	public static void baselineTopRight(float y, AbstractDrawable self,
			AbstractDrawable other) {
		float offsetDrawableX = 0, offsetDrawableY = 0;
		self.setPosition(other.getPointAbsX(1) - self.getPointX(offsetDrawableX),
				y - self.getPointY(offsetDrawableY));
	}

	/**
	 * Uses other's x anchor 0 and self's x anchor 1; the baseline* methods differ only in these
	 * and self's y anchor (0 Top, 1 Bottom).
	 */
	public static void baselineTopLeft(float y, AbstractDrawable self,
			AbstractDrawable other, float x, float offsetY) {
		float offsetDrawableX = 1, offsetDrawableY = 0;
		self.setPosition(other.getPointAbsX(0) - self.getPointX(offsetDrawableX)
				+ x, y - self.getPointY(offsetDrawableY) + offsetY);
	}

	public static void baselineTopLeft(float y, AbstractDrawable self,
			AbstractDrawable other) {
		float offsetDrawableX = 1, offsetDrawableY = 0;
		self.setPosition(other.getPointAbsX(0) - self.getPointX(offsetDrawableX),
				y - self.getPointY(offsetDrawableY));
	}

	public static void baselineBottomRight(float y, AbstractDrawable self,
			AbstractDrawable other, float x, float offsetY) {
		float offsetDrawableX = 0, offsetDrawableY = 1;
		self.setPosition(other.getPointAbsX(1) - self.getPointX(offsetDrawableX)
				+ x, y - self.getPointY(offsetDrawableY) + offsetY);
	}

	public static void baselineBottomRight(float y, AbstractDrawable self,
			AbstractDrawable other) {
		float offsetDrawableX = 0, offsetDrawableY = 1;
		self.setPosition(other.getPointAbsX(1) - self.getPointX(offsetDrawableX),
				y - self.getPointY(offsetDrawableY));
	}

	public static void baselineBottomLeft(float y, AbstractDrawable self,
			AbstractDrawable other, float x, float offsetY) {
		float offsetDrawableX = 1, offsetDrawableY = 1;
		self.setPosition(other.getPointAbsX(0) - self.getPointX(offsetDrawableX)
				+ x, y - self.getPointY(offsetDrawableY) + offsetY);
	}

	public static void baselineBottomLeft(float y, AbstractDrawable self,
			AbstractDrawable other) {
		float offsetDrawableX = 1, offsetDrawableY = 1;
		self.setPosition(other.getPointAbsX(0) - self.getPointX(offsetDrawableX),
				y - self.getPointY(offsetDrawableY));
	}

	/**
	 * Uses getPointX/Y, not the relative or absolute forms, and writes into the shared _tempPoint.
	 */
	public static float[] getPoint(AbstractDrawable self, float anchorX,
			float anchorY, float offsetX, float offsetY) {
		_tempPoint[0] = self.getPointX(anchorX) + offsetX;
		_tempPoint[1] = self.getPointY(anchorY) + offsetY;
		return _tempPoint;
	}
	
	public static float[] getPoint(AbstractDrawable self, float anchorX,
			float anchorY) {
		_tempPoint[0] = self.getPointX(anchorX);
		_tempPoint[1] = self.getPointY(anchorY);
		return _tempPoint;
	}
	
	public static float[] getRelPoint(AbstractDrawable self, float anchorX,
			float anchorY) {
		_tempPoint[0] = self.getPointRelX(anchorX);
		_tempPoint[1] = self.getPointRelY(anchorY);
		return _tempPoint;
	}

	public static float[] getPointAbs(AbstractDrawable self, float anchorX,
			float anchorY) {
		_tempPoint[0] = self.getPointAbsX(anchorX);
		_tempPoint[1] = self.getPointAbsY(anchorY);
		return _tempPoint;
	}
	
	public static float[] getPointAbs(AbstractDrawable self, float anchorX,
			float anchorY, float offsetX, float offsetY) {
		_tempPoint[0] = self.getPointAbsX(anchorX) + offsetX;
		_tempPoint[1] = self.getPointAbsY(anchorY) + offsetY;
		return _tempPoint;
	}
	
	/**
	 * Places self against a fixed point: target minus self's getPointX/Y. Example: target (100,
	 * 50), getPointX(0.5) = 20, getPointY(0.5) = 10 gives (80, 40).
	 */
	public static void aline(AbstractDrawable self, float anchorX, float anchorY,
			float targetX, float targetY) {
		float offsetX = self.getPointX(anchorX);
		float offsetY = self.getPointY(anchorY);

		self.setPosition(targetX - offsetX, targetY - offsetY);
	}

	
	public static void aline(AbstractDrawable self, float anchorX, float anchorY,
			float[] targetPoint) {
		float offsetX = self.getPointX(anchorX);
		float offsetY = self.getPointY(anchorY);

		self.setPosition(targetPoint[0] - offsetX, targetPoint[1] - offsetY);
	}

	public static void aline(AbstractDrawable self, float[] targetPoint) {
		float anchorX = 0;
		float anchorY = 0;

		float offsetX = self.getPointX(anchorX);
		float offsetY = self.getPointY(anchorY);

		self.setPosition(targetPoint[0] - offsetX, targetPoint[1] - offsetY);
	}
	
	/**
	 * x and y are offsets, not coordinates; both anchors are (0, 0).
	 */
	public static void aline(AbstractDrawable self,AbstractDrawable other, float x, float y) {
		aline(self, 0, 0, other, 0, 0, x, y);
	}
	
	
	/**
	 * Sets self's own position to other's _x/_y plus the relative anchor point; nothing is
	 * subtracted for self, unlike the six-argument alineTo.
	 */
	public static void alineTo(AbstractDrawable self, AbstractDrawable other, float xAnchor, float yAnchor) {
		self.setPosition(other._x+other.getPointRelX(xAnchor), other._y+other.getPointRelY(yAnchor));
	}

	public static void alineTo(AbstractDrawable self, float selfxAnchor, float selfyAnchor, AbstractDrawable other, float xAnchor, float yAnchor) {
		self.setPosition(other._x+other.getPointRelX(xAnchor)-self.getPointRelX(selfxAnchor), other._y+other.getPointRelY(yAnchor)-self.getPointRelY(selfyAnchor));
	}

	
	/**
	 * One anchor pair serves both drawables. Example: xAnchor 0.5, target.getPointAbsX(0.5) = 150,
	 * self.getPointX(0.5) = 25 gives x = 125.
	 */
	public static void concertedAline(AbstractDrawable self, AbstractDrawable target, float xAnchor, float yAnchor) {
		float x = target.getPointAbsX(xAnchor) - self.getPointX(xAnchor);
		float y = target.getPointAbsY(yAnchor) - self.getPointY(yAnchor);
		self.setPosition(x, y);
	}
	
	public static void concertedAline(AbstractDrawable self, AbstractDrawable target, float xAnchor, float yAnchor, float offsetX,float offsetY){
		float x = target.getPointAbsX(xAnchor) - self.getPointX(xAnchor) +offsetX;
		float y = target.getPointAbsY(yAnchor) - self.getPointY(yAnchor) + offsetY;
		self.setPosition(x, y);
	}
}
