/*
 * Sends the tapped friend's member uid, under the key memberIdx, and name back to the caller, then
 * closes the picker.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import org.selrivo.items.FriendItem;

class SelectFriendItemClickListener implements AdapterView.OnItemClickListener {

	final selectFriendActivity activity;

	SelectFriendItemClickListener(selectFriendActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions are one ahead of filteredFriends, so position 1 is element 0.
		position--;
		// Taps are ignored while a refresh is loading.
		if (!activity.isLoaded) {
			Intent intent = new Intent();
			intent.putExtra("memberIdx", ((FriendItem) activity.filteredFriends.get(position)).getMemberUid());
			intent.putExtra("memberName", ((FriendItem) activity.filteredFriends.get(position)).getMemberName());
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}

}
