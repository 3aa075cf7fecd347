package org.selrivo.imageview.gesture;

/**
 * One step of an animation that GestureImageView runs frame by frame.
 */
public interface GestureFrameCallback {

	/**
	 * Called once a frame with the milliseconds since the previous frame; returning false ends
	 * the animation.
	 */
	boolean onFrame(GestureImageView view, long time);
}
