/*
 * Advances a OneFlingGallery one item per run, bouncing at either end. It steps toward the side
 * given by the gallery's forward flag and flips that flag when the next step would leave the item
 * range. Before anything else each run posts the next run through scheduleAutoScroll, so the cycle
 * keeps going even while paused.
 */
package org.selrivo.gallery;

import android.view.KeyEvent;

class AutoScrollTask implements Runnable {
	final OneFlingGallery gallery;

	AutoScrollTask(final OneFlingGallery gallery) {
		this.gallery = gallery;
	}

	public void run() {
		gallery.scheduleAutoScroll();
		if (!gallery.paused) {
			
			int currentPosition = gallery.getSelectedItemPosition();
			
			if (gallery.forward) {
				// Example: with 5 items and position 3, 3 + 1 < 5 steps right; at position 4 it
				// steps back left and turns the direction around.
				if (currentPosition + 1 < gallery.getCount()) {
					gallery.onScroll(null, null, 1f, 0f);
					gallery
					.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
							null);
				}
				else {
					gallery.onScroll(null, null, -1f, 0f);
					gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
					gallery.forward = false;
				}		
			}
			else {
				if (currentPosition > 0) {
					gallery.onScroll(null, null, -1f, 0f);
					gallery
					.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT,
							null);
				}
				else {
					gallery.onScroll(null, null, 1f, 0f);
					gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
					gallery.forward = true;
				}
			}						
		}
	}
}
