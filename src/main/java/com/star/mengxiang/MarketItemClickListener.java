/*
 * Opens the link of a tapped gallery item in MarketActivity. The item's link type, value and
 * caption go as extras to nextActionActivity. The gallery navigator is then redrawn.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.selrivo.AppUtils;

class MarketItemClickListener implements AdapterView.OnItemClickListener
{
	final MarketActivity marketActivity;
	
	MarketItemClickListener(MarketActivity activity)
	{
		marketActivity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id)
	{
		// Positions past the end of galleryItems are ignored, which guards against taps on extra
		// views the list may hold.
		if (position < marketActivity.galleryItems.size())
		{
			// Items whose link type is not a nonzero number have no target and start nothing.
			if (!AppUtils.isNonZeroNumber(marketActivity.galleryItems.get(position).getLinkType()))
			{
				return;
			}
			Intent intent = new Intent(marketActivity.mContext,nextActionActivity.class);
			intent.putExtra("linkType",marketActivity.galleryItems.get(position).getLinkType());
			intent.putExtra("linkValue",marketActivity.galleryItems.get(position).getLinkValue());
			intent.putExtra("linkCaption",marketActivity.galleryItems.get(position).getLinkCaption());
			marketActivity.startActivity(intent);
			marketActivity.galleryNavigator.invalidate();
		}
	}
}
