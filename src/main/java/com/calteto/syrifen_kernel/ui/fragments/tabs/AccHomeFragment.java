/*
 * Runs a now-playing screen for one station and shows live poll and contest cards above the
 * player. onCreate loads the station from RealmManager and builds a PollsSocketHelper. onStart
 * connects that helper and onStop disconnects it. Buttons route through onItemClick to analytics
 * and NavigationManager actions, or adjust playback and volume. The presenter's getContestData
 * results come back through the NowPlayingView setup callbacks. Socket callbacks are posted to
 * mHandler, update the cached mPollInfo and mContestInfo, and re-render the cards. Card expansion
 * is tracked in view tags, and dismissed ids are kept in shared-preference string sets.
 */
package com.calteto.syrifen_kernel.ui.fragments.tabs;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.ActivityNowPlayingAccBinding;
import com.calteto.syrifen_kernel.managers.NavigationManager;
import com.calteto.syrifen_kernel.managers.PopupUtils;
import com.calteto.syrifen_kernel.managers.PreferencesManager;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.APIResponsePollInfo.APIResponsePollInfo;
import com.calteto.syrifen_kernel.model.APIResponsePollInfo.Answer;
import com.calteto.syrifen_kernel.model.APIResponsePollInfo.Datum;
import com.calteto.syrifen_kernel.model.APIResponsePollInfo.Datum_;
import com.calteto.syrifen_kernel.model.APIResponseQuestMyAnswer.APIResponseGetMyAnswer;
import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivateData;
import com.calteto.syrifen_kernel.model.apiResponseMessage.ApiResponseLastPinMessage;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.ui.activities.BaseActivity;
import com.calteto.syrifen_kernel.ui.presenters.NowPlayingPresenter;
import com.calteto.syrifen_kernel.ui.views.NowPlayingView;
import com.calteto.syrifen_kernel.utils.AnalyticsHelper;
import com.calteto.syrifen_kernel.utils.PollsSocketHelper;
import com.calteto.syrifen_kernel.utils.Utils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Fragment whose presenter is a NowPlayingPresenter and whose layout is
 * ActivityNowPlayingAccBinding; it also receives the NowPlayingView callbacks that deliver poll
 * and contest data.
 */
public class AccHomeFragment extends RadioInteractorFragment<NowPlayingPresenter, ActivityNowPlayingAccBinding> implements NowPlayingView {

    private static final String TAG = "NowPlayingActivity";

    /**
     * Read by the logged-out setups: when true they show vote buttons (after one extra fetch),
     * when false they show result bars with no vote highlighted.
     */
    private boolean isFromIconClick = true;

    private static final String ARG_STATION = "com.calteto.syrifen_kernel.ARG_STATION";
    /**
     * Request code passed to requestPermissions for CALL_PHONE and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 2;
    /**
     * Keys for onItemClick's switch; each picks an analytics event and, for most, a navigation
     * action string.
     */
    private static final String TAG_CHAT = "CHAT";
    private static final String TAG_PHONE = "PHONE";
    private static final String TAG_INFO = "INFO";
    private static final String TAG_TWITTER = "TWITTER";
    private static final String TAG_INSTAGRAM = "INSTAGRAM";
    private static final String TAG_FACEBOOK = "FACEBOOK";
    private static final String TAG_CALENDAR= "CALENDAR";

    /**
     * Checked together in onPlaybackPaused so the animator is paused only while it has been
     * started and is not already paused.
     */
    private ObjectAnimator mProgressAnimator;
    private boolean mIsProgressAnimStarted;
    private boolean mIsProgressAnimPaused;
    private AudioManager mAudioManager;
    /**
     * The volume fields stay -1 until setUpVolumeBar runs in onStart.
     */
    private int mMaxVolume = -1;
    private int mStreamVolume = -1;
    private int mStepVolume = -1;
    private UsersMetadata mStation;
    private String mStationId;
    /**
     * Created in onCreate, so its posts run on the thread that created it; socket callbacks go
     * through it before touching views.
     */
    private Handler mHandler;
    /**
     * Set to true once result bars have been rendered; when true, expanding the card shows a close
     * button instead of the up arrow.
     */
    private boolean checkPollsAnswer = false;
    private boolean checkContestsAnswer = false;
    /**
     * Running height total: showContestView adds the contest card's measured height and swaps in
     * any later measurement, and closePoll subtracts height3.
     */
    public int height = 10;
    public int height2;
    public int height3;
    /**
     * Built in onCreate from the station's chat id, connected in onStart with this fragment, and
     * disconnected in onStop.
     */
    private PollsSocketHelper mChatSocketHelper;
    /**
     * Set by the logged-out setups just before they call handlePolls for a second fetch.
     */
    private String pollId;
    /**
     * Value userAlreadyVoted returns when no answer is flagged as the user's, so every caller
     * compares vote ids against it.
     */
    private static final int NO_VOTED = 0;
    /**
     * The user's answer from the latest logged-in setup; the socket handlers treat null as "show
     * vote buttons".
     */
    private APIResponseGetMyAnswer myAnswer;
    private APIResponsePollInfo mPollInfo;
    private APIResponsePollInfo mContestInfo;
    /**
     * Shared by the poll and contest logged-out setups: whichever runs first sets it and triggers
     * a refetch, and later calls render buttons directly.
     */
    private boolean isCallMade;


    /**
     * Order matters: the station must be loaded and passed to setStation before the views bind,
     * and mStation must be non-null here because its attributes are read to build the socket
     * helper.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The station is looked up by the id stored in the user metadata; getUserMetaData must
        // return a record here or the chain throws.
        mStationId = RealmManager.realmManager().getUserMetaData().getId();
        mStation = RealmManager.realmManager().getStationById(mStationId);
        setStation(mStation);
        mHandler = new Handler();

        // Set up station's chat socket helper
        mChatSocketHelper = new PollsSocketHelper(mStation.getAttributes().getStationChatId());
    }


    /**
     * After the parent binds, colours the player and starts the radio; startRadio receives the
     * station's audio-ads flag.
     */
    @Override
    protected void onBindViews() {

        super.onBindViews();

        setUpData();

        // Skipped when the fragment is no longer attached, because starting playback needs a host.
        if (isAdded()) startRadio(mStation.getAttributes().isEnableAudioAds());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are wired here because the binding views exist only once the view has been
        // created.
        clicksItems();
    }

