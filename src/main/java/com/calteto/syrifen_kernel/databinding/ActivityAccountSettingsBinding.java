/*
 * Binds the views of the account-settings layout to typed fields, so callers reach them without
 * repeated id lookups. Both inflate overloads inflate the layout and hand its root to bind. bind
 * looks up sixteen required children in a fixed order and either builds the instance or throws,
 * naming the first child it could not find. The resulting object holds only final view references
 * and exposes the root through getRoot.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.calteto.syrifen_kernel.R;

public final class ActivityAccountSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout ads;

  @NonNull
  public final ConstraintLayout adsLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ViewPager bannerPager;

  @NonNull
  public final EditText birthday;

  @NonNull
  public final RelativeLayout deleteUserAccount;

  @NonNull
  public final SwitchCompat filter;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout userDetailLayout;

  @NonNull
  public final CircularImageView userImage;

  @NonNull
  public final FrameLayout userNameLayout;

  /**
   * Private, so instances come only from bind, which passes a non-null view found under the root
   * for every argument.
   */
  private ActivityAccountSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout ads, @NonNull ConstraintLayout adsLayout, @NonNull AppBarLayout appBar,
      @NonNull ViewPager bannerPager, @NonNull EditText birthday,
      @NonNull RelativeLayout deleteUserAccount, @NonNull SwitchCompat filter,
      @NonNull EditText firstName, @NonNull EditText lastName, @NonNull EditText phone,
      @NonNull TextView save, @NonNull TextView textTitle, @NonNull Toolbar toolbar,
      @NonNull LinearLayout userDetailLayout, @NonNull CircularImageView userImage,
      @NonNull FrameLayout userNameLayout) {
    this.rootView = rootView;
    this.ads = ads;
    this.adsLayout = adsLayout;
    this.appBar = appBar;
    this.bannerPager = bannerPager;
    this.birthday = birthday;
    this.deleteUserAccount = deleteUserAccount;
    this.filter = filter;
    this.firstName = firstName;
    this.lastName = lastName;
    this.phone = phone;
    this.save = save;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
    this.userDetailLayout = userDetailLayout;
    this.userImage = userImage;
    this.userNameLayout = userNameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attachToParent is true. Inflating against parent still lets it
    // supply layout params, and attaching is done separately below, so bind always receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_account_settings, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException; the one-argument overload never reaches this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSettingsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies the view that was
    // missing.
    int id;
    // Each lookup sets id before searching and breaks out of this labelled block on the first
    // null, skipping every later lookup; only a complete set reaches the return. For example, if
    // phone is absent, ads through lastName succeed, id still holds R.id.phone, and the code after
    // the block reports that id.
    missingId: {
      id = R.id.ads;
      FrameLayout ads = ViewBindings.findChildViewById(rootView, id);
      if (ads == null) {
        break missingId;
      }

      id = R.id.adsLayout;
      ConstraintLayout adsLayout = ViewBindings.findChildViewById(rootView, id);
      if (adsLayout == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.banner_pager;
      ViewPager bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.birthday;
      EditText birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.delete_user_account;
      RelativeLayout deleteUserAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteUserAccount == null) {
        break missingId;
      }

      id = R.id.filter;
      SwitchCompat filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userDetailLayout;
      LinearLayout userDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (userDetailLayout == null) {
        break missingId;
      }

      id = R.id.user_image;
      CircularImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.userNameLayout;
      FrameLayout userNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (userNameLayout == null) {
        break missingId;
      }

      // The cast happens only after all children are found, so a root that is not a
      // ConstraintLayout fails here with a ClassCastException rather than a missing-view error.
      return new ActivityAccountSettingsBinding((ConstraintLayout) rootView, ads, adsLayout,
          appBar, bannerPager, birthday, deleteUserAccount, filter, firstName, lastName, phone,
          save, textTitle, toolbar, userDetailLayout, userImage, userNameLayout);
    }
    // Reached only by a break. getResourceName turns the numeric id into its package:type/entry
    // name, for example one ending in id/phone, for the message, and itself throws if rootView's
    // resources cannot resolve the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
