/*
 * Relays adapter change notifications to a HorizontalListView, flagging new data or calling reset
 * on the list, then clearing touch state and scheduling a redraw and relayout.
 */
package org.selrivo.listview;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {
	final HorizontalListView list;

    AdapterDataObserver(HorizontalListView list) {
        super();
        this.list = list;
    }

    @Override
    public void onChanged() {
        list.dataChanged = true;
        list.dataRequested = false;
        list.clearTouchState();
        list.invalidate();
        list.requestLayout();
    }

    @Override
    public void onInvalidated() {
        list.dataRequested = false;
        list.clearTouchState();
        // Unlike onChanged, invalidation resets the list instead of setting dataChanged.
        list.reset();
        list.invalidate();
        list.requestLayout();
    }
}
