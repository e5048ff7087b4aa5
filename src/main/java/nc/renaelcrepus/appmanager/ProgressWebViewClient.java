/*
 * Links WebView page events to an OhWebView's progress bar and listener. When a page starts, the
 * bar is shown and reset to 0, the URL is reported as the title, and forward-navigation state is
 * reported. When a page finishes, the URL is pushed to history, and 200 ms later finishPageLoad
 * hides the bar, reports the loading state, turns image loading on and reports navigation state
 * again. On API 23 and above, a main-frame 404 or 500 reloads the view. Reading progressBar or
 * webView before they are set throws an uninitialized-property exception.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.oh.app.view.OhWebView;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressWebViewClient extends WebViewClient {
   public final OhWebView webView;

   public ProgressWebViewClient(OhWebView webView) {
      this.webView = webView;
   }

   /**
    * Runs from the delayed post in onPageFinished. The bar is always hidden, but the listener,
    * image and navigation steps run only when a listener is set at entry.
    */
   public static final void finishPageLoad(OhWebView view, String url) {
      Intrinsics.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      ProgressBar progressBar = view.progressBar;
      if (progressBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      progressBar.setVisibility(View.GONE);
      if (view.webViewListener != null) {
         OhWebView.WebViewListener listener = view.webViewListener;
         if (listener != null) {
            // The listener receives isPageLoading before it is cleared below, so it sees the value
            // from before this finish.
            listener.onLoadingChanged(view.isPageLoading);
         }

         view.isPageLoading = false;
         WebView innerView = view.webView;
         if (innerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         // Image loading is switched on only if it is currently off; otherwise the setting is left
         // alone.
         if (!innerView.getSettings().getLoadsImagesAutomatically()) {
            WebView imageView = view.webView;
            if (imageView == null) {
               Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }

            imageView.getSettings().setLoadsImagesAutomatically(true);
         }

         listener = view.webViewListener;
         if (listener != null) {
            WebView stateView = view.webView;
            if (stateView == null) {
               Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }

            listener.onPageStateChanged(stateView.canGoForward(), url);
         }
      }
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      OhWebView.pushHistory(this.webView, url);
      OhWebView ohWebView = this.webView;
      // View.postDelayed runs the finish step on the view's thread 200 ms later, using the url
      // captured here.
      ohWebView.postDelayed(() -> finishPageLoad(ohWebView, url), 200L);
   }

   @Override
   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      ProgressBar progressBar = this.webView.progressBar;
      if (progressBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      progressBar.setVisibility(View.VISIBLE);
      progressBar = this.webView.progressBar;
      if (progressBar == null) {
         Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      progressBar.setProgress(0);
      OhWebView.WebViewListener listener = this.webView.webViewListener;
      if (listener != null) {
         // At page start the URL itself is passed as the title.
         listener.onReceivedTitle(url);
      }

      OhWebView ohWebView = this.webView;
      listener = ohWebView.webViewListener;
      if (listener != null) {
         WebView innerView = ohWebView.webView;
         if (innerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         // canGoForward is read from the inner WebView, not from the OhWebView wrapper.
         listener.onPageStateChanged(innerView.canGoForward(), url);
      }
   }

   @Override
   public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
      if (response == null) {
         return;
      }

      // Below API 23 nothing is done. Only main-frame responses with status 404 or 500 cause a
      // reload; other statuses and subresource errors are ignored.
      if (Build.VERSION.SDK_INT >= 23) {
         int statusCode = response.getStatusCode();
         if ((statusCode == 404 || statusCode == 500) && request.isForMainFrame()) {
            OhWebView.reload(this.webView);
         }
      }
   }
}
