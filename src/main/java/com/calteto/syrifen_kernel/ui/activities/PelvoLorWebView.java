package com.calteto.syrifen_kernel.ui.activities;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.databinding.ActivityStwebviewBinding;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import javax.inject.Inject;

/**
 * Shows the landing page of a tone: the html of the tone's page (extra "html"), read from the file at the
 * extra "uri", under the tone's brand (extra "title").
 */
public class PelvoLorWebView extends AppCompatActivity {

    private ActivityStwebviewBinding binding;

    @Inject
    GlobalAppToggle mGlobalAppToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerCore.getComponent().inject(this);
        binding = ActivityStwebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebSettings webSettings = binding.webSmart.webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        binding.webSmart.webview.setWebViewClient(new WebViewClient());
        binding.webSmart.webview.loadDataWithBaseURL("file://" + getIntent().getStringExtra("uri"),
                getIntent().getStringExtra("html"), "text/html", "utf-8", null);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
