/*
 * Receives ApiRequest results for MProductFragment. Type 385 carries a product page: it hides the
 * overlay, closes the pull indicator and clears loading, then on state 0 replaces the items after
 * a pull-down (refreshing) or appends a next page from globals.productDetailList3, while states 1
 * and 2 show a toast and roll back a pull-up's page increment. Type 396 opens the product detail
 * activity on success.
 */
package com.star.mengxiang.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.star.mengxiang.memberProductDetailActivity;

class TradeListHandler extends Handler {
    final MProductFragment fragment;

    TradeListHandler(MProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        int type = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        msg.getData().getString("content");
        // Without a context only the loading flag is released, so the fragment is not locked out
        // of later requests.
        if (fragment.context == null) {
            fragment.setLoading(false);
        } else {
            switch (type) {
                case 385://mproduct
                    if (fragment.progressLayout != null)
                        fragment.progressLayout.setVisibility(View.GONE);
                    fragment.pullList.onRefreshComplete();
                    fragment.setLoading(false);
                    if (state == 1) {
                        Toast.makeText(fragment.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                        // refreshing false here means the failed request was a pull-up that had
                        // already raised page, so page is lowered again; refreshing is cleared
                        // either way.
                        if (!fragment.refreshing) fragment.page--;
                        fragment.refreshing = false;
                    }else if (state == 2) {
                        Toast.makeText(fragment.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
                        if (!fragment.refreshing) fragment.page--;
                        fragment.refreshing = false;
                    } else if (state == 0) {
                        // Decides whether the next pull-up may request another page.
                        fragment.hasMore = fragment.globals.hasMore7;
                        if (fragment.refreshing) {

                            fragment.refreshing = false;
                            // A pull-down result replaces the items, and page returns to 1 to
                            // match the "1" the pull-down sent.
                            fragment.items.clear();
                            fragment.items.addAll(fragment.globals.productDetailList3);
                            fragment.globals.productDetailList3.clear();
                            fragment.adapter.notifyDataSetChanged();
                            fragment.page = 1;

                        } else {
                            fragment.items.addAll(fragment.globals.productDetailList3);
                            // The shared list is emptied after copying so later responses do not
                            // repeat these items.
                            fragment.globals.productDetailList3.clear();
                            if (fragment.adapter != null) {
                                fragment.adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                case 396://to product-detail page
                    fragment.setLoading(false);
                    if (fragment.progressLayout != null)
                        fragment.progressLayout.setVisibility(View.GONE);
                    if (state == 1) {
                        Toast.makeText(fragment.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    }else if (state == 2) {
                        Toast.makeText(fragment.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    } else if (state == 0) {
                        Intent intent = new Intent(fragment.context, memberProductDetailActivity.class);
                        fragment.startActivity(intent);
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
