package callevex.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import j.d0.g_2;

public final class ErrorChromeClient extends WebChromeClient {

    // Shows the bundled error page when the page title reports the content as missing
    @Override
    public void onReceivedTitle(WebView view, String title) {
        // A null title or a null view skips the check. Either phrase anywhere in the title
        // triggers the error page.
        if (title != null && (g_2.D(title, "not available", false)
                || g_2.D(title, "not found", false)) && (view != null)) {
            view.loadUrl("file:///android_asset/html/error.html");
        }
    }
}
