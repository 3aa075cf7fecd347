/*
 * Toggles a contact's selection when its row in createGroupActivity's filtered list is tapped. It
 * swaps the avatar check image and keeps selectedMembers, which holds member indexes, in step with
 * each MemberBadge's checked flag. It then calls refreshSelection.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import org.selrivo.items.MemberBadge;

class MemberSelectListener implements AdapterView.OnItemClickListener {

	createGroupActivity activity;
	
	MemberSelectListener(createGroupActivity ctx) {
		activity = ctx;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		MemberBadge member;
		int iSelectedIndex;
		
		if (position >=0 && position < activity.filteredContacts.size()) {
			member = (MemberBadge) activity.filteredContacts.get(position);
			if (member.isChecked()) {
				// uncheck
				member.setChecked(false);
				if (member.getAvatarView() != null) {
					member.getAvatarView()
							.setImageResource(R.drawable.btn_check_off_normal);
				}
				// The entry is removed by the position that indexOf finds, so only the first
				// matching index is dropped.
				iSelectedIndex = activity.selectedMembers.indexOf(member
						.getMemberIdx());
				if (iSelectedIndex >= 0
						&& iSelectedIndex < activity.selectedMembers.size()) {
					activity.selectedMembers.remove(iSelectedIndex);
				}
			} else {
				// Selection stops at maxCount - 1 entries: with maxCount 5, a fifth pick is
				// refused once four members are selected.
				if (activity.selectedMembers.size() >= (activity.maxCount - 1)) {
					Toast.makeText(activity.mContext,
							"你能发起的最大人数为" + activity.maxCount + "个！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				member.setChecked(true);
				if (member.getAvatarView() != null) {
					member.getAvatarView()
							.setImageResource(R.drawable.btn_check_on_normal);
				}
				activity.selectedMembers.add(member.getMemberIdx()); // 加入选中的成员
			}
			activity.refreshSelection();
		}
	}

}
