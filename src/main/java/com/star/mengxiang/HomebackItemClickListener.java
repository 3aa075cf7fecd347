/*
 * Keeps one background picture chosen: a tap marks only that entry of myglobal.picList as
 * selected, stores its name in selectedPicName and moves the check mark to the tapped row.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.selrivo.items.PicItem;

 class HomebackItemClickListener implements AdapterView.OnItemClickListener {

        final homebackActivity activity;

        HomebackItemClickListener(homebackActivity activity) {
            this.activity = activity;
        }

        public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
            int pos = arg2;

            // Positions outside picList return before any state changes.
            if (pos < 0 || pos >= activity.myglobal.picList.size())
                return;
            // Deselect every entry and hide any check image it still holds, so at most one entry
            // stays marked.
            for (int i = 0; i < activity.myglobal.picList.size(); i++) {
                activity.myglobal.picList.get(i).setSelected(false);
                if (activity.myglobal.picList.get(i).getImageView() != null)
                    activity.myglobal.picList.get(i).getImageView().setVisibility(View.GONE);
            }
            activity.myglobal.picList.get(pos).setSelected(true);
             activity.selectedPicName = activity.myglobal.picList.get(pos).getPicName();

            // Hide the check mark kept from the previous tap.
            if (activity.ivSlecetedBackground != null) {
                 activity.ivSlecetedBackground.setVisibility(View.GONE);
            }

            // The new check mark is looked up in the tapped row and kept, so the next tap can hide
            // it.
            ImageView imageV = (ImageView) arg1.findViewById(R.id.ivItemCheck);
            if (imageV != null) {
                 activity.ivSlecetedBackground = imageV;
                 activity.ivSlecetedBackground.setVisibility(View.VISIBLE);
            }
        }
    }
