/*
 * Answers a tap on any item of the activity's list with the same notice dialog, whatever position
 * or view was tapped.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.AppUtils;

class InfoInputItemClickListener implements AdapterView.OnItemClickListener {
    final mengxianggongchangActivity activity;

    InfoInputItemClickListener(mengxianggongchangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AppUtils.showMessageDialog(this.activity.mContext, "提示", "信息输入中");
    }
}
