/*
 * Runnable that cancels one fixed notification id on the given manager when run, and does nothing
 * if the manager is null.
 */
package org.selrivo;

import android.app.NotificationManager;

/**
 * 清除通知界面
 *
 */
class CancelNotificationRunnable implements Runnable
{
    private final NotificationManager manager;

    CancelNotificationRunnable(NotificationManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void run()
    {
        if(manager != null) manager.cancel(165191050); // 取消之前的通知
    }
}
