/*
 * Binds the temporary-password layout: a FrameLayout root with six EditTexts named digit1 to
 * digit6, two Buttons, an ImageView and a TextView. inflate loads the resource and passes the tree
 * to bind. bind looks up the ten required children in a fixed order, digits first. It then either
 * builds the immutable holder or throws naming the first absent ID.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteto.syrifen_kernel.R;

public final class FragmentUseTempPasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * digit1 through digit6 are separate fields, not an array, so code that treats them as a
   * sequence has to list all six itself.
   */
  @NonNull
  public final EditText digit1;

  @NonNull
  public final EditText digit2;

  @NonNull
  public final EditText digit3;

  @NonNull
  public final EditText digit4;

  @NonNull
  public final EditText digit5;

  @NonNull
  public final EditText digit6;

  @NonNull
  public final Button sendCodeAgainButton;

  @NonNull
  public final ImageView silhouette;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView verifyPhoneNumber;

  /**
   * Parameter order matches the field order and the call in bind. The six EditText parameters
   * share one type, so swapping two of them would still compile.
   */
  private FragmentUseTempPasswordBinding(@NonNull FrameLayout rootView, @NonNull EditText digit1,
      @NonNull EditText digit2, @NonNull EditText digit3, @NonNull EditText digit4,
      @NonNull EditText digit5, @NonNull EditText digit6, @NonNull Button sendCodeAgainButton,
      @NonNull ImageView silhouette, @NonNull Button submitButton,
      @NonNull TextView verifyPhoneNumber) {
    this.rootView = rootView;
    this.digit1 = digit1;
    this.digit2 = digit2;
    this.digit3 = digit3;
    this.digit4 = digit4;
    this.digit5 = digit5;
    this.digit6 = digit6;
    this.sendCodeAgainButton = sendCodeAgainButton;
    this.silhouette = silhouette;
    this.submitButton = submitButton;
    this.verifyPhoneNumber = verifyPhoneNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUseTempPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; use the three-argument overload to get layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUseTempPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_use_temp_password, parent, false);
    // Attaching here, instead of passing true to inflate, keeps the inflated layout root as the
    // value bind receives. With true, inflate would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUseTempPasswordBinding bind(@NonNull View rootView) {
    int id;
    // The six digit checks run first, digit_1 to digit_6. If digit_4 is absent, the block breaks
    // at that fourth check, and the buttons, image and text after it are never searched.
    missingId: {
      id = R.id.digit_1;
      EditText digit1 = ViewBindings.findChildViewById(rootView, id);
      if (digit1 == null) {
        break missingId;
      }

      id = R.id.digit_2;
      EditText digit2 = ViewBindings.findChildViewById(rootView, id);
      if (digit2 == null) {
        break missingId;
      }

      id = R.id.digit_3;
      EditText digit3 = ViewBindings.findChildViewById(rootView, id);
      if (digit3 == null) {
        break missingId;
      }

      id = R.id.digit_4;
      EditText digit4 = ViewBindings.findChildViewById(rootView, id);
      if (digit4 == null) {
        break missingId;
      }

      id = R.id.digit_5;
      EditText digit5 = ViewBindings.findChildViewById(rootView, id);
      if (digit5 == null) {
        break missingId;
      }

      id = R.id.digit_6;
      EditText digit6 = ViewBindings.findChildViewById(rootView, id);
      if (digit6 == null) {
        break missingId;
      }

      id = R.id.send_code_again_button;
      Button sendCodeAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeAgainButton == null) {
        break missingId;
      }

      id = R.id.silhouette;
      ImageView silhouette = ViewBindings.findChildViewById(rootView, id);
      if (silhouette == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.verify_phone_number;
      TextView verifyPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneNumber == null) {
        break missingId;
      }

      // The cast of the root waits until here, so a root that is not a FrameLayout fails with
      // ClassCastException only once all ten children exist.
      return new FragmentUseTempPasswordBinding((FrameLayout) rootView, digit1, digit2, digit3,
          digit4, digit5, digit6, sendCodeAgainButton, silhouette, submitButton, verifyPhoneNumber);
    }
    // Failing with a NullPointerException rather than returning null means callers of bind and
    // inflate never receive a partially bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
