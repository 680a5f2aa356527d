/*
 * Routes WebView page events to an optional Callbacks object. Page start and page finish are
 * forwarded, and each link navigation is reported as a URL string while the WebView is told the
 * load is already handled. Callbacks can be cleared to null, after which events are still handled
 * but reported to no one.
 */
package callevex.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;

public final class CallbackWebViewClient extends WebViewClient {
    /**
     * Null until setCallbacks is called and again after clearCallbacks; each handler copies it to
     * a local before the null check.
     */
    private Callbacks callbacks;

    public interface Callbacks {
        void onUrlOpened(String url);
        void onPageLoadStarted();
        void onPageLoadFinished();
    }

    public final void clearCallbacks() {
        callbacks = null;
    }

    public final void setCallbacks(Callbacks callbacks) {
        Intrinsics.checkNotNullParameter(callbacks, "callbacks");
        this.callbacks = callbacks;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Callbacks current = callbacks;
        if (current != null) {
            current.onPageLoadFinished();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Callbacks current = callbacks;
        if (current != null) {
            current.onPageLoadStarted();
        }
    }

    // Every navigation is handed to the callbacks; the WebView never loads it itself
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Callbacks current = callbacks;
        if (current != null) {
            Uri uri;
            String url;
            // A null request or a null URI is reported as a null url rather than skipped.
            if (request != null && (uri = request.getUrl()) != null) {
                url = uri.toString();
            } else {
                url = null;
            }
            current.onUrlOpened(url);
        }
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Callbacks current = callbacks;
        if (current != null) {
            current.onUrlOpened(url);
        }
        return true;
    }
}
