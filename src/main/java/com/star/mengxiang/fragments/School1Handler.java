/*
 * Finishes the requests sent from school1Fragment and its adapter, switching on the "type" int in
 * the message bundle and the "state" outcome, where 1 and 2 show error toasts and 0 applies the
 * result. Types 333 and 334 mark the item whose id sits in globals.firstParam as starred or not
 * and broadcast the change; 332 carries a page of globals.memberList that replaces or extends
 * items; 335 opens gushiActivity1 for the tapped row. Every branch hides progressLayout and clears
 * the loading flag, which lets the scroll, refresh and item-click listeners send again.
 * globals.firstParam is only read here, so a click listener must set it before the request goes
 * out.
 */
package com.star.mengxiang.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.star.mengxiang.gushiActivity1;

import org.selrivo.items.AdvertDetailItem;

class School1Handler extends Handler {
	final school1Fragment fragment;
	School1Handler(school1Fragment ref) {
		fragment = ref;
	}
	public void handleMessage(Message msg) {
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String str = msg.getData().getString("content");
		// A null context leaves nothing to show on, so only the loading flag is released.
		if (fragment.context == null){
			fragment.setLoading(false);
			return;
		}
		switch (type) {
		case 333: {
			if (fragment.progressLayout != null) {
				fragment.progressLayout.setVisibility(View.GONE);
			}
			fragment.setLoading(false);
			
			if (state == 1) {
				Toast.makeText(fragment.context,
						"网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(fragment.context, "你已经收藏了！",
						Toast.LENGTH_SHORT).show();
			}
			else if (state == 0) {
				Toast.makeText(fragment.context, "收藏成功！",
						Toast.LENGTH_SHORT).show();
				// Finds the item whose id equals globals.firstParam, which the star click listener
				// set before sending.
				for (int i = 0; i < fragment.items.size(); ++i) {
					if (fragment.items.get(i).getAdvertIdx().equals(fragment.globals.firstParam)) {
						AdvertDetailItem item = fragment.items.get(i);
						// The flag change reaches the row only after notifyDataSetChanged at the
						// end of this branch.
						item.setCanStar(false);
						// The broadcast copies the item's fields as extras and is sent only when
						// an item with the id was found in items.
						Intent intent = new Intent(
								"com.star.mengxiang.action.ADD_MP3_LIST2");
						intent.putExtra("advertIdx", item
								.getAdvertIdx());
						intent.putExtra("advertIntro", item
								.getAdvertIntro());
						intent.putExtra("advertTitle", item
								.getAdvertTitle());
						intent.putExtra("afterType", item.getAfterType());
						intent.putExtra("canReward", item
								.isCanReward());
						intent.putExtra("canStar", item
								.isCanStar());
						intent.putExtra("duration", item.getDuration());
						intent.putExtra("isVideo", item.isVideo());
						intent.putExtra("readAddCount", item
								.getReadAddCount());
						intent
								.putExtra("readCount", item.getReadCount());
						intent.putExtra("readLimitCount", item
								.getReadLimitCount());
						intent.putExtra("rewards", item.getRewards());
						intent.putExtra("rewardType", item
								.getRewardType());
						intent.putExtra("vipCheck", item.isVipCheck());
						fragment.context.sendBroadcast(intent);
						break;
					}
				}
				
				if (fragment.adapter != null) {
					fragment.adapter.notifyDataSetChanged();
				}
			}
			break;
		}
		case 334: {
			if (fragment.progressLayout != null) {
				fragment.progressLayout.setVisibility(View.GONE);
			}
			fragment.setLoading(false);
			
			if (state == 1) {
				Toast.makeText(fragment.context,
						"网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(fragment.context, "你已经取消了！",
						Toast.LENGTH_SHORT).show();
			}
			else if (state == 0) {
				Toast.makeText(fragment.context, "取消成功！",
						Toast.LENGTH_SHORT).show();
				
				// Unlike the 333 branch, the DEL broadcast below is sent even when no row matches,
				// carrying just the id from globals.firstParam.
				for (int i = 0; i < fragment.items.size(); ++i) {
					if (fragment.items.get(i).getAdvertIdx().equals(fragment.globals.firstParam)) {
						fragment.items.get(i).setCanStar(true);
						break;
					}
				}
				Intent intent = new Intent(
						"com.star.mengxiang.action.DEL_MP3_LIST2");
				intent.putExtra("advertIdx", fragment.globals.firstParam);
				fragment.context.sendBroadcast(intent);
				if (fragment.adapter != null) {
					fragment.adapter.notifyDataSetChanged();
				}
			}
			break;
		}
		case 332: {
			if (fragment.progressLayout != null) {
				fragment.progressLayout.setVisibility(View.GONE);
			}
			fragment.setLoading(false);
			
			if (state == 1) {
				Toast.makeText(fragment.context,
						"网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
				// A failed next-page request gives back the page it took, so that page is asked for again.
				if (!fragment.loadingFirstPage) {
					fragment.page--;
				}
				// Clearing loadingFirstPage and ending the pull on failure unblocks item clicks and the
				// refresh header.
				fragment.loadingFirstPage = false;
				fragment.pullToRefreshList.onRefreshComplete();
			}
			else if (state == 2) {
				Toast.makeText(fragment.context,
						"不能收取数据。",
						Toast.LENGTH_SHORT).show();
				if (!fragment.loadingFirstPage) {
					fragment.page--;
				}
				fragment.loadingFirstPage = false;
				fragment.pullToRefreshList.onRefreshComplete();
			}
			else if (state == 0) {
				// loaded takes globals.hasMore1 and is what School1ScrollListener checks before
				// asking for another page.
				fragment.loaded = fragment.globals.hasMore1;
				// loadingFirstPage marks a refresh: the list is replaced and page reset to 1; otherwise
				// the page is appended.
				if (fragment.loadingFirstPage) {
					fragment.loadingFirstPage = false;
					fragment.items.clear();
					fragment.items.addAll(fragment.globals.memberList);
					// Clearing the shared list after copying keeps the next reply from adding
					// these rows again.
					fragment.globals.memberList.clear();
					fragment.adapter.notifyDataSetChanged();
					fragment.pullToRefreshList.onRefreshComplete();
					// The refresh request asks for category "1", so page restarts at 1 and the
					// next scroll sends page 2.
					fragment.page = 1;
				} else {
					fragment.items.addAll(fragment.globals.memberList);
					fragment.globals.memberList.clear();
					if (fragment.adapter != null)
						fragment.adapter.notifyDataSetChanged();
				}
			}
			break;
		}
		case 335:
			if (fragment.progressLayout != null) {
				fragment.progressLayout.setVisibility(View.GONE);
			}
			fragment.setLoading(false);
			// Failure here only shows a toast; nothing else needs undoing because only the
			// progress view and loading flag were touched.
			if (state == 1) {
				Toast.makeText(fragment.context,
						"网络错误。请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			}
			else if (state == 2) {
				Toast.makeText(fragment.context,
						"不能收取数据。",
						Toast.LENGTH_SHORT).show();
			}
			else if (state == 0) {
				// offset is the row index School1ItemClickListener stored; it goes out as
				// "position" with request code 21, so the result comes back to the fragment under
				// that code.
				Intent intent = new Intent(fragment.context, gushiActivity1.class);
				intent.putExtra("advertIdx", fragment.globals.resultValue1);
				intent.putExtra("advertTitle", fragment.globals.resultValue2);
				intent.putExtra("advertIntro", fragment.globals.resultValue3);
				intent.putExtra("position", fragment.offset);
				fragment.startActivityForResult(intent, 21);
			}
			
			break;
		}
	}
}
