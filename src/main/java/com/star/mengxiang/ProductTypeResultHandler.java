package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * Receives replies for the product-by-type screen from a Bundle with type, state and content. For
 * 386 it ends the pull, restores the flags and merges the fetched page into the list. For 396 it
 * hides the waiting box and opens the detail screen on success. State 1 and state 2 each show an
 * error toast.
 */
class ProductTypeResultHandler extends Handler {

	final memberProductByTypeActivity activity;

	ProductTypeResultHandler(memberProductByTypeActivity memberProductByTypeActivity) {
		activity = memberProductByTypeActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		int nType = msg.getData().getInt("type");
		int nState = msg.getData().getInt("state");
		String nContent = msg.getData().getString("content");
		// Without a context only the running flag is cleared, so later requests are not blocked.
		if (activity.mContext == null) {
			activity.setThread_flag(false);
		} else {
			switch (nType) {
				case 386:
					activity.pullList.onRefreshComplete();
					activity.setThread_flag(false);
					activity.visible = true;
					if (nState == 1) {
						// A failed next-page load rolls nextPage back, e.g. from 3 to 2, so the
						// next pull asks for page 3 again; a failed refresh leaves it unchanged.
						if (!activity.resumed) activity.nextPage--;
						activity.resumed = false;
						Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
					} else if (nState == 2) {
						if (!activity.resumed) activity.nextPage--;
						activity.resumed = false;
						Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
					} else if (nState == 0) {
						// A successful refresh replaces the list and restarts paging at 1; a page
						// load appends to it.
						if (activity.resumed) {
							activity.resumed = false;
							activity.items.clear();
							activity.nextPage = 1;
						}
						activity.items.addAll(activity.myglobal.productDetailList);
						// The shared list is emptied after copying so the same rows are not
						// appended by a later reply.
						activity.myglobal.productDetailList.clear();
						// hasMore4 decides whether a further pull-up sends a request.
						activity.showHint = activity.myglobal.hasMore4;

						activity.adapter.notifyDataSetChanged();
					}
					break;
				case 396:
					activity.setThread_flag(false);
					if (activity.waitingBox != null) {
						activity.waitingBox.setVisibility(View.GONE);
					}

					if (nState == 1) {
						Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
					} else if (nState == 2) {
						Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
					} else if (nState == 0) {
						// The detail screen is started with no extras.
						Intent call = new Intent(activity.mContext, memberProductDetailActivity.class);
						activity.startActivity(call);
					}
					break;
				default:
					break;
			}
		}
	}
}
