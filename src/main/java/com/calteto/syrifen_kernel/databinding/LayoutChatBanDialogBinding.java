/*
 * Binds the chat ban dialog layout, giving typed access to its heading, two text views used as
 * actions and a close container under a LinearLayout root. Both inflate overloads create the tree
 * and call bind, which finds the four children in order and throws on the first one that is
 * absent. Every field of a binding is therefore non-null.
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

public final class LayoutChatBanDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout closeContainer;

  @NonNull
  public final TextView dispute;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView textHeading;

  private LayoutChatBanDialogBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout closeContainer, @NonNull TextView dispute, @NonNull TextView ok,
      @NonNull TextView textHeading) {
    this.rootView = rootView;
    this.closeContainer = closeContainer;
    this.dispute = dispute;
    this.ok = ok;
    this.textHeading = textHeading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatBanDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatBanDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent contributes layout params only; adding to it happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_chat_ban_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatBanDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup exits this block early, leaving id set to the view that was not found.
    missingId: {
      id = R.id.close_container;
      FrameLayout closeContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeContainer == null) {
        break missingId;
      }

      id = R.id.dispute;
      TextView dispute = ViewBindings.findChildViewById(rootView, id);
      if (dispute == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.textHeading;
      // A view with this ID but a different type than TextView throws ClassCastException here
      // instead of being reported as missing.
      TextView textHeading = ViewBindings.findChildViewById(rootView, id);
      if (textHeading == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new LayoutChatBanDialogBinding((LinearLayout) rootView, closeContainer, dispute, ok,
          textHeading);
    }
    // For example, if ok is absent, close_container and dispute have already been found, id is
    // R.id.ok, and textHeading is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
