/*
 * Forwards each download the web view starts to whichever app handles an ACTION_VIEW of its URL.
 * The user agent, content disposition, MIME type and length are ignored. When nothing can handle
 * it, the download is dropped without any message.
 */
package com.garvavo.cropwiki.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download started in the web view to the system.
 */
class WebViewDownloadListener implements DownloadListener {
    final WebViewActivity activity;

    WebViewDownloadListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // No MIME type is set, so the target app is resolved from the URL alone.
        intent.setData(Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can handle this download.
        }
    }
}
