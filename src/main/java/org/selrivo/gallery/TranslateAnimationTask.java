/*
 * Slides a ScalableImageView vertically at a constant speed. Each run moves by the distance due
 * since the previous run and reposts itself until the duration elapses.
 */
package org.selrivo.gallery;

class TranslateAnimationTask implements Runnable {
	
	final ScalableImageView view;
	private final float translateSpeed;
	private final long startTime;
	private final float duration;
	private float lastTranslate;
	
	TranslateAnimationTask(ScalableImageView v, float duration, long startTime, float translateSpeed) {
		this.view = v;
		this.duration = duration;
		this.startTime = startTime;
		this.translateSpeed = translateSpeed;
	}
	
	public void run() {
		long currentTime = System.currentTimeMillis();
		float elapsed = Math.min(duration, (currentTime - startTime));
		
		// Example: at 1.5 pixels per ms, runs at 40 and 100 ms move 60 and then 90, 150 in total;
		// the capped final run brings the total to exactly speed times duration.
		float ty = translateSpeed * elapsed - lastTranslate; 
		
		view.translateBy(0, ty);
		// Kept per task, so a second translation doesn't reset the first one's total.
		lastTranslate = translateSpeed * elapsed;

		if (elapsed < duration) {
			view.handler.post(this);			
		}
	}
}
