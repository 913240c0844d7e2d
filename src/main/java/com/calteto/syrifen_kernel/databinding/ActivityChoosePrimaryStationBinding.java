/*
 * Binds a layout that exposes no child views: bind only checks and casts the root, and both
 * inflate overloads lead into it. The resulting object carries just the ConstraintLayout returned
 * by getRoot.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calteto.syrifen_kernel.R;

public final class ActivityChoosePrimaryStationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityChoosePrimaryStationBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChoosePrimaryStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChoosePrimaryStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_choose_primary_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChoosePrimaryStationBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored, because there are no child
    // lookups to dereference it; the message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the root is not a ConstraintLayout.
    return new ActivityChoosePrimaryStationBinding((ConstraintLayout) rootView);
  }
}
