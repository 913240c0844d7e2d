package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calteto.syrifen_kernel.R;

public final class FragmentShowsFollowingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout ads;

  @NonNull
  public final ViewPager bannerPager;

  @NonNull
  public final ProgressBar followingShowProgress;

  @NonNull
  public final TextView noEventFind;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentShowsFollowingBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout ads,
      @NonNull ViewPager bannerPager, @NonNull ProgressBar followingShowProgress,
      @NonNull TextView noEventFind, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ads = ads;
    this.bannerPager = bannerPager;
    this.followingShowProgress = followingShowProgress;
    this.noEventFind = noEventFind;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShowsFollowingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShowsFollowingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shows_following, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShowsFollowingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ads;
      FrameLayout ads = ViewBindings.findChildViewById(rootView, id);
      if (ads == null) {
        break missingId;
      }

      id = R.id.banner_pager;
      ViewPager bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.following_show_progress;
      ProgressBar followingShowProgress = ViewBindings.findChildViewById(rootView, id);
      if (followingShowProgress == null) {
        break missingId;
      }

      id = R.id.no_event_find;
      TextView noEventFind = ViewBindings.findChildViewById(rootView, id);
      if (noEventFind == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentShowsFollowingBinding((RelativeLayout) rootView, ads, bannerPager,
          followingShowProgress, noEventFind, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
