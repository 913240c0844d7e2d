/*
 * Holds typed references to the RelativeLayout root of the nav_header_home_page layout and
 * nineteen child views: menu rows, a switch, a check box, images and the sign-in and user texts.
 * Both inflate overloads end in bind, and bind can also wrap a root that was inflated elsewhere.
 * bind looks up every child by id in a fixed order and stops at the first missing one, whose
 * resource name goes into the thrown exception. Only when all nineteen are found does it pass
 * them, in declaration order, to the private constructor, so a returned holder never contains a
 * null view.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.calteto.syrifen_kernel.R;

public final class NavHeaderHomePageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A Switch, unlike the check box on the auto-play row; code that reads or sets the toggle state
   * must use this type.
   */
  @NonNull
  public final Switch accessibilityToggle;

  /**
   * The row that contains accessibilityToggle; the switch and its row are separate fields with
   * separate ids.
   */
  @NonNull
  public final RelativeLayout accessibilityToggleLayout;

  @NonNull
  public final RelativeLayout accountSettingsMenuItem;

  @NonNull
  public final RelativeLayout autoPlayMenuItem;

  /**
   * The check box inside the auto-play row, distinct from autoPlayMenuItem, which is the row
   * itself.
   */
  @NonNull
  public final CheckBox autoPlayMenuItemCb;

  @NonNull
  public final ImageView background;

  @NonNull
  public final RelativeLayout favoritesMenuItem;

  @NonNull
  public final RelativeLayout followMenuItem;

  @NonNull
  public final RelativeLayout getSocialMenuItem;

  @NonNull
  public final RelativeLayout helpMenuItem;

  @NonNull
  public final RelativeLayout internationalMenuItem;

  @NonNull
  public final RelativeLayout languageMenuItem;

  @NonNull
  public final RelativeLayout logoutMenuItem;

  @NonNull
  public final TextView signIn;

  /**
   * A LinearLayout, unlike the RelativeLayout menu rows; signIn and signUp are separate fields and
   * are not reached through this container.
   */
  @NonNull
  public final LinearLayout signInSignupMenuItem;

  @NonNull
  public final TextView signUp;

  @NonNull
  public final RelativeLayout pelvolorWalletMenuItem;

  /**
   * A CircularImageView from an external library, so this class depends on that library being on
   * the classpath.
   */
  @NonNull
  public final CircularImageView userImage;

  @NonNull
  public final TextView userName;

  /**
   * Twelve parameters share the RelativeLayout type, so bind must pass them in exactly this order;
   * swapping two of them would still compile but would put each view in the other's field.
   */
  private NavHeaderHomePageBinding(@NonNull RelativeLayout rootView,
      @NonNull Switch accessibilityToggle, @NonNull RelativeLayout accessibilityToggleLayout,
      @NonNull RelativeLayout accountSettingsMenuItem, @NonNull RelativeLayout autoPlayMenuItem,
      @NonNull CheckBox autoPlayMenuItemCb, @NonNull ImageView background,
      @NonNull RelativeLayout favoritesMenuItem, @NonNull RelativeLayout followMenuItem,
      @NonNull RelativeLayout getSocialMenuItem, @NonNull RelativeLayout helpMenuItem,
      @NonNull RelativeLayout internationalMenuItem, @NonNull RelativeLayout languageMenuItem,
      @NonNull RelativeLayout logoutMenuItem, @NonNull TextView signIn,
      @NonNull LinearLayout signInSignupMenuItem, @NonNull TextView signUp,
      @NonNull RelativeLayout pelvolorWalletMenuItem, @NonNull CircularImageView userImage,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.accessibilityToggle = accessibilityToggle;
    this.accessibilityToggleLayout = accessibilityToggleLayout;
    this.accountSettingsMenuItem = accountSettingsMenuItem;
    this.autoPlayMenuItem = autoPlayMenuItem;
    this.autoPlayMenuItemCb = autoPlayMenuItemCb;
    this.background = background;
    this.favoritesMenuItem = favoritesMenuItem;
    this.followMenuItem = followMenuItem;
    this.getSocialMenuItem = getSocialMenuItem;
    this.helpMenuItem = helpMenuItem;
    this.internationalMenuItem = internationalMenuItem;
    this.languageMenuItem = languageMenuItem;
    this.logoutMenuItem = logoutMenuItem;
    this.signIn = signIn;
    this.signInSignupMenuItem = signInSignupMenuItem;
    this.signUp = signUp;
    this.pelvolorWalletMenuItem = pelvolorWalletMenuItem;
    this.userImage = userImage;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params, and attaching happens below; a null parent works
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.nav_header_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderHomePageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The nineteen lookups run in field order and each one sets id first, so after a break id
    // names the first missing view; if the first eleven are found and language_menu_item is
    // missing, the remaining seven lookups are skipped and the error names language_menu_item.
    missingId: {
      id = R.id.accessibility_toggle;
      // findChildViewById is generic and its result is assigned to the declared type, so a view
      // with this id but another class fails with ClassCastException rather than the missing-view
      // error.
      Switch accessibilityToggle = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityToggle == null) {
        break missingId;
      }

      id = R.id.accessibility_toggle_layout;
      RelativeLayout accessibilityToggleLayout = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityToggleLayout == null) {
        break missingId;
      }

      id = R.id.account_settings_menu_item;
      RelativeLayout accountSettingsMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsMenuItem == null) {
        break missingId;
      }

      id = R.id.auto_play_menu_item;
      RelativeLayout autoPlayMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (autoPlayMenuItem == null) {
        break missingId;
      }

      id = R.id.auto_play_menu_item_cb;
      CheckBox autoPlayMenuItemCb = ViewBindings.findChildViewById(rootView, id);
      if (autoPlayMenuItemCb == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.favorites_menu_item;
      RelativeLayout favoritesMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (favoritesMenuItem == null) {
        break missingId;
      }

      id = R.id.follow_menu_item;
      RelativeLayout followMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (followMenuItem == null) {
        break missingId;
      }

      id = R.id.get_social_menu_item;
      RelativeLayout getSocialMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (getSocialMenuItem == null) {
        break missingId;
      }

      id = R.id.help_menu_item;
      RelativeLayout helpMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (helpMenuItem == null) {
        break missingId;
      }

      id = R.id.international_menu_item;
      RelativeLayout internationalMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (internationalMenuItem == null) {
        break missingId;
      }

      id = R.id.language_menu_item;
      RelativeLayout languageMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (languageMenuItem == null) {
        break missingId;
      }

      id = R.id.logout_menu_item;
      RelativeLayout logoutMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (logoutMenuItem == null) {
        break missingId;
      }

      id = R.id.sign_in;
      TextView signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.sign_in_signup_menu_item;
      LinearLayout signInSignupMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (signInSignupMenuItem == null) {
        break missingId;
      }

      id = R.id.sign_up;
      TextView signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      id = R.id.pelvolor_wallet_menu_item;
      RelativeLayout pelvolorWalletMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (pelvolorWalletMenuItem == null) {
        break missingId;
      }

      // The view under this id must be a CircularImageView; a plain ImageView with the same id
      // fails the implicit cast.
      id = R.id.user_image;
      CircularImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the cast throws ClassCastException even after every
      // child lookup succeeded.
      return new NavHeaderHomePageBinding((RelativeLayout) rootView, accessibilityToggle,
          accessibilityToggleLayout, accountSettingsMenuItem, autoPlayMenuItem, autoPlayMenuItemCb,
          background, favoritesMenuItem, followMenuItem, getSocialMenuItem, helpMenuItem,
          internationalMenuItem, languageMenuItem, logoutMenuItem, signIn, signInSignupMenuItem,
          signUp, pelvolorWalletMenuItem, userImage, userName);
    }
    // getResourceName turns the stored int into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
