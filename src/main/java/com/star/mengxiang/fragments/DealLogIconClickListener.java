/*
 * Handles a tap on a DealLogFragment row icon. It reads the row index from the icon's string tag,
 * puts that entry's member index into globals.firstParam and sends request type 38 to the
 * fragment's handler, with the progress overlay shown meanwhile.
 */
package com.star.mengxiang.fragments;

import android.view.View;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.MemberLog;

class DealLogIconClickListener implements View.OnClickListener {

	final DealLogFragment.DealLogAdapter adapter;
	
	DealLogIconClickListener(DealLogFragment.DealLogAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// The tag is the position string set in DealLogAdapter.getView.
		int position = AppUtils.parseIntSafe((String) v.getTag());
		MemberLog item = (MemberLog) this.adapter.items.get(position);
		
       	// firstParam is the same global slot that list paging uses for the page number.
       	adapter.fragment.globals.firstParam = item.getMemberIdx();
       	ApiRequest req = new ApiRequest();
       	req.request(adapter.fragment.context, 38, null, adapter.fragment.handler);
	    if (adapter.fragment.progressLayout != null)
	    	adapter.fragment.progressLayout.setVisibility(View.VISIBLE);
	}
	
}
