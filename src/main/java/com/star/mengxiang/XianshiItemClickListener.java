/*
 * Opens the detail of a tapped flash-sale product: the row is mapped to an item, its product index
 * goes into myglobal.firstParam, request 338 is sent, and XianshiMessageHandler's 338 case opens
 * productDetailActivity.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;

class XianshiItemClickListener implements AdapterView.OnItemClickListener {
    final xianshiqianggouActivity activity;

    XianshiItemClickListener(xianshiqianggouActivity fragment) {
        activity = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表第一项是下拉刷新头部
        position--;
        // After the header shift, a tap on row 0 becomes -1 and is ignored, as is any row past the
        // last item.
        if (position < 0 || position >= activity.items.size()) {
            return;
        }
        // Taps are ignored while a pull refresh is pending or another request holds the thread
        // flag.
        if (activity.loading || activity.getThread_flag()) {
            return;
        }
        activity.setThread_flag(true);
        // Kept so the 338 handler can pass it on as the "position" extra.
        activity.offset = position;
        activity.myglobal.firstParam = activity.items.get(position).getProductIdx();
        new ApiRequest().request(activity.mContext,
                338,
                null,
                activity.dataHandler);
        if (activity.waitingBox != null) {
            activity.waitingBox.setVisibility(View.VISIBLE);
        }
    }
}
