/*
 * Toggles the pinned flag of the menu item whose position is stored as a string in the clicked
 * view's tag. It mirrors the new state in the view's selected flag.
 */
package com.star.mengxiang.adapter;

import android.view.View;

import org.selrivo.AppUtils;
import org.selrivo.items.AppMenuItem;

class AppMenuCheckListener implements View.OnClickListener
{
	final AppMenuAdapter adapter;

	AppMenuCheckListener(AppMenuAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void onClick(View v)
	{
		if (v.getTag() != null)
		{
			int index = AppUtils.parseIntSafe(v.getTag().toString());

			// A tag past the end is ignored; for example, index 5 with 5 items returns.
			if (adapter.items == null || adapter.items.size() < index + 1)
				return;

			boolean pinned = ((AppMenuItem) adapter.items.get(index)).isPinned();
			((AppMenuItem) adapter.items.get(index)).setPinned(!pinned);

			v.setSelected(pinned ? false : true);
		}
	}
}
