/*
 * Opens the image viewer on the tapped picture. The activity's imageUrls are copied into the
 * shared myglobal.imageViewList, then ImageViewActivity starts with call_type 11 and the tapped
 * position as index.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ProductRemenItemClickListener implements AdapterView.OnItemClickListener {
    ProductRemenItemClickListener(final productRemenDetailActivity a) {
        this.activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.navigator.invalidate();

        // Clearing first keeps images from an earlier screen out of the list.
        this.activity.myglobal.imageViewList.clear();
        this.activity.myglobal.imageViewList.addAll(this.activity.imageUrls);

        // 打开图片查看界面
        Intent intent = new Intent(this.activity.mContext, ImageViewActivity.class);
        intent.putExtra("call_type", 11);
        intent.putExtra("index", position);
        this.activity.startActivity(intent);
    }

    final productRemenDetailActivity activity;
}
