/*
 * Wraps the audio chat item layout so callers get the chat image, name and time text, record
 * button, seek bar, total-time text and root RelativeLayout as typed fields. Both inflate methods
 * inflate the layout and pass its root to bind, and bind can also take a view inflated elsewhere.
 * bind checks every required child in a fixed order and builds the binding only when all are
 * present. If one is missing, it throws NullPointerException with that view's resource name.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteto.syrifen_kernel.R;

public final class LayoutChatItemAudioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chatImage;

  @NonNull
  public final TextView chatName;

  @NonNull
  public final TextView chatTime;

  /**
   * The view found under recordAudioButton is assigned to AppCompatImageView, so a view of an
   * unrelated class with that id fails with ClassCastException in bind.
   */
  @NonNull
  public final AppCompatImageView recordAudioButton;

  @NonNull
  public final RelativeLayout rlChatItem;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView totalTimeTV;

  private LayoutChatItemAudioBinding(@NonNull RelativeLayout rootView, @NonNull ImageView chatImage,
      @NonNull TextView chatName, @NonNull TextView chatTime,
      @NonNull AppCompatImageView recordAudioButton, @NonNull RelativeLayout rlChatItem,
      @NonNull SeekBar seekBar, @NonNull TextView totalTimeTV) {
    this.rootView = rootView;
    this.chatImage = chatImage;
    this.chatName = chatName;
    this.chatTime = chatTime;
    this.recordAudioButton = recordAudioButton;
    this.rlChatItem = rlChatItem;
    this.seekBar = seekBar;
    this.totalTimeTV = totalTimeTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatItemAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false keeps the layout's root as the returned view for bind.
   * Adding it manually afterwards means a null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static LayoutChatItemAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chat_item_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatItemAudioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chat_image;
      ImageView chatImage = ViewBindings.findChildViewById(rootView, id);
      if (chatImage == null) {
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

      id = R.id.recordAudioButton;
      AppCompatImageView recordAudioButton = ViewBindings.findChildViewById(rootView, id);
      if (recordAudioButton == null) {
        break missingId;
      }

      // rlChatItem is the root itself, taken by cast, so it is the same object getRoot returns,
      // and a non-RelativeLayout root throws ClassCastException here.
      RelativeLayout rlChatItem = (RelativeLayout) rootView;

      // Lookups are limited to this root's descendants, so seekBar and totalTimeTV, which are also
      // ids in the play-pause dialog layout, cannot pick up views from another layout.
      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.totalTimeTV;
      TextView totalTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTV == null) {
        break missingId;
      }

      return new LayoutChatItemAudioBinding((RelativeLayout) rootView, chatImage, chatName,
          chatTime, recordAudioButton, rlChatItem, seekBar, totalTimeTV);
    }
    // For example, with chat_image, chat_name and chat_time present but recordAudioButton absent,
    // id still equals R.id.recordAudioButton, and that name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
