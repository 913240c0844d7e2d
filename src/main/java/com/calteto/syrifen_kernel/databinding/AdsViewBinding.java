package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteto.syrifen_kernel.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class AdsViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adsView;

  @NonNull
  public final ImageView closeVideoAd;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final PlayerView videoPlayingScreen;

  private AdsViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout adsView,
      @NonNull ImageView closeVideoAd, @NonNull TextView timerText,
      @NonNull PlayerView videoPlayingScreen) {
    this.rootView = rootView;
    this.adsView = adsView;
    this.closeVideoAd = closeVideoAd;
    this.timerText = timerText;
    this.videoPlayingScreen = videoPlayingScreen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ads_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsViewBinding bind(@NonNull View rootView) {
    RelativeLayout adsView = (RelativeLayout) rootView;

    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.close_video_ad;
      ImageView closeVideoAd = ViewBindings.findChildViewById(rootView, id);
      if (closeVideoAd == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.video_playing_screen;
      PlayerView videoPlayingScreen = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayingScreen == null) {
        break missingId;
      }

      return new AdsViewBinding((RelativeLayout) rootView, adsView, closeVideoAd, timerText,
          videoPlayingScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
