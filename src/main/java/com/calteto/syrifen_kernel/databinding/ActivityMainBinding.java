/*
 * Binds the activity_main layout: a DrawerLayout root holding three included sub-layouts and a
 * NavigationView. When a lookup finds an include root, that view is passed to the sub-layout's own
 * bind, so appBarLayoutHome, navHeader and videoLayout hold binding objects, not views. bind
 * returns a fully populated instance or throws, naming the first id it did not find.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.calteto.syrifen_kernel.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarHomePageBinding appBarLayoutHome;

  /**
   * This is the same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavHeaderHomePageBinding navHeader;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final AdsViewBinding videoLayout;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull AppBarHomePageBinding appBarLayoutHome, @NonNull DrawerLayout drawerLayout,
      @NonNull NavHeaderHomePageBinding navHeader, @NonNull NavigationView navView,
      @NonNull AdsViewBinding videoLayout) {
    this.rootView = rootView;
    this.appBarLayoutHome = appBarLayoutHome;
    this.drawerLayout = drawerLayout;
    this.navHeader = navHeader;
    this.navView = navView;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is a separate addView, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookups run in the order appBarLayoutHome, navHeader, nav_view, videoLayout. The first
      // null breaks out to the throw, with id still set to that lookup's id.
      id = R.id.appBarLayoutHome;
      View appBarLayoutHome = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutHome == null) {
        break missingId;
      }
      // The nested bind is called as soon as its include root is found, before the remaining
      // lookups run.
      AppBarHomePageBinding binding_appBarLayoutHome = AppBarHomePageBinding.bind(appBarLayoutHome);

      // The root is cast instead of searched. A root that is not a DrawerLayout throws
      // ClassCastException here, after the app bar lookup has already passed.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.navHeader;
      View navHeader = ViewBindings.findChildViewById(rootView, id);
      if (navHeader == null) {
        break missingId;
      }
      NavHeaderHomePageBinding binding_navHeader = NavHeaderHomePageBinding.bind(navHeader);

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      View videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }
      // The field keeps this wrapper binding, not the raw videoLayout view.
      AdsViewBinding binding_videoLayout = AdsViewBinding.bind(videoLayout);

      return new ActivityMainBinding((DrawerLayout) rootView, binding_appBarLayoutHome, drawerLayout,
          binding_navHeader, navView, binding_videoLayout);
    }
    // For example, a layout lacking nav_view produces a message ending with id/nav_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
