/*
 * Binds the social screen layout R.layout.activity_social to typed fields. inflate creates the
 * layout and hands the root to bind. bind takes the root itself by casting, then finds eight child
 * views in a fixed order and stops at the first absent one with a NullPointerException that names
 * its id. Because every field is final and set only after all lookups pass, a bound instance never
 * holds null views.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteto.syrifen_kernel.R;

public final class ActivitySocialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root layout under its own id, taken by casting in bind; it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout activityHelp;

  @NonNull
  public final TextView anyQuestionText;

  @NonNull
  public final LinearLayout anyQuestionsHeader;

  @NonNull
  public final GridView grid;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolbarContainer;

  @NonNull
  public final TextView versionNumber;

  /**
   * Private, so only bind creates instances, after every lookup has succeeded.
   */
  private ActivitySocialBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityHelp, @NonNull TextView anyQuestionText,
      @NonNull LinearLayout anyQuestionsHeader, @NonNull GridView grid, @NonNull ListView listView,
      @NonNull TextView textTitle, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout toolbarContainer, @NonNull TextView versionNumber) {
    this.rootView = rootView;
    this.activityHelp = activityHelp;
    this.anyQuestionText = anyQuestionText;
    this.anyQuestionsHeader = anyQuestionsHeader;
    this.grid = grid;
    this.listView = listView;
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
  public static ActivitySocialBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so no container shapes the root's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which is what bind needs,
    // even when a parent is given.
    View root = inflater.inflate(R.layout.activity_social, parent, false);
    // Attaching is done manually afterwards; a non-null parent is required whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocialBinding bind(@NonNull View rootView) {
    // This cast runs first, so a root that is not a RelativeLayout throws ClassCastException
    // before any id is checked.
    RelativeLayout activityHelp = (RelativeLayout) rootView;
    int id;
    // Each failed lookup breaks out with id still holding the absent view's id; if grid and
    // version_number were both missing, grid is reported because it is searched earlier.
    missingId: {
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

      id = R.id.grid;
      // The target type comes from the assignment, so a view with this id but a different class
      // causes a ClassCastException here.
      GridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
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

      // The root object is passed both as rootView and as activityHelp.
      return new ActivitySocialBinding((RelativeLayout) rootView, activityHelp, anyQuestionText,
          anyQuestionsHeader, grid, listView, textTitle, toolbar, toolbarContainer, versionNumber);
    }
    // The id is converted to its full package:type/entry name so the message shows which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
