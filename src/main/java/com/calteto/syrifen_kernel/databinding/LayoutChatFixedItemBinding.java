/*
 * Wraps the chat fixed-item layout so callers get its close and chat images, message and name
 * text, top bar and root RelativeLayout as typed fields instead of looking each one up by id. Both
 * inflate methods inflate the layout and then hand the root to bind, and callers that already hold
 * an inflated view call bind directly. bind looks up every required child in a fixed order and
 * builds the binding only when all of them are found. Otherwise it throws, naming the first
 * missing id.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteto.syrifen_kernel.R;

public final class LayoutChatFixedItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView fixedChatImage;

  @NonNull
  public final TextView fixedChatMessage;

  @NonNull
  public final TextView fixedChatName;

  /**
   * Refers to the same object as rootView, because bind gets it by casting the root rather than by
   * looking up a child.
   */
  @NonNull
  public final RelativeLayout fixedItemLayoutTwo;

  @NonNull
  public final LinearLayout topBar;

  /**
   * Private, so bind is the only way to get an instance, and every field is final and set just
   * once here.
   */
  private LayoutChatFixedItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull ImageView fixedChatImage, @NonNull TextView fixedChatMessage,
      @NonNull TextView fixedChatName, @NonNull RelativeLayout fixedItemLayoutTwo,
      @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.close = close;
    this.fixedChatImage = fixedChatImage;
    this.fixedChatMessage = fixedChatMessage;
    this.fixedChatName = fixedChatName;
    this.fixedItemLayoutTwo = fixedItemLayoutTwo;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatFixedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false so that the returned view is the
   * layout's own root, which bind needs. parent then only supplies layout parameters, and
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static LayoutChatFixedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chat_fixed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatFixedItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.fixed_chat_image;
      ImageView fixedChatImage = ViewBindings.findChildViewById(rootView, id);
      if (fixedChatImage == null) {
        break missingId;
      }

      id = R.id.fixed_chat_message;
      TextView fixedChatMessage = ViewBindings.findChildViewById(rootView, id);
      if (fixedChatMessage == null) {
        break missingId;
      }

      id = R.id.fixed_chat_name;
      TextView fixedChatName = ViewBindings.findChildViewById(rootView, id);
      if (fixedChatName == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout this cast throws ClassCastException, and it runs
      // before the top_bar check, so a wrong root type is reported ahead of a missing top bar.
      RelativeLayout fixedItemLayoutTwo = (RelativeLayout) rootView;

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new LayoutChatFixedItemBinding((RelativeLayout) rootView, close, fixedChatImage,
          fixedChatMessage, fixedChatName, fixedItemLayoutTwo, topBar);
    }
    // For example, when close is found but fixed_chat_image is not, id still holds
    // R.id.fixed_chat_image here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
