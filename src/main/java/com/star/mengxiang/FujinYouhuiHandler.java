package com.star.mengxiang;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.DealFetcher;
import org.selrivo.items.ContentItem;
import org.selrivo.items.ProductDetail2;

/**
 * Fills the nearby deals (101) or content (102) lists and starts the deal fetch when reply 200
 * arrives.
 */
class FujinYouhuiHandler extends Handler {

	final FujinYouhuiActivity fujinYouhuiActivity;
	
	FujinYouhuiHandler(FujinYouhuiActivity host) {
		fujinYouhuiActivity = host;
	}
	
	@Override
    public void handleMessage(Message msg) {

		Bundle bundle  = msg.getData();
        int type = bundle.getInt("type");
		String content = bundle.getString("content");

		switch(type) {
		case 101:
			
			if (fujinYouhuiActivity.waitingBox != null) fujinYouhuiActivity.waitingBox.setVisibility(View.GONE);
			fujinYouhuiActivity.setThread_flag(false);
			// If content is anything but "ok", nothing is added and dataLoaded stays as it was; a
			// null content throws.
			if (content.equals("ok")) {
				for (int i = 0; i < fujinYouhuiActivity.nearbyData.dealList.size(); i++) {
					fujinYouhuiActivity.dealItems.add((ProductDetail2) fujinYouhuiActivity.nearbyData.dealList.get(i));
				}
				
				// A full page, where the size equals pageSize, adds an empty item at the end,
				// which marks that more pages may follow.
				if (fujinYouhuiActivity.nearbyData.dealList.size() == fujinYouhuiActivity.nearbyData.pageSize) fujinYouhuiActivity.dealItems.add(new ProductDetail2());
				fujinYouhuiActivity.dealAdapter.notifyDataSetChanged();
				fujinYouhuiActivity.dealListView.setVisibility(View.VISIBLE);
				fujinYouhuiActivity.contentListView.setVisibility(View.GONE);
				fujinYouhuiActivity.dataLoaded = true;
			}
			break;
		case 102:
			
			if (fujinYouhuiActivity.waitingBox != null) fujinYouhuiActivity.waitingBox.setVisibility(View.GONE);
			fujinYouhuiActivity.setThread_flag(false);
			if (content.equals("ok")) {
				
				for (int i = 0; i < fujinYouhuiActivity.nearbyData.contentList.size(); i++) {
					fujinYouhuiActivity.contentItems.add((ContentItem) fujinYouhuiActivity.nearbyData.contentList.get(i));
				}
				
				if (fujinYouhuiActivity.nearbyData.contentList.size() == fujinYouhuiActivity.nearbyData.pageSize) fujinYouhuiActivity.contentItems.add(new ContentItem());
				fujinYouhuiActivity.contentAdapter.notifyDataSetChanged();
				fujinYouhuiActivity.dealListView.setVisibility(View.GONE);
				fujinYouhuiActivity.contentListView.setVisibility(View.VISIBLE);
				fujinYouhuiActivity.dataLoaded = true;
			}
			break;
		// Reply 200 does not clear the thread flag, because a new fetch for type 101, page 1,
		// starts right away on a daemon thread.
		case 200:
			if (fujinYouhuiActivity.waitingBox != null) fujinYouhuiActivity.waitingBox.setVisibility(View.GONE);
			if (content.equals("no")) {
				Toast.makeText(fujinYouhuiActivity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else {
				int s = 101;
				fujinYouhuiActivity.requestType = s;
				DealFetcher t2 = new DealFetcher(fujinYouhuiActivity.mContext, fujinYouhuiActivity.handler, s, 1);
				t2.setDaemon(true);
				t2.start();
			}
			break;
		}
	}
}
