package com.star.mengxiang;

import android.content.DialogInterface;

/**
 * Closes the dialog, then sends the picked image to the member id given at creation.
 */
class AddFriendConfirmListener implements DialogInterface.OnClickListener {
    final SearchItemClickListener callback;
    /**
     * Despite its name, this holds the member uid passed in by the caller.
     */
    private final String friendName;

    AddFriendConfirmListener(SearchItemClickListener callback, String friendName) {
        this.callback = callback;
        this.friendName = friendName;
    }

    @Override
    public void onClick(DialogInterface d, int id) {
        d.cancel();
        callback.activity.sendImageToMember(friendName);
    }
}
