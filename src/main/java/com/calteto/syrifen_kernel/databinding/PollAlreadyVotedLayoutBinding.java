/*
 * Holds typed references to the RelativeLayout root of the poll_already_voted_layout layout and
 * four children: a title text, a percentage text and two plain views. Both inflate overloads end
 * in bind, which looks up the children by id in field order and throws naming the first missing
 * one. A returned holder therefore has all four views.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteto.syrifen_kernel.R;

public final class PollAlreadyVotedLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView percentage;

  /**
   * Typed only as View, so bind accepts any view class under this id and cannot fail on a cast for
   * it.
   */
  @NonNull
  public final View percentageDark;

  /**
   * Also a plain View; like percentageDark, only its presence is checked, not its class.
   */
  @NonNull
  public final View percentageLight;

  private PollAlreadyVotedLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemTitle, @NonNull TextView percentage, @NonNull View percentageDark,
      @NonNull View percentageLight) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
    this.percentage = percentage;
    this.percentageDark = percentageDark;
    this.percentageLight = percentageLight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollAlreadyVotedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollAlreadyVotedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; with attachToParent true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.poll_already_voted_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollAlreadyVotedLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // percentage must be a TextView; a view of another class under this id throws
      // ClassCastException, not the missing-view error.
      id = R.id.percentage;
      TextView percentage = ViewBindings.findChildViewById(rootView, id);
      if (percentage == null) {
        break missingId;
      }

      // Assigned to a plain View, so only absence can stop bind at this step.
      id = R.id.percentage_dark;
      View percentageDark = ViewBindings.findChildViewById(rootView, id);
      if (percentageDark == null) {
        break missingId;
      }

      id = R.id.percentage_light;
      View percentageLight = ViewBindings.findChildViewById(rootView, id);
      if (percentageLight == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the cast fails with ClassCastException even when all
      // four children are present.
      return new PollAlreadyVotedLayoutBinding((RelativeLayout) rootView, itemTitle, percentage,
          percentageDark, percentageLight);
    }
    // id still holds the last id assigned before the break, which is the first missing view, for
    // example percentage_light when the other three are present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
