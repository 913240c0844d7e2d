/*
 * Wraps the play-pause audio dialog layout, exposing the current and total time text, play-pause
 * and stop buttons, seek bar and root LinearLayout as typed fields. Both inflate methods inflate
 * the layout and pass the root to bind. bind checks the five children in order and builds the
 * binding only when all exist. Otherwise it throws NullPointerException naming the first missing
 * id.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteto.syrifen_kernel.R;

public final class LayoutDialogPlayPauseAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentTimeTV;

  @NonNull
  public final Button playPauseButton;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final Button stopButton;

  @NonNull
  public final TextView totalTimeTV;

  /**
   * Private, so bind is the only way to get an instance, and each field is set once and stays
   * fixed.
   */
  private LayoutDialogPlayPauseAudioBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentTimeTV, @NonNull Button playPauseButton, @NonNull SeekBar seekBar,
      @NonNull Button stopButton, @NonNull TextView totalTimeTV) {
    this.rootView = rootView;
    this.currentTimeTV = currentTimeTV;
    this.playPauseButton = playPauseButton;
    this.seekBar = seekBar;
    this.stopButton = stopButton;
    this.totalTimeTV = totalTimeTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogPlayPauseAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so the layout's root comes back for bind. With attachToParent true, it
   * is added by addView, and parent must not be null.
   */
  @NonNull
  public static LayoutDialogPlayPauseAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_play_pause_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogPlayPauseAudioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.currentTimeTV;
      TextView currentTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeTV == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      Button playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.stopButton;
      Button stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.totalTimeTV;
      TextView totalTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTV == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, unlike the RelativeLayout roots of the chat
      // bindings, so a layout with another root type throws ClassCastException.
      return new LayoutDialogPlayPauseAudioBinding((LinearLayout) rootView, currentTimeTV,
          playPauseButton, seekBar, stopButton, totalTimeTV);
    }
    // For example, if seekBar is absent, id holds R.id.seekBar, and stopButton and totalTimeTV are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
