/*
 * Binds the station-info layout: a FrameLayout root with an ad container, a banner ViewPager and
 * nine TextViews for the station's name, school name, description, email, phone and website and
 * their labels. inflate loads the layout and hands it to bind. bind searches for each of the
 * eleven required children in a fixed order. It builds the immutable holder only when every one
 * exists and otherwise throws with the first missing ID.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calteto.syrifen_kernel.R;

public final class FragmentStationInfoBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot because no public field names it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adsView;

  @NonNull
  public final ViewPager bannerPager;

  @NonNull
  public final TextView stationDescription;

  @NonNull
  public final TextView stationEmail;

  @NonNull
  public final TextView stationEmailLabel;

  @NonNull
  public final TextView stationName;

  @NonNull
  public final TextView stationPhone;

  @NonNull
  public final TextView stationPhoneLabel;

  @NonNull
  public final TextView stationSchoolName;

  @NonNull
  public final TextView stationWebsite;

  @NonNull
  public final TextView stationWebsiteLabel;

  /**
   * Argument order must match the call in bind exactly. Nine parameters share the TextView type,
   * so a swap would still compile and bind the wrong views.
   */
  private FragmentStationInfoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adsView,
      @NonNull ViewPager bannerPager, @NonNull TextView stationDescription,
      @NonNull TextView stationEmail, @NonNull TextView stationEmailLabel,
      @NonNull TextView stationName, @NonNull TextView stationPhone,
      @NonNull TextView stationPhoneLabel, @NonNull TextView stationSchoolName,
      @NonNull TextView stationWebsite, @NonNull TextView stationWebsiteLabel) {
    this.rootView = rootView;
    this.adsView = adsView;
    this.bannerPager = bannerPager;
    this.stationDescription = stationDescription;
    this.stationEmail = stationEmail;
    this.stationEmailLabel = stationEmailLabel;
    this.stationName = stationName;
    this.stationPhone = stationPhone;
    this.stationPhoneLabel = stationPhoneLabel;
    this.stationSchoolName = stationSchoolName;
    this.stationWebsite = stationWebsite;
    this.stationWebsiteLabel = stationWebsiteLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it produce the root's layout params even though attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.fragment_station_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStationInfoBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in field order, so when several views are absent the exception names the
    // earliest one; for example, it names station_email when both that view and station_phone are
    // missing.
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

      id = R.id.station_description;
      TextView stationDescription = ViewBindings.findChildViewById(rootView, id);
      if (stationDescription == null) {
        break missingId;
      }

      id = R.id.station_email;
      TextView stationEmail = ViewBindings.findChildViewById(rootView, id);
      if (stationEmail == null) {
        break missingId;
      }

      id = R.id.station_email_label;
      TextView stationEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (stationEmailLabel == null) {
        break missingId;
      }

      id = R.id.station_name;
      TextView stationName = ViewBindings.findChildViewById(rootView, id);
      if (stationName == null) {
        break missingId;
      }

      id = R.id.station_phone;
      TextView stationPhone = ViewBindings.findChildViewById(rootView, id);
      if (stationPhone == null) {
        break missingId;
      }

      id = R.id.station_phone_label;
      TextView stationPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (stationPhoneLabel == null) {
        break missingId;
      }

      id = R.id.station_school_name;
      TextView stationSchoolName = ViewBindings.findChildViewById(rootView, id);
      if (stationSchoolName == null) {
        break missingId;
      }

      id = R.id.station_website;
      TextView stationWebsite = ViewBindings.findChildViewById(rootView, id);
      if (stationWebsite == null) {
        break missingId;
      }

      // Last lookup: a layout that drops this view fails here even when all ten earlier views are
      // present.
      id = R.id.station_website_label;
      TextView stationWebsiteLabel = ViewBindings.findChildViewById(rootView, id);
      if (stationWebsiteLabel == null) {
        break missingId;
      }

      // Reached only once all eleven lookups returned non-null, so every field of the new instance
      // is set.
      return new FragmentStationInfoBinding((FrameLayout) rootView, adsView, bannerPager,
          stationDescription, stationEmail, stationEmailLabel, stationName, stationPhone,
          stationPhoneLabel, stationSchoolName, stationWebsite, stationWebsiteLabel);
    }
    // getResourceName turns the numeric ID into its package:id/name form for the message of this
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
