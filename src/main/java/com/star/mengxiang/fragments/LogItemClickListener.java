/*
 * Handles a row tap in HbLogTypeFragment's list by loading the tapped entry's product with
 * loadByProduct.
 */
package com.star.mengxiang.fragments;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.items.SpHbLogItem;

class LogItemClickListener implements AdapterView.OnItemClickListener {

	final HbLogTypeFragment owner;
	LogItemClickListener(HbLogTypeFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// the list's first row is the pull-to-refresh header
		int pos = position - 1;

		// The bounds check drops the header (pos -1) and any row past the data. Example: position
		// 1 maps to items[0].
		if (pos >= 0 && pos < owner.items.size()) {
			SpHbLogItem item = (SpHbLogItem) owner.items.get(pos);
			owner.loadByProduct(item.productIdx);
		}
	}
	
}
