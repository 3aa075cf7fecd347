/*
 * Opens a product from another member's product list. It requests the product detail (type 396)
 * for the tapped item, using the shared firstParam, and shows the progress box while it waits.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;
import org.selrivo.items.ProductListItem;

class OtherProductItemClickListener implements AdapterView.OnItemClickListener
{
    otherProductActivity activity;
    OtherProductItemClickListener(otherProductActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // the list has a header row, so positions are shifted by one
        int p = position - 1;
        // Position 0 is the header and is ignored, as are positions past the end; position 1 maps
        // to items[0].
        if (p < 0 || p >= activity.items.size()) return;
        if (activity.requesting || activity.getThread_flag()) return;
        activity.setThread_flag(true);
        activity.myglobal.firstParam = ((ProductListItem)activity.items.get(p)).getProductIdx();
        new ApiRequest().request(activity.mContext, 396, null, activity.requestHandler);
        if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.VISIBLE);
    }
}
