/*
 * Handles taps on the filtered friend list, with the activity's callType choosing the mode. Mode 3
 * stores the tapped member's uid and opens the send dialog, mode 4 hands the uid to
 * setTargetMember, and any other value toggles the item's selection.
 */
package com.star.mengxiang.hongbao;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.star.mengxiang.R;

import org.selrivo.items.FriendItem;

/**
 * Click listener for friend list items
 */
class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final hbPengyouActivity activity;

    FriendItemClickListener(hbPengyouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // The tap position indexes filteredContacts, so positions at or past its size return
        // without touching any state.
        if (activity.filteredContacts.size() < 0 || i >= activity.filteredContacts.size()) {
            return;
        }

        if (activity.callType == 3) {
            // Remember the chosen member and open the send dialog
            activity.targetMember = ((FriendItem) activity.filteredContacts.get(i)).getMemberUid();
            activity.openSendDialog();
        } else if (activity.callType == 4) {
            // Pass the chosen member to the activity
            String selectedUid = ((FriendItem) activity.filteredContacts.get(i)).getMemberUid();
            activity.setTargetMember(selectedUid);
        } else {
            // Default mode - toggle selection
            ImageView avatarView = (ImageView) view.findViewById(R.id.ivSelected);
            // The new state is the inverse of the row's ivSelected view. It is written to the
            // filtered item, to the master contacts entry at the item's stored position, and to
            // the item's avatar view, so both lists and the visible row agree.
            boolean newState = !avatarView.isSelected();

            ((FriendItem) activity.filteredContacts.get(i)).setSelected(newState);
            ((FriendItem) activity.contacts.get(((FriendItem) activity.filteredContacts.get(i)).getPosition()))
                    .setSelected(newState);
            ((FriendItem) activity.filteredContacts.get(i)).getAvatarView().setSelected(newState);
            // toggleContactSelection receives the index into contacts taken from getPosition, not
            // the tap index into filteredContacts.
            activity.toggleContactSelection(((FriendItem) activity.filteredContacts.get(i)).getPosition());
        }
    }
}
