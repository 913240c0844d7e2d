/*
 * Shows one tone's HTML page in a full-screen WebView with JavaScript enabled. The html, uri and
 * title extras set by STViewController.changeToWebView are loaded with the uri as a file base URL,
 * so relative links resolve against that directory. Link taps are handled by the activity's own
 * WebViewClient, which reloads, closes or follows them, and the back and up actions set a flag
 * that the next link decision reads and clears.
 */
package pelvolor.com.sdk;

import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class STWebView extends AppCompatActivity {

    private WebView webview;
    private boolean overrideGoBack;
    private String tag = "STWebview";
    /**
     * Updated by onPageFinished; it starts empty, so the first link tap is followed rather than
     * treated as a reload.
     */
    private String currentUrl = "";
    private boolean backButtonPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.webview = new WebView(getApplicationContext());
        this.webview.getSettings().setJavaScriptEnabled(true);
        this.webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        String uri = getIntent().getStringExtra("uri");
        String html = getIntent().getStringExtra("html");
        // The base URL makes the loaded HTML resolve relative resources as local files under the
        // given path.
        String loadString = "file:///" + uri;

        this.webview.loadDataWithBaseURL(loadString, html,"text/html; charset=utf-8", "utf-8", null);
        this.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(tag, "WEBPAGE FINISHED " + url);
                currentUrl = url;
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String nextURL = request.getUrl().toString();
                Log.e(tag, "currentURL: " + currentUrl + " nextURL: " + nextURL);
                // Same URL without back pressed reloads, same URL with back pressed leaves the
                // page, any other URL loads in this WebView; the flag is cleared after every
                // decision and returning true keeps the WebView from loading on its own.
                if(currentUrl.equals(nextURL) && !backButtonPressed) {
                    //We should reload
                    view.reload();
                } else if (currentUrl.equals(nextURL) && backButtonPressed) {
                    onBackPressed();
                }
                else {
                    view.loadUrl(nextURL);
                }
                backButtonPressed = false;
                return true;
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Records that a load error occurred; the flag is reset to false when onCreate
                // finishes setting up.
                overrideGoBack = true;
            }
        });
        this.overrideGoBack = false;
        this.setContentView(webview);
        String title = getIntent().getStringExtra("title");
        // The title is set on whichever action bar exists, only when it is non-empty, and both
        // bars get the up arrow.
        if(this.getActionBar() != null) {
            if(!title.isEmpty()) {
                this.getActionBar().setTitle(title);
            }
            this.getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if(this.getSupportActionBar() != null) {
            if(!title.isEmpty()) {
                this.getSupportActionBar().setTitle(title);
            }
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The flag is set before the default handling so a link decision made during it is treated
        // as a back action.
        backButtonPressed = true;
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        backButtonPressed = true;
        super.onBackPressed();
    }

}
