/*
 * Handles taps in the menu list according to the activity's callType. In mode 1, tapping a
 * non-standard item toggles its pinned flag and check mark; in any other mode it opens that menu's
 * action screen. Standard items open the next menu level through AppUtils.openMenuList in both
 * modes.
 */
package com.star.mengxiang.upgrade;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.star.mengxiang.R;

import org.selrivo.AppUtils;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final MenuListActivity activity;
	
	MenuItemClickListener(MenuListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// A null list or a position past its end ignores the tap.
		if (activity.menuItems != null && activity.menuItems.size() >= position + 1) {
			boolean isStandard = activity.menuItems.get(position).isStandardMenu();
			boolean isPinned = activity.menuItems.get(position).isPinned();
			String menuIdx = activity.menuItems.get(position).getMenuIdx();
			String title = activity.menuItems.get(position).getTitle();

			if (activity.callType == 1) {
				if (!isStandard) {
					//标记或消除勾勾
					activity.menuItems.get(position).setPinned(!isPinned);
					// isPinned holds the value before the toggle, so the model and the check view
					// both receive the new value !isPinned.
					v.findViewById(R.id.ivCheck).setSelected(!isPinned);
				} else {
					// Inside this branch callType is 1, so type is always 1; in the branch below
					// it is always 0.
					int type = activity.callType == 1 ? 1 : 0;
					
					//打开下一级菜单列表
					AppUtils.openMenuList(activity, type, "", menuIdx, title);
				}
			} else {
				if (!isStandard) {
					//打开菜单动作
			    	Intent intent = new Intent(activity, dynamicMenuActionActivity.class);
			    	intent.putExtra("sel_menu_idx", menuIdx);
			    	// Tells the action screen that it was opened from this menu list.
			    	intent.putExtra("call_from", 1);
			    	activity.startActivity(intent);
				} else {
					int type = activity.callType == 1 ? 1 : 0;

					//打开下一级菜单列表
					AppUtils.openMenuList(activity, type, "", menuIdx, title);
				}
			}
		}
	}
}
