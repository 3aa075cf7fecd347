/*
 * Turns a row click into an HbLogItem from the fragment's items and opens its log detail.
 */
package com.star.mengxiang.fragments;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.items.HbLogItem;

class HbReceiveItemClickListener implements AdapterView.OnItemClickListener {
	final HongbaoRecvFragment fragment;

	HbReceiveItemClickListener(HongbaoRecvFragment hongbaoRecvFragment) {
		fragment = hongbaoRecvFragment;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions run one ahead of items, so position 1 opens items[0]; rows outside the range
		// are ignored.
		int pos = position - 1;
		if (pos >= 0 && pos < fragment.items.size()) {
			HbLogItem item = (HbLogItem) fragment.items.get(pos);
			fragment.openLogDetail(item);
		}

	}
}
