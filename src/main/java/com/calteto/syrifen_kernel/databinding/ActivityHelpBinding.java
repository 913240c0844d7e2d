/*
 * Binds the help screen's layout: the root RelativeLayout plus eleven required children covering
 * the toolbar, ad area, question header, list and version text. bind checks them in the same order
 * as the fields and returns an instance only when all are present; otherwise it throws, naming the
 * first absent id. Both inflate overloads end in bind.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calteto.syrifen_kernel.R;

public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind passes the root for both, so the root's own id is never looked
   * up.
   */
  @NonNull
  public final RelativeLayout activityHelp;

  @NonNull
  public final FrameLayout ads;

  @NonNull
  public final ConstraintLayout adsLayout;

  @NonNull
  public final TextView anyQuestionText;

  @NonNull
  public final LinearLayout anyQuestionsHeader;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ViewPager bannerPager;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolbarContainer;

  @NonNull
  public final TextView versionNumber;

  private ActivityHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityHelp, @NonNull FrameLayout ads,
      @NonNull ConstraintLayout adsLayout, @NonNull TextView anyQuestionText,
      @NonNull LinearLayout anyQuestionsHeader, @NonNull ImageView backButton,
      @NonNull ViewPager bannerPager, @NonNull RecyclerView recyclerView,
      @NonNull TextView textTitle, @NonNull Toolbar toolbar, @NonNull RelativeLayout toolbarContainer,
      @NonNull TextView versionNumber) {
    this.rootView = rootView;
    this.activityHelp = activityHelp;
    this.ads = ads;
    this.adsLayout = adsLayout;
    this.anyQuestionText = anyQuestionText;
    this.anyQuestionsHeader = anyQuestionsHeader;
    this.backButton = backButton;
    this.bannerPager = bannerPager;
    this.recyclerView = recyclerView;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.versionNumber = versionNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing attaches and the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the layout root, which bind needs. When
    // attachToParent is true the root is added to parent afterwards, and a null parent then throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // Cast first, before the child lookups, so a root that is not a RelativeLayout fails with a
    // ClassCastException even if every child exists.
    RelativeLayout rootView_ = (RelativeLayout) rootView;

    // id always holds the id of the current lookup, so when a null breaks out of the labelled
    // block it names the missing view.
    int id;
    // Lookups stop at the first null. For example, if back_button is missing, ads, adsLayout,
    // any_question_text and any_questions_header have been found, id equals R.id.back_button, and
    // banner_pager onward are never searched.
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

      id = R.id.any_question_text;
      TextView anyQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (anyQuestionText == null) {
        break missingId;
      }

      id = R.id.any_questions_header;
      LinearLayout anyQuestionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (anyQuestionsHeader == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.banner_pager;
      ViewPager bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      id = R.id.toolbar_container;
      RelativeLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.version_number;
      TextView versionNumber = ViewBindings.findChildViewById(rootView, id);
      if (versionNumber == null) {
        break missingId;
      }

      // Only reached when all eleven lookups succeeded, so every field of the new instance is
      // non-null.
      return new ActivityHelpBinding((RelativeLayout) rootView, rootView_, ads, adsLayout,
          anyQuestionText, anyQuestionsHeader, backButton, bannerPager, recyclerView, textTitle,
          toolbar, toolbarContainer, versionNumber);
    }
    // getResourceName resolves the numeric id to its full resource name for the message, and
    // itself throws if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
