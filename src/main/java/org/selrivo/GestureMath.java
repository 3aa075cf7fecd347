/*
 * Static geometry helpers for touch gestures: the distance between a MotionEvent's first two
 * pointers or between two points, their midpoint written into a caller-supplied PointF, and the
 * angle from one point to another in radians.
 */
package org.selrivo;

import android.graphics.PointF;
import android.util.FloatMath;
import android.view.MotionEvent;

public class GestureMath {

    /**
     * The event must carry at least two pointers, because pointer index 1 is read.
     */
    public static float spacing(MotionEvent event) {
    	float x = event.getX(0) - event.getX(1);
    	float y = event.getY(0) - event.getY(1);
        //勾股定理，平方和的开根号
        return FloatMath.sqrt(x * x + y * y);

    }
    
    public static float distance(PointF p1, PointF p2) {
        float x = p1.x - p2.x;
        float y = p1.y - p2.y;
        return FloatMath.sqrt(x * x + y * y);
    }
    
	public static void midPointOfEvent(MotionEvent event, PointF point) {
		midPoint(event.getX(0), event.getY(0), event.getX(1), event.getY(1), point);
	}
	
	/**
	 * The result is written into point instead of a new object, so callers can reuse one PointF;
	 * (0,0) and (4,2) give (2,1).
	 */
	public static void midPoint(float x0, float y0, float x1, float y1, PointF point) {
        point.x = (x0 + x1) / 2;
        point.y = (y0 + y1) / 2;
    }
    
    public static float angleOf(PointF p1, PointF p2) {
        return angle(p1.x, p1.y, p2.x, p2.y);
    }
    
    /**
     * The angle runs from the first point to the second: (0,0) to (0,1) gives π/2.
     */
    public static float angle(float p1X, float p1Y, float p2X, float p2Y) {
        float xDiff = p2X - p1X;
        float yDiff = p2Y - p1Y;
        // 反正切输出的弧度处于-π到+π之间
        return (float) Math.atan2(yDiff, xDiff);
    }
}
