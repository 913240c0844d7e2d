/*
 * Binds the activity_now_playing_acc layout: a RelativeLayout root, exposed as contestPoll, plus
 * 28 required descendants that cover contest, poll, player and button views. Both inflate
 * overloads end in bind. bind looks up each descendant by id in the order the fields are declared
 * and wraps the pollViewLayout include in its own binding. It then either returns an instance with
 * all 30 fields set or throws, naming the first id it did not find. The only state is these final
 * fields, each set once in the constructor.
 */
package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calteto.syrifen_kernel.R;

public final class ActivityNowPlayingAccBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final, is non-null once bind succeeds, and holds the descendant with the
   * matching id. Names follow ids by dropping underscores and capitalizing the next letter, so
   * calendar_button_acc becomes calendarButtonAcc.
   */
  @NonNull
  public final Button calendarButtonAcc;

  @NonNull
  public final Button callButtonAcc;

  @NonNull
  public final Button chatButtonAcc;

  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final LinearLayout contestAnswersContainer;

  @NonNull
  public final TextView contestContactText;

  @NonNull
  public final ImageView contestExpand;

  @NonNull
  public final ImageView contestIcon;

  @NonNull
  public final LinearLayout contestItemsAfterVote;

  @NonNull
  public final LinearLayout contestItemsPreVote;

  @NonNull
  public final LinearLayout contestLayout;

  @NonNull
  public final RelativeLayout contestPoll;

  @NonNull
  public final TextView contestPrize;

  @NonNull
  public final TextView contestQuestion;

  @NonNull
  public final View contestSeparator;

  @NonNull
  public final LinearLayout contestView;

  @NonNull
  public final Button decreaseVolumeButton;

  @NonNull
  public final Button enterContestButton;

  @NonNull
  public final TextView enterToWin;

  @NonNull
  public final LinearLayout enterToWinLl;

  @NonNull
  public final TextView goodLuckText;

  @NonNull
  public final Button increaseVolumeButton;

  @NonNull
  public final Button infoButtonAcc;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final FrameLayout playerControlView;

  @NonNull
  public final LinearLayout playerView;

  @NonNull
  public final PollViewBinding pollViewLayout;

  @NonNull
  public final ImageView rulesButton;

  @NonNull
  public final RelativeLayout stationLogoContainer;

  /**
   * The constructor is private, so instances come only from bind. Its 30 arguments map one-to-one
   * onto the fields in declaration order, and the root is passed twice, once as rootView and once
   * as contestPoll.
   */
  private ActivityNowPlayingAccBinding(@NonNull RelativeLayout rootView,
      @NonNull Button calendarButtonAcc, @NonNull Button callButtonAcc,
      @NonNull Button chatButtonAcc, @NonNull FrameLayout containerView,
      @NonNull LinearLayout contestAnswersContainer, @NonNull TextView contestContactText,
      @NonNull ImageView contestExpand, @NonNull ImageView contestIcon,
      @NonNull LinearLayout contestItemsAfterVote, @NonNull LinearLayout contestItemsPreVote,
      @NonNull LinearLayout contestLayout, @NonNull RelativeLayout contestPoll,
      @NonNull TextView contestPrize, @NonNull TextView contestQuestion,
      @NonNull View contestSeparator, @NonNull LinearLayout contestView,
      @NonNull Button decreaseVolumeButton, @NonNull Button enterContestButton,
      @NonNull TextView enterToWin, @NonNull LinearLayout enterToWinLl,
      @NonNull TextView goodLuckText, @NonNull Button increaseVolumeButton,
      @NonNull Button infoButtonAcc, @NonNull ImageView playPauseButton,
      @NonNull FrameLayout playerControlView, @NonNull LinearLayout playerView,
      @NonNull PollViewBinding pollViewLayout, @NonNull ImageView rulesButton,
      @NonNull RelativeLayout stationLogoContainer) {
    this.rootView = rootView;
    this.calendarButtonAcc = calendarButtonAcc;
    this.callButtonAcc = callButtonAcc;
    this.chatButtonAcc = chatButtonAcc;
    this.containerView = containerView;
    this.contestAnswersContainer = contestAnswersContainer;
    this.contestContactText = contestContactText;
    this.contestExpand = contestExpand;
    this.contestIcon = contestIcon;
    this.contestItemsAfterVote = contestItemsAfterVote;
    this.contestItemsPreVote = contestItemsPreVote;
    this.contestLayout = contestLayout;
    this.contestPoll = contestPoll;
    this.contestPrize = contestPrize;
    this.contestQuestion = contestQuestion;
    this.contestSeparator = contestSeparator;
    this.contestView = contestView;
    this.decreaseVolumeButton = decreaseVolumeButton;
    this.enterContestButton = enterContestButton;
    this.enterToWin = enterToWin;
    this.enterToWinLl = enterToWinLl;
    this.goodLuckText = goodLuckText;
    this.increaseVolumeButton = increaseVolumeButton;
    this.infoButtonAcc = infoButtonAcc;
    this.playPauseButton = playPauseButton;
    this.playerControlView = playerControlView;
    this.playerView = playerView;
    this.pollViewLayout = pollViewLayout;
    this.rulesButton = rulesButton;
    this.stationLogoContainer = stationLogoContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNowPlayingAccBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is inflated without parent layout params and
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNowPlayingAccBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to inflate only to build layout params. Attaching is a separate addView,
    // which throws NullPointerException if attachToParent is true while parent is null. bind then
    // runs on the root either way.
    View root = inflater.inflate(R.layout.activity_now_playing_acc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNowPlayingAccBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its id into id first and breaks out of this block on null, which skips
    // the return below. The code after the block therefore runs only on failure, and it sees the
    // id that failed. The 28 lookups run in field order, so a layout missing several ids reports
    // only the first.
    missingId: {
      id = R.id.calendar_button_acc;
      // findChildViewById searches the root's descendants, and its result is cast to the declared
      // type. A view of the wrong class with this id throws ClassCastException instead of taking
      // the missing-id path.
      Button calendarButtonAcc = ViewBindings.findChildViewById(rootView, id);
      if (calendarButtonAcc == null) {
        break missingId;
      }

      id = R.id.call_button_acc;
      Button callButtonAcc = ViewBindings.findChildViewById(rootView, id);
      if (callButtonAcc == null) {
        break missingId;
      }

      id = R.id.chat_button_acc;
      Button chatButtonAcc = ViewBindings.findChildViewById(rootView, id);
      if (chatButtonAcc == null) {
        break missingId;
      }

      id = R.id.containerView;
      FrameLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.contest_answers_container;
      LinearLayout contestAnswersContainer = ViewBindings.findChildViewById(rootView, id);
      if (contestAnswersContainer == null) {
        break missingId;
      }

      id = R.id.contest_contact_text;
      TextView contestContactText = ViewBindings.findChildViewById(rootView, id);
      if (contestContactText == null) {
        break missingId;
      }

      id = R.id.contest_expand;
      ImageView contestExpand = ViewBindings.findChildViewById(rootView, id);
      if (contestExpand == null) {
        break missingId;
      }

      id = R.id.contest_icon;
      ImageView contestIcon = ViewBindings.findChildViewById(rootView, id);
      if (contestIcon == null) {
        break missingId;
      }

      id = R.id.contest_items_after_vote;
      LinearLayout contestItemsAfterVote = ViewBindings.findChildViewById(rootView, id);
      if (contestItemsAfterVote == null) {
        break missingId;
      }

      id = R.id.contest_items_pre_vote;
      LinearLayout contestItemsPreVote = ViewBindings.findChildViewById(rootView, id);
      if (contestItemsPreVote == null) {
        break missingId;
      }

      id = R.id.contestLayout;
      LinearLayout contestLayout = ViewBindings.findChildViewById(rootView, id);
      if (contestLayout == null) {
        break missingId;
      }

      // The root is cast instead of searched, between the contestLayout and contest_prize lookups.
      // A root that is not a RelativeLayout throws ClassCastException here, after eleven lookups
      // have already passed.
      RelativeLayout contestPoll = (RelativeLayout) rootView;

      id = R.id.contest_prize;
      TextView contestPrize = ViewBindings.findChildViewById(rootView, id);
      if (contestPrize == null) {
        break missingId;
      }

      id = R.id.contest_question;
      TextView contestQuestion = ViewBindings.findChildViewById(rootView, id);
      if (contestQuestion == null) {
        break missingId;
      }

      id = R.id.contest_separator;
      // The separator only has to exist; any View subclass passes.
      View contestSeparator = ViewBindings.findChildViewById(rootView, id);
      if (contestSeparator == null) {
        break missingId;
      }

      id = R.id.contest_view;
      LinearLayout contestView = ViewBindings.findChildViewById(rootView, id);
      if (contestView == null) {
        break missingId;
      }

      id = R.id.decrease_volume_button;
      Button decreaseVolumeButton = ViewBindings.findChildViewById(rootView, id);
      if (decreaseVolumeButton == null) {
        break missingId;
      }

      id = R.id.enter_contest_button;
      Button enterContestButton = ViewBindings.findChildViewById(rootView, id);
      if (enterContestButton == null) {
        break missingId;
      }

      id = R.id.enter_to_win;
      TextView enterToWin = ViewBindings.findChildViewById(rootView, id);
      if (enterToWin == null) {
        break missingId;
      }

      id = R.id.enter_to_win_ll;
      LinearLayout enterToWinLl = ViewBindings.findChildViewById(rootView, id);
      if (enterToWinLl == null) {
        break missingId;
      }

      id = R.id.good_luck_text;
      TextView goodLuckText = ViewBindings.findChildViewById(rootView, id);
      if (goodLuckText == null) {
        break missingId;
      }

      id = R.id.increase_volume_button;
      Button increaseVolumeButton = ViewBindings.findChildViewById(rootView, id);
      if (increaseVolumeButton == null) {
        break missingId;
      }

      id = R.id.info_button_acc;
      Button infoButtonAcc = ViewBindings.findChildViewById(rootView, id);
      if (infoButtonAcc == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.playerControlView;
      FrameLayout playerControlView = ViewBindings.findChildViewById(rootView, id);
      if (playerControlView == null) {
        break missingId;
      }

      id = R.id.playerView;
      LinearLayout playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.pollViewLayout;
      // The include root is found as a plain View and wrapped by PollViewBinding.bind right away,
      // before rules_button and station_logo_container are checked.
      View pollViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (pollViewLayout == null) {
        break missingId;
      }
      PollViewBinding binding_pollViewLayout = PollViewBinding.bind(pollViewLayout);

      id = R.id.rules_button;
      ImageView rulesButton = ViewBindings.findChildViewById(rootView, id);
      if (rulesButton == null) {
        break missingId;
      }

      id = R.id.station_logo_container;
      RelativeLayout stationLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (stationLogoContainer == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list. The cast root fills both
      // rootView and contestPoll, and the poll field takes the wrapper binding, not the raw view.
      return new ActivityNowPlayingAccBinding((RelativeLayout) rootView, calendarButtonAcc,
          callButtonAcc, chatButtonAcc, containerView, contestAnswersContainer, contestContactText,
          contestExpand, contestIcon, contestItemsAfterVote, contestItemsPreVote, contestLayout,
          contestPoll, contestPrize, contestQuestion, contestSeparator, contestView,
          decreaseVolumeButton, enterContestButton, enterToWin, enterToWinLl, goodLuckText,
          increaseVolumeButton, infoButtonAcc, playPauseButton, playerControlView, playerView,
          binding_pollViewLayout, rulesButton, stationLogoContainer);
    }
    // For example, if rules_button is absent while every earlier id exists, id is
    // R.id.rules_button here and the message ends with id/rules_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
