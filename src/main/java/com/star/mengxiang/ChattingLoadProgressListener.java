/*
 * Turns byte counts from ProgressCounter into a progress value on the owning UploadVideoTask.
 */
package com.star.mengxiang;

import org.selrivo.upload.ProgressCounter;

class ChattingLoadProgressListener implements ProgressCounter.Listener
{
    final chattingActivity.UploadVideoTask  loadTask;
    ChattingLoadProgressListener(chattingActivity.UploadVideoTask a)
    {
        loadTask = a ;
    }
    @Override
    public void onProgress(long total)
    {
        float totalf = (float) total;
        // Scales to the range 0–90. For example, 500 of 1000 bytes gives 0.5 × 90 = 45.
        loadTask.onUploadProgress((int)((totalf/loadTask.totalBytes)*90f));
    }
}
