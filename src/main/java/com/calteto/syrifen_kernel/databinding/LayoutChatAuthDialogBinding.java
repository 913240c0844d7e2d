/*
 * Binds the chat sign-in dialog layout, exposing two text views named for URLs, sign-in and
 * sign-up text views, and a close container under a LinearLayout root. Both inflate overloads
 * build the tree and pass its root to bind, which finds the five children in a fixed order and
 * throws on the first one absent. A binding therefore always has every field set.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteto.syrifen_kernel.R;

public final class LayoutChatAuthDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView apiUrl;

  @NonNull
  public final FrameLayout closeContainer;

  @NonNull
  public final TextView imageUrl;

  @NonNull
  public final TextView signIn;

  @NonNull
  public final TextView signUp;

  private LayoutChatAuthDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView apiUrl,
      @NonNull FrameLayout closeContainer, @NonNull TextView imageUrl, @NonNull TextView signIn,
      @NonNull TextView signUp) {
    this.rootView = rootView;
    this.apiUrl = apiUrl;
    this.closeContainer = closeContainer;
    this.imageUrl = imageUrl;
    this.signIn = signIn;
    this.signUp = signUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatAuthDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatAuthDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; attaching happens below, and attachToParent
    // true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.layout_chat_auth_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatAuthDialogBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup exits this block with id naming that view, so lookups after it
    // are skipped.
    missingId: {
      id = R.id.apiUrl;
      TextView apiUrl = ViewBindings.findChildViewById(rootView, id);
      if (apiUrl == null) {
        break missingId;
      }

      id = R.id.close_container;
      FrameLayout closeContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeContainer == null) {
        break missingId;
      }

      id = R.id.imageUrl;
      TextView imageUrl = ViewBindings.findChildViewById(rootView, id);
      if (imageUrl == null) {
        break missingId;
      }

      id = R.id.sign_in;
      TextView signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.sign_up;
      TextView signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      // Reaching this point means all five views were found; the root must be a LinearLayout or
      // the cast throws.
      return new LayoutChatAuthDialogBinding((LinearLayout) rootView, apiUrl, closeContainer,
          imageUrl, signIn, signUp);
    }
    // If, say, sign_in is missing, id is R.id.sign_in and the message carries that resource's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
