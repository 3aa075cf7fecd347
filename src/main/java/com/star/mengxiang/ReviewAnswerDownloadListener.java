package com.star.mengxiang;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download link of the page to whatever app views that URL.
 */
class ReviewAnswerDownloadListener implements DownloadListener {
    final reviewAnswerActivity activity;

    ReviewAnswerDownloadListener(reviewAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }
}
