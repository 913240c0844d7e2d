/*
 * Gives typed, ready-made access to every widget and included sub-layout of the now-playing
 * screen, so callers skip repeated id lookups. Either inflate overload creates
 * R.layout.activity_now_playing and hands its root to bind. bind resolves each required id beneath
 * that root in a fixed order and wraps the five included layouts in their own binding objects.
 * Only after every lookup succeeds does it call the private constructor. The first id that cannot
 * be found stops binding with a NullPointerException naming that id, so no instance is ever built
 * with views missing.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.ui.customviews.CircleMenuLayout;
import com.calteto.syrifen_kernel.ui.customviews.LogoView;
import com.calteto.syrifen_kernel.ui.customviews.SquareImageView;

/**
 * Every field is final and non-null once constructed, because bind returns an instance only after
 * all lookups have succeeded.
 */
public final class ActivityNowPlayingBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; bind fills it from the same object as
   * activityNowPlaying, so both fields point at one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root layout under its own id; bind takes it by casting the root rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout activityNowPlaying;

  @NonNull
  public final FrameLayout ads;

  @NonNull
  public final RelativeLayout appBarLayout;

  @NonNull
  public final ViewPager bannerPager;

  @NonNull
  public final SquareImageView circleMenuCenter;

  @NonNull
  public final CircleMenuLayout circularMenu;

  @NonNull
  public final FrameLayout containerView;

  /**
   * Holds a binding object for an included layout, not a view: bind finds the include's root under
   * R.id.contestViewLayout and passes it to ContestViewBinding.bind.
   */
  @NonNull
  public final ContestViewBinding contestViewLayout;

  @NonNull
  public final ImageView download;

  /**
   * Binding for the layout included under R.id.fixed_item_layout, built by
   * LayoutChatFixedItemBinding.bind.
   */
  @NonNull
  public final LayoutChatFixedItemBinding fixedItemLayout;

  @NonNull
  public final LogoView logoView;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final FrameLayout playerControlView;

  @NonNull
  public final LinearLayout playerView;

  @NonNull
  public final PollViewBinding pollViewLayout;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View positionView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView share;

  @NonNull
  public final FrameLayout stationLogoContainer;

  @NonNull
  public final ImageView stationLogoImageView;

  @NonNull
  public final ImageView stationLogoImageViewArt;

  @NonNull
  public final TextView stationName;

  @NonNull
  public final TextView stationSchoolName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView trackName;

  /**
   * Binding for the layout included under R.id.videoLayout, built with AdsViewBinding.bind even
   * though the field name says video.
   */
  @NonNull
  public final AdsViewBinding videoLayout;

  @NonNull
  public final WebpageviewplayerBinding webViewPlayer;

  /**
   * Private so that instances come only from bind, after every view has been found; it stores
   * references and performs no checks of its own.
   */
  private ActivityNowPlayingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityNowPlaying, @NonNull FrameLayout ads,
      @NonNull RelativeLayout appBarLayout, @NonNull ViewPager bannerPager,
      @NonNull SquareImageView circleMenuCenter, @NonNull CircleMenuLayout circularMenu,
      @NonNull FrameLayout containerView, @NonNull ContestViewBinding contestViewLayout,
      @NonNull ImageView download, @NonNull LayoutChatFixedItemBinding fixedItemLayout,
      @NonNull LogoView logoView, @NonNull ImageView playPauseButton,
      @NonNull FrameLayout playerControlView, @NonNull LinearLayout playerView,
      @NonNull PollViewBinding pollViewLayout, @NonNull View positionView, @NonNull SeekBar seekBar,
      @NonNull ImageView share, @NonNull FrameLayout stationLogoContainer,
      @NonNull ImageView stationLogoImageView, @NonNull ImageView stationLogoImageViewArt,
      @NonNull TextView stationName, @NonNull TextView stationSchoolName,
      @NonNull Toolbar toolbar, @NonNull TextView trackName, @NonNull AdsViewBinding videoLayout,
      @NonNull WebpageviewplayerBinding webViewPlayer) {
    this.rootView = rootView;
    this.activityNowPlaying = activityNowPlaying;
    this.ads = ads;
    this.appBarLayout = appBarLayout;
    this.bannerPager = bannerPager;
    this.circleMenuCenter = circleMenuCenter;
    this.circularMenu = circularMenu;
    this.containerView = containerView;
    this.contestViewLayout = contestViewLayout;
    this.download = download;
    this.fixedItemLayout = fixedItemLayout;
    this.logoView = logoView;
    this.playPauseButton = playPauseButton;
    this.playerControlView = playerControlView;
    this.playerView = playerView;
    this.pollViewLayout = pollViewLayout;
    this.positionView = positionView;
    this.seekBar = seekBar;
    this.share = share;
    this.stationLogoContainer = stationLogoContainer;
    this.stationLogoImageView = stationLogoImageView;
    this.stationLogoImageViewArt = stationLogoImageViewArt;
    this.stationName = stationName;
    this.stationSchoolName = stationSchoolName;
    this.toolbar = toolbar;
    this.trackName = trackName;
    this.videoLayout = videoLayout;
    this.webViewPlayer = webViewPlayer;
  }

  /**
   * Returns the RelativeLayout type rather than the plain View the interface declares, so callers
   * can use layout methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout parameters are not
   * resolved against any container; use the three-argument overload when the view is headed for a
   * known parent.
   */
  @NonNull
  public static ActivityNowPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNowPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, while a non-null parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_now_playing, parent, false);
    // Attaching is done by hand after inflation; callers must pass a non-null parent whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound the same way whether or not it was attached.
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout root of this layout.
   */
  @NonNull
  public static ActivityNowPlayingBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of another type fails with ClassCastException
    // instead of the missing-id error.
    RelativeLayout activityNowPlaying = (RelativeLayout) rootView;
    // Each step assigns id before searching, so when a break leaves the block, id still holds the
    // view that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, while full
    // success returns from inside it. The order therefore decides what is reported: if both ads
    // and toolbar were absent, the error names ads, because ads is tried first.
    missingId: {
      id = R.id.ads;
      // The type parameter is inferred from the assignment, so a view with this id but of another
      // class fails here with ClassCastException rather than producing null.
      FrameLayout ads = ViewBindings.findChildViewById(rootView, id);
      if (ads == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      RelativeLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.banner_pager;
      ViewPager bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.circleMenuCenter;
      SquareImageView circleMenuCenter = ViewBindings.findChildViewById(rootView, id);
      if (circleMenuCenter == null) {
        break missingId;
      }

      id = R.id.circularMenu;
      CircleMenuLayout circularMenu = ViewBindings.findChildViewById(rootView, id);
      if (circularMenu == null) {
        break missingId;
      }

      id = R.id.containerView;
      FrameLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.contestViewLayout;
      // Found as a plain View because it is the root of an included layout.
      View contestViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (contestViewLayout == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children and can throw its own missing-id
      // error before this method finishes.
      ContestViewBinding binding_contestViewLayout = ContestViewBinding.bind(contestViewLayout);

      id = R.id.download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.fixed_item_layout;
      View fixedItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (fixedItemLayout == null) {
        break missingId;
      }
      LayoutChatFixedItemBinding binding_fixedItemLayout = LayoutChatFixedItemBinding.bind(fixedItemLayout);

      id = R.id.logoView;
      LogoView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.playerControlView;
      FrameLayout playerControlView = ViewBindings.findChildViewById(rootView, id);
      if (playerControlView == null) {
        break missingId;
      }

      id = R.id.playerView;
      LinearLayout playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.pollViewLayout;
      View pollViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (pollViewLayout == null) {
        break missingId;
      }
      PollViewBinding binding_pollViewLayout = PollViewBinding.bind(pollViewLayout);

      id = R.id.positionView;
      View positionView = ViewBindings.findChildViewById(rootView, id);
      if (positionView == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.station_logo_container;
      FrameLayout stationLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (stationLogoContainer == null) {
        break missingId;
      }

      id = R.id.stationLogoImageView;
      ImageView stationLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (stationLogoImageView == null) {
        break missingId;
      }

      id = R.id.stationLogoImageViewArt;
      ImageView stationLogoImageViewArt = ViewBindings.findChildViewById(rootView, id);
      if (stationLogoImageViewArt == null) {
        break missingId;
      }

      id = R.id.station_name;
      TextView stationName = ViewBindings.findChildViewById(rootView, id);
      if (stationName == null) {
        break missingId;
      }

      id = R.id.station_school_name;
      TextView stationSchoolName = ViewBindings.findChildViewById(rootView, id);
      if (stationSchoolName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trackName;
      TextView trackName = ViewBindings.findChildViewById(rootView, id);
      if (trackName == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      View videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }
      AdsViewBinding binding_videoLayout = AdsViewBinding.bind(videoLayout);

      id = R.id.webViewPlayer;
      View webViewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (webViewPlayer == null) {
        break missingId;
      }
      WebpageviewplayerBinding binding_webViewPlayer = WebpageviewplayerBinding.bind(webViewPlayer);

      // Reached only when every lookup has succeeded; the root is passed twice, once as rootView
      // and once as activityNowPlaying.
      return new ActivityNowPlayingBinding((RelativeLayout) rootView, activityNowPlaying, ads,
          appBarLayout, bannerPager, circleMenuCenter, circularMenu, containerView,
          binding_contestViewLayout, download, binding_fixedItemLayout, logoView, playPauseButton,
          playerControlView, playerView, binding_pollViewLayout, positionView, seekBar, share,
          stationLogoContainer, stationLogoImageView, stationLogoImageViewArt, stationName,
          stationSchoolName, toolbar, trackName, binding_videoLayout, binding_webViewPlayer);
    }
    // getResourceName gives the package:type/entry form, so a missing ads view yields a message
    // ending in id/ads.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps callers from ever receiving a binding with
    // absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
