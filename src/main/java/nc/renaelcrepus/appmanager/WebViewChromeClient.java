/*
 * Connects an OhWebView's chrome events to that view. Custom view show and hide are forwarded to
 * its webViewListener when one is set, page progress drives its progressBar, and certain titles
 * trigger a reload.
 */
package nc.renaelcrepus.appmanager;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.oh.app.view.OhWebView;

public final class WebViewChromeClient extends WebChromeClient {
   @Override
   public void onHideCustomView() {
      OhWebView.WebViewListener webListener = this.webView.webViewListener;
      if (webListener != null) {
         webListener.onHideCustomView();
      }

   }

   public WebViewChromeClient(OhWebView webView) {
      this.webView = webView;
   }

   @Override
   public void onProgressChanged(WebView view, int progress) {
      // The progress bar must already exist. A null bar fails the check instead of being skipped
      // the way a missing listener is.
      ProgressBar progressBar = this.webView.progressBar;
      if (progressBar != null) {
         progressBar.setProgress(progress);
      } else {
         Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }
   }

   @Override
   public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
      OhWebView.WebViewListener webListener = this.webView.webViewListener;
      if (webListener != null) {
         webListener.onShowCustomView(view, callback);
      }

   }

   @Override
   public void onReceivedTitle(WebView view, String title) {
      if (title == null) {
         return;
      }

      // A title matching either of the two search strings reloads the page only on API levels
      // below 23. Null titles have already returned.
      if (Build.VERSION.SDK_INT < 23 && (StringSearch.contains(title, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2) || StringSearch.contains(title, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2))) {
         OhWebView.reload(this.webView);
      }

   }

   public final OhWebView webView;
}
