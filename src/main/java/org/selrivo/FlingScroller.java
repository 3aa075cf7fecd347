/*
 * Runs a decaying fling one step per frame: each step turns the current velocities into a
 * displacement for the elapsed time, reports it to the listener as a move, then multiplies both
 * velocities by 0.85.
 */
package org.selrivo;

import org.selrivo.imageview.gesture.GestureFrameCallback;
import org.selrivo.imageview.gesture.GestureImageView;

public class FlingScroller implements GestureFrameCallback {
	
	private float velocityX; 
	private float velocityY;
	private float damping = 0.85f;
	private float stopThreshold = 10f;
	private TouchListener listener;
	
	@Override
	public boolean onFrame(GestureImageView view, long deltaTimeMicros) {
		float delatX = velocityX * (deltaTimeMicros / 1000f);
		float delatY = velocityY * (deltaTimeMicros / 1000f);
		
		velocityX = damping * velocityX;
		velocityY = damping * velocityY;
		
		if (listener != null) {
			listener.onTouchMove(delatX, delatY);
		}
		
		// The fling goes on only while both axes stay above 10, so velocities of 500 and 8 stop it
		// at once, with a single onTouchUp call.
		boolean keepFling = Math.abs(velocityX) > stopThreshold && Math.abs(velocityY) > stopThreshold; 
		if (listener != null && !keepFling) {
			listener.onTouchUp();
		}
		return keepFling;
	}
	
	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
	}
	
	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}
	public void setListener(TouchListener listener) {
		this.listener = listener;
	}
}
