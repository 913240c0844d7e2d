/*
 * Binds the social screen layout: a FrameLayout root holding an ad container, a ViewPager, a
 * WebView and an included view that gets its own nested binding. Both inflate overloads end in
 * bind. bind locates each required view in order, wraps the included view through
 * LayoutWorkInProgressBinding.bind and only then constructs the instance.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calteto.syrifen_kernel.R;

public final class FragmentSocialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adsView;

  @NonNull
  public final ViewPager bannerPager;

  @NonNull
  public final WebView socialView;

  /**
   * Nested binding built from the child view with ID work, not from this root.
   */
  @NonNull
  public final LayoutWorkInProgressBinding work;

  private FragmentSocialBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adsView,
      @NonNull ViewPager bannerPager, @NonNull WebView socialView,
      @NonNull LayoutWorkInProgressBinding work) {
    this.rootView = rootView;
    this.adsView = adsView;
    this.bannerPager = bannerPager;
    this.socialView = socialView;
    this.work = work;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocialBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the ID just searched, and the exception
    // below turns that ID into a readable resource name.
    missingId: {
      id = R.id.adsView;
      FrameLayout adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.banner_pager;
      ViewPager bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.socialView;
      WebView socialView = ViewBindings.findChildViewById(rootView, id);
      if (socialView == null) {
        break missingId;
      }

      id = R.id.work;
      View work = ViewBindings.findChildViewById(rootView, id);
      if (work == null) {
        break missingId;
      }
      // Runs only after work was found, so the nested bind always receives a non-null view.
      LayoutWorkInProgressBinding binding_work = LayoutWorkInProgressBinding.bind(work);

      // The root is cast only here at the end, so a root that is not a FrameLayout fails with
      // ClassCastException after all four lookups succeed.
      return new FragmentSocialBinding((FrameLayout) rootView, adsView, bannerPager, socialView,
          binding_work);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
