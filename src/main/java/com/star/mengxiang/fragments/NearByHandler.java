/*
 * Handles replies for NearByFragment's requests, chosen by the bundle's "type", with "state" 0 for
 * success, 1 for a network error and 2 for a data error. Requests 38 and 396 open another screen
 * on success. Request 383 merges a page of nearby products from globals.productDetailList into the
 * fragment's list.
 */
package com.star.mengxiang.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.star.mengxiang.friendInfoActivity;
import com.star.mengxiang.memberProductDetailActivity;

class NearByHandler extends Handler {
	final NearByFragment fragment;
	
	NearByHandler(NearByFragment attachedFragment) {
		fragment = attachedFragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int type = msg.getData().getInt("type");
		int resultCode = msg.getData().getInt("state");
		msg.getData().getString("content");

		// Once the fragment has lost its context, only the loading flag is cleared, so later
		// requests are not blocked.
		if (fragment.context == null) {
			fragment.setLoading(false);
			return;
		}
		
        switch (type) {
        case 38:
        {
			if (fragment.progressSection != null) fragment.progressSection.setVisibility(View.GONE);
			// Loading is cleared in every handled case and on every outcome, so the next request
			// can start.
			fragment.setLoading(false);
        	
            if (resultCode == 1) {
                Toast.makeText(fragment.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            }
            else if (resultCode == 2) {
                Toast.makeText(fragment.context, "不能收取数据！", Toast.LENGTH_SHORT).show();
            }
            else if (resultCode == 0) {
                Intent intent = new Intent(fragment.context, friendInfoActivity.class);
                fragment.startActivity(intent);
            }
        }
        break;
        case 396:
        {
			fragment.setLoading(false);
			if (fragment.progressSection != null) fragment.progressSection.setVisibility(View.GONE);

			if (resultCode == 1) {
                Toast.makeText(fragment.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            }
            else if (resultCode == 2) {
                Toast.makeText(fragment.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
            }
            else if (resultCode == 0) {
                Intent intent = new Intent(fragment.context, memberProductDetailActivity.class);
                fragment.startActivity(intent);
            }
        }
        break;
        case 383:
        {
			if (fragment.progressSection != null) fragment.progressSection.setVisibility(View.GONE);
			
			fragment.setLoading(false);
            // The pull indicator is ended only for the list request, the one started by pulling.
            fragment.listView.onRefreshComplete();
            
			if (resultCode == 1) {
                Toast.makeText(fragment.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                // A failed next-page load undoes the pageIndex increment made by the pull-up
                // listener; a failed first page leaves pageIndex alone.
                if (!fragment.loadingFirstPage) fragment.pageIndex--;
                fragment.loadingFirstPage = false;
			}
            else if (resultCode == 2) {
                Toast.makeText(fragment.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
                if (!fragment.loadingFirstPage) fragment.pageIndex--;
                fragment.loadingFirstPage = false;
            }
		    else if (resultCode == 0) {
		        // hasMore5 decides whether pulling up may ask for another page.
		        fragment.pendingRefresh = fragment.globals.hasMore5;
		        // Example: after a pull-down the reply replaces the whole list and resets
		        // pageIndex to 1; after a pull-up to page 3 it appends.
		        if (fragment.loadingFirstPage) {
			        fragment.loadingFirstPage = false;
			        fragment.nearbyItems.clear();
			        fragment.nearbyItems.addAll(fragment.globals.productDetailList);
			        // The shared list is emptied after copying, so the next reply does not re-add
			        // these entries.
			        fragment.globals.productDetailList.clear();
					fragment.adapter.notifyDataSetChanged();
					fragment.pageIndex = 1;
		        }
		        else {
			        fragment.nearbyItems.addAll(fragment.globals.productDetailList);
			        fragment.globals.productDetailList.clear();
			        if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
		        }
            }
        }
		break;
	    default:
	    	break;
        }
	}
}
