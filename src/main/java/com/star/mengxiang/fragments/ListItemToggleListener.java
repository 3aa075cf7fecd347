/*
 * Toggles the selection of a tapped HbReqFragment row by flipping both the item's selected flag
 * and its image view's selected state, then has the fragment update its send button.
 */
package com.star.mengxiang.fragments;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.items.HbReqItem;

class ListItemToggleListener implements AdapterView.OnItemClickListener {
	final HbReqFragment fragment;

	ListItemToggleListener(HbReqFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list header occupies the first row
		position--;
		// The model flag and the row's image view change together, so the row's checked look
		// follows the item's flag.
		if (fragment.items.get(position).selected) {
			fragment.items.get(position).selected = false;
			fragment.items.get(position).imageView.setSelected(false);
		} else {
			fragment.items.get(position).selected = true;
			fragment.items.get(position).imageView.setSelected(true);
		}
		// Runs after each toggle so the send button reflects the new selection.
		fragment.updateSendButton();
	}
}
