/*
 * Opens ImageViewActivity for a tapped feed image with call type 5. The two Strings stored on the
 * view under the tag_idx and tag_name keys become the memberName and url extras.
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
class FeedImageClickListener implements View.OnClickListener
{
    final ListItemAdapter owner;

    FeedImageClickListener(ListItemAdapter owner)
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
