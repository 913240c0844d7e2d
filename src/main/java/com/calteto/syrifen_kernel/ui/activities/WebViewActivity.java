/*
 * Shows one web page in an in-app browser screen, started through the intent built by
 * getCallingIntent. onCreate reads the URL and an optional toolbar colour from the intent extras,
 * then tints the toolbar and status bar. It installs the toolbar as the action bar with its title
 * hidden, then configures the WebView and loads the URL. The done button just navigates back.
 */
package com.calteto.syrifen_kernel.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.ActivityWebViewBinding;
import com.calteto.syrifen_kernel.ui.presenters.BasePresenter;

public class WebViewActivity extends BaseActivity<BasePresenter, ActivityWebViewBinding> {

    /**
     * Extra keys shared by getCallingIntent, which writes them, and handleIntent, which reads
     * them.
     */
    private static final String LINK_URL = "LINK_URL";
    private static final String TOOLBAR_COLOR = "TOOLBAR_COLOR";

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before loadWebView because it sets url, which loadWebView passes to loadUrl.
        handleIntent();

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        loadWebView();

        binding.done.setOnClickListener(v -> agreed(v));
    }

    @Override
    public ActivityWebViewBinding getViewBinding() {
        return ActivityWebViewBinding.inflate(getLayoutInflater());
    }

    private void handleIntent() {

        url = getIntent().getStringExtra(LINK_URL);

        // Default colour, kept when the TOOLBAR_COLOR extra is missing or is not a colour string
        // such as "#FF0000": Color.parseColor then throws and the catch leaves this value in
        // place.
        int toolbarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark);

        try{
            String color = getIntent().getStringExtra(TOOLBAR_COLOR);
            toolbarColor = Color.parseColor(color);

        }catch (Exception e){
            e.printStackTrace();
        }

        binding.toolbar.setBackgroundColor(toolbarColor);
        // The status bar gets a darker shade of whichever colour the toolbar ended up with.
        changeStatusBarColor(getDarkVariant(toolbarColor));
    }

    public void agreed(android.view.View view) {
        onBackPressed();
    }

    private void loadWebView() {

        WebSettings webSettings = binding.webLayout.webview.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.enableSmoothTransition();
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);

        binding.webLayout.webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        binding.webLayout.webview.setScrollbarFadingEnabled(false);

        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);

        webSettings.setAllowContentAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // With a plain WebViewClient set, links open inside this WebView instead of being handed
        // to another app.
        binding.webLayout.webview.setWebChromeClient(new WebChromeClient());
        binding.webLayout.webview.setWebViewClient(new WebViewClient());
        binding.webLayout.webview.loadUrl(url);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }


    /**
     * Builds the intent that starts this screen. toolBarColor is parsed by Color.parseColor, so
     * null or an unknown value falls back to the primary dark colour.
     */
    public static Intent getCallingIntent(Context context, String link, String toolBarColor) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(LINK_URL, link);
        intent.putExtra(TOOLBAR_COLOR, toolBarColor);
        return intent;
    }
}
