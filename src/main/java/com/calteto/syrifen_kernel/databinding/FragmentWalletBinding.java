/*
 * Gives typed access to the list and explanation views of the wallet fragment layout, so callers
 * avoid repeated view lookups. Both inflate overloads build the view tree and pass its root to
 * bind, which can also wrap a tree inflated elsewhere. A binding is only ever created by bind,
 * after both children were found, so every field is non-null.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteto.syrifen_kernel.R;

public final class FragmentWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView pelvolorList;

  @NonNull
  public final LinearLayout walletExplanation;

  private FragmentWalletBinding(@NonNull LinearLayout rootView,
      @NonNull ListView pelvolorList, @NonNull LinearLayout walletExplanation) {
    this.rootView = rootView;
    this.pelvolorList = pelvolorList;
    this.walletExplanation = walletExplanation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use parent's layout params without
    // adding the view, so the returned root is always the layout itself. If attachToParent is
    // true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the ID that was not found, so
    // the message below can name it.
    missingId: {
      id = R.id.pelvolor_list;
      ListView pelvolorList = ViewBindings.findChildViewById(rootView, id);
      if (pelvolorList == null) {
        break missingId;
      }

      id = R.id.wallet_explanation;
      LinearLayout walletExplanation = ViewBindings.findChildViewById(rootView, id);
      if (walletExplanation == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FragmentWalletBinding((LinearLayout) rootView, pelvolorList, walletExplanation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
