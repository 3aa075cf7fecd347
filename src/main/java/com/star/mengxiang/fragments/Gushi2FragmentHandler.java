/*
 * Receives reply messages for gushi2Fragment, reading type and state from the message bundle. Type
 * 111 loads pages from globals.memberList4. Type 112 opens gushiActivity for the chosen row. Type
 * 125 removes a row and broadcasts ADD_MP3_LIST3 with its id. Any other type, 113 included, is
 * dropped. Each handled type hides the progress overlay and clears the loading flag before
 * checking the state.
 */
package com.star.mengxiang.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.star.mengxiang.gushiActivity;

import org.selrivo.items.AdvertDetailItem;

class Gushi2FragmentHandler extends Handler {
    final gushi2Fragment fragment;

    Gushi2FragmentHandler(gushi2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        int type = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        msg.getData().getString("content");
        // The reply is dropped without a context, but loading is cleared so scrolling, refreshing
        // and taps are not blocked.
        if (this.fragment.context == null) {
            this.fragment.setLoading(false);
            return;
        }
        switch (type) {
            case 111:
                if (this.fragment.progressLayout != null) {
                    this.fragment.progressLayout.setVisibility(View.GONE);
                }
                this.fragment.setLoading(false);
                if (state == 1) {
                    Toast.makeText(this.fragment.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    // Undoes the scroll listener's page increment. A failed page 4 sets
                    // currentPage back to 3, and the same page is asked for on the next scroll. A
                    // failed refresh does not touch currentPage.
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
                    // Whether the scroll listener may ask for another page comes from
                    // globals.hasMore4.
                    this.fragment.hasMore = this.fragment.globals.hasMore4;
                    if (this.fragment.loadingFirstPage) {
                        // a pull-to-refresh replaces the list and resets paging
                        this.fragment.loadingFirstPage = false;
                        this.fragment.items.clear();
                        this.fragment.items.addAll(this.fragment.globals.memberList4);
                        // memberList4 is emptied once copied, leaving items as the only holder of
                        // these rows.
                        this.fragment.globals.memberList4.clear();
                        this.fragment.adapter.notifyDataSetChanged();
                        this.fragment.pullRefreshList.onRefreshComplete();
                        // The list now holds page 1, so the next scroll asks for page 2.
                        this.fragment.currentPage = 1;
                        return;
                    }
                    // A scroll page is appended to the rows already shown.
                    this.fragment.items.addAll(this.fragment.globals.memberList4);
                    this.fragment.globals.memberList4.clear();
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
                // The flag is cleared before the state test, so an unknown state still ends the
                // loading phase.
                this.fragment.setLoading(false);
                if (state == 1) {
                    Toast.makeText(this.fragment.context, "网络错误。请检查网络设置。", Toast.LENGTH_SHORT).show();
                    return;
                } else if (state == 2) {
                    Toast.makeText(this.fragment.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    return;
                } else if (state == 0) {
                    // Request code 21 sends the result to the fragment's onActivityResult. The
                    // position extra is the index that Gushi2ItemClickListener stored in offset.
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
                    // Unlike gushi1Fragment, which only resets canStar, this removes the first
                    // matching row. Removing and breaking at once keeps the index loop valid.
                    for (i = 0; i < this.fragment.items.size(); i++) {
                        if (((AdvertDetailItem) this.fragment.items.get(i)).getAdvertIdx().equals(this.fragment.globals.firstParam)) {
                            this.fragment.items.remove(i);
                            break;
                        }
                    }
                    // Sent with the id from firstParam whether or not a row was removed.
                    Intent stkrIt = new Intent("com.star.mengxiang.action.ADD_MP3_LIST3");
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
