/*
 * Returns the tapped friend's memberIdx and memberName to the caller and closes the picker.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import org.selrivo.items.MemberBadge;

class SelectFriend1ItemClickListener implements AdapterView.OnItemClickListener {

	final selectFriend1Activity activity;

	SelectFriend1ItemClickListener(selectFriend1Activity activity) {
        this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// List positions run one ahead of filteredFriends, so position 1 maps to element 0.
		position--;
		// Taps are ignored while a refresh is loading, because allFriends is about to be replaced.
		if (!activity.isLoaded) {
			Intent intent = new Intent();
			intent.putExtra("memberIdx", ((MemberBadge) activity.filteredFriends.get(position)).getMemberIdx());
			intent.putExtra("memberName", ((MemberBadge) activity.filteredFriends.get(position)).getMemberName());
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}

}
