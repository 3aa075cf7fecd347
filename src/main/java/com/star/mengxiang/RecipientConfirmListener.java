/*
 * Serves as the confirm button of a dialog on the recipient list and passes the chosen address
 * back to the caller through shared state, not through an Intent.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Copies the recipient at the activity's selectedIndex into the shared myglobal.addressItem field by
 * field, then closes the list with RESULT_OK so the caller can read it.
 */
class RecipientConfirmListener implements DialogInterface.OnClickListener {
    final RecipientListActivity activity;

    RecipientConfirmListener(RecipientListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // The six fields are set on the existing addressItem object, so any code holding that same
        // object sees the chosen address; selectedIndex must be a valid position in addressList or
        // get throws IndexOutOfBoundsException.
        activity.myglobal.addressItem.setAddressIdx(activity.myglobal.addressList
                .get(activity.selectedIndex).getAddressIdx());
        activity.myglobal.addressItem.setMemberIdx(activity.myglobal.addressList
                .get(activity.selectedIndex).getMemberIdx());
        activity.myglobal.addressItem.setRecverName(activity.myglobal.addressList
                .get(activity.selectedIndex).getRecverName());
        activity.myglobal.addressItem.setRecverAddress(activity.myglobal.addressList
                .get(activity.selectedIndex).getRecverAddress());
        activity.myglobal.addressItem.setRecverPhone(activity.myglobal.addressList
                .get(activity.selectedIndex).getRecverPhone());
        activity.myglobal.addressItem.setRecverEmail(activity.myglobal.addressList
                .get(activity.selectedIndex).getRecverEmail());
        // setResult must come before finish, or the caller receives the default RESULT_CANCELED.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
