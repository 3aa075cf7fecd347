/*
 * Touch listener on a ScalableGallery that turns a two-finger drag into a zoom of the selected
 * page's image. ACTION_DOWN records the image's scale, the first two-pointer move records the
 * finger distance, and later moves scale the image by the ratio of the current distance to that
 * first distance. It sets gallery.zooming so the gallery's ACTION_UP handling can snap the image
 * back, and it returns false so the gallery still handles every event.
 */
package org.selrivo.gallery;

import android.view.MotionEvent;
import android.view.View;

import com.star.mengxiang.R;

class PinchZoomListener implements View.OnTouchListener {

	final ScalableGallery gallery;
	float startScale;
	float startSpan;

	PinchZoomListener(final ScalableGallery gallery) {
		this.gallery = gallery;		
	}

	public boolean onTouch(View v, MotionEvent e) {
		
		View currentView = gallery.getSelectedView();
		
		if (currentView instanceof android.widget.RelativeLayout) {			
			gallery.currentImage = (ScalableImageView)currentView
					.findViewById(R.id.ivScallable);
			
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				startSpan = 0;
				startScale = gallery.currentImage.getCurrentScale(); 
			}

			if (e.getAction() == MotionEvent.ACTION_MOVE && e.getPointerCount() == 2) {

				float dx = e.getX(0) - e.getX(1);
				float dy = e.getY(0) - e.getY(1);
				float span = (float) Math.sqrt(dx * dx + dy * dy);
				if (startSpan == 0) {
					startSpan = span;
				} else { 
					// Example: start scale 1, first span 200 and current span 300 give 1.5.
					float spanRate = span/startSpan;
					// dx + getX(1) equals getX(0), so the zoom focus is the first pointer's
					// position.
					gallery.currentImage.scaleTo(spanRate * startScale, dx + e.getX(1), dy + e.getY(1));
					gallery.zooming = true;
				}
			} 
		}
		
		return false;
	}
}
