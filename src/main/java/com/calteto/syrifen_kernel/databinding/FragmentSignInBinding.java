/*
 * Wraps the sign-in layout, keeping its root LinearLayout and three required child views in final
 * fields so callers reach them without repeated lookups. Both inflate overloads load the layout
 * and hand the tree to bind, and bind can also be called directly on a tree that is already
 * inflated. bind is the only path to the private constructor, so a missing ID ends in an exception
 * instead of a partial binding.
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

public final class FragmentSignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: the layout root itself is this view, so bind casts it rather than
   * searching for it.
   */
  @NonNull
  public final LinearLayout activitySignin;

  @NonNull
  public final FrameLayout signinFacebook;

  @NonNull
  public final Button signinFacebookButton;

  @NonNull
  public final Button signinSyrifen;

  private FragmentSignInBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout activitySignin,
      @NonNull FrameLayout signinFacebook, @NonNull Button signinFacebookButton,
      @NonNull Button signinSyrifen) {
    this.rootView = rootView;
    this.activitySignin = activitySignin;
    this.signinFacebook = signinFacebook;
    this.signinFacebookButton = signinFacebookButton;
    this.signinSyrifen = signinSyrifen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so that parent only supplies layout params, and the
    // add is done separately below; parent must therefore be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID looked up, so breaking out of this block lets the throw below
    // name exactly the first required view that was not found.
    missingId: {
      LinearLayout activitySignin = (LinearLayout) rootView;

      id = R.id.signin_facebook;
      FrameLayout signinFacebook = ViewBindings.findChildViewById(rootView, id);
      if (signinFacebook == null) {
        break missingId;
      }

      id = R.id.signin_facebook_button;
      Button signinFacebookButton = ViewBindings.findChildViewById(rootView, id);
      if (signinFacebookButton == null) {
        break missingId;
      }

      id = R.id.signin_syrifen;
      Button signinSyrifen = ViewBindings.findChildViewById(rootView, id);
      if (signinSyrifen == null) {
        break missingId;
      }

      return new FragmentSignInBinding((LinearLayout) rootView, activitySignin, signinFacebook,
          signinFacebookButton, signinSyrifen);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
