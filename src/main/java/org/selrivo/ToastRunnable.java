package org.selrivo;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

/**
 * 显示Toast
 *
 */
class ToastRunnable implements Runnable
{
    private final Context context;
    private final String message;

    ToastRunnable(Context context, String message)
    {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run()
    {
        // The worker thread gets its own Looper, which the Toast needs; loop() then blocks this
        // thread for good.
        Looper.prepare();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        Looper.loop();
    }
}
