/*
 * Holds typed references to the LinearLayout root of the layout_work_in_progress layout and its
 * three TextView children. Both inflate overloads funnel into bind, which looks up the text views
 * by id in a fixed order and stops at the first one that is missing. The workInProgress field is
 * not looked up: bind takes it from the root itself, so it is the same object that getRoot
 * returns.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteto.syrifen_kernel.R;

public final class LayoutWorkInProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtPageEndSoon;

  @NonNull
  public final TextView txtUpcomingUpdate;

  @NonNull
  public final TextView txtWorkInProgress;

  /**
   * Same object as rootView; bind assigns the root to it rather than searching for a child.
   */
  @NonNull
  public final LinearLayout workInProgress;

  private LayoutWorkInProgressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtPageEndSoon, @NonNull TextView txtUpcomingUpdate,
      @NonNull TextView txtWorkInProgress, @NonNull LinearLayout workInProgress) {
    this.rootView = rootView;
    this.txtPageEndSoon = txtPageEndSoon;
    this.txtUpcomingUpdate = txtUpcomingUpdate;
    this.txtWorkInProgress = txtWorkInProgress;
    this.workInProgress = workInProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWorkInProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWorkInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens below, so a null parent
    // is accepted only when attachToParent is false.
    View root = inflater.inflate(R.layout.layout_work_in_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWorkInProgressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run txtPageEndSoon, txtUpcomingUpdate, txtWorkInProgress; if the first two are
    // found and the third is not, id still holds R.id.txtWorkInProgress when control leaves the
    // block, and the error names that view.
    missingId: {
      id = R.id.txtPageEndSoon;
      TextView txtPageEndSoon = ViewBindings.findChildViewById(rootView, id);
      if (txtPageEndSoon == null) {
        break missingId;
      }

      id = R.id.txtUpcomingUpdate;
      TextView txtUpcomingUpdate = ViewBindings.findChildViewById(rootView, id);
      if (txtUpcomingUpdate == null) {
        break missingId;
      }

      id = R.id.txtWorkInProgress;
      TextView txtWorkInProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtWorkInProgress == null) {
        break missingId;
      }

      // The root is used directly for this field because the lookups in this method search the
      // root's children, not the root itself.
      LinearLayout workInProgress = (LinearLayout) rootView;

      return new LayoutWorkInProgressBinding((LinearLayout) rootView, txtPageEndSoon,
          txtUpcomingUpdate, txtWorkInProgress, workInProgress);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
