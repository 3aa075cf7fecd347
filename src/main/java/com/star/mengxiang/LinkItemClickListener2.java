/*
 * Opens the link behind a tapped banner: when the position maps to a banner whose link type is a
 * non-zero number, its link type, value and caption go as extras to nextActionActivity, and the
 * navigator is then redrawn.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.selrivo.AppUtils;
import org.selrivo.items.Banner;

class LinkItemClickListener2 implements AdapterView.OnItemClickListener {

	final shangchengActivity activity;
	
	LinkItemClickListener2(shangchengActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
	
		// Positions at or past the end of banners, and banners whose link type is not a non-zero
		// number, are ignored.
		if (position < activity.banners.size()
				&& AppUtils.isNonZeroNumber(((Banner) activity.banners.get(position))
						.getLinkType())) {
			Intent intent = new Intent(activity.mContext, nextActionActivity.class);
			intent.putExtra("linkType", ((Banner) activity.banners.get(position)).getLinkType());
			intent.putExtra("linkValue", ((Banner) activity.banners.get(position)).getLinkValue());
			intent.putExtra("linkCaption", ((Banner) activity.banners.get(position)).getLinkCaption());
			activity.startActivity(intent);
			activity.navigator.invalidate();
		}
	}

}
