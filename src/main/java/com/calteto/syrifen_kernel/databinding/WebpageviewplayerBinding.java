package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteto.syrifen_kernel.R;

public final class WebpageviewplayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView socialViewHomeScreen;

  @NonNull
  public final RelativeLayout socialWebView;

  private WebpageviewplayerBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView socialViewHomeScreen, @NonNull RelativeLayout socialWebView) {
    this.rootView = rootView;
    this.socialViewHomeScreen = socialViewHomeScreen;
    this.socialWebView = socialWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebpageviewplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebpageviewplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.webpageviewplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebpageviewplayerBinding bind(@NonNull View rootView) {
    RelativeLayout socialWebView = (RelativeLayout) rootView;

    int id = R.id.social_view_home_screen;
    WebView socialViewHomeScreen = ViewBindings.findChildViewById(rootView, id);
    if (socialViewHomeScreen == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new WebpageviewplayerBinding((RelativeLayout) rootView, socialViewHomeScreen,
        socialWebView);
  }
}
