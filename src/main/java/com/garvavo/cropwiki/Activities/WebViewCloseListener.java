/*
 * Click handler that finishes WebViewActivity, closing the screen it belongs to.
 */
package com.garvavo.cropwiki.Activities;

import android.view.View;

class WebViewCloseListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewCloseListener(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
