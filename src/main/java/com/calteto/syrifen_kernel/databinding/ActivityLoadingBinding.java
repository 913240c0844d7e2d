/*
 * Binds the activity_loading layout, whose RelativeLayout root is also exposed as activityLoading,
 * and requires one descendant ImageView, logo. Both inflate overloads end in bind, which returns a
 * populated instance or throws.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteto.syrifen_kernel.R;

public final class ActivityLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityLoading;

  @NonNull
  public final ImageView logo;

  private ActivityLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityLoading, @NonNull ImageView logo) {
    this.rootView = rootView;
    this.activityLoading = activityLoading;
    this.logo = logo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then attaches with addView only when asked.
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadingBinding bind(@NonNull View rootView) {
    // The root fills activityLoading by a cast, so a root that is not a RelativeLayout throws
    // ClassCastException before logo is checked.
    RelativeLayout activityLoading = (RelativeLayout) rootView;

    int id = R.id.logo;
    // With only one required view, the check is done inline. A missing logo throws
    // NullPointerException whose message names the logo resource id.
    ImageView logo = ViewBindings.findChildViewById(rootView, id);
    if (logo == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityLoadingBinding((RelativeLayout) rootView, activityLoading, logo);
  }
}
