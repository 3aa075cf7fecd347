/*
 * Starts an add-friend flow from a member row: tapping one's own entry shows a toast, and any
 * other row opens a dialog wired to the confirm and cancel listeners.
 */
package org.selrivo;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import org.selrivo.items.MemberSummary;

class AddFriendClickListener implements View.OnClickListener {
	
	final ListItemAdapter2 panel;
	
	AddFriendClickListener(ListItemAdapter2 panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View view) {
		int index = AppUtils.parseIntSafe((String) view.getTag());
		MemberSummary member = (MemberSummary) panel.items.get(index);
		if(member.getMemberIdx().equals(panel.globalState.memberInfo.getMemberIdx())) {
			Toast.makeText(panel.context, "不能添加自为朋友！", Toast.LENGTH_SHORT).show();
		}else {
			// These are stored before the dialog opens, since the confirm listener sends its
			// request with null parameters and reads nothing from the row.
			panel.globalState.firstParam = member.getMemberIdx();
			panel.globalState.targetPosition = index;
			AlertDialog.Builder builder = new AlertDialog.Builder(panel.context);
			builder.setMessage("验证好友消息").setPositiveButton("确定", new AddFriendConfirmListener(this)).
			setNegativeButton("取消", new AddFriendCancelListener(this)).create().show();
		}
	}
}
