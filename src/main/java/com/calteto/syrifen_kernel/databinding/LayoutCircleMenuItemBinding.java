/*
 * Wraps the circle menu item layout, a FrameLayout root holding one image view, and exposes both
 * as typed fields. inflate and bind work as in the other bindings: inflate hands the root to bind,
 * which fails with the resource name if the image is missing.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteto.syrifen_kernel.R;

public final class LayoutCircleMenuItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView circleMenuItemImage;

  private LayoutCircleMenuItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView circleMenuItemImage) {
    this.rootView = rootView;
    this.circleMenuItemImage = circleMenuItemImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCircleMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false, so the inflated root itself reaches bind. With attachToParent true,
   * parent must not be null.
   */
  @NonNull
  public static LayoutCircleMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_circle_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCircleMenuItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.circle_menu_item_image;
      ImageView circleMenuItemImage = ViewBindings.findChildViewById(rootView, id);
      if (circleMenuItemImage == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if the layout's root is another
      // type.
      return new LayoutCircleMenuItemBinding((FrameLayout) rootView, circleMenuItemImage);
    }
    // With only one lookup, id can only hold R.id.circle_menu_item_image when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
