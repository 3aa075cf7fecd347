/*
 * Opens ImageViewActivity from a chat list with call type 5. The memberName and url extras come
 * from the tapped view's tags under tag_idx and tag_name, which the adapter sets when it binds the
 * row.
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
class MemberImageClickListener implements View.OnClickListener
{
    final ChatListAdapter adapter;

    MemberImageClickListener(ChatListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(adapter.context, ImageViewActivity.class);
        intent.putExtra("call_type", 5);
        intent.putExtra("memberName", (String)v.getTag(R.id.tag_idx));
        intent.putExtra("url", (String)v.getTag(R.id.tag_name));
        adapter.context.startActivity(intent);
    }
}
