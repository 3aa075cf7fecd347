/*
 * Removes a member from the selection when its entry in the selected list is clicked. It finds the
 * matching member in filteredContacts by getMemberIdx, unchecks it, resets its avatar to the
 * unchecked drawable, removes it from selectedMembers and then calls refreshSelection.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.items.MemberBadge;

class SelectedItemRemoveListener implements android.widget.AdapterView.OnItemClickListener {

    final createGroupActivity groupActivity;

    SelectedItemRemoveListener(createGroupActivity a) {
        groupActivity = a;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        int selectedIdx;
        int listIdx;

        // Positions outside selectedMembers are ignored and refreshSelection is not called.
        if (i >= 0 && i < groupActivity.selectedMembers.size()) {
            selectedIdx = i;
            String selectedId = groupActivity.selectedMembers.get(selectedIdx);
            listIdx = 0;
            while (listIdx < groupActivity.filteredContacts.size()) {
                if (groupActivity.filteredContacts.get(listIdx).getMemberIdx().equals(selectedId)) {
                    break;
                }
                listIdx = listIdx + 1;
            }
            // If no filtered contact has the id, the loop ends at the list's size and the member
            // stays selected; refreshSelection still runs.
            if (listIdx >= 0 && listIdx < groupActivity.filteredContacts.size()) {
                MemberBadge p = groupActivity.filteredContacts.get(listIdx);
                p.setChecked(false);
                if (p.getAvatarView() != null) {
                    p.getAvatarView().setImageResource(R.drawable.btn_check_off_normal);
                }
                // selectedIdx is an int, so this removes by position.
                groupActivity.selectedMembers.remove(selectedIdx);
            }
            groupActivity.refreshSelection();
        }
    }
}
