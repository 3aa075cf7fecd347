/*
 * Animation end listener for the pull list that does nothing when the animation ends.
 */
package org.selrivo.widget;

class PullListNoOpListener implements PullListView.OnAnimationEndListener { 
	final PullListView listView;
	
	PullListNoOpListener(PullListView view) { 
		this.listView = view;
	}
	
	@Override
	public void onAnimationEnd() {}
}