    /**
     * Connects each player button to its handler; the four station buttons all end in onItemClick
     * with their tag.
     */
    private void clicksItems() {

        ((ActivityNowPlayingAccBinding) binding).callButtonAcc.setOnClickListener(
                view -> {
                    callStation();
                });


        ((ActivityNowPlayingAccBinding) binding).calendarButtonAcc.setOnClickListener(
                view -> {
                    openCalendar();
                });


        ((ActivityNowPlayingAccBinding) binding).infoButtonAcc.setOnClickListener(
                view -> {
                    stationInfo();
                });

        ((ActivityNowPlayingAccBinding) binding).chatButtonAcc.setOnClickListener(
                view -> {
                    openChat();
                });
        ((ActivityNowPlayingAccBinding) binding).playPauseButton.setOnClickListener(
                view -> {
                    onPlayPauseButtonClicked();
                });


        ((ActivityNowPlayingAccBinding) binding).increaseVolumeButton.setOnClickListener(
                view -> {
                    increaseVolume();
                });

        ((ActivityNowPlayingAccBinding) binding).decreaseVolumeButton.setOnClickListener(
                view -> {
                    decreaseVolume();
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reads the volume levels again on each start, so the values reflect changes made while
        // the screen was hidden.
        setUpVolumeBar();

        if (mChatSocketHelper != null) {
            // A malformed socket URI is only logged, and the screen then runs without live poll
            // updates.
            try {
                mChatSocketHelper.connect(this);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requests poll and contest data on every resume, passing the cached poll id when there is
        // one.
        handlePolls();

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mChatSocketHelper != null) {
            // Pairs with the connect in onStart so the socket is open only while the fragment is
            // started.
            mChatSocketHelper.disconnect();
        }
    }

    /**
     * Paints the player with a fixed opaque colour and gives the status bar a darker variant of
     * it; the host activity must be a BaseActivity or the cast throws.
     */
    private void setUpData() {

        if (mStation != null && mStation.getAttributes() != null) {

            int color = Color.argb(255, 10, 22, 35);

            ((ActivityNowPlayingAccBinding) binding).playerView.setBackgroundColor(color);
            ((BaseActivity) getActivity()).changeStatusBarColor(((BaseActivity) getActivity()).getDarkVariant(color));

        }
    }

    /**
     * Caches volume figures with integer division by 10: a maximum of 15 gives a step of 1, and a
     * current level of 7 gives a stored level of 0.
     */
    private void setUpVolumeBar() {

        // Uses the application context, so the AudioManager reference does not hold on to the
        // fragment's activity.
        mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mStreamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / 10;
        mStepVolume = mMaxVolume / 10;

    }

    public void callStation() {
        onItemClick(TAG_PHONE);
    }

    public void openCalendar() {
        onItemClick(TAG_CALENDAR);
    }

    public void stationInfo() {
        onItemClick(TAG_INFO);
    }
    public void openChat() {

        onItemClick(TAG_CHAT);
    }

    public void onPlayPauseButtonClicked() {

        playOrPauseRadio();
    }

    /**
     * Raises the music stream by one system step; FLAG_PLAY_SOUND plays the feedback tone, and a
     * null service skips the change.
     */
    public void increaseVolume() {
            AudioManager audioManager;
            if ((audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)) != null) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
            }

    }

    /**
     * Lowers the music stream by one system step, with the same null guard and feedback tone as
     * increaseVolume.
     */
    public void decreaseVolume() {

            AudioManager audioManager = null;
            if ((audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)) != null) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
            }

    }

    /**
     * Maps a button tag to an analytics event and, usually, a navigation action; chat navigates
     * inside its own case, and the other actions navigate at the end. Phone goes through the
     * CALL_PHONE permission flow instead, and tags without a case do nothing.
     */
    private void onItemClick(String tag) {

        String action = null;
        String toastMessage = null;

        switch (tag) {

            case TAG_CHAT:

                AnalyticsHelper.trackWheelChat(mStation.getId());
                action = "com.calteto.syrifen_kernel.ACTION_CHAT";
                // If a poll is loaded, the chat screen also gets the id of the first poll entry,
                // converted to a string.
                if (mPollInfo != null)
                    NavigationManager.getInstance().sendToCalendarScreenWithPool(getContext().getApplicationContext(), action, mStation, mPollInfo.getData().get(0).getId() + "");
                else
                    NavigationManager.getInstance().sendToCalendarScreen(getContext().getApplicationContext(), action, mStation);
                // Clearing the action keeps the shared navigation step at the end from opening the
                // chat a second time; that step's check also excludes the chat action.
                action = null;
                break;

            case TAG_PHONE:

                AnalyticsHelper.trackWheelPhone(mStation.getId());

                // Without CALL_PHONE, either a rationale dialog requests it on confirm or it is
                // requested at once with a toast; with the permission, a popup dials the station's
                // phone.
                if (ActivityCompat.checkSelfPermission(getContext().getApplicationContext(),
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Check Permissions Now
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.CALL_PHONE)) {

                        // The rationale path requests the permission only if the user confirms the
                        // dialog.
                        PopupUtils.showPermissionRationaleDialog(getActivity(), getString(R.string.need_access_message), (dialogInterface, i) -> {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    REQUEST_CODE_ASK_PERMISSIONS);
                        });
                    } else {
                        // request the permission.
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CALL_PHONE},
                                REQUEST_CODE_ASK_PERMISSIONS);
                        Toast.makeText(getContext().getApplicationContext(), R.string.must_grant_call_permission, Toast.LENGTH_LONG).show();
                    }
                } else {

                    PopupUtils.showCallPopup(getContext(), mStation, (dialog, which) -> {
                        Utils.callPhone(getActivity(), mStation.getAttributes().getStationPhone());
                    });
                    // The "Phone" toast is shown together with the call popup, only on the
                    // already-granted path.
                    toastMessage = "Phone";
                }

                break;

            case TAG_CALENDAR:
                AnalyticsHelper.trackWheelSchedule(mStation.getId());
                action = "com.calteto.syrifen_kernel.ACTION_SHOW_CALENDAR";
                break;

            case TAG_INFO:

                AnalyticsHelper.trackWheelInfo(mStation.getId());

                action = "com.calteto.syrifen_kernel.ACTION_SHOW_INFO";
                break;

            case TAG_TWITTER:

                AnalyticsHelper.trackWheelTwitter(mStation.getId());
                action = "com.calteto.syrifen_kernel.ACTION_TWITTER";
                toastMessage = "Twitter";
                break;

            case TAG_INSTAGRAM:

                AnalyticsHelper.trackWheelInstagram(mStation.getId());
                action = "com.calteto.syrifen_kernel.ACTION_INSTAGRAM";
                toastMessage = "Instagram";
                break;

            case TAG_FACEBOOK:

                AnalyticsHelper.trackWheelFacebook(mStation.getId());
                action = "com.calteto.syrifen_kernel.ACTION_FACEBOOK";
                toastMessage = "Facebook";
                break;

            default:
                break;
        }

        // Shared navigation for calendar, info and the social tags; a null action, as after chat
        // or phone, skips it.
        if (action != null && !action.equalsIgnoreCase("com.calteto.syrifen_kernel.ACTION_CHAT")) {

            NavigationManager.getInstance().sendToCalendarScreen(getContext().getApplicationContext(), action, mStation);
        }

        if (toastMessage != null) {
            Toast.makeText(getContext().getApplicationContext(), toastMessage, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Handles only the CALL_PHONE request code and passes every other code to the parent.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {

            case REQUEST_CODE_ASK_PERMISSIONS:

                // An empty grantResults array, as when the request is interrupted, is treated as
                // denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    PopupUtils.showCallPopup(getContext(), mStation, (dialog, which) -> {
                        Utils.callPhone(getActivity(), mStation.getAttributes().getStationPhone());
                    });
                } else {
                    // Permission Denied
                    Toast.makeText(getContext().getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Playback began: the button is enabled and switched to the pause icon with a matching
     * accessibility label.
     */
    @Override
    protected void onPlaybackStarted() {

        // Enabling the play/pause button
        enablePlayPauseButton();

        ((ActivityNowPlayingAccBinding) binding).playPauseButton.setImageResource(R.drawable.pause_button_acc);
        ((ActivityNowPlayingAccBinding) binding).playPauseButton.setContentDescription(getString(R.string.pause));

    }

    /**
     * Playback paused: the button shows the play icon and label, and the progress animation pauses
     * only if it is running.
     */
    @Override
    protected void onPlaybackPaused() {

        // enable the play button
        enablePlayPauseButton();

        // display the play button
        ((ActivityNowPlayingAccBinding) binding).playPauseButton.setImageResource(R.drawable.play_button_acc);

        ((ActivityNowPlayingAccBinding) binding).playPauseButton.setContentDescription(getString(R.string.play));

        if (mIsProgressAnimStarted && !mIsProgressAnimPaused) {
            mProgressAnimator.pause();
        }
    }

    /**
     * On error the button is disabled and dimmed but keeps the pause icon.
     */
    @Override
    protected void onPlaybackError() {

        disablePlayPauseButton();

        ((ActivityNowPlayingAccBinding) binding).playPauseButton.setImageResource(R.drawable.pause_button_acc);
    }

    private void enablePlayPauseButton() {

        ((ActivityNowPlayingAccBinding) binding).playPauseButton.setEnabled(true);
        ((ActivityNowPlayingAccBinding) binding).playPauseButton.setAlpha(1f);
    }

    /**
     * Dims to 60% opacity alongside disabling, so the disabled state can be seen.
     */
    private void disablePlayPauseButton() {

        ((ActivityNowPlayingAccBinding) binding).playPauseButton.setEnabled(false);
        ((ActivityNowPlayingAccBinding) binding).playPauseButton.setAlpha(.6f);
    }

    /**
     * Sets the poll card's toggle. Tag "arrow_up" means collapsed, and a click expands it. Any
     * other tag, "arrow_down" or "close", collapses it. The card must already have a tag, since
     * getTag().toString() is called on it.
     */
    private void handlePollOnClick() {
        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollView.setOnClickListener(v -> {
            if (v.getTag().toString().equalsIgnoreCase("arrow_up")) {
                ((ActivityNowPlayingAccBinding) binding).pollViewLayout.answersContainer.setVisibility(View.VISIBLE);
                setLayoutBelow(false);
                // Analytics separates expanding to vote from expanding to see results, based on
                // whether any cached answer is flagged as the user's.
                if (userAlreadyVoted(mPollInfo.getMeta().getAnswers()) == NO_VOTED) {
                    AnalyticsHelper.trackPollExpandVoting(mStation.getId());
                } else {
                    AnalyticsHelper.trackPollExpandResults(mStation.getId());
                }
                v.setTag("arrow_down");
                // Only one card stays open: an expanded or closable contest card is collapsed,
                // unless its good-luck text is showing.
                if (((ActivityNowPlayingAccBinding) binding).contestView.getTag().equals("arrow_down") || ((ActivityNowPlayingAccBinding) binding).contestView.getTag().equals("close")) {
                    if (((ActivityNowPlayingAccBinding) binding).goodLuckText.getVisibility() == View.GONE) {
                        ((ActivityNowPlayingAccBinding) binding).contestAnswersContainer.setVisibility(View.GONE);
                        AnalyticsHelper.trackContestCollapse(mStation.getId());
                        setLayoutBelow(true);
                        ((ActivityNowPlayingAccBinding) binding).contestExpand.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.poll_arrow_down));
                        ((ActivityNowPlayingAccBinding) binding).contestView.setTag("arrow_up");
                    }
                }
                // Once results are rendered, the expand icon becomes a close button; otherwise it
                // shows the up arrow.
                if (checkPollsAnswer) {
                    setPollCloseButton();
                } else {
                    ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollExpand.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.poll_arrow_up));
                }
            } else {
                ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollExpand.setClickable(false);
                ((ActivityNowPlayingAccBinding) binding).pollViewLayout.answersContainer.setVisibility(View.GONE);
                setLayoutBelow(true);
                AnalyticsHelper.trackPollCollapse(mStation.getId());
                ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollExpand.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.poll_arrow_down));
                v.setTag("arrow_up");
            }
        });
    }

    /**
     * Rebuilds contestPoll with contestLayout first and containerView second, under new
     * WRAP_CONTENT params; true places containerView below contestLayout, and false drops that
     * rule so the two overlap, with containerView drawn on top as the later child.
     */
    private void setLayoutBelow(Boolean relativeBelow) {
        ((ActivityNowPlayingAccBinding) binding).contestPoll.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (relativeBelow) {
            params.addRule(RelativeLayout.BELOW, ((ActivityNowPlayingAccBinding) binding).contestLayout.getId());
        } else {
            params.removeRule(RelativeLayout.BELOW);
        }
        ((ActivityNowPlayingAccBinding) binding).containerView.setLayoutParams(params);
        ((ActivityNowPlayingAccBinding) binding).contestPoll.addView(((ActivityNowPlayingAccBinding) binding).contestLayout);
        ((ActivityNowPlayingAccBinding) binding).contestPoll.addView(((ActivityNowPlayingAccBinding) binding).containerView);
    }

    /**
     * Wires the contest card toggle only for contests with questions; the tag protocol and the
     * one-card-open rule match handlePollOnClick.
     */
    private void handleContestOnClick() {
        if (mContestInfo.getData().get(0).getAttributes().hasQuestions()) {
            ((ActivityNowPlayingAccBinding) binding).contestView.setOnClickListener(v -> {
                if (v.getTag().toString().equalsIgnoreCase("arrow_up")) {
                    if (((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollView.getTag().equals("arrow_down") || ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollView.getTag().equals("close")) {
                        if (((ActivityNowPlayingAccBinding) binding).goodLuckText.getVisibility() == View.GONE) {
                            ((ActivityNowPlayingAccBinding) binding).pollViewLayout.answersContainer.setVisibility(View.GONE);
                            setLayoutBelow(true);
                            AnalyticsHelper.trackPollCollapse(mStation.getId());
                            ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollExpand.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.poll_arrow_down));
                            ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollView.setTag("arrow_up");
                        }
                    }
                    v.setTag("arrow_down");
                    ((ActivityNowPlayingAccBinding) binding).contestAnswersContainer.setVisibility(View.VISIBLE);
                    setLayoutBelow(false);

                    // checkContestsAnswer becomes true only after result bars or the
                    // entered-contest view are rendered, and that choice also picks the analytics
                    // event.
                    if (checkContestsAnswer) {
                        setContestCloseButton();
                        AnalyticsHelper.trackContestExpandVoting(mStation.getId());
                    } else {
                        ((ActivityNowPlayingAccBinding) binding).contestExpand.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.poll_arrow_up));
                        AnalyticsHelper.trackContestExpandResults(mStation.getId());
                    }
                } else {
                    ((ActivityNowPlayingAccBinding) binding).contestAnswersContainer.setVisibility(View.GONE);
                    AnalyticsHelper.trackContestCollapse(mStation.getId());
                    setLayoutBelow(true);
                    ((ActivityNowPlayingAccBinding) binding).contestExpand.setClickable(false);
                    ((ActivityNowPlayingAccBinding) binding).contestExpand.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.poll_arrow_down));
                    v.setTag("arrow_up");
                }
            });
        }
    }


    /**
     * Builds one result row: both bars have zero width and use weights, so a percentage of 35
     * splits the row 35 to 65. The row is inflated with no parent, so the params set here are the
     * ones used.
     */
    private View createPollAnsweredView(int percentage, String title) {
        View alreadyVotedView = LayoutInflater.from(requireContext()).inflate(R.layout.poll_already_voted_layout, null, false);
        ((TextView) alreadyVotedView.findViewById(R.id.item_title)).setText(title);
        ((TextView) alreadyVotedView.findViewById(R.id.percentage)).setText(percentage + "%");
        LinearLayout.LayoutParams darkParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, percentage);
        LinearLayout.LayoutParams lightParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 100-percentage);
        alreadyVotedView.findViewById(R.id.percentage_dark).setLayoutParams(darkParams);
        alreadyVotedView.findViewById(R.id.percentage_light).setLayoutParams(lightParams);
        return alreadyVotedView;
    }

    /**
     * Finds the cached answer whose id matches the option and rounds its share: 3 votes out of 8
     * gives 37.5, which rounds to 38. A zero total or no matching answer gives 0, and the zero
     * check avoids dividing by zero.
     */
    private int calcPercentage(Datum_ datum, List<Answer> answers, double totalVotes) {
        if (totalVotes == 0) return 0;
        for (Answer answer : answers) {
            if(answer.getId() == datum.getId()){
                double percentage = (answer.getVotesCount() / totalVotes) * 100;
                return (int) Math.round(percentage);
            }
        }
        return 0;
    }

    /**
     * Returns the id of the first answer flagged as the user's, or NO_VOTED if none is flagged or
     * the list is empty.
     */
    private int userAlreadyVoted(List<Answer> answers) {
        for (Answer answer : answers) {
            if (answer.isUserAnswered()) {
                return answer.getId();
            }
        }
        return NO_VOTED;
    }

    /**
     * Vote buttons carry their Datum_ answer as the tag (set in setupPollInfoNotVoted), and it is
     * sent with the cached poll info.
     */
    public View.OnClickListener pollItemClick() {
        return v -> {
            Datum_ datum = (Datum_) v.getTag();
            AnalyticsHelper.trackPollVote(mStation.getId());
            ((NowPlayingPresenter) getPresenter()).sendPollResponse(requireContext(), datum, mPollInfo);
        };
    }

    /**
     * Answer buttons carry a Datum_ and the enter-contest button carries a whole Datum; with no
     * questions a Datum_ sends nothing. The vote is tracked either way.
     */
    public View.OnClickListener contestItemClick(boolean hasQuestions) {
        return v -> {
            if (v.getTag() instanceof Datum_) {
                Datum_ datum = (Datum_) v.getTag();
                if (hasQuestions) {
                    ((NowPlayingPresenter) getPresenter()).sendPollResponse(requireContext(), datum, mContestInfo);
                }
            } else {
                Datum datum = (Datum) v.getTag();
                ((NowPlayingPresenter) getPresenter()).sendEnterPollContestResponse(requireContext(), datum, mContestInfo);
            }
            AnalyticsHelper.trackContestVote(mStation.getId());
        };
    }

    /**
     * Used in place of the vote handlers when no user is logged in: tapping any option asks the
     * user to sign up or sign in.
     */
    private View.OnClickListener pollItemLoggedOutClick() {
        return v -> showAuthDialog();
    }

    /**
     * Both choices finish the host activity after navigating, so Back does not return to this
     * screen.
     */
    private void showAuthDialog() {
        PopupUtils.showChatAuthDialog(requireContext(), new PopupUtils.ChatAuthDialogActionListener() {
            @Override
            public void onSignUpClicked() {
                NavigationManager.getInstance().sendToSignUp(requireActivity());
                requireActivity().finish();
            }

            @Override
            public void onSignInClicked() {
                NavigationManager.getInstance().sendToSignIn(requireActivity(), "null");
                requireActivity().finish();
            }
        });
    }

    /**
     * Shows the poll card collapsed; the question text is set from the first data entry whenever
     * any entry has no contest id.
     */
    private void showPollView(APIResponsePollInfo pollInfo) {
        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollView.setVisibility(View.VISIBLE);
        for (Datum datum : pollInfo.getData()) {
            if (datum.getAttributes().getContestId() == null) {
                ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollQuestion.setText(pollInfo.getData().get(0).getAttributes().getTitle());
            }
        }

        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollExpand.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.poll_arrow_down));
    }

    /**
     * Shows the contest card and measures it once after the next layout. The first measurement
     * adds to height, and later ones replace the earlier amount: starting from 10, a height of 200
     * gives 210, and a later 260 gives 270. Without questions the expand icon is hidden.
     */
    private void showContestView(APIResponsePollInfo pollInfo) {
        ((ActivityNowPlayingAccBinding) binding).contestView.setVisibility(View.VISIBLE);
        ((ActivityNowPlayingAccBinding) binding).contestView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (height2 == 0) {
                    height2 = ((ActivityNowPlayingAccBinding) binding).contestView.getHeight();
                    height = height+height2;

                } else {
                    height = height-height2;
                    height2 = ((ActivityNowPlayingAccBinding) binding).contestView.getHeight();
                    height = height+height2;
                }

                Log.d("contestht", "two" +height2);
                ((ActivityNowPlayingAccBinding) binding).contestView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        ((ActivityNowPlayingAccBinding) binding).contestPrize.setText(pollInfo.getData().get(0).getAttributes().getPrize());
        if (pollInfo.getData().get(0).getAttributes().hasQuestions()) {
            ((ActivityNowPlayingAccBinding) binding).contestExpand.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.poll_arrow_down));
        } else {
            ((ActivityNowPlayingAccBinding) binding).contestExpand.setVisibility(View.GONE);
        }
    }

    /**
     * Logged-out poll setup. It returns if the first entry's id is in the closed-polls set or if
     * no entry lacks a contest id. Otherwise it shows the card and either takes the refetch and
     * buttons path or shows unhighlighted results.
     */
    @Override
    public void setUpPollInfoLoggedOut(APIResponsePollInfo pollInfo) {

        Set<String> pollSet = PreferencesManager.getSharedPreferences(requireContext()).getStringSet("com.syrifen.CLOSE_POLLS", new HashSet<>());

        // Ids are stored as strings, so the numeric id is converted before the lookup.
        if (pollSet.contains(String.valueOf(pollInfo.getData().get(0).getId()))) return;

        mPollInfo = pollInfo;
        Datum pollDatum = null;
        // The loop does not stop at a match, so the last entry without a contest id is the one
        // used.
        for (Datum datum : mPollInfo.getData()) {
            if (datum.getAttributes().getContestId() == null) {
                pollDatum = datum;
            }
        }

        if (pollDatum == null) return;
        showPollView(pollInfo);
        double totalVotes = calTotalVotes(pollInfo.getMeta().getAnswers());
        if (isFromIconClick) {
            // The first call records the poll id and fetches again; the call after that renders
            // buttons whose clicks open the sign-in dialog.
            if (isCallMade) {
                setupPollInfoNotVoted(pollDatum, false);
                handlePollOnClick();
            } else {
                isCallMade = true;
                pollId = String.valueOf(pollDatum.getId());
                handlePolls();
            }
        }
        else {
            // Vote id 0 means no bar is highlighted as the user's.
            setUpPollInfoYesVoted(0, pollInfo, totalVotes);
            handlePollOnClick();
        }
    }

    /**
     * Logged-out contest setup, checked against the closed-contests set. Result bars appear only
     * when isFromIconClick is false and the contest has questions; otherwise it follows the same
     * refetch-then-buttons sequence as the poll path, sharing isCallMade with it.
     */
    @Override
    public void setUpContestInfoLoggedOut(APIResponsePollInfo pollInfo) {

        Set<String> pollSet = PreferencesManager.getSharedPreferences(requireContext()).getStringSet("com.syrifen.CLOSED_CONTESTS", new HashSet<>());

        if (pollSet.contains(String.valueOf(pollInfo.getData().get(0).getId()))) return;
        mContestInfo = pollInfo;
        showContestView(pollInfo);
        boolean hasQuestions = mContestInfo.getData().get(0).getAttributes().hasQuestions();
        if (!isFromIconClick && hasQuestions) {
            double totalVotes = 0;
            // A total of 0 makes calcPercentage return 0 for every option, so all bars show 0%.
            setUpContestInfoYesVoted(0, pollInfo, totalVotes);
            handleContestOnClick();
        }
        else {
            if (isCallMade) {
            setupContestInfoNotVoted(pollInfo.getData().get(0), false);
            handleContestOnClick();
            } else {
                isCallMade = true;
                pollId = String.valueOf(mContestInfo.getData().get(0).getId());
                handlePolls();
            }
        }
    }

    /**
     * Overload of the view callback that renders nothing in this fragment.
     */
    @Override
    public void setUpContestLoggedInUser(APIResponsePollInfo pollInfo) {

    }
    /**
     * Logged-in poll setup with the user's answer. It always renders result bars: totals come from
     * the answer's meta, and the user's pick is highlighted. With no vote found, nothing is
     * highlighted. Closed polls and data with no poll entry are skipped.
     */
    @Override
    public void setUpLoggedInUser(APIResponseGetMyAnswer answer, APIResponsePollInfo pollInfo) {

        Set<String> pollSet = PreferencesManager.getSharedPreferences(requireContext()).getStringSet("com.syrifen.CLOSE_POLLS", new HashSet<>());

        if (pollSet.contains(String.valueOf(pollInfo.getData().get(0).getId()))) return;

        mPollInfo = pollInfo;
        myAnswer = answer;
        Datum pollDatum = null;
        for (Datum datum : mPollInfo.getData()) {
            if (datum.getAttributes().getContestId() == null) {
                pollDatum = datum;
            }
        }

        if (pollDatum == null) return;
        showPollView(pollInfo);
        handlePollOnClick();

        double totalVotes = calTotalVotes(answer.getMeta().getAnswers());
        int pollID = userAlreadyVoted(answer.getMeta().getAnswers());
        setUpPollInfoYesVoted(pollID, pollInfo, totalVotes);
    }


    /**
     * Logged-in setup without an answer. It picks the first entry whose state is 2 and that has no
     * contest id, and it does not check the closed-polls set. Its results are built from the
     * poll's own meta answers.
     */
    @Override
    public void setUpLoggedInUser(APIResponsePollInfo pollInfo) {
        mPollInfo = pollInfo;

        Datum pollDatum = null;
        for (Datum datum : mPollInfo.getData()) {
            if (datum.getAttributes().getState() == 2 && datum.getAttributes().getContestId() == null) {
                pollDatum = datum;
                break;
            }
        }
        if (pollDatum == null) return;
        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollView.setVisibility(View.VISIBLE);
        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollExpand.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.poll_arrow_down));
        handlePollOnClick();

        double totalVotes = calTotalVotes(pollInfo.getMeta().getAnswers());
        int pollID = userAlreadyVoted(pollInfo.getMeta().getAnswers());
        setUpPollInfoYesVoted(pollID, pollInfo, totalVotes);

        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollItemsPreVote.setVisibility(View.GONE);
        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollItemsAfterVote.removeAllViews();
        View yesVotedHeader = LayoutInflater.from(requireContext()).inflate(R.layout.poll_already_voted_headers, null, false);
        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollItemsAfterVote.addView(yesVotedHeader);
        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollQuestion.setText(pollDatum.getAttributes().getTitle());
        for (Datum_ datum : pollDatum.getRelations().getAnswers().getData()) {
            View item = createPollAnsweredView(calcPercentage(datum, pollInfo.getMeta().getAnswers(), totalVotes), datum.getAttributes().getTitle());
            if (pollID == datum.getId())
                item.findViewById(R.id.percentage_dark).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.poll_already_answered_mine));
            ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollItemsAfterVote.addView(item);
        }
        checkPollsAnswer = true;
        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollItemsAfterVote.setVisibility(View.VISIBLE);
    }

    /**
     * Logged-in contest setup. It shows results if the user's answer has a vote, the user's name
     * is among the entrants, or pollId is not -1. Otherwise it shows buttons that submit. The
     * socket handlers pass -1, so only the first two checks decide for them.
     */
    @Override
    public void setUpContestLoggedInUser(APIResponseGetMyAnswer answer, APIResponsePollInfo pollInfo, int pollId) {

        Set<String> closeContestsSet = PreferencesManager.getSharedPreferences(requireContext()).getStringSet("com.syrifen.CLOSED_CONTESTS", new HashSet<>());

        if (closeContestsSet.contains(String.valueOf(pollInfo.getData().get(0).getId()))) return;

        mContestInfo = pollInfo;
        myAnswer = answer;
        showContestView(pollInfo);
        if ((answer != null && userAlreadyVoted(answer.getMeta().getAnswers()) != NO_VOTED) || hasUserEnteredContest(pollInfo) || pollId != -1) {
            // By default the total is the number of entrants, so 4 entrants gives 4.0. For
            // question contests with an answer, it is the vote sum instead.
            double totalVotes = pollInfo.getData().get(0).getRelations().getUsers().getData().size();
            if (pollInfo.getData().get(0).getAttributes().hasQuestions() && answer != null) {
                totalVotes = calTotalVotes(answer.getMeta().getAnswers());
                // The answer's counts are copied into the cached contest meta, because
                // setUpContestInfoYesVoted reads percentages from there.
                mContestInfo.getMeta().setAnswers(answer.getMeta().getAnswers());
            }

            // With no answer an empty list is passed, so the highlight id is NO_VOTED and no bar
            // is marked as the user's.
            setUpContestInfoYesVoted(userAlreadyVoted(answer == null ? new ArrayList<>() : answer.getMeta().getAnswers()), pollInfo, totalVotes);
        } else {
            setupContestInfoNotVoted(pollInfo.getData().get(0), true);
        }
        handleContestOnClick();
    }

    /**
     * True when the contest's users relation exists and its data contains the stored user's
     * username; a null relation gives false. A stored user record is required.
     */
    private boolean hasUserEnteredContest(APIResponsePollInfo pollInfo) {
        ApiResponseActivateData user = RealmManager.realmManager().getUser();
        return pollInfo.getData().get(0).getRelations().getUsers() != null && pollInfo.getData().get(0).getRelations().getUsers().getData().contains(user.getAttributes().getUsername());
    }

    @Override
    public void onPollStopped(Datum datum) {

        // Posted to the handler because socket events may arrive off the UI thread. A
        // contest-typed id match hides the contest card, and otherwise a poll id match hides the
        // poll card.
        mHandler.post(() -> {
            if (mContestInfo != null && datum.getType().equals("contest") && datum.getId() == mContestInfo.getData().get(0).getId()) {
                ((ActivityNowPlayingAccBinding) binding).contestView.setVisibility(View.GONE);
            } else if (mPollInfo != null && mPollInfo.getData().get(0).getId() == datum.getId()) {
                ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onPollUpdated(Datum datum) {
        // Replaces the cached first entry with the update and re-renders. Logged-in users get
        // buttons unless myAnswer shows a vote, and logged-out users rerun the logged-out setup,
        // which may refetch.
        mHandler.post(() -> {
            if (mContestInfo != null && datum.getType().equals("contest") && mContestInfo.getData().get(0).getId() == datum.getId()) {
                // Writes into the cached list, so later renders and id checks see the updated
                // entry.
                mContestInfo.getData().set(0, datum);
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    if (myAnswer == null) {
                        setupContestInfoNotVoted(datum, true);
                        return;
                    }
                    int pollId = userAlreadyVoted(myAnswer.getMeta().getAnswers());
                    double totalVotes = calTotalVotes(myAnswer.getMeta().getAnswers());
                    if (pollId == NO_VOTED)
                        setupContestInfoNotVoted(datum, true);
                    else
                        setUpContestInfoYesVoted(pollId, mContestInfo, totalVotes);
                } else {
                    setUpContestInfoLoggedOut(mContestInfo);
                }
            } else if (mPollInfo != null && mPollInfo.getData().get(0).getId() == datum.getId()) {
                mPollInfo.getData().set(0, datum);
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    if (myAnswer == null) {
                        setupPollInfoNotVoted(datum, true);
                        return;
                    }
                    int pollId = userAlreadyVoted(myAnswer.getMeta().getAnswers());
                    double totalVotes = calTotalVotes(myAnswer.getMeta().getAnswers());
                    if (pollId == NO_VOTED)
                        setupPollInfoNotVoted(datum, true);
                    else
                        setUpPollInfoYesVoted(pollId, mPollInfo, totalVotes);
                } else {
                    setUpPollInfoLoggedOut(mPollInfo);
                }
            }
        });

    }

    /**
     * Matches the answer's poll id against the contest's nested poll or against the first poll
     * entry, then stores the new counts. The user's pick comes from myAnswer, while totals come
     * from the incoming answer; with no vote found, nothing is redrawn.
     */
    @Override
    public void onPollAnswered(APIResponseGetMyAnswer answer) {
        mHandler.post(() -> {
            // For contests the id to match is the nested poll's id, not the contest entry's own
            // id.
            if (mContestInfo != null && answer.getData().get(0).getAttributes().getPollId() == mContestInfo.getData().get(0).getRelations().getPoll().getData().getId()) {
                mContestInfo.getMeta().setAnswers(answer.getMeta().getAnswers());
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    if (myAnswer == null) {
                        setupContestInfoNotVoted(mContestInfo.getData().get(0), true);
                        return;
                    }

                    int pollId = userAlreadyVoted(myAnswer.getMeta().getAnswers());
                    double totalVotes = calTotalVotes(answer.getMeta().getAnswers());
                    if (pollId != NO_VOTED)
                        setUpContestInfoYesVoted(pollId, mContestInfo, totalVotes);
                } else {
                    setUpContestInfoLoggedOut(mContestInfo);
                }
            } else if (mPollInfo != null && answer.getData().get(0).getAttributes().getPollId() == mPollInfo.getData().get(0).getId()) {
                mPollInfo.getMeta().setAnswers(answer.getMeta().getAnswers());
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    if (myAnswer == null) {
                        setupPollInfoNotVoted(mPollInfo.getData().get(0), true);
                        return;
                    }
                    int pollId = userAlreadyVoted(myAnswer.getMeta().getAnswers());
                    double totalVotes = calTotalVotes(answer.getMeta().getAnswers());
                    if (pollId != NO_VOTED)
                        setUpPollInfoYesVoted(pollId, mPollInfo, totalVotes);
                } else {
                    setUpPollInfoLoggedOut(mPollInfo);
                }
            }
        });
    }

    /**
     * Renames the matching cached option and then reruns the full setup for the login state, so
     * the card is rebuilt with the new title.
     */
    @Override
    public void onPollAnswerUpdated(Datum_ data) {
        mHandler.post(() -> {
            if (mContestInfo != null && mContestInfo.getData().get(0).getRelations().getPoll().getData().getId() == data.getAttributes().getPollId()) {
                for (Datum_ datum : mContestInfo.getData().get(0).getRelations().getPoll().getData().getRelations().getAnswers().getData()) {
                    if (datum.getId() == data.getId()) {
                        datum.getAttributes().setTitle(data.getAttributes().getTitle());
                        break;
                    }
                }
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    setUpContestLoggedInUser(myAnswer, mContestInfo, -1);
                } else {
                    setUpContestInfoLoggedOut(mContestInfo);
                }
            } else if (mPollInfo != null && mPollInfo.getData().get(0).getId() == data.getAttributes().getPollId()) {
                // Only the first option with the matching id is renamed; if none match, the setup
                // still reruns unchanged.
                for (Datum_ datum : mPollInfo.getData().get(0).getRelations().getAnswers().getData()) {
                    if (datum.getId() == data.getId()) {
                        datum.getAttributes().setTitle(data.getAttributes().getTitle());
                        break;
                    }
                }
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    setUpLoggedInUser(myAnswer, mPollInfo);
                } else {
                    setUpPollInfoLoggedOut(mPollInfo);
                }
            }
        });
    }

    /**
     * Removes the matching cached option, then reruns the setup for the login state so the deleted
     * option disappears from the card.
     */
    @Override
    public void onPollAnswerDeleted(Datum_ data) {
        mHandler.post(() -> {

            if (mContestInfo != null && mContestInfo.getData().get(0).getRelations().getPoll().getData().getId() == data.getAttributes().getPollId()) {
                // The match is found first and removed after the loop, because removing inside a
                // for-each over the same list throws ConcurrentModificationException.
                Datum_ toRemove = null;
                for (Datum_ datum : mContestInfo.getData().get(0).getRelations().getPoll().getData().getRelations().getAnswers().getData()) {
                    if (datum.getId() == data.getId()) {
                        toRemove = datum;
                        break;
                    }
                }
                if(toRemove!=null){
                    mContestInfo.getData().get(0).getRelations().getPoll().getData().getRelations().getAnswers().getData().remove(toRemove);
                }
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    setUpContestLoggedInUser(myAnswer, mContestInfo, -1);
                } else {
                    setUpContestInfoLoggedOut(mContestInfo);
                }
            } else if (mPollInfo != null && mPollInfo.getData().get(0).getId() == data.getAttributes().getPollId()) {
                Datum_ toRemove = null;
                for (Datum_ datum : mPollInfo.getData().get(0).getRelations().getAnswers().getData()) {
                    if (datum.getId() == data.getId()) {
                        toRemove = datum;
                        break;
                    }
                }
                if(toRemove!=null){
                    mPollInfo.getData().get(0).getRelations().getAnswers().getData().remove(toRemove);
                }
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    setUpLoggedInUser(myAnswer, mPollInfo);
                } else {
                    setUpPollInfoLoggedOut(mPollInfo);
                }
            }
        });
    }

    /**
     * Appends a new option to the cached answers of the matching contest or poll, then reruns the
     * setup so it appears; the contest branch also requires cached data.
     */
    @Override
    public void onPollAnswerCreated(Datum_ datum) {
        mHandler.post(() -> {
            // Contest matching compares against the nested poll id, while the poll branch compares
            // against the first entry's id.
            if (mContestInfo != null && mContestInfo.getData() != null && mContestInfo.getData().get(0).getRelations().getPoll().getData().getId() == datum.getAttributes().getPollId()) {
                mContestInfo.getData().get(0).getRelations().getPoll().getData().getRelations().getAnswers().getData().add(datum);
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    setUpContestLoggedInUser(myAnswer, mContestInfo, -1);
                } else {
                    setUpContestInfoLoggedOut(mContestInfo);
                }
            } else if (mPollInfo != null && mPollInfo.getData().get(0).getId() == datum.getAttributes().getPollId()) {
                mPollInfo.getData().get(0).getRelations().getAnswers().getData().add(datum);
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    setUpLoggedInUser(myAnswer, mPollInfo);
                } else {
                    setUpPollInfoLoggedOut(mPollInfo);
                }
            }
        });
    }

    /**
     * Hides only the poll card; the contest card keeps its state.
     */
    @Override
    public void noActivePolls() {
        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollView.setVisibility(View.GONE);
    }

    @Override
    public void onPollStarted(Datum datum) {
        // A started poll triggers a full refetch on the handler's thread rather than using the
        // event's data.
        mHandler.post(this::handlePolls);
    }

    /**
     * Asks the presenter for poll and contest data, passing the cached poll id as a string or null
     * if no poll is cached yet; nothing is requested without a station.
     */
    private void handlePolls() {
        if (mStation != null) {
            if (mPollInfo == null)
                getPresenter().getContestData(requireContext(), mStation, null);
            else
                getPresenter().getContestData(requireContext(), mStation, String.valueOf(mPollInfo.getData().get(0).getId()));
        }
    }

    /**
     * Sums vote counts as a double, so calcPercentage divides without integer truncation: counts
     * of 3 and 5 give 8.0. An empty list gives 0.
     */
    private double calTotalVotes(List<Answer> answers) {
        double totalVotes = 0;
        for (Answer answer : answers) {
            totalVotes += answer.getVotesCount();
        }
        return totalVotes;
    }

    /**
     * Hides the vote buttons and lists the results: a header row, then one bar per option. The
     * user's pick is drawn in the highlight colour. If no entry lacks a contest id, only the
     * header is added and the flag stays unchanged.
     */
    private void setUpPollInfoYesVoted(int pollId, APIResponsePollInfo answer, double totalVotes) {
        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollItemsPreVote.setVisibility(View.GONE);
        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollItemsAfterVote.removeAllViews();
        View yesVotedHeader = LayoutInflater.from(requireContext()).inflate(R.layout.poll_already_voted_headers, null, false);
        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollItemsAfterVote.addView(yesVotedHeader);
        Datum pollDatum = null;
        // As in the setups, the last entry without a contest id wins.
        for (Datum datum : answer.getData()) {
            if (datum.getAttributes().getContestId() == null) {
                pollDatum = datum;
            }
        }
        if (pollDatum == null) return;
        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollQuestion.setText(pollDatum.getAttributes().getTitle());
        for (Datum_ datum : pollDatum.getRelations().getAnswers().getData()) {
            View item = createPollAnsweredView(calcPercentage(datum, answer.getMeta().getAnswers(), totalVotes), datum.getAttributes().getTitle());
            if (pollId == datum.getId())
                item.findViewById(R.id.percentage_dark).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.poll_already_answered_mine));
            ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollItemsAfterVote.addView(item);
        }
        // Lets handlePollOnClick show the close button the next time the card is expanded.
        checkPollsAnswer = true;
        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollItemsAfterVote.setVisibility(View.VISIBLE);
    }

    /**
     * Expands the card and sets tag "close", which the toggle treats as expanded, so the next tap
     * on the card collapses it; tapping the icon itself calls closePoll instead.
     */
    private void setPollCloseButton(){
        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollView.setTag("close");
        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.answersContainer.setVisibility(View.VISIBLE);
        setLayoutBelow(false);
        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollExpand.setImageResource(R.drawable.ic_close_blue);
        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollExpand.setVisibility(View.VISIBLE);
        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollExpand.setClickable(true);
        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollExpand.setOnClickListener(v -> closePoll());
    }

    /**
     * Adds the poll's id to the closed set, hides the card and restores the stacked layout; later
     * poll setups then return early for this id.
     */
    private void closePoll() {
        // The stored set is copied before adding, since a set returned by getStringSet must not be
        // modified in place.
        Set<String> pollSet = new HashSet<>(PreferencesManager.getSharedPreferences(requireContext()).getStringSet("com.syrifen.CLOSE_POLLS", new HashSet<>()));
        pollSet.add(String.valueOf(mPollInfo.getData().get(0).getId()));
        PreferencesManager.getSharedPreferences(requireContext()).edit().putStringSet("com.syrifen.CLOSE_POLLS", pollSet).apply();
        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollView.setVisibility(View.GONE);
        setLayoutBelow(true);
        height =  height-height3;
    }

    /**
     * Fills the contest results. With questions it shows a bar per option, highlighting the user's
     * pick. Without questions it swaps the prize and enter button for the good-luck and contact
     * texts plus a close button.
     */
    private void setUpContestInfoYesVoted(int pollId, APIResponsePollInfo answer, double totalVotes) {

        ((ActivityNowPlayingAccBinding) binding).contestItemsPreVote.setVisibility(View.GONE);
        ((ActivityNowPlayingAccBinding) binding).contestItemsAfterVote.removeAllViews();
        View yesVotedHeader = LayoutInflater.from(requireContext()).inflate(R.layout.poll_already_voted_headers, null, false);
        ((ActivityNowPlayingAccBinding) binding).contestItemsAfterVote.addView(yesVotedHeader);
        if (answer.getData().get(0).getAttributes().hasQuestions()) {
            ((ActivityNowPlayingAccBinding) binding).enterToWin.setText(R.string.vote_to_win);
            ((ActivityNowPlayingAccBinding) binding).contestQuestion.setText(answer.getData().get(0).getRelations().getPoll().getData().getAttributes().getTitle());

            for (Datum_ datum : answer.getData().get(0).getRelations().getPoll().getData().getRelations().getAnswers().getData()) {
                View item = createPollAnsweredView(calcPercentage(datum, answer.getMeta().getAnswers(), totalVotes), datum.getAttributes().getTitle());
                if (pollId == datum.getId())
                    item.findViewById(R.id.percentage_dark).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.contest_already_answered_mine));
                ((ActivityNowPlayingAccBinding) binding).contestItemsAfterVote.addView(item);
            }

        } else {
            ((ActivityNowPlayingAccBinding) binding).enterToWin.setVisibility(View.GONE);
            ((ActivityNowPlayingAccBinding) binding).contestPrize.setVisibility(View.GONE);
            ((ActivityNowPlayingAccBinding) binding).goodLuckText.setVisibility(View.VISIBLE);
            ((ActivityNowPlayingAccBinding) binding).contestContactText.setVisibility(View.VISIBLE);
            ((ActivityNowPlayingAccBinding) binding).enterContestButton.setVisibility(View.GONE);
            setContestCloseButton();
        }

        checkContestsAnswer = true;
        ((ActivityNowPlayingAccBinding) binding).contestItemsAfterVote.setVisibility(View.VISIBLE);
    }

    /**
     * Same persistence as closePoll, using the closed-contests set keyed by the first contest
     * entry's id; it does not change the height fields.
     */
    private void closeContest() {
        Set<String> pollSet = new HashSet<>(PreferencesManager.getSharedPreferences(requireContext()).getStringSet("com.syrifen.CLOSED_CONTESTS", new HashSet<>()));
        pollSet.add(String.valueOf(mContestInfo.getData().get(0).getId()));
        PreferencesManager.getSharedPreferences(requireContext()).edit().putStringSet("com.syrifen.CLOSED_CONTESTS", pollSet).apply();
        ((ActivityNowPlayingAccBinding) binding).contestView.setVisibility(View.GONE);
        setLayoutBelow(true);
    }

    /**
     * Shows one button per option, each tagged with its Datum_. When logged in a tap submits the
     * vote, and otherwise it opens the sign-in dialog. A missing answers relation leaves the list
     * empty but still visible.
     */
    private void setupPollInfoNotVoted(Datum pollDatum, boolean loggedIn) {
        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollItemsAfterVote.setVisibility(View.GONE);
        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollItemsPreVote.removeAllViews();
        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollQuestion.setText(pollDatum.getAttributes().getTitle());
        if (pollDatum.getRelations().getAnswers() != null) {
            for (Datum_ datum : pollDatum.getRelations().getAnswers().getData()) {
                Button button = new Button(requireContext());
                button.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.poll_item_background));
                button.setText(datum.getAttributes().getTitle());
                button.setTextColor(ContextCompat.getColor(requireContext(), R.color.fx_blue));
                button.setAllCaps(false);
                button.setTag(datum);
                button.setOnClickListener(loggedIn ? pollItemClick() : pollItemLoggedOutClick());
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                buttonParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.poll_info_bottom_margin);
                button.setLayoutParams(buttonParams);
                ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollItemsPreVote.addView(button);
            }
        }
        ((ActivityNowPlayingAccBinding) binding).pollViewLayout.pollItemsPreVote.setVisibility(View.VISIBLE);
    }

    /**
     * With questions, builds contest answer buttons like the poll version. Without questions, tags
     * the enter button with the whole entry, which contestItemClick sends as a contest entry.
     */
    private void setupContestInfoNotVoted(Datum questions, boolean loggedIn) {
        ((ActivityNowPlayingAccBinding) binding).contestItemsAfterVote.setVisibility(View.GONE);
        ((ActivityNowPlayingAccBinding) binding).contestItemsPreVote.removeAllViews();
        ((ActivityNowPlayingAccBinding) binding).contestPrize.setText(questions.getAttributes().getPrize());
        if (questions.getAttributes().hasQuestions()) {
            ((ActivityNowPlayingAccBinding) binding).enterToWin.setText(R.string.vote_to_win);
            ((ActivityNowPlayingAccBinding) binding).contestQuestion.setText(questions.getRelations().getPoll().getData().getAttributes().getTitle());
            for (Datum_ datum : questions.getRelations().getPoll().getData().getRelations().getAnswers().getData()) {
                Button button = new Button(requireContext());
                button.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.contest_item_background));
                button.setText(datum.getAttributes().getTitle());
                button.setTextColor(ContextCompat.getColor(requireContext(), R.color.contest));
                button.setAllCaps(false);
                button.setTag(datum);
                // The contest has questions on this path, so contestItemClick is built to submit
                // the tapped Datum_.
                button.setOnClickListener(loggedIn ? contestItemClick(questions.getAttributes().hasQuestions()) : pollItemLoggedOutClick());
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                buttonParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.poll_info_bottom_margin);
                button.setLayoutParams(buttonParams);
                ((ActivityNowPlayingAccBinding) binding).contestItemsPreVote.addView(button);
            }
        } else {
            ((ActivityNowPlayingAccBinding) binding).enterContestButton.setTag(questions);
            ((ActivityNowPlayingAccBinding) binding).enterContestButton.setOnClickListener(loggedIn ? contestItemClick(questions.getAttributes().hasQuestions()) : pollItemLoggedOutClick());
            ((ActivityNowPlayingAccBinding) binding).enterContestButton.setVisibility(View.VISIBLE);
        }
        ((ActivityNowPlayingAccBinding) binding).contestItemsPreVote.setVisibility(View.VISIBLE);
    }

    /**
     * Sets tag "close" so the contest toggle collapses on its next tap, and makes the expand icon
     * a button that calls closeContest.
     */
    private void setContestCloseButton(){
        ((ActivityNowPlayingAccBinding) binding).contestView.setTag("close");
        ((ActivityNowPlayingAccBinding) binding).contestExpand.setImageResource(R.drawable.ic_close_blue);
        ((ActivityNowPlayingAccBinding) binding).contestExpand.setVisibility(View.VISIBLE);
        ((ActivityNowPlayingAccBinding) binding).contestExpand.setClickable(true);
        ((ActivityNowPlayingAccBinding) binding).contestExpand.setOnClickListener(v -> closeContest());
    }

    @Override
    public void onDJPostLoaded(ApiResponseLastPinMessage lastPinMessage) {

    }

    @Override
    protected void onSongInfoUpdated(String action) {

    }

    @Override
    protected void onAddStarted() {

    }

    @Override
    protected NowPlayingPresenter createPresenter() {
        return new NowPlayingPresenter();
    }

    @Override
    public int getTitle() {
        // Returns 0, so there is no title resource id.
        return 0;
    }

    /**
     * Inflates without attaching to the container; the fragment framework adds the returned root
     * itself.
     */
    @Override
    public ActivityNowPlayingAccBinding createViewBinding(LayoutInflater layoutInflater, ViewGroup container) {
        return ActivityNowPlayingAccBinding.inflate(layoutInflater, container, false);
    }
}
