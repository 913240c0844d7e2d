/*
 * Binds the activity_help_details layout: it inflates the layout or takes a root that is already
 * inflated, finds nine required descendant views by id, and keeps them with the root in final
 * fields. Both inflate overloads end in bind. bind either returns an instance with every field set
 * or throws, so no field is ever null on a built instance. The RelativeLayout root is exposed
 * through getRoot and also as activityHelp.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calteto.syrifen_kernel.R;

public final class ActivityHelpDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityHelp;

  @NonNull
  public final FrameLayout ads;

  @NonNull
  public final ConstraintLayout adsLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ViewPager bannerPager;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolbarContainer;

  /**
   * The constructor is private, so instances come only from bind. Its eleven arguments map
   * one-to-one onto the fields, and the root arrives twice.
   */
  private ActivityHelpDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityHelp, @NonNull FrameLayout ads,
      @NonNull ConstraintLayout adsLayout, @NonNull ImageView backButton,
      @NonNull ViewPager bannerPager, @NonNull TextView content, @NonNull TextView textTitle,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull RelativeLayout toolbarContainer) {
    this.rootView = rootView;
    this.activityHelp = activityHelp;
    this.ads = ads;
    this.adsLayout = adsLayout;
    this.backButton = backButton;
    this.bannerPager = bannerPager;
    this.content = content;
    this.textTitle = textTitle;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root's layout_ attributes get no parent to build
    // layout params against, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params are built for it. Attaching happens
    // separately through addView, which throws NullPointerException if attachToParent is true
    // while parent is null.
    View root = inflater.inflate(R.layout.activity_help_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching. A null result breaks out of this block to
    // the throw below and skips the return. The checks run in field order, so only the first
    // missing view is reported.
    missingId: {
      // The root is cast instead of searched, since activityHelp is the root itself. A root of
      // another type throws ClassCastException here, before any lookup runs.
      RelativeLayout activityHelp = (RelativeLayout) rootView;

      id = R.id.ads;
      FrameLayout ads = ViewBindings.findChildViewById(rootView, id);
      if (ads == null) {
        break missingId;
      }

      id = R.id.adsLayout;
      ConstraintLayout adsLayout = ViewBindings.findChildViewById(rootView, id);
      if (adsLayout == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.banner_pager;
      ViewPager bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      return new ActivityHelpDetailsBinding((RelativeLayout) rootView, activityHelp, ads,
          adsLayout, backButton, bannerPager, content, textTitle, title, toolbar, toolbarContainer);
    }
    // id still holds the id of the lookup that failed. For example, if ads is absent, the message
    // ends with id/ads.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
