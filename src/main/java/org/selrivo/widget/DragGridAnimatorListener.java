/*
 * Mirrors the running state of a grid animation into the view's animating flag, which is true from
 * start until end.
 */
package org.selrivo.widget;

class DragGridAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter { 
	final DragGridView gridView;
	
	DragGridAnimatorListener(DragGridView view) { 
		this.gridView = view;
	}
	
	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
		gridView.animating = false;
	}
	
	@Override
	public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
		gridView.animating = true;
	}
	
}
