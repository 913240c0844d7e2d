/*
 * Binds the auth layout, whose only required child is the fragment container. bind looks it up
 * under the root and either builds the instance or throws, naming the missing id. The root serves
 * twice, as rootView and as activityAuth.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteto.syrifen_kernel.R;

public final class ActivityAuthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityAuth;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityAuthBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityAuth, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.activityAuth = activityAuth;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of the wrong type fails with a
    // ClassCastException before the child check.
    RelativeLayout rootView_ = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // rootView_ is the same object as the root, so activityAuth and getRoot() return one
      // RelativeLayout; the root itself is never searched for by id.
      return new ActivityAuthBinding((RelativeLayout) rootView, rootView_, fragmentContainer);
    }
    // Reached only when fragment_container is absent, since that is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
