/*
 * Binds one list row showing a post: the station's circular image and name, post text, time since
 * posting, an image, a video player view, and a heart with a like count. The inflate overloads
 * create the row and bind finds its ten children in the order they are declared, throwing on the
 * first one missing. Once a binding exists every field is non-null, so an adapter can fill a row
 * without null checks.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.calteto.syrifen_kernel.R;

public final class InstagramListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView heart;

  @NonNull
  public final ImageView imageFeed;

  @NonNull
  public final ImageView instagramLogo;

  @NonNull
  public final TextView likes;

  @NonNull
  public final RelativeLayout likesContainer;

  /**
   * This is the media player view type from the ExoPlayer UI library, not a platform widget.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView postText;

  /**
   * A round image view type from an image library, looked up like any other child.
   */
  @NonNull
  public final CircularImageView stationImage;

  @NonNull
  public final TextView stationName;

  @NonNull
  public final TextView timeSincePost;

  /**
   * Stores the references only; bind is the sole caller and must pass arguments in this order.
   */
  private InstagramListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView heart,
      @NonNull ImageView imageFeed, @NonNull ImageView instagramLogo, @NonNull TextView likes,
      @NonNull RelativeLayout likesContainer, @NonNull PlayerView playerView,
      @NonNull TextView postText, @NonNull CircularImageView stationImage,
      @NonNull TextView stationName, @NonNull TextView timeSincePost) {
    this.rootView = rootView;
    this.heart = heart;
    this.imageFeed = imageFeed;
    this.instagramLogo = instagramLogo;
    this.likes = likes;
    this.likesContainer = likesContainer;
    this.playerView = playerView;
    this.postText = postText;
    this.stationImage = stationImage;
    this.stationName = stationName;
    this.timeSincePost = timeSincePost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstagramListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstagramListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; the row is added to it below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.instagram_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstagramListItemBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup exits this block with id holding the ID that failed, and the later lookups
    // do not run.
    missingId: {
      id = R.id.heart;
      ImageView heart = ViewBindings.findChildViewById(rootView, id);
      if (heart == null) {
        break missingId;
      }

      id = R.id.image_feed;
      ImageView imageFeed = ViewBindings.findChildViewById(rootView, id);
      if (imageFeed == null) {
        break missingId;
      }

      id = R.id.instagram_logo;
      ImageView instagramLogo = ViewBindings.findChildViewById(rootView, id);
      if (instagramLogo == null) {
        break missingId;
      }

      id = R.id.likes;
      TextView likes = ViewBindings.findChildViewById(rootView, id);
      if (likes == null) {
        break missingId;
      }

      id = R.id.likes_container;
      RelativeLayout likesContainer = ViewBindings.findChildViewById(rootView, id);
      if (likesContainer == null) {
        break missingId;
      }

      id = R.id.player_view;
      // A view with this ID but of a different type throws ClassCastException on assignment rather
      // than being reported as missing.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.post_text;
      TextView postText = ViewBindings.findChildViewById(rootView, id);
      if (postText == null) {
        break missingId;
      }

      id = R.id.station_image;
      CircularImageView stationImage = ViewBindings.findChildViewById(rootView, id);
      if (stationImage == null) {
        break missingId;
      }

      id = R.id.station_name;
      TextView stationName = ViewBindings.findChildViewById(rootView, id);
      if (stationName == null) {
        break missingId;
      }

      id = R.id.time_since_post;
      TextView timeSincePost = ViewBindings.findChildViewById(rootView, id);
      if (timeSincePost == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new InstagramListItemBinding((LinearLayout) rootView, heart, imageFeed, instagramLogo,
          likes, likesContainer, playerView, postText, stationImage, stationName, timeSincePost);
    }
    // If, for example, likes is absent, heart, image_feed and instagram_logo have been found, id
    // is R.id.likes, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
