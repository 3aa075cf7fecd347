package com.star.mengxiang;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

/**
 * Starts loading the next page of whichever record list is active (pageIndex 0 is recharge, 1 and
 * anything else is withdraw).
 */
class RecordScrollListener implements AbsListView.OnScrollListener {
	final chongzhijiluActivity.RecordFragment holder;

	RecordScrollListener(chongzhijiluActivity.RecordFragment holder) {
		this.holder = holder;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// firstLoad is recomputed on every scroll from the active list's hasMore flag, so an
		// exhausted list stops requesting.
		switch (holder.pageIndex) {
		case 0:
			holder.firstLoad = holder.host.dataLoaded;
			break;
		case 1:
			holder.firstLoad = holder.host.pendingLoad;
			break;
		default:
			holder.firstLoad = holder.host.dataLoaded;
			break;
		}
		// Load the next page when the list nears its end
		if (firstVisibleItem + visibleItemCount + 3 > totalItemCount
				&& holder.firstLoad && !holder.host.isBusy()) {
			// The busy flag, set before the request is sent and checked above, keeps another scroll or
			// a pull-to-refresh from sending a request before this one's reply.
			holder.host.setBusy(true);
			switch (holder.pageIndex) {
			case 0:
				// The page counter is advanced before the request; the handler resets it to 1 only
				// after a refresh.
				holder.host.defaultTab = holder.host.defaultTab + 1;
				holder.app.firstParam = Integer.toString(holder.host.defaultTab);
				break;
			case 1:
				holder.host.initialTab = holder.host.initialTab + 1;
				holder.app.firstParam = Integer.toString(holder.host.initialTab);
				break;
			default:
				holder.host.defaultTab = holder.host.defaultTab + 1;
				holder.app.firstParam = Integer.toString(holder.host.defaultTab);
				break;
			}
			ApiRequest api = new ApiRequest();
			if (holder.pageIndex == 0)
				api.request(holder.getActivity(), 416, null, holder.host.handler4);
			else
				api.request(holder.getActivity(), 417, null, holder.host.handler4);
		}
	}
}
