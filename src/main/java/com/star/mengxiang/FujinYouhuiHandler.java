/*
 * Moves paged list results fetched in the background into the host screen's two lists. Type 101
 * appends deals and type 102 appends coupons; each then shows its own list view and hides the
 * other. Type 200 either shows a network error toast or records 101 as the host's requestType and
 * starts a daemon DealFetcher for it, passing the host's handler.
 */
package com.star.mengxiang;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.DealFetcher;
import org.selrivo.items.ContentItem;
import org.selrivo.items.ProductDetail2;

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
			// Content other than "ok" leaves the lists, views and spinnerReady unchanged, though
			// the waiting box is still hidden and the busy flag cleared.
			if (content.equals("ok")) {
				for (int i = 0; i < fujinYouhuiActivity.global.dealList.size(); i++) {
					fujinYouhuiActivity.tuangouList.add((ProductDetail2) fujinYouhuiActivity.global.dealList.get(i));
				}
				
				// When a page is exactly pageSize long, an empty ProductDetail2 is added after the
				// real items. A shorter page, for example 7 items with a page size of 10, adds
				// nothing.
				if (fujinYouhuiActivity.global.dealList.size() == fujinYouhuiActivity.global.pageSize) fujinYouhuiActivity.tuangouList.add(new ProductDetail2());
				fujinYouhuiActivity.tuangouAdapter.notifyDataSetChanged();
				fujinYouhuiActivity.tuangouListView.setVisibility(View.VISIBLE);
				fujinYouhuiActivity.youhuiListView.setVisibility(View.GONE);
				fujinYouhuiActivity.spinnerReady = true;
			}
			break;
		case 102:
			
			if (fujinYouhuiActivity.waitingBox != null) fujinYouhuiActivity.waitingBox.setVisibility(View.GONE);
			fujinYouhuiActivity.setThread_flag(false);
			if (content.equals("ok")) {
				
				for (int i = 0; i < fujinYouhuiActivity.global.couponList.size(); i++) {
					fujinYouhuiActivity.youhuiList.add((ContentItem) fujinYouhuiActivity.global.couponList.get(i));
				}
				
				// The same full-page rule applies to coupons, which get an empty ContentItem
				// appended.
				if (fujinYouhuiActivity.global.couponList.size() == fujinYouhuiActivity.global.pageSize) fujinYouhuiActivity.youhuiList.add(new ContentItem());
				fujinYouhuiActivity.youhuiAdapter.notifyDataSetChanged();
				fujinYouhuiActivity.tuangouListView.setVisibility(View.GONE);
				fujinYouhuiActivity.youhuiListView.setVisibility(View.VISIBLE);
				fujinYouhuiActivity.spinnerReady = true;
			}
			break;
		// Unlike 101 and 102, this branch leaves the busy flag as it is.
		case 200:
			if (fujinYouhuiActivity.waitingBox != null) fujinYouhuiActivity.waitingBox.setVisibility(View.GONE);
			if (content.equals("no")) {
				Toast.makeText(fujinYouhuiActivity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else {
				int requestType = 101;
				fujinYouhuiActivity.requestType = requestType;
				DealFetcher fetcher = new DealFetcher(fujinYouhuiActivity.mContext, fujinYouhuiActivity.handler, requestType, 1);
				fetcher.setDaemon(true);
				fetcher.start();
			}
			break;
		}
	}
}
