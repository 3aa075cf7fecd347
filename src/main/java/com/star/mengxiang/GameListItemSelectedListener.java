/*
 * Keeps the banner navigator's indicator in step with the selected banner position; invalidate
 * forces a redraw so the new index shows.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class GameListItemSelectedListener implements OnItemSelectedListener {

    final gamelistActivity activity;

    GameListItemSelectedListener(gamelistActivity a) {
        activity = a;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        activity.bannerNavigator.setSelectedIndex(position);
        // 改变滚动条的位置
        activity.bannerNavigator.invalidate();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
