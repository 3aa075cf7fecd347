/*
 * Opens ImageViewActivity for a tapped thumbnail with call type 5, sending the view's tag_idx tag
 * as memberName and its tag_name tag as url.
 */
package org.selrivo;

import android.content.Intent;
import android.view.View;

import com.star.mengxiang.ImageViewActivity;
import com.star.mengxiang.R;

/**
 * 图片点击
 *
 */
class ThumbnailClickListener implements View.OnClickListener
{
    final ListItemAdapter owner;

    ThumbnailClickListener(ListItemAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(owner.context, ImageViewActivity.class);
        intent.putExtra("call_type", 5);
        intent.putExtra("memberName", (String)v.getTag(R.id.tag_idx));
        intent.putExtra("url", (String)v.getTag(R.id.tag_name));
        owner.context.startActivity(intent);
    }
}
