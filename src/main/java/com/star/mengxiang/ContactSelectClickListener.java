/*
 * Toggles a contact's selection when its row is tapped, and keeps the count on the send button in
 * step with it.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.items.NamePinyin;

class ContactSelectClickListener implements android.widget.AdapterView.OnItemClickListener {
    final xuanzelianxirenActivity activity;

    ContactSelectClickListener(xuanzelianxirenActivity xuanzelianxirenactivity)
    {
        super();
        activity = xuanzelianxirenactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Rows whose rawName is null or empty can't be selected. The header rows added in
        // ContactSelectHandler never have rawName assigned.
        if(i >= 0 && i < activity.contacts.size() && activity.contacts.get(i).rawName != null && activity.contacts.get(i).rawName.length() >= 1){
            // usePinyin serves as the selected flag. Each flip moves selectedCount by one in the
            // same direction, so tapping one row twice leaves the count unchanged.
            activity.contacts.get(i).usePinyin = !activity.contacts.get(i).usePinyin;
            activity.adapter.notifyDataSetChanged();

            if(activity.contacts.get(i).usePinyin){
                activity.selectedCount = 1 + activity.selectedCount;
            }
            else{
                activity.selectedCount = -1 + activity.selectedCount;
            }

            // The label is a fixed prefix, then the current count, then ")".
            activity.sendButton.setText((new StringBuilder("\u53D1\u9001(")).append(Integer.toString(activity.selectedCount)).append(")").toString());
        }
    }
}
