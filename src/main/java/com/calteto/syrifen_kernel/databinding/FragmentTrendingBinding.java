/*
 * Holds typed references into the trending layout: a FrameLayout root containing a RecyclerView, a
 * SearchView and several TextViews, LinearLayouts and FrameLayouts. inflate and bind share one
 * path. inflate loads the resource, and bind resolves thirteen required children in the same order
 * as the fields before calling the private constructor. Instances never change after construction,
 * and a layout missing any of the views makes bind throw instead of returning.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteto.syrifen_kernel.R;

public final class FragmentTrendingBinding implements ViewBinding {
  /**
   * Outermost FrameLayout of the tree. It is distinct from the ads and primaryStationCard
   * FrameLayouts, which are children found by ID.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout ads;

  @NonNull
  public final TextView chooseYourPrimaryStationTv;

  @NonNull
  public final TextView discoverTv;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayout findPrimaryTextExplanation;

  @NonNull
  public final TextView findYourPrimaryStationTv;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView noStationAvailableView;

  @NonNull
  public final FrameLayout primaryStationCard;

  @NonNull
  public final TextView primaryStationExplanationTv;

  @NonNull
  public final TextView primaryStationTv;

  /**
   * Found by ID like every other field; this holder attaches no adapter or layout manager to it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is the androidx.appcompat SearchView, not android.widget.SearchView. The view declared
   * under search_primary_sv must be of this class, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SearchView searchPrimarySv;

  /**
   * Fourteen parameters: rootView first, then the thirteen children in field order, which bind
   * passes positionally.
   */
  private FragmentTrendingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout ads,
      @NonNull TextView chooseYourPrimaryStationTv, @NonNull TextView discoverTv,
      @NonNull TextView emptyView, @NonNull LinearLayout findPrimaryTextExplanation,
      @NonNull TextView findYourPrimaryStationTv, @NonNull LinearLayout mainLayout,
      @NonNull TextView noStationAvailableView, @NonNull FrameLayout primaryStationCard,
      @NonNull TextView primaryStationExplanationTv, @NonNull TextView primaryStationTv,
      @NonNull RecyclerView recyclerView, @NonNull SearchView searchPrimarySv) {
    this.rootView = rootView;
    this.ads = ads;
    this.chooseYourPrimaryStationTv = chooseYourPrimaryStationTv;
    this.discoverTv = discoverTv;
    this.emptyView = emptyView;
    this.findPrimaryTextExplanation = findPrimaryTextExplanation;
    this.findYourPrimaryStationTv = findYourPrimaryStationTv;
    this.mainLayout = mainLayout;
    this.noStationAvailableView = noStationAvailableView;
    this.primaryStationCard = primaryStationCard;
    this.primaryStationExplanationTv = primaryStationExplanationTv;
    this.primaryStationTv = primaryStationTv;
    this.recyclerView = recyclerView;
    this.searchPrimarySv = searchPrimarySv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource is inflated without attaching, so the returned root has no parent until the
    // optional addView below.
    View root = inflater.inflate(R.layout.fragment_trending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrendingBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves the unfound ID in place for the
    // message. With thirteen sequential checks, a layout lacking only recyclerView fails at the
    // twelfth check with id equal to R.id.recyclerView.
    missingId: {
      id = R.id.ads;
      FrameLayout ads = ViewBindings.findChildViewById(rootView, id);
      if (ads == null) {
        break missingId;
      }

      id = R.id.choose_your_primary_station_tv;
      TextView chooseYourPrimaryStationTv = ViewBindings.findChildViewById(rootView, id);
      if (chooseYourPrimaryStationTv == null) {
        break missingId;
      }

      id = R.id.discover_tv;
      TextView discoverTv = ViewBindings.findChildViewById(rootView, id);
      if (discoverTv == null) {
        break missingId;
      }

      // A plain TextView lookup by ID. Nothing here links this view to recyclerView, so any
      // pairing between them is up to the caller.
      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.find_primary_text_explanation;
      LinearLayout findPrimaryTextExplanation = ViewBindings.findChildViewById(rootView, id);
      if (findPrimaryTextExplanation == null) {
        break missingId;
      }

      id = R.id.find_your_primary_station_tv;
      TextView findYourPrimaryStationTv = ViewBindings.findChildViewById(rootView, id);
      if (findYourPrimaryStationTv == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.noStationAvailableView;
      TextView noStationAvailableView = ViewBindings.findChildViewById(rootView, id);
      if (noStationAvailableView == null) {
        break missingId;
      }

      id = R.id.primary_station_card;
      FrameLayout primaryStationCard = ViewBindings.findChildViewById(rootView, id);
      if (primaryStationCard == null) {
        break missingId;
      }

      id = R.id.primary_station_explanation_tv;
      TextView primaryStationExplanationTv = ViewBindings.findChildViewById(rootView, id);
      if (primaryStationExplanationTv == null) {
        break missingId;
      }

      id = R.id.primary_station_tv;
      TextView primaryStationTv = ViewBindings.findChildViewById(rootView, id);
      if (primaryStationTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_primary_sv;
      SearchView searchPrimarySv = ViewBindings.findChildViewById(rootView, id);
      if (searchPrimarySv == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root cast here throws
      // ClassCastException if the layout root is not a FrameLayout.
      return new FragmentTrendingBinding((FrameLayout) rootView, ads, chooseYourPrimaryStationTv,
          discoverTv, emptyView, findPrimaryTextExplanation, findYourPrimaryStationTv, mainLayout,
          noStationAvailableView, primaryStationCard, primaryStationExplanationTv,
          primaryStationTv, recyclerView, searchPrimarySv);
    }
    // The message uses getResourceName, so it shows the qualified name, the package followed by
    // :id/search_primary_sv for example, rather than a bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
