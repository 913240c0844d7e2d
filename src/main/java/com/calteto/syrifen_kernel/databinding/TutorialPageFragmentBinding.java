package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteto.syrifen_kernel.R;

public final class TutorialPageFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageInfo;

  @NonNull
  public final TextView messageTitleLbl;

  @NonNull
  public final ImageView tutorialWheel;

  private TutorialPageFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView messageInfo,
      @NonNull TextView messageTitleLbl, @NonNull ImageView tutorialWheel) {
    this.rootView = rootView;
    this.messageInfo = messageInfo;
    this.messageTitleLbl = messageTitleLbl;
    this.tutorialWheel = tutorialWheel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tutorial_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialPageFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.message_info;
      TextView messageInfo = ViewBindings.findChildViewById(rootView, id);
      if (messageInfo == null) {
        break missingId;
      }

      id = R.id.message_title_lbl;
      TextView messageTitleLbl = ViewBindings.findChildViewById(rootView, id);
      if (messageTitleLbl == null) {
        break missingId;
      }

      id = R.id.tutorial_wheel;
      ImageView tutorialWheel = ViewBindings.findChildViewById(rootView, id);
      if (tutorialWheel == null) {
        break missingId;
      }

      return new TutorialPageFragmentBinding((LinearLayout) rootView, messageInfo, messageTitleLbl,
          tutorialWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
