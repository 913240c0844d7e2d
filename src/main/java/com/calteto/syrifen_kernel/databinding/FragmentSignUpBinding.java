/*
 * Captures the sign-up layout's root LinearLayout plus three required child views in final fields,
 * giving callers typed access after one lookup pass. inflate loads the layout and forwards the
 * tree to bind. bind alone builds instances through the private constructor, checking each child
 * in a fixed order.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteto.syrifen_kernel.R;

public final class FragmentSignUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root view again, because bind takes it straight from the cast of rootView.
   */
  @NonNull
  public final LinearLayout activitySignup;

  @NonNull
  public final FrameLayout signupFacebook;

  @NonNull
  public final Button signupFacebookButton;

  @NonNull
  public final Button signupSyrifen;

  private FragmentSignUpBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activitySignup, @NonNull FrameLayout signupFacebook,
      @NonNull Button signupFacebookButton, @NonNull Button signupSyrifen) {
    this.rootView = rootView;
    this.activitySignup = activitySignup;
    this.signupFacebook = signupFacebook;
    this.signupFacebookButton = signupFacebookButton;
    this.signupSyrifen = signupSyrifen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach, so the root comes back detached and
    // without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root of any other type throws ClassCastException before any
      // child lookup runs.
      LinearLayout activitySignup = (LinearLayout) rootView;

      id = R.id.signup_facebook;
      FrameLayout signupFacebook = ViewBindings.findChildViewById(rootView, id);
      if (signupFacebook == null) {
        break missingId;
      }

      id = R.id.signup_facebook_button;
      Button signupFacebookButton = ViewBindings.findChildViewById(rootView, id);
      if (signupFacebookButton == null) {
        break missingId;
      }

      id = R.id.signup_syrifen;
      Button signupSyrifen = ViewBindings.findChildViewById(rootView, id);
      if (signupSyrifen == null) {
        break missingId;
      }

      return new FragmentSignUpBinding((LinearLayout) rootView, activitySignup, signupFacebook,
          signupFacebookButton, signupSyrifen);
    }
    // Reached only through a break. The message carries the full resource name; for example, it
    // ends in id/signup_syrifen when that button is absent and the two earlier views exist.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
