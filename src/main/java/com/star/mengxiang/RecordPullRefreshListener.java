/*
 * Handles pull-to-refresh on a record fragment. If the host is already busy, no request is sent
 * and the list goes to AppUtils.refreshListDelayed. Otherwise the host is marked busy, the first
 * page is requested again with refreshing set, and the reply goes to the host's handler4.
 */
package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.AppUtils;
import org.selrivo.ApiRequest;

class RecordPullRefreshListener
		implements
		PullToRefreshBase.OnRefreshListener {
	final chongzhijiluActivity.RecordFragment holder;

	RecordPullRefreshListener(chongzhijiluActivity.RecordFragment holder) {
		this.holder = holder;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if (holder.host.isBusy()) {
			AppUtils.refreshListDelayed(holder.listView);
		} else {
			holder.host.setBusy(true);
			// Do work to refresh the list here.
			switch (holder.pageIndex) {
			case 0:
				// Page 0 uses the dataLoaded flag and page 1 uses pendingLoad. Setting the flag to
				// true again lets scroll paging resume after a refresh.
				holder.host.dataLoaded = true;
				break;
			case 1:
				holder.host.pendingLoad = true;
				break;
			default:
				holder.host.dataLoaded = true;
				break;
			}
			// The page parameter goes back to "1". With refreshing set, a successful reply clears
			// the old records before the first page is added.
			holder.app.firstParam = "1";
			holder.host.refreshing = true;
			ApiRequest api = new ApiRequest();
			api.altListMode=true;
			// Request 416 feeds page 0 and request 417 feeds every other page. These are the two
			// types RecordRefreshHandler handles.
			if (holder.pageIndex == 0)
				api.request(holder.getActivity(), 416, null, holder.host.handler4);
			else
				api.request(holder.getActivity(), 417, null, holder.host.handler4);
		}
	}

}
