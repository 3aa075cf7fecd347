/*
 * Opens the screen for a tapped menu cell, found in the activity's shared list at pageIndex * 9 +
 * position; taps are ignored while the grid is in edit mode.
 */
package com.star.mengxiang.fragments;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.star.mengxiang.mainActivity;

import org.selrivo.AppUtils;
import org.selrivo.items.AppMenuItem;
import org.selrivo.widget.DragGridView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MenuFragment fragment;

    MenuItemClickListener(MenuFragment menuFragment) {
        fragment = menuFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppMenuItem item = (AppMenuItem) fragment.activity.menuItems.get(fragment.pageIndex * 9 + position);

        if (!DragGridView.isEditMode()) {
            if (!item.isEnabled()) {
                // Standard menus other than "4" and "6" open the menu list with mode 0 and their
                // title. The rest, "4" and "6" included, open as dynamic menus. The add tile opens
                // the list with mode 1 and menu "0".
                if (item.isStandardMenu() && !item.getMenuIdx().equals("4") && !item.getMenuIdx().equals("6")) {
                    AppUtils.openMenuList((Activity) fragment.context, 0, "", item.getMenuIdx(), item.getTitle());
                }
                else {
                    AppUtils.openDynamicMenu(fragment.context, item.getMenuIdx(), 0);
                }
            } else {
                AppUtils.openMenuList((mainActivity) fragment.context, 1, "", "0", "");
            }
        }
    }
}
