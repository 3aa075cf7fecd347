/*
 * Opens NewRecipientActivity with call_type 2 and the activity's selectedIndex as position, under
 * request code 21, so the result comes back to RecipientListActivity's onActivityResult.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.content.Intent;

class NewRecipientClickListener implements DialogInterface.OnClickListener {
    final RecipientListActivity activity;

    NewRecipientClickListener(RecipientListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        Intent intent = new Intent(activity, NewRecipientActivity.class);
        intent.putExtra("call_type", 2);
        intent.putExtra("position", activity.selectedIndex);
        activity.startActivityForResult(intent, 21);
    }
}
