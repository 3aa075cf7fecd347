package org.selrivo.widget;

/**
 * Animation-end listener with an empty body.
 */
class PullListNoOpListener2 implements PullListView.OnAnimationEndListener { 
	final PullListView listView;
	
	PullListNoOpListener2(PullListView view) { 
		this.listView = view;
	}
	@Override
	public void onAnimationEnd() {}
}
