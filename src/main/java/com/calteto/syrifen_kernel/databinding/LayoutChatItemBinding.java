/*
 * Wraps the plain chat item layout so callers get its image, message, name and time views and the
 * root RelativeLayout as typed fields. Inflation through either inflate method ends in bind. bind
 * looks up the four children in order and builds the binding only if all exist, otherwise it
 * throws NullPointerException naming the first absent id.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteto.syrifen_kernel.R;

public final class LayoutChatItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chatImage;

  @NonNull
  public final TextView chatMessage;

  @NonNull
  public final TextView chatName;

  @NonNull
  public final TextView chatTime;

  /**
   * Same object as rootView, since bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final RelativeLayout rlChatItem;

  private LayoutChatItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView chatImage,
      @NonNull TextView chatMessage, @NonNull TextView chatName, @NonNull TextView chatTime,
      @NonNull RelativeLayout rlChatItem) {
    this.rootView = rootView;
    this.chatImage = chatImage;
    this.chatMessage = chatMessage;
    this.chatName = chatName;
    this.chatTime = chatTime;
    this.rlChatItem = rlChatItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false so bind receives the layout's own root. attachToParent then adds
   * it by hand, which requires a non-null parent.
   */
  @NonNull
  public static LayoutChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chat_image;
      ImageView chatImage = ViewBindings.findChildViewById(rootView, id);
      if (chatImage == null) {
        break missingId;
      }

      id = R.id.chat_message;
      TextView chatMessage = ViewBindings.findChildViewById(rootView, id);
      if (chatMessage == null) {
        break missingId;
      }

      id = R.id.chat_name;
      TextView chatName = ViewBindings.findChildViewById(rootView, id);
      if (chatName == null) {
        break missingId;
      }

      id = R.id.chat_time;
      TextView chatTime = ViewBindings.findChildViewById(rootView, id);
      if (chatTime == null) {
        break missingId;
      }

      // Runs only after all four children are found, so a root that is not a RelativeLayout
      // surfaces as ClassCastException, not as a missing-view error.
      RelativeLayout rlChatItem = (RelativeLayout) rootView;

      return new LayoutChatItemBinding((RelativeLayout) rootView, chatImage, chatMessage, chatName,
          chatTime, rlChatItem);
    }
    // For instance, a layout lacking only chat_name leaves id at R.id.chat_name, so the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
