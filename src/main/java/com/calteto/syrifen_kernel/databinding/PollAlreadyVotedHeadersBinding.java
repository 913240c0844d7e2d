/*
 * Holds typed references to the RelativeLayout root of the poll_already_voted_headers layout and
 * its votesHeading and votesTitle text views. Both inflate overloads end in bind, which looks up
 * the two texts by id, heading first, and throws naming the first one that is missing. The private
 * constructor is reached only through bind, so every holder has both views.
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

public final class PollAlreadyVotedHeadersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView votesHeading;

  @NonNull
  public final TextView votesTitle;

  private PollAlreadyVotedHeadersBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView votesHeading, @NonNull TextView votesTitle) {
    this.rootView = rootView;
    this.votesHeading = votesHeading;
    this.votesTitle = votesTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollAlreadyVotedHeadersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollAlreadyVotedHeadersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params, and attaching is done below; with attachToParent
    // true the parent must be non-null.
    View root = inflater.inflate(R.layout.poll_already_voted_headers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollAlreadyVotedHeadersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If votesHeading is missing, the votesTitle lookup never runs, and the error names
    // votesHeading even when both are absent.
    missingId: {
      id = R.id.votesHeading;
      TextView votesHeading = ViewBindings.findChildViewById(rootView, id);
      if (votesHeading == null) {
        break missingId;
      }

      id = R.id.votesTitle;
      TextView votesTitle = ViewBindings.findChildViewById(rootView, id);
      if (votesTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException before the holder
      // is built.
      return new PollAlreadyVotedHeadersBinding((RelativeLayout) rootView, votesHeading,
          votesTitle);
    }
    // The stored id is turned into its package:type/entry name so the message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
