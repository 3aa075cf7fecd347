/*
 * Turns a tap on a check-in row into message 500, carrying that row's member idx, for the detail
 * activity's handler.
 */
package org.selrivo;

import android.view.View;

import com.star.mengxiang.checkinDetailActivity;

import org.selrivo.items.ReviewItem;

/**
 * 签到点击
 */
class CheckinClickListener implements View.OnClickListener
{
    final ListItemAdapter owner;

    CheckinClickListener(ListItemAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // 计算点击项目的索引
        int index = AppUtils.parseIntSafe((String) v.getTag());
        // An index outside the list, such as -1 or items.size(), is ignored before get() could
        // throw.
        if (index < 0 || index >= owner.items.size()) return;
        // 取出点击的那一项
        ReviewItem item = (ReviewItem) owner.items.get(index);
        AppUtils.sendStateMessage(500, 0, item.getMemberIdx(),
                ((checkinDetailActivity) owner.context).handler);
    }
}
