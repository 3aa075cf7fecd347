package org.selrivo;

import android.content.Context;
import android.os.Handler;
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
        // The worker thread gets its own Looper, which the Toast needs; loop() runs it for 3.5 s,
        // long enough to show and hide the short (2 s) toast, then it quits and the thread ends.
        Looper.prepare();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                Looper.myLooper().quit();
            }
        }, 3500);
        Looper.loop();
    }
}
