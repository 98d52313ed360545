/*
 * Float angle and distance helpers for 2D game math: signed square and square root, heading angles
 * from a direction vector, and signed differences between two angles in degrees or radians. The
 * getRotateDegreeP overloads divide a vector's x component by its length and pass it, with the
 * sign of y, to getRotateDegree, which measures the angle from +Y; getDegreeX measures from +X
 * instead.
 */
package com.melverio.game.utils;

import com.melverio.fish.view.FloatMathTmp;

public class MathUtil {

    /**
     * PI has float precision; toDegrees and toRadians use it, while getRotateDegree uses Math.PI.
     */
    public static final float PI = 3.1415927F;

    public static final float TWO_PI = PI * 2.0F;

    public static final float HALF_PI = PI / 2;

    /**
     * Signed square root: the sign of n is kept and the root is taken of its magnitude, so -4
     * gives -2 instead of NaN.
     */
    public static float sqrt(float n) {
        int q = 1;
        if (n < 0) {
            q = -1;
        }
        return (float) (q * Math.sqrt(q * n));
    }

    /**
     * The caller supplies the vector length; unlike the other overloads, this one has no guard for
     * a near-zero dist.
     */
    public static double getRotateDegreeP(double dist, float deltaX, float deltaY) {
        int flagY = deltaY < 0 ? -1 : 1;
        return getRotateDegree(deltaX / dist, flagY);
    }

    public static double getRotateDegreeP(float deltaX, float deltaY) {
        double dist = Math.sqrt(Math.pow(deltaX, 2) + Math.pow(deltaY, 2));
        // A near-zero vector has no direction, so 0 is returned instead of dividing by its length.
        if (dist < 0.00001) {
            return 0;
        }
        int flagY = deltaY < 0 ? -1 : 1;
        return getRotateDegree(deltaX / dist, flagY);
    }

    public static double getRotateDegreeP(float deltaX, float deltaY, float dist) {
        if (dist < 0.00001) {
            return 0;
        }
        int flagY = deltaY < 0 ? -1 : 1;
        return getRotateDegree(deltaX / dist, flagY);
    }

    /**
     * Turns a cosine and a y sign into an angle in radians, counterclockwise from +Y. acos gives 0
     * to pi from +X, the sign of y picks the half plane, and subtracting pi/2 moves the zero to
     * +Y. Examples: (0, 1) gives 0, (1, 0) gives -pi/2 and (-1, 0) gives pi/2. For (-1, -0.01),
     * acos is near pi; it is negated, shifted to about -3pi/2, then wrapped by 2pi to about pi/2.
     */
    public static double getRotateDegree(double cosDegree, int flagY) {
        double cosn = Math.acos(cosDegree);
        if (flagY < 0) {
            cosn = -cosn;
        }
        cosn = cosn - (Math.PI / 2);
        if (cosn < -Math.PI) {
            cosn += Math.PI * 2;
        }
        return cosn;
    }

    /**
     * Angle of the vector from (x1, y1) to (x2, y2), in radians from +X, within -pi to pi. asin
     * only covers -pi/2 to pi/2, so a leftward vector is mirrored across the y axis: (0,0) to
     * (-1,1) gives asin(0.707) = pi/4, then pi - pi/4 = 3pi/4. Points closer than 0.01 return 0.
     */
    public static float getDegreeX(float x1, float y1, float x2, float y2) {
        float xd = x2 - x1;
        float yd = y2 - y1;
        float d = FloatMathTmp.sqrt(xd * xd + yd * yd);
        if (d < 0.01)
            return 0;
        float deg = (float) Math.asin(yd / d);
        if (xd < 0) {
            if (deg > 0)
                deg = PI - deg;
            else
                deg = -PI - deg;
        }
        return deg;
    }

    /**
     * Same as the overload above, with the distance d supplied by the caller; d must match the two
     * points for yd / d to stay within asin's -1 to 1.
     */
    public static float getDegreeX(float d, float x1, float y1, float x2, float y2) {
        if (d < 0.01)
            return 0;
        float yd = y2 - y1;
        float deg = (float) Math.asin(yd / d);
        float xd = x2 - x1;
        if (xd < 0) {
            if (deg > 0)
                deg = PI - deg;
            else
                deg = -PI - deg;
        }
        return deg;
    }
    
    public static float distance(float x1, float y1, float x2, float y2) {
        float xd = x1 - x2;
        float yd = y1 - y2;
        return FloatMathTmp.sqrt(xd * xd + yd * yd);
    }

    public static float cosdegree(float degree) {
        return FloatMathTmp.cos(toRadians(degree));
    }

    public static float sindegree(float degree) {
        return FloatMathTmp.sin(toRadians(degree));
    }

    /**
     * 
     * -180  ->  180
     */
    public static float getHalveDegree(float degree) {
        // Example: 270 becomes 450 % 360 = 90, then -90.
        return ((degree + 180) % 360) - 180;
    }
    
    public static float getIntersecAngle(float degree0, float degree1) {
        // Signed smallest turn from degree0 to degree1, corrected by one full turn at most.
        // Example: 10 to 350 gives 340, which is reduced to -20.
        float delta = degree1 - degree0;
        if(delta > 180) {
            delta -= 360;
        } else if(delta <= -180) {
            delta += 360;
        }
        return delta;
    }
    
    public static float getIntersecAngleR(float radian0, float radian1) {
        // Radian form of getIntersecAngle: -0.1 to 6.2 gives 6.3, which is above pi, so TWO_PI is
        // subtracted to leave about 0.017.
        float delta = radian1 - radian0;
        if(delta > Math.PI) {
            delta -= TWO_PI;
        } else if(delta <= -Math.PI) {
            delta += TWO_PI;
        }
        return delta;
    }
    
    public static double getIntersecAngleRd(double radian0, double radian1) {
        double delta = radian1 - radian0;
        // This double version still uses the float TWO_PI constant for its correction.
        if(delta > Math.PI) {
            delta -= TWO_PI;
        } else if(delta <= -Math.PI) {
            delta += TWO_PI;
        }
        return delta;
    }

    public static float squr(float n) {
        // Square that keeps the sign of n, so -3 gives -9, and sqrt(squr(-3)) returns -3.
        return (n < 0 ? -1 : 1) * n * n;
    }

    public static float toDegrees(float radians) {
        return (radians * 180.0f) / MathUtil.PI;
    }

    public static float toRadians(float degrees) {
        return degrees / 180f * MathUtil.PI;
    }

}
