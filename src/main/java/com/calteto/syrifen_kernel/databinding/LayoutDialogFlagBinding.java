/*
 * Wraps the flag dialog layout, giving typed access to the cancel and flag text views, the reason
 * input and label, two divider views and the root RelativeLayout. Callers inflate through either
 * inflate method, which passes the root to bind, or call bind on an existing view. bind requires
 * all six children and checks them in declaration order. The first one missing stops the lookups
 * and becomes the subject of a NullPointerException.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteto.syrifen_kernel.R;

public final class LayoutDialogFlagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView flagTv;

  @NonNull
  public final EditText reasonEditText;

  @NonNull
  public final TextView reasonTxt;

  /**
   * Typed as plain View, so the lookup accepts any view class under viewLine1, and the same holds
   * for viewLine2.
   */
  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  private LayoutDialogFlagBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView flagTv, @NonNull EditText reasonEditText, @NonNull TextView reasonTxt,
      @NonNull View viewLine1, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.flagTv = flagTv;
    this.reasonEditText = reasonEditText;
    this.reasonTxt = reasonTxt;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogFlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching so the returned view is its own root, as bind needs.
   * With attachToParent true it is added afterwards, and parent must then be non-null.
   */
  @NonNull
  public static LayoutDialogFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogFlagBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancelTv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.flagTv;
      TextView flagTv = ViewBindings.findChildViewById(rootView, id);
      if (flagTv == null) {
        break missingId;
      }

      id = R.id.reasonEditText;
      EditText reasonEditText = ViewBindings.findChildViewById(rootView, id);
      if (reasonEditText == null) {
        break missingId;
      }

      id = R.id.reasonTxt;
      TextView reasonTxt = ViewBindings.findChildViewById(rootView, id);
      if (reasonTxt == null) {
        break missingId;
      }

      id = R.id.viewLine1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a non-RelativeLayout root throws
      // ClassCastException rather than the missing-view error.
      return new LayoutDialogFlagBinding((RelativeLayout) rootView, cancelTv, flagTv, reasonEditText,
          reasonTxt, viewLine1, viewLine2);
    }
    // For example, if cancelTv, flagTv and reasonEditText exist but reasonTxt does not, id equals
    // R.id.reasonTxt here and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
