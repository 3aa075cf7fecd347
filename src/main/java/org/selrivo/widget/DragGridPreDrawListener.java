/*
 * One-shot pre-draw hook that starts the reorder animation once the grid is laid out for the new
 * drag position.
 */
package org.selrivo.widget;

import android.view.ViewTreeObserver;

class DragGridPreDrawListener implements ViewTreeObserver.OnPreDrawListener { 
	final DragGridView gridView;
	private final ViewTreeObserver observer;
	private final int position;
	
	DragGridPreDrawListener(DragGridView view, ViewTreeObserver observer, int position) { 
		this.gridView = view;
		this.observer = observer;
		this.position = position;
	}
	
	@Override
	public boolean onPreDraw() {
		// The listener removes itself first, so it runs on a single frame only.
		observer.removeOnPreDrawListener(this);
		// Animates from the old drag position to the new one, then records the new one; swapping
		// these two lines would animate from position to itself.
		gridView.animateReorder(gridView.dragPosition, position);
		gridView.dragPosition = position;
		// Returning true lets this frame draw.
		return true;
	}
}
