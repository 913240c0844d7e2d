/*
 * Collects references to the views of the home screen layout, a RelativeLayout holding the player
 * controls, seek bar, station logo images, banner pager, circular menu, ad container and two
 * nested layouts. Either inflate overload builds the tree and passes its root to bind, which casts
 * the root, finds each of 18 children by ID in a fixed order and wraps the contest and poll
 * sub-layouts in their own binding classes. The first lookup that returns null stops the sequence
 * and throws, so an instance exists only when every child was found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.ui.customviews.CircleMenuLayout;
import com.calteto.syrifen_kernel.ui.customviews.LogoView;
import com.calteto.syrifen_kernel.ui.customviews.SquareImageView;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same RelativeLayout object as rootView, not to a child view.
   */
  @NonNull
  public final RelativeLayout activityNowPlaying;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final ViewPager bannerPager;

  @NonNull
  public final SquareImageView circleMenuCenter;

  @NonNull
  public final CircleMenuLayout circularMenu;

  @NonNull
  public final FrameLayout containerView;

  /**
   * Holds a nested binding built from the contest sub-layout rather than the sub-layout view
   * itself; its root is the view found under contestViewLayout's ID.
   */
  @NonNull
  public final ContestViewBinding contestViewLayout;

  @NonNull
  public final LogoView logoView;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final FrameLayout playerControlView;

  @NonNull
  public final LinearLayout playerView;

  /**
   * Nested binding for the poll sub-layout, built the same way as contestViewLayout.
   */
  @NonNull
  public final PollViewBinding pollViewLayout;

  /**
   * Typed as plain View, so any view type under that ID is accepted.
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
  public final TextView trackName;

  /**
   * Only bind calls this, so the argument order must stay in step with the call at the end of
   * bind.
   */
  private HomeFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityNowPlaying, @NonNull FrameLayout adView,
      @NonNull ViewPager bannerPager, @NonNull SquareImageView circleMenuCenter,
      @NonNull CircleMenuLayout circularMenu, @NonNull FrameLayout containerView,
      @NonNull ContestViewBinding contestViewLayout, @NonNull LogoView logoView,
      @NonNull ImageView playPauseButton, @NonNull FrameLayout playerControlView,
      @NonNull LinearLayout playerView, @NonNull PollViewBinding pollViewLayout,
      @NonNull View positionView, @NonNull SeekBar seekBar, @NonNull ImageView share,
      @NonNull FrameLayout stationLogoContainer, @NonNull ImageView stationLogoImageView,
      @NonNull ImageView stationLogoImageViewArt, @NonNull TextView trackName) {
    this.rootView = rootView;
    this.activityNowPlaying = activityNowPlaying;
    this.adView = adView;
    this.bannerPager = bannerPager;
    this.circleMenuCenter = circleMenuCenter;
    this.circularMenu = circularMenu;
    this.containerView = containerView;
    this.contestViewLayout = contestViewLayout;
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
    this.trackName = trackName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that parent only supplies layout params; when attachToParent
    // is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id set to the ID that failed; later lookups
    // are then skipped.
    missingId: {
      // The root itself fills activityNowPlaying, so no lookup is done; a root that is not a
      // RelativeLayout throws ClassCastException before any child is checked.
      RelativeLayout activityNowPlaying = (RelativeLayout) rootView;

      id = R.id.adView;
      // findChildViewById is generic, so a view found under this ID but of another type throws
      // ClassCastException on assignment instead of returning null.
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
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
      View contestViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (contestViewLayout == null) {
        break missingId;
      }
      // The sub-layout is bound here, before the remaining lookups, so any failure inside
      // ContestViewBinding.bind surfaces before later IDs are checked.
      ContestViewBinding binding_contestViewLayout = ContestViewBinding.bind(contestViewLayout);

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
      // The poll sub-layout is wrapped the same way as the contest one, in its own binding.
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

      id = R.id.trackName;
      TextView trackName = ViewBindings.findChildViewById(rootView, id);
      if (trackName == null) {
        break missingId;
      }

      // Reaching this line means all 18 lookups succeeded; the nested bindings are passed in place
      // of the raw contest and poll views.
      return new HomeFragmentBinding((RelativeLayout) rootView, activityNowPlaying, adView,
          bannerPager, circleMenuCenter, circularMenu, containerView, binding_contestViewLayout,
          logoView, playPauseButton, playerControlView, playerView, binding_pollViewLayout,
          positionView, seekBar, share, stationLogoContainer, stationLogoImageView,
          stationLogoImageViewArt, trackName);
    }
    // Only the first missing ID is reported: if, say, seekBar is absent, the earlier lookups have
    // passed, id equals R.id.seekBar, and the lookups for share through trackName never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
