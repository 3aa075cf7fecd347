/*
 * Opens the detail screen for the log entry behind a clicked row.
 */
package com.star.mengxiang.fragments;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.items.HbLogItem;

class HbSendLogItemClickListener implements AdapterView.OnItemClickListener {
	final HbSendLogFragment fragment;

	HbSendLogItemClickListener(HbSendLogFragment hbSendLogFragment) {
		fragment = hbSendLogFragment;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions run one ahead of items, so position 1 maps to items[0]; other rows are
		// ignored.
		int pos = position - 1;
		if (pos >= 0 && pos < fragment.items.size()) {
			HbLogItem item = (HbLogItem)fragment.items.get(pos);
			fragment.openDetail(item);
		}

	}
}
