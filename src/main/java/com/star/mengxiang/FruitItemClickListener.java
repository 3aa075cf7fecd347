/*
 * Opens the next-action screen when a gallery item is clicked. It passes the clicked banner's link
 * type, value and caption as intent extras, then redraws the gallery navigator.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.selrivo.AppUtils;
import org.selrivo.items.BannerItem;

class FruitItemClickListener implements AdapterView.OnItemClickListener {

	final matchFruitActivity activity;

	FruitItemClickListener(matchFruitActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view,
							int position, long id) {
		// Clicks on a position past the end of the banner list are ignored. So are banners whose
		// link type fails AppUtils.isNonZeroNumber: nothing opens and the navigator is not
		// redrawn.
		if (position < activity.banners.size() && AppUtils.isNonZeroNumber(((BannerItem) activity.banners.get(position)).getLinkType())) {

			Intent intent = new Intent(activity.appContext, nextActionActivity.class);
			intent.putExtra("linkType", ((BannerItem) activity.banners.get(position)).getLinkType());
			intent.putExtra("linkValue", ((BannerItem) activity.banners.get(position)).getLinkValue());
			intent.putExtra("linkCaption", ((BannerItem) activity.banners.get(position)).getLinkCaption());
			activity.startActivity(intent);
			activity.galleryNavigator.invalidate();
		}
	}
}
