/*
 * Maps a tapped row to its entry in the fragment's items list.
 */
package com.star.mengxiang.fragments;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.items.SpHbLogItem;

class HbLogItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Row positions run one ahead of item indices, so position 1 is items[0]. Positions
		// outside the list are ignored.
		position = position - 1;
		if (position >=0 && position < owner.items.size()) {
			SpHbLogItem item = (SpHbLogItem) owner.items.get(position);
		}
	}
	
	final HbLogFragment owner;
	
	HbLogItemClickListener(HbLogFragment owner) {
		this.owner = owner;
	}

}
