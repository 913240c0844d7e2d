/*
 * Holds typed references to the LinearLayout root of the poll_view layout and its question, icons
 * and answer containers. Both inflate overloads end in bind, which looks up six children by id in
 * field order and throws naming the first one that is missing. The pollView field is not looked
 * up: bind takes it from the root, so it is the same object as getRoot returns.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteto.syrifen_kernel.R;

public final class PollViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every container field is a LinearLayout; a view of another class with the same id fails the
   * implicit cast in bind.
   */
  @NonNull
  public final LinearLayout answersContainer;

  @NonNull
  public final ImageView pollExpand;

  @NonNull
  public final ImageView pollIcon;

  /**
   * Looked up under its own id and kept apart from pollItemsPreVote, so both containers exist in
   * every holder.
   */
  @NonNull
  public final LinearLayout pollItemsAfterVote;

  @NonNull
  public final LinearLayout pollItemsPreVote;

  @NonNull
  public final TextView pollQuestion;

  /**
   * Same object as rootView; bind takes it from the root instead of searching the children.
   */
  @NonNull
  public final LinearLayout pollView;

  private PollViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout answersContainer,
      @NonNull ImageView pollExpand, @NonNull ImageView pollIcon,
      @NonNull LinearLayout pollItemsAfterVote, @NonNull LinearLayout pollItemsPreVote,
      @NonNull TextView pollQuestion, @NonNull LinearLayout pollView) {
    this.rootView = rootView;
    this.answersContainer = answersContainer;
    this.pollExpand = pollExpand;
    this.pollIcon = pollIcon;
    this.pollItemsAfterVote = pollItemsAfterVote;
    this.pollItemsPreVote = pollItemsPreVote;
    this.pollQuestion = pollQuestion;
    this.pollView = pollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies only layout params, and attaching is done below; a null parent is
    // accepted only when attachToParent is false.
    View root = inflater.inflate(R.layout.poll_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so after a break id names the first missing view; if
    // answers_container, poll_expand and poll_icon are found but poll_items_after_vote is not, the
    // last two lookups are skipped and the error names poll_items_after_vote.
    missingId: {
      id = R.id.answers_container;
      LinearLayout answersContainer = ViewBindings.findChildViewById(rootView, id);
      if (answersContainer == null) {
        break missingId;
      }

      id = R.id.poll_expand;
      ImageView pollExpand = ViewBindings.findChildViewById(rootView, id);
      if (pollExpand == null) {
        break missingId;
      }

      id = R.id.poll_icon;
      ImageView pollIcon = ViewBindings.findChildViewById(rootView, id);
      if (pollIcon == null) {
        break missingId;
      }

      id = R.id.poll_items_after_vote;
      LinearLayout pollItemsAfterVote = ViewBindings.findChildViewById(rootView, id);
      if (pollItemsAfterVote == null) {
        break missingId;
      }

      id = R.id.poll_items_pre_vote;
      LinearLayout pollItemsPreVote = ViewBindings.findChildViewById(rootView, id);
      if (pollItemsPreVote == null) {
        break missingId;
      }

      id = R.id.poll_question;
      TextView pollQuestion = ViewBindings.findChildViewById(rootView, id);
      if (pollQuestion == null) {
        break missingId;
      }

      // The root is used directly because the id lookups above search only the root's children.
      LinearLayout pollView = (LinearLayout) rootView;

      // rootView is passed twice, as the root and as pollView, so both fields hold the same
      // object; a root that is not a LinearLayout throws ClassCastException at the cast.
      return new PollViewBinding((LinearLayout) rootView, answersContainer, pollExpand, pollIcon,
          pollItemsAfterVote, pollItemsPreVote, pollQuestion, pollView);
    }
    // getResourceName converts the stored id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
