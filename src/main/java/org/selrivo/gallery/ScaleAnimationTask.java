/*
 * Animates a ScalableImageView's scale linearly. Each run computes the scale for the elapsed time,
 * applies it through scaleTo about the fixed focus, and reposts itself on the view's handler until
 * the duration has passed.
 */
package org.selrivo.gallery;

class ScaleAnimationTask implements Runnable {
	
	final ScalableImageView view;
	private final float scaleSpeed;
	private final long startTime;
	private final float duration;
	private final float startScale;
	private final float focusX;
	private final float focusY;
	
	ScaleAnimationTask(ScalableImageView v, float duration, long startTime, float startScale, float scaleSpeed, float focusX, float focusY) {
		this.view = v;
		this.duration = duration;
		this.startTime = startTime;
		this.startScale = startScale;
		this.scaleSpeed = scaleSpeed;
		this.focusX = focusX;
		this.focusY = focusY;
	}
	
	public void run() {
		long currentTime = System.currentTimeMillis();
		float elapsed = Math.min(duration, (currentTime - startTime));
		
		// Example: start 1, rate 0.005 and 100 ms give 1.5; since elapsed is capped, the last run
		// requests exactly startScale plus rate times duration, before scaleTo clamps it.
		float scale = scaleSpeed * elapsed + startScale; 
		
		view.scaleTo(scale, focusX, focusY);

		if (elapsed < duration) {
			view.handler.post(this);			
		}
	}
}
