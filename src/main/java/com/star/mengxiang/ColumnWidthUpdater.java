/*
 * Sets the member list's height to 50dp in pixels times the adapter's item count, e.g. 4 members
 * give 200dp.
 */
package com.star.mengxiang;

import org.selrivo.AppUtils;

class ColumnWidthUpdater implements Runnable {

    final createGroupActivity groupActivity;

    ColumnWidthUpdater(createGroupActivity a) {
        groupActivity = a;
    }

    @Override
    public void run() {
        groupActivity.memberListView.setListHeight(AppUtils.dpToPx(groupActivity.mContext, 50.0F) * groupActivity.memberAdapter.getCount());
    }
}
