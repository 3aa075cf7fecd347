/*
 * Handles a tap on a product row when no refresh or request is running. It sets the thread flag,
 * records the row's products index in offset and its product id in the global firstParam. It then
 * sends the type 340 request handled by GroupBuyHandler and shows the waiting box.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;
import org.selrivo.items.ProductView;

class GroupBuyItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final youhuituangouActivity activity;

    GroupBuyItemClickListener(youhuituangouActivity youhuituangouactivity)
    {
        super();
        activity = youhuituangouactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // the first row of the list is the pull-to-refresh header
        int j = i - 1;
        // Example: list position 1 maps to products[0], and position 0 gives -1 and is ignored.
        if(j >= 0 && j < activity.products.size() && !activity.refreshing && !activity.getThread_flag()){
            // The flag is set before the request, so further taps are ignored until the reply
            // clears it.
            activity.setThread_flag(true);
            activity.offset = j;
            activity.myglobal.firstParam = ((ProductView)activity.products.get(j)).getProductIdx();
            ApiRequest apirequest = new ApiRequest();
            // No params are passed; the product id travels through the global firstParam set
            // above.
            apirequest.request(activity.mContext, 340, null, activity.uiHandler);

            if(activity.waitingBox != null){
                activity.waitingBox.setVisibility(View.VISIBLE);
            }

        }
    }
}
