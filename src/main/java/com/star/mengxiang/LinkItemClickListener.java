/*
 * Opens nextActionActivity for a tapped banner, passing its link type, value and caption as
 * extras.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import org.selrivo.AppUtils;

class LinkItemClickListener implements OnItemClickListener {
    final gamelistActivity activity;

    LinkItemClickListener(gamelistActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Banner positions map straight to bannerItems indices, with no shift as in the game list.
        // A position past the end, or a link type that isn't a nonzero number, is ignored; for
        // example, link type "0" opens nothing.
        if (position < activity.bannerItems.size()
                && AppUtils.isNonZeroNumber(activity.bannerItems.get(position).getLinkType())) {
            Intent nextIntent = new Intent(activity.mContext,
                    nextActionActivity.class);
            nextIntent.putExtra("linkType", activity.bannerItems.get(position).getLinkType());
            nextIntent.putExtra("linkValue", activity.bannerItems.get(position).getLinkValue());
            nextIntent.putExtra("linkCaption", activity.bannerItems.get(position).getLinkCaption());
            activity.startActivity(nextIntent);
            // 改变滚动条的位置
            activity.bannerNavigator.invalidate();
        }
    }
}
