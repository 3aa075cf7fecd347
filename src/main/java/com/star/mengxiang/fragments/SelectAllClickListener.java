/*
 * Toggles every request row between selected and unselected from the select-all icon, then
 * refreshes the send button.
 */
package com.star.mengxiang.fragments;

import android.view.View;

import org.selrivo.items.HbReqItem;

class SelectAllClickListener implements View.OnClickListener {
	final HbReqFragment fragment;

	SelectAllClickListener(HbReqFragment hbReqFragment) {
		fragment = hbReqFragment;
	}

	public void onClick(View v) {
		// The icon's own state sets the direction: on clears all rows, off selects all.
		if (fragment.allCheckIcon.isSelected()) {
			fragment.allCheckIcon.setSelected(false);
			for (int i = 0; i < fragment.items.size(); i++) {
				((HbReqItem) fragment.items.get(i)).selected = false;
				// Rows whose imageView is null only get the flag changed.
				if (((HbReqItem) fragment.items.get(i)).imageView != null) {
					((HbReqItem) fragment.items.get(i)).imageView
							.setSelected(false);
				}
			}
		} else {
			fragment.allCheckIcon.setSelected(true);
			for (int i = 0; i < fragment.items.size(); i++) {
				((HbReqItem) fragment.items.get(i)).selected = true;
				if (((HbReqItem) fragment.items.get(i)).imageView != null) {
					((HbReqItem) fragment.items.get(i)).imageView
							.setSelected(true);
				}
			}
		}
		// Recomputes the label count and the icon, which turns the icon back off when the list is
		// empty.
		fragment.updateSendButton();

	}

}
