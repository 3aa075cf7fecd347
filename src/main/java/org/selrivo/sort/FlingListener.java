package org.selrivo.sort;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingListener extends GestureDetector.SimpleOnGestureListener {
    final IndexableListView listView;

    FlingListener(IndexableListView listView) {
		super();
		this.listView = listView;
	}

	@Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        listView.scroller.show();
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
