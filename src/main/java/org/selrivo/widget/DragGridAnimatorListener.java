package org.selrivo.widget;

/**
 * Keeps the grid's animating flag in step with the animation.
 */
class DragGridAnimatorListener extends com.b.a.b { 
	final DragGridView gridView;
	
	DragGridAnimatorListener(DragGridView view) { 
		this.gridView = view;
	}
	
	@Override
	public void a(com.b.a.a animator) {
		// Clears the flag.
		gridView.animating = false;
	}
	
	@Override
	public void b(com.b.a.a animator) {
		// Sets the flag.
		gridView.animating = true;
	}
	
}
