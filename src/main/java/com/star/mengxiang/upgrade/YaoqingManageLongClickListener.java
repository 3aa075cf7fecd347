/*
 * On a long press it hides the secQrCode section, builds the member's QR code URL, and loads it
 * with a YaoqingCardSaveListener that copies the loaded image to storage.
 */
package com.star.mengxiang.upgrade;

import android.view.View;

import com.star.mengxiang.R;

import org.selrivo.ApiRequest;

class YaoqingManageLongClickListener implements View.OnLongClickListener {
    final YaoqingManageActivity activity;

    YaoqingManageLongClickListener(YaoqingManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.findViewById(R.id.secQrCode).setVisibility(View.GONE);
        String qrCodeUrl = ApiRequest.buildQrCodeUrl(activity.myglobal.memberInfo.getMemberIdx(), 5, 0, "0");
        activity.imageLoader.loadImage(qrCodeUrl, activity.optionsBanner, new YaoqingCardSaveListener(this, qrCodeUrl));
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
