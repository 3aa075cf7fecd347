/*
 * Opens the other-products activity for the member of a tapped review row, passing that row's
 * member idx as the memberIdx extra.
 */
package org.selrivo;

import android.content.Intent;
import android.view.View;

import com.star.mengxiang.memberProductDetailActivity;
import com.star.mengxiang.otherProductActivity;

import org.selrivo.items.Review;

/**
 * 其他产品点击
 *
 */
class OtherProductClickListener implements View.OnClickListener
{
    final ListItemAdapter owner;

    OtherProductClickListener(ListItemAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // 计算点击项目的索引
        int index = AppUtils.parseIntSafe((String) v.getTag());
        if (index < 0 || index >= owner.items.size()) return;
        // Taps are dropped while the detail activity's thread flag is set, so no activity opens in
        // that state.
        if(((memberProductDetailActivity)owner.context).getThread_flag()) return;
        // 取出点击的那一项
        Review review = (Review) owner.items.get(index);
        Intent intent = new Intent(owner.context, otherProductActivity.class);
        intent.putExtra("memberIdx", review.getMemberIdx());
        owner.context.startActivity(intent);
    }
}
