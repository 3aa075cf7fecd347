package org.selrivo.lock;

import android.app.AlertDialog;
import android.view.View;

/**
 * Dismisses the menu first, then requests the product named by the tapped view's tag.
 */
class ChatMenuClickListener implements View.OnClickListener {
    final ScreenLockChattingActivity activity;
    private final AlertDialog dialog;

    ChatMenuClickListener(ScreenLockChattingActivity screenLockChattingActivity, AlertDialog dialog) {
        activity = screenLockChattingActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // A view without a tag just closes the menu; the tag is trimmed before use.
        if (view.getTag() != null) {
            String tagValue = view.getTag().toString().trim();
            activity.requestProduct(tagValue);
        }
    }
}
