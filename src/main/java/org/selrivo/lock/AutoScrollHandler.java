package org.selrivo.lock;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the auto-advance of the screen pager on message 1000 and re-posts itself while the activity
 * is active.
 */
class AutoScrollHandler extends Handler {
    final ScreenLockActivity activity;

    AutoScrollHandler(ScreenLockActivity screenLockActivity) {
        activity = screenLockActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1000:
                if (activity.active) {
                    if (activity.screenPager != null) {
                        int pos = activity.screenPager.getCurrentItem();
                        int step = 0;
                        // With one page or none, step stays 0, which avoids an endless loop since
                        // no other page exists.
                        if (activity.screenAdapter.getCount() > 1) {
                            // pick a random offset that lands on a different page
                            for (step = 0; (pos + step) % activity.screenAdapter.getCount() == pos; step = (int) (Math.random() * (double) activity.screenAdapter.getCount())) {
                            }
                        }
                        // pos + step can pass the page count; for example pos 3, step 2 with count
                        // 4 asks for item 5, and ViewPager clamps it to the last item.
                        activity.screenPager.setCurrentItem(pos + step, false);
                    }
                    // Self-rescheduling; clearing activity.active stops the loop at the next tick.
                    activity.uiHandler.sendEmptyMessageDelayed(1000, ScreenLockActivity.screenLockDelay);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
