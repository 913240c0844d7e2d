/*
 * Binds R.layout.activity_stwebview to typed fields. bind casts the root to RelativeLayout as
 * activityHelp, finds four views and one included layout in order, and wraps the include with
 * ContentWebViewNotSpinBinding.bind. A NullPointerException names the first id that is absent.
 * Failures inside the included layout come from ContentWebViewNotSpinBinding itself.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calteto.syrifen_kernel.R;

public final class ActivityStwebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root; bind assigns it by cast, not by lookup.
   */
  @NonNull
  public final RelativeLayout activityHelp;

  @NonNull
  public final LottieAnimationView nowPlayingAnimIcon;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolbarContainer;

  @NonNull
  public final RelativeLayout toolbarContainerOuter;

  /**
   * A binding object for the included layout found under R.id.webSmart, not a view itself.
   */
  @NonNull
  public final ContentWebViewNotSpinBinding webSmart;

  /**
   * Private; only bind calls it, once every view and the nested binding exist.
   */
  private ActivityStwebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityHelp, @NonNull LottieAnimationView nowPlayingAnimIcon,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout toolbarContainer,
      @NonNull RelativeLayout toolbarContainerOuter, @NonNull ContentWebViewNotSpinBinding webSmart) {
    this.rootView = rootView;
    this.activityHelp = activityHelp;
    this.nowPlayingAnimIcon = nowPlayingAnimIcon;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.toolbarContainerOuter = toolbarContainerOuter;
    this.webSmart = webSmart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStwebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStwebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's root, not parent, is what gets bound.
    View root = inflater.inflate(R.layout.activity_stwebview, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStwebviewBinding bind(@NonNull View rootView) {
    // The root cast happens before any lookup, so a wrong root type fails with ClassCastException
    // instead of the missing-id error.
    RelativeLayout activityHelp = (RelativeLayout) rootView;
    int id;
    // id is set before each search so that a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.now_playing_anim_icon;
      LottieAnimationView nowPlayingAnimIcon = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingAnimIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      RelativeLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_container_outer;
      RelativeLayout toolbarContainerOuter = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainerOuter == null) {
        break missingId;
      }

      id = R.id.webSmart;
      // Looked up as a plain View because it is the root of an included layout.
      View webSmart = ViewBindings.findChildViewById(rootView, id);
      if (webSmart == null) {
        break missingId;
      }
      // The nested bind may throw its own missing-id error for views inside the included layout.
      ContentWebViewNotSpinBinding binding_webSmart = ContentWebViewNotSpinBinding.bind(webSmart);

      return new ActivityStwebviewBinding((RelativeLayout) rootView, activityHelp,
          nowPlayingAnimIcon, toolbar, toolbarContainer, toolbarContainerOuter, binding_webSmart);
    }
    // Resolves the failing id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
