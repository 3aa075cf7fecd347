/*
 * Handles a tap on a research list row. It stores the row's research index in firstParam, sends
 * request type 479 with its reply going to researchListHandler, and shows the container layout.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;

class ResearchListItemClickListener implements AdapterView.OnItemClickListener {
	final researchListActivity activity;

	ResearchListItemClickListener(researchListActivity act) {
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int pos,
			long id) {
		// Positions are shifted down by one, so the first list position maps to no item and is
		// ignored. Taps are also ignored during a reload or while another request is busy.
		pos--;
		if (pos < 0 || pos >= activity.items.size())
			return;
		if (activity.loading)
			return;
		if (activity.isBusy())
			return;
		activity.setBusy(true);
		activity.removePosition = pos;
		activity.myGlobal.firstParam = ((org.selrivo.items.ResearchListItem) activity.items.get(pos)).getResearchIdx();
		new ApiRequest().request(activity.context, 479, null,
				activity.researchListHandler);

		if (activity.containerLayout != null)
			activity.containerLayout.setVisibility(View.VISIBLE);

	}
}
