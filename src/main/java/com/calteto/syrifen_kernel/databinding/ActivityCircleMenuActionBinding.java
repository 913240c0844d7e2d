/*
 * Binds the circle-menu-action layout, combining plain views with four included sub-layouts, each
 * of which gets its own binding class. bind walks the required ids in a fixed order. For an
 * included layout it first finds the include's root view and then delegates to that sub-binding's
 * bind, which checks the sub-layout's own children. The root is reused as
 * activityCircleMenuAction, and any failure stops the walk before an instance exists.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteto.syrifen_kernel.R;

public final class ActivityCircleMenuActionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityCircleMenuAction;

  @NonNull
  public final FrameLayout container;

  /**
   * Nested binding, reached as a field of this one; it wraps the view found at
   * R.id.contestViewLayout.
   */
  @NonNull
  public final ContestViewBinding contestViewLayout;

  @NonNull
  public final ImageView expandedImage;

  @NonNull
  public final RelativeLayout expandedImageC;

  @NonNull
  public final LayoutChatFixedItemBinding fixedItemLayout;

  @NonNull
  public final LayoutRadioInfoBarBinding layoutRadioInfo;

  @NonNull
  public final PollViewBinding pollViewLayout;

  private ActivityCircleMenuActionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityCircleMenuAction, @NonNull FrameLayout container,
      @NonNull ContestViewBinding contestViewLayout, @NonNull ImageView expandedImage,
      @NonNull RelativeLayout expandedImageC, @NonNull LayoutChatFixedItemBinding fixedItemLayout,
      @NonNull LayoutRadioInfoBarBinding layoutRadioInfo,
      @NonNull PollViewBinding pollViewLayout) {
    this.rootView = rootView;
    this.activityCircleMenuAction = activityCircleMenuAction;
    this.container = container;
    this.contestViewLayout = contestViewLayout;
    this.expandedImage = expandedImage;
    this.expandedImageC = expandedImageC;
    this.fixedItemLayout = fixedItemLayout;
    this.layoutRadioInfo = layoutRadioInfo;
    this.pollViewLayout = pollViewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCircleMenuActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCircleMenuActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_circle_menu_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCircleMenuActionBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a wrong root type fails with a ClassCastException first.
    RelativeLayout rootView_ = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.contestViewLayout;
      // Looked up as a plain View because only the nested binding needs its concrete type.
      View contestViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (contestViewLayout == null) {
        break missingId;
      }
      // The nested bind can throw on its own for a child missing inside the included layout; that
      // exception propagates unchanged, and its message names the inner id, not this one.
      ContestViewBinding binding_contestViewLayout = ContestViewBinding.bind(contestViewLayout);

      id = R.id.expanded_image;
      ImageView expandedImage = ViewBindings.findChildViewById(rootView, id);
      if (expandedImage == null) {
        break missingId;
      }

      id = R.id.expanded_image_c;
      RelativeLayout expandedImageC = ViewBindings.findChildViewById(rootView, id);
      if (expandedImageC == null) {
        break missingId;
      }

      id = R.id.fixed_item_layout;
      View fixedItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (fixedItemLayout == null) {
        break missingId;
      }
      // Same pattern as contestViewLayout: find the include root under rootView, then delegate to
      // the nested bind.
      LayoutChatFixedItemBinding binding_fixedItemLayout = LayoutChatFixedItemBinding.bind(fixedItemLayout);

      id = R.id.layoutRadioInfo;
      View layoutRadioInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutRadioInfo == null) {
        break missingId;
      }
      LayoutRadioInfoBarBinding binding_layoutRadioInfo = LayoutRadioInfoBarBinding.bind(layoutRadioInfo);

      id = R.id.pollViewLayout;
      View pollViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (pollViewLayout == null) {
        break missingId;
      }
      PollViewBinding binding_pollViewLayout = PollViewBinding.bind(pollViewLayout);

      // rootView and rootView_ are one object, passed both as the root and as
      // activityCircleMenuAction.
      return new ActivityCircleMenuActionBinding((RelativeLayout) rootView, rootView_, container, binding_contestViewLayout, expandedImage, expandedImageC, binding_fixedItemLayout, binding_layoutRadioInfo, binding_pollViewLayout);
    }
    // Reached only by a break, with id naming the first absent view or include root. For example,
    // it names R.id.expanded_image if container and contestViewLayout were found but
    // expanded_image was not. A miss inside an included layout never gets here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
