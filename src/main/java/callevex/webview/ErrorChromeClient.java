package callevex.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import kotlin.text.StringsKt;

public final class ErrorChromeClient extends WebChromeClient {

    // Shows the bundled error page when the page title reports the content as missing
    @Override
    public void onReceivedTitle(WebView view, String title) {
        // A null title or a null view skips the check. Either phrase anywhere in the title
        // triggers the error page.
        if (title != null && (StringsKt.contains(title, "not available", false)
                || StringsKt.contains(title, "not found", false)) && (view != null)) {
            view.loadUrl("file:///android_asset/html/error.html");
        }
    }
}
