/*
 * Shows a web page whose URL comes from the cropinfourl intent extra, under a header titled from
 * the titlecrop preference. A progress dialog opens before loading, reopens when a link is
 * followed inside the view and closes when a page finishes. The back key steps through the view's
 * history before leaving the screen. Downloads and taps on the cancel text are passed to separate
 * listener objects that receive this activity.
 */
package com.garvavo.cropwiki.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.SessionPrefs;

public class WebViewActivity extends android.support.v7.app.AppCompatActivity {
   private WebView webView;
   private SessionPrefs prefs;
   TextView cancelText;
   TextView headerText;
   ProgressDialog progressDialog;

   /**
    * Keeps the progress dialog in step with page loads; the isShowing checks stop it being shown
    * twice or dismissed while hidden.
    */
   private class ProgressWebViewClient extends WebViewClient {
      private ProgressWebViewClient() {
      }

      @Override
      public void onPageFinished(WebView view, String url) {
         System.out.println("on finish");
         if(WebViewActivity.this.progressDialog.isShowing()) {
            WebViewActivity.this.progressDialog.dismiss();
         }

      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
         if(!WebViewActivity.this.progressDialog.isShowing()) {
            WebViewActivity.this.progressDialog.show();
         }

         // Returning false lets the WebView load the link itself instead of handing it to another
         // app.
         return false;
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_web_view);
      this.prefs = SessionPrefs.from(this);
      this.webView = (WebView)this.findViewById(R.id.webview);
      this.cancelText = (TextView)this.findViewById(R.id.txtcancel);
      this.headerText = (TextView)this.findViewById(R.id.txtheader);
      String url = this.getIntent().getStringExtra("cropinfourl");
      String title = this.prefs.getString("titlecrop");

      try {
         this.headerText.setText(title);
      } catch (Exception e) {
         e.printStackTrace();
      }

      // The dialog is created and shown before the client is attached, so the first page's
      // onPageFinished is what closes it.
      this.progressDialog = new ProgressDialog(this);
      this.progressDialog.setMessage("Please wait Loading...");
      this.progressDialog.show();
      WebSettings settings = this.webView.getSettings();
      settings.setBuiltInZoomControls(true);
      settings.setJavaScriptEnabled(true);
      settings.setAllowContentAccess(true);
      settings.setAllowFileAccess(true);
      settings.setAllowFileAccessFromFileURLs(false);
      settings.setAllowUniversalAccessFromFileURLs(false);
      settings.setAppCacheEnabled(true);
      settings.setJavaScriptCanOpenWindowsAutomatically(true);
      this.webView.setWebViewClient(new WebViewActivity.ProgressWebViewClient());
      this.webView.loadUrl(url);
      this.webView.setDownloadListener(new WebViewDownloadListener(this));
      this.cancelText.setOnClickListener(new WebViewCloseListener(this));
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean handled;
      // Key code 4 is the back key; it moves back in the page history while there is history to go
      // back to.
      if(keyCode == 4 && this.webView.canGoBack()) {
         this.webView.goBack();
         handled = true;
      } else {
         handled = super.onKeyDown(keyCode, event);
      }

      return handled;
   }
}
