/*
 * Gives typed access to the views of the primary-station shortcut dialog layout. inflate creates
 * R.layout.activity_primary_station_shortcut_dialog and passes its root to bind. bind looks up
 * eight required ids in a fixed order and builds the instance only if every one is found. A
 * missing id ends binding with a NullPointerException naming it; no field holds the root under an
 * id, so it is reached only through getRoot.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteto.syrifen_kernel.R;

public final class ActivityPrimaryStationShortcutDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appIconIv;

  @NonNull
  public final TextView currentHsIconLeft;

  @NonNull
  public final TextView currentHsIconRight;

  @NonNull
  public final View leftSelector;

  @NonNull
  public final Button notNowButton;

  @NonNull
  public final ImageView primaryStationIv;

  @NonNull
  public final View rightSelector;

  @NonNull
  public final TextView selectStationTv;

  /**
   * Private, so construction goes only through bind once all eight views are known.
   */
  private ActivityPrimaryStationShortcutDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView appIconIv, @NonNull TextView currentHsIconLeft,
      @NonNull TextView currentHsIconRight, @NonNull View leftSelector, @NonNull Button notNowButton,
      @NonNull ImageView primaryStationIv, @NonNull View rightSelector,
      @NonNull TextView selectStationTv) {
    this.rootView = rootView;
    this.appIconIv = appIconIv;
    this.currentHsIconLeft = currentHsIconLeft;
    this.currentHsIconRight = currentHsIconRight;
    this.leftSelector = leftSelector;
    this.notNowButton = notNowButton;
    this.primaryStationIv = primaryStationIv;
    this.rightSelector = rightSelector;
    this.selectStationTv = selectStationTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrimaryStationShortcutDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrimaryStationShortcutDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the dialog's own LinearLayout root comes back; parent, when
    // given, only supplies layout parameters at this point.
    View root = inflater.inflate(R.layout.activity_primary_station_shortcut_dialog, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is used directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's LinearLayout root. Its type is checked only by the cast at the
   * end, so a wrong root that still contains all eight ids fails there with ClassCastException.
   */
  @NonNull
  public static ActivityPrimaryStationShortcutDialogBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup, the break leaves id set to that view's id; for example, a missing
    // not_now_button leaves id at R.id.not_now_button, and the error names it.
    missingId: {
      id = R.id.app_icon_iv;
      ImageView appIconIv = ViewBindings.findChildViewById(rootView, id);
      if (appIconIv == null) {
        break missingId;
      }

      id = R.id.current_hs_icon_left;
      TextView currentHsIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (currentHsIconLeft == null) {
        break missingId;
      }

      id = R.id.current_hs_icon_right;
      TextView currentHsIconRight = ViewBindings.findChildViewById(rootView, id);
      if (currentHsIconRight == null) {
        break missingId;
      }

      id = R.id.left_selector;
      // The selectors are typed as plain View, so any view class with these ids passes.
      View leftSelector = ViewBindings.findChildViewById(rootView, id);
      if (leftSelector == null) {
        break missingId;
      }

      id = R.id.not_now_button;
      Button notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      id = R.id.primary_station_iv;
      ImageView primaryStationIv = ViewBindings.findChildViewById(rootView, id);
      if (primaryStationIv == null) {
        break missingId;
      }

      id = R.id.right_selector;
      View rightSelector = ViewBindings.findChildViewById(rootView, id);
      if (rightSelector == null) {
        break missingId;
      }

      id = R.id.select_station_tv;
      TextView selectStationTv = ViewBindings.findChildViewById(rootView, id);
      if (selectStationTv == null) {
        break missingId;
      }

      // Reached only with all eight views found and non-null.
      return new ActivityPrimaryStationShortcutDialogBinding((LinearLayout) rootView, appIconIv,
          currentHsIconLeft, currentHsIconRight, leftSelector, notNowButton, primaryStationIv,
          rightSelector, selectStationTv);
    }
    // The id is turned into its full resource name so the exception message identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
