/*
 * Handles a tap on a research row. The view's String tag is the pool idx and is stored in the
 * app's firstParam. Request 491 is then sent with the research list activity's callbackHandler,
 * and its container layout is shown.
 */
package org.selrivo;

import android.view.View;

import com.star.mengxiang.MyBaseFragmentActivity;
import com.star.mengxiang.researchAllListActivity;

class ResearchClickListener implements View.OnClickListener
{
    final ListItemAdapter owner;

    ResearchClickListener(ListItemAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        // 保存调研idx
        String poolIdx = (String)view.getTag();
        owner.app.firstParam = poolIdx;
        // 发请求
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.request(owner.context, 491, null, ((researchAllListActivity)owner.context).callbackHandler);
        if(((MyBaseFragmentActivity)owner.context).containerLayout != null) ((MyBaseFragmentActivity)owner.context).containerLayout.setVisibility(View.VISIBLE);
    }
}
