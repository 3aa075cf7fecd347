/*
 * Receives reply messages for gushi1Fragment, reading a request type and a state from each
 * message's data bundle and updating the fragment's shared fields. Type 111 merges a page from
 * globals.memberList3 into the list. Type 112 opens gushiActivity for the row chosen in
 * Gushi1ItemClickListener. Types 113 and 125 flip an item's canStar flag and broadcast the change.
 * Each handled type first hides the progress overlay and clears the loading flag, so a later
 * scroll, refresh or tap can start the next request. The listeners set firstParam, offset,
 * currentPage and loadingFirstPage before sending, and this handler reads them when the reply
 * arrives.
 */
package com.star.mengxiang.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.star.mengxiang.gushiActivity;

import org.selrivo.items.AdvertDetailItem;

class Gushi1FragmentHandler extends Handler {
    final gushi1Fragment fragment;

    Gushi1FragmentHandler(gushi1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Bundle.getInt gives 0 when a key is absent, so a message without a type falls to the
        // default branch and is dropped.
        int type = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        msg.getData().getString("content");
        // With no context the reply cannot show toasts or start activities, so it is dropped. The
        // loading flag is still cleared, otherwise every later request would stay blocked.
        if (this.fragment.context == null) {
            this.fragment.setLoading(false);
            return;
        }
        switch (type) {
            case 111:
                if (this.fragment.progressLayout != null) {
                    this.fragment.progressLayout.setVisibility(View.GONE);
                }
                // The flag is cleared before the state is checked, so even an unknown state ends
                // the loading phase.
                this.fragment.setLoading(false);
                if (state == 1) {
                    Toast.makeText(this.fragment.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    // A failed scroll page rolls back the scroll listener's increment. For
                    // example, currentPage was raised from 2 to 3, failure returns it to 2, and
                    // the next scroll asks for page 3 again. A failed refresh leaves currentPage
                    // alone.
                    if (!this.fragment.loadingFirstPage) this.fragment.currentPage--;
                    this.fragment.loadingFirstPage = false;
                    this.fragment.pullRefreshList.onRefreshComplete();
                    return;
                } else if (state == 2) {
                    Toast.makeText(this.fragment.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    if (!this.fragment.loadingFirstPage) this.fragment.currentPage--;
                    this.fragment.loadingFirstPage = false;
                    this.fragment.pullRefreshList.onRefreshComplete();
                    return;
                } else if (state == 0) {
                    // The refresh listener turns hasMore off. Here it is taken from
                    // globals.hasMore3, which decides whether the scroll listener asks for further
                    // pages.
                    this.fragment.hasMore = this.fragment.globals.hasMore3;
                    if (this.fragment.loadingFirstPage) {
                        // a pull-to-refresh replaces the list and resets paging
                        this.fragment.loadingFirstPage = false;
                        this.fragment.items.clear();
                        this.fragment.items.addAll(this.fragment.globals.memberList3);
                        // memberList3 is emptied once copied, leaving items as the only holder of
                        // these rows.
                        this.fragment.globals.memberList3.clear();
                        this.fragment.adapter.notifyDataSetChanged();
                        this.fragment.pullRefreshList.onRefreshComplete();
                        // The list now holds page 1, so the next scroll request asks for page 2.
                        this.fragment.currentPage = 1;
                        return;
                    }
                    // A scroll page is appended after the rows already shown.
                    this.fragment.items.addAll(this.fragment.globals.memberList3);
                    this.fragment.globals.memberList3.clear();
                    if (this.fragment.adapter != null) {
                        this.fragment.adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                } else {
                    return;
                }
            case 112:
                if (this.fragment.progressLayout != null) {
                    this.fragment.progressLayout.setVisibility(View.GONE);
                }
                this.fragment.setLoading(false);
                if (state == 1) {
                    Toast.makeText(this.fragment.context, "网络错误。请检查网络设置。", Toast.LENGTH_SHORT).show();
                    return;
                } else if (state == 2) {
                    Toast.makeText(this.fragment.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    return;
                } else if (state == 0) {
                    // Opens the detail screen for the row picked in Gushi1ItemClickListener, whose
                    // index in items is held in offset. The resultValue1 to resultValue3 fields
                    // are read from the shared globals. Started through the fragment, so the
                    // result comes back to the fragment's onActivityResult with request code 21.
                    Intent it = new Intent(this.fragment.context, gushiActivity.class);
                    it.putExtra("position", this.fragment.offset);
                    it.putExtra("advertIdx", this.fragment.globals.resultValue1);
                    it.putExtra("advertTitle", this.fragment.globals.resultValue2);
                    it.putExtra("advertIntro", this.fragment.globals.resultValue3);
                    this.fragment.startActivityForResult(it, 21);
                    return;
                } else {
                    return;
                }
            case 113:
                if (this.fragment.progressLayout != null) {
                    this.fragment.progressLayout.setVisibility(View.GONE);
                }
                this.fragment.setLoading(false);
                if (state == 1) {
                    Toast.makeText(this.fragment.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    return;
                } else if (state == 2) {
                    Toast.makeText(this.fragment.context, "你已经收藏了！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (state == 0) {
                    int i;
                    Toast.makeText(this.fragment.context, "收藏成功！", Toast.LENGTH_SHORT).show();
                    // Only the first item whose advertIdx equals firstParam, the tag set by
                    // Gushi1CollectClickListener, is updated. If none matches, no broadcast is
                    // sent, but the list is still redrawn.
                    for (i = 0; i < this.fragment.items.size(); i++) {
                        if (((AdvertDetailItem) this.fragment.items.get(i)).getAdvertIdx().equals(this.fragment.globals.firstParam)) {
                            AdvertDetailItem item = (AdvertDetailItem) this.fragment.items.get(i);
                            // canStar is cleared before the extras are copied, so the broadcast
                            // carries canStar false.
                            item.setCanStar(false);
                            // Every field of the matched item is copied into the extras of this
                            // broadcast, which goes out through the fragment's context.
                            Intent stkiIt = new Intent("com.star.mengxiang.action.ADD_MP3_LIST4");
                            stkiIt.putExtra("advertIdx", item.getAdvertIdx());
                            stkiIt.putExtra("advertIntro", item.getAdvertIntro());
                            stkiIt.putExtra("advertTitle", item.getAdvertTitle());
                            stkiIt.putExtra("afterType", item.getAfterType());
                            stkiIt.putExtra("canReward", item.isCanReward());
                            stkiIt.putExtra("canStar", item.isCanStar());
                            stkiIt.putExtra("duration", item.getDuration());
                            stkiIt.putExtra("isVideo", item.isVideo());
                            stkiIt.putExtra("readAddCount", item.getReadAddCount());
                            stkiIt.putExtra("readCount", item.getReadCount());
                            stkiIt.putExtra("readLimitCount", item.getReadLimitCount());
                            stkiIt.putExtra("rewards", item.getRewards());
                            stkiIt.putExtra("rewardType", item.getRewardType());
                            stkiIt.putExtra("vipCheck", item.isVipCheck());
                            this.fragment.context.sendBroadcast(stkiIt);
                            break;
                        }
                    }
                    if (this.fragment.adapter != null) {
                        this.fragment.adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                } else {
                    return;
                }
            case 125:
                if (this.fragment.progressLayout != null) {
                    this.fragment.progressLayout.setVisibility(View.GONE);
                }
                this.fragment.setLoading(false);
                if (state == 1) {
                    Toast.makeText(this.fragment.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    return;
                } else if (state == 2) {
                    Toast.makeText(this.fragment.context, "你已经取消了！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (state == 0) {
                    int i;
                    Toast.makeText(this.fragment.context, "取消成功！", Toast.LENGTH_SHORT).show();
                    // Marks the first matching item as starrable again. Unlike case 113, the
                    // broadcast below is sent even when no item matches, carrying only the id from
                    // firstParam.
                    for (i = 0; i < this.fragment.items.size(); i++) {
                        if (((AdvertDetailItem) this.fragment.items.get(i)).getAdvertIdx().equals(this.fragment.globals.firstParam)) {
                            ((AdvertDetailItem) this.fragment.items.get(i)).setCanStar(true);
                            break;
                        }
                    }
                    Intent stkrIt = new Intent("com.star.mengxiang.action.DEL_MP3_LIST4");
                    stkrIt.putExtra("advertIdx", this.fragment.globals.firstParam);
                    this.fragment.context.sendBroadcast(stkrIt);
                    if (this.fragment.adapter != null) {
                        this.fragment.adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
