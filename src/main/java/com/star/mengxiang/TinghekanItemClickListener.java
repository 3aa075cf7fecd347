/*
 * Sends request 14 for the row tapped on a tinghekanActivity page. The position and pageIndex are
 * recorded on the host, so TinghekanHandler can find the item again when the reply comes.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.AdvertDetailItem;

class TinghekanItemClickListener implements AdapterView.OnItemClickListener {
    final tinghekanActivity.PageFragment adapter;

    TinghekanItemClickListener(tinghekanActivity.PageFragment pagefragment) {
        adapter = pagefragment;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The list reports positions with one leading row before the first item: tap position 1
        // becomes index 0. The leading row (index -1) and any index past the end of items are
        // ignored.
        i -= 1;
        if ((i < 0) || (i >= adapter.items.size()))
            return;

        // Taps are ignored while loaded is true or while another request holds busy.
        if ((!adapter.host.loaded) && (!adapter.host.isBusy())) {
            adapter.host.setBusy(true);
            adapter.host.selectedPosition = i;
            adapter.host.callType = adapter.pageIndex;

            AdvertDetailItem item = (AdvertDetailItem) adapter.items.get(i);

            //只允许vip会员看的视频
            if (adapter.pageIndex == 0 && item.isVideo() && item.isVipCheck() && !adapter.app.memberInfo.isVipStatus()) {
                // No request is sent on this path, so busy is released at once.
                adapter.host.setBusy(false);
                AppUtils.showMessageDialog(adapter.getActivity(), "\u63D0\u793A", "\u53EA\u5141\u8BB8\u4F1A\u5458\u770B\u8BE5\u89C6\u9891\uFF01");
            } else {
                // The item's advert index goes through app.firstParam, which request 14 uses.
                adapter.app.firstParam = item.getAdvertIdx();
                ApiRequest apirequest = new ApiRequest();
                apirequest.request(adapter.getActivity(), 14, null, adapter.host.uiHandler);
                if (adapter.host.containerLayout != null) {
                    adapter.host.containerLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
