/*
 * Flips a search button between two states kept in its tag, "0" or "1", swapping the background
 * each time, and always animates the search layout. On the way back to "0" it also animates the
 * secVoiceRec view first if that view is showing. The tag must already be set, since getTag() is
 * dereferenced.
 */
package com.star.mengxiang;

import android.view.View;

class SearchToggleClickListener implements View.OnClickListener {
    final mainActivity activity;

    SearchToggleClickListener(mainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        if (view.getTag().toString().equals("0")) {
            view.setBackgroundResource(R.drawable.selector_search_up);
            view.setTag("1");
        } else {
            view.setBackgroundResource(R.drawable.selector_search_home);
            view.setTag("0");
            if (activity.findViewById(R.id.secVoiceRec).isShown()) {
                activity.playViewAnimation(activity.findViewById(R.id.secVoiceRec));
            }
        }
        activity.playViewAnimation(activity.searchLayout);
    }
}
