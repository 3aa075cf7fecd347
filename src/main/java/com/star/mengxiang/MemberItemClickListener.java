/*
 * Opens otherProductActivity for the member behind a tapped price offer, passing that offer's
 * member index under "memberIdx".
 */
package com.star.mengxiang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MemberItemClickListener implements AdapterView.OnItemClickListener {
	final memberProductDetailActivity activity;

	MemberItemClickListener(final memberProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps outside the list bounds are ignored, as are taps while a request is pending and the
		// activity's thread flag is set.
		if (position >= 0 && position < activity.memberList.size()
				&& !activity.getThread_flag()) {
			Intent intent = new Intent(activity.mContext,
					otherProductActivity.class);
			intent.putExtra("memberIdx", ((org.selrivo.items.PriceOffer) activity.memberList.get(position)).getMemberIdx());
			activity.startActivity(intent);
		}
	}
}
