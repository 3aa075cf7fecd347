/*
 * Wraps a requestLayout call on the list in a Runnable for later execution.
 */
package org.selrivo.listview;

class LayoutRequester implements Runnable {
	final HorizontalListView list;

    LayoutRequester(HorizontalListView list) {
        this.list = list;
    }

    @Override
    public void run() {
        list.requestLayout();
    }
}
