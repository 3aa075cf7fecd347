/*
 * Receives ApiRequest results for ProductSearchFragment, reading type and state from the message's
 * data bundle. Type 438 carries a search page: it hides the overlay, clears loading and closes the
 * pull indicator, then on state 0 replaces the list (first page) or appends to it from the shared
 * globals list, while states 1 and 2 show a toast and undo a pull-up's page increment. Type 396
 * answers an item tap and opens the product detail activity on success.
 */
package com.star.mengxiang.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.star.mengxiang.memberProductDetailActivity;

class SearchHandler extends Handler {
    final ProductSearchFragment fragment;

    SearchHandler(ProductSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        int type = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        msg.getData().getString("content");
        // With no context only the loading flag is released, so later requests are not locked out,
        // and no UI is touched.
        if (fragment.context == null) {
            fragment.setLoading(false);
        } else
            switch (type) {
                case 438://mquery
                    if (fragment.progressView != null)
                        fragment.progressView.setVisibility(View.GONE);
                    fragment.setLoading(false);
                    fragment.refreshList.onRefreshComplete();
                    if (state == 1) {
                        Toast.makeText(fragment.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                        // Only a pull-up raises page before its request, so only a failed later
                        // page rolls it back, e.g. page 2 becomes 3 on pull-up and returns to 2 on
                        // failure.
                        if (!fragment.loadingFirstPage) fragment.page--;
                        fragment.loadingFirstPage = false;
                    }else if(state == 2) {
                        Toast.makeText(fragment.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
                        if (!fragment.loadingFirstPage) fragment.page--;
                        fragment.loadingFirstPage = false;
                    } else if (state == 0) {

                        // Decides whether the next pull-up may ask for another page.
                        fragment.hasMore = (fragment.globals.hasMore4);
                        if (fragment.loadingFirstPage) {
                            fragment.loadingFirstPage = false;
                            // The first page replaces the old results, and page is reset to 1 to
                            // match the page that was requested.
                            fragment.products.clear();
                            fragment.products.addAll(fragment.globals.productDetailList4);
                            // The shared list is emptied after copying so the next response does
                            // not add these items again.
                            fragment.globals.productDetailList4.clear();
                            fragment.adapter.notifyDataSetChanged();
                            fragment.page = 1;
                        }
                        else {
                            fragment.products.addAll(fragment.globals.productDetailList4);
                            fragment.globals.productDetailList4.clear();
                            if (fragment.adapter != null)
                                fragment.adapter.notifyDataSetChanged();
                        }
                    }
                    break;

                case 396://to product-detail page
                    fragment.setLoading(false);
                    if (fragment.progressView != null)
                        fragment.progressView.setVisibility(View.GONE);
                    if (state == 1) {
                        Toast.makeText(fragment.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    }else if(state == 2) {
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
