/*
 * Turns on the grid's edit mode when a regular menu cell is long-pressed, with a 100 ms vibration,
 * a rebind of this page and a call to the activity's updateCircleNew(); long presses on the add
 * tile change nothing.
 */
package com.star.mengxiang.fragments;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;

import org.selrivo.items.AppMenuItem;
import org.selrivo.widget.DragGridView;

class MenuItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MenuFragment fragment;

    MenuItemLongClickListener(MenuFragment menuFragment) {
        fragment = menuFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        AppMenuItem item = (AppMenuItem) fragment.activity.menuItems.get(fragment.pageIndex * 9 + position);

        boolean isEnabled = item.isEnabled();

        if (!isEnabled) {
            Vibrator vib = (Vibrator) fragment.context.getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(100L);

            DragGridView.setEditMode(true);
            fragment.adapter.notifyDataSetChanged();

            fragment.activity.updateCircleNew();
        }

        // Returning false leaves the long press unconsumed by this listener.
        return false;
    }
}
