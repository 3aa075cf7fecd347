/*
 * Dispatches replies for the withdraw log screen by the "type" and "state" values in the message
 * bundle. Type 420 answers a page load. On failure it shows a toast, rolls back the page number
 * when no refresh was running, and ends the pull refresh. On success it moves rows from the shared
 * global list into the adapter's list. Type 421 answers a cancel request; on success it removes
 * the row at the global selected index. Every path through type 420 or 421, and the no-context
 * path, clears the busy flag that WithdrawLogScrollListener sets.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class WithdrawLogHandler extends Handler
{
	final withdrawLogActivity activity;
	
	WithdrawLogHandler(withdrawLogActivity paramwithdrawLogActivity)
	{
		this.activity = paramwithdrawLogActivity;
	}

	public void handleMessage(Message message)
	{
		int type = message.getData().getInt("type");
		int state = message.getData().getInt("state");
		String errMsg = message.getData().getString("content");

		// Without a context no toast can be shown, so only the busy flag is reset.
		if (this.activity.context == null)
		{
			this.activity.setBusy(false);
			return;
		}

		switch (type)
		{
		case 420:
			this.activity.setBusy(false);
			if (state == 1)
			{
				Toast.makeText(this.activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT)
						.show();
				// When loading is false, the scroll listener had already incremented pageNumber
				// before sending, so it is rolled back and the next scroll asks for the same page
				// again.
				if (!this.activity.loading) this.activity.pageNumber--;
				this.activity.loading = false;
				this.activity.pullListView.onRefreshComplete();
			} else if (state == 2)
			{
				Toast.makeText(this.activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
				if (!this.activity.loading) this.activity.pageNumber--;
				this.activity.loading = false;
				this.activity.pullListView.onRefreshComplete();
				return;
			} else if (state == 0)
			{
				// A refresh replaces the list and resets paging to page 1; otherwise the new rows
				// are appended.
				if (this.activity.loading)
				{
					this.activity.logItems.clear();
					this.activity.loading = false;
					this.activity.pageNumber = 1;
				}

				this.activity.logItems.addAll(this.activity.myGlobal.rechargeItemList);
				// The shared list is emptied after copying, so the next reply cannot append the
				// same rows twice.
				this.activity.myGlobal.rechargeItemList.clear();
				this.activity.logAdapter.notifyDataSetChanged();
				// hasMore1 decides whether the scroll listener will request another page.
				this.activity.firstLoad = this.activity.myGlobal.hasMore1;
				this.activity.pullListView.onRefreshComplete();
			}
			break;
		case 421:
			if (this.activity.containerLayout != null)
				this.activity.containerLayout.setVisibility(View.GONE);

			this.activity.setBusy(false);

			if (state == 1)
				Toast.makeText(this.activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT)
						.show();
			else if (state == 2)
			{
				Toast.makeText(this.activity.context, "不能取消！", Toast.LENGTH_SHORT).show();
			}
			else if (state == 0)
			{
				// The range check keeps an unset or stale selected index from throwing on remove.
				if ((this.activity.myGlobal.selectedIndex >= 0)
						&& (this.activity.myGlobal.selectedIndex < this.activity.logItems
								.size()))
				{
					this.activity.logItems
							.remove(this.activity.myGlobal.selectedIndex);
					this.activity.logAdapter.notifyDataSetChanged();
				}
				Toast.makeText(this.activity.context, "取消成功！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
