/*
 * Starts ImageViewActivity with call type 8 and passes the int parsed from the tapped view's
 * String tag as the index extra. Unlike the type 5 listeners, it sends no member name or url.
 */
package org.selrivo;

import android.content.Intent;
import android.view.View;

import com.star.mengxiang.ImageViewActivity;

class ImageIndexClickListener implements View.OnClickListener
{
    final ListItemAdapter owner;

    ImageIndexClickListener(ListItemAdapter owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, ImageViewActivity.class);
        intent.putExtra("call_type", 8);
        intent.putExtra("index", AppUtils.parseIntSafe((String)view.getTag()));
        owner.context.startActivity(intent);
    }
}
