package com.calteto.syrifen_kernel.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.ActivityCircleMenuActionBinding;
import com.calteto.syrifen_kernel.managers.NavigationManager;
import com.calteto.syrifen_kernel.managers.PopupUtils;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.APIResponsePollInfo.APIResponsePollInfo;
import com.calteto.syrifen_kernel.model.APIResponsePollInfo.Answer;
import com.calteto.syrifen_kernel.model.APIResponsePollInfo.Datum;
import com.calteto.syrifen_kernel.model.APIResponsePollInfo.Datum_;
import com.calteto.syrifen_kernel.model.APIResponseQuestMyAnswer.APIResponseGetMyAnswer;
import com.calteto.syrifen_kernel.model.apiResponseMessage.ApiResponseLastPinMessage;
import com.calteto.syrifen_kernel.model.apiResponseMessage.ApiResponseMessages;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;
import com.calteto.syrifen_kernel.ui.callbacks.PlayPause;
import com.calteto.syrifen_kernel.ui.fragments.ChatFragment;
import com.calteto.syrifen_kernel.ui.fragments.SocialMediaFragment;
import com.calteto.syrifen_kernel.ui.fragments.StationInfoFragment;
import com.calteto.syrifen_kernel.ui.fragments.event.EventsFragment;
import com.calteto.syrifen_kernel.ui.presenters.NowPlayingPresenter;
import com.calteto.syrifen_kernel.ui.views.NowPlayingView;

import java.util.List;

import javax.inject.Inject;

/**
 * Shows what an item of the station's wheel opens: the chat, the calendar, the station info or a social page; above
 * the chat, the station's contest and the poll that its caller names, which the room's poll events keep up to date.
 */
public class CircleMenuActionActivity extends BaseActivity<NowPlayingPresenter, ActivityCircleMenuActionBinding>
        implements PlayPause, ChatFragment.OnFragmentInteractionListener, NowPlayingView {
    private static final String ACTION_CHAT = "com.calteto.syrifen_kernel.ACTION_CHAT";
    private static final String ACTION_SHOW_CALENDAR = "com.calteto.syrifen_kernel.ACTION_SHOW_CALENDAR";
    private static final String ACTION_SHOW_INFO = "com.calteto.syrifen_kernel.ACTION_SHOW_INFO";
    private static final String EXTRA_STATION_ID = "station_id";
    private static final String EXTRA_POLL_ID = "poll_id";
    private static final int NO_VOTED = -1;

    @Inject
    GlobalAppToggle mGlobalAppToggle;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private UsersMetadata mStation;
    private String mPollId;
    private APIResponsePollInfo mPollInfo;
    private APIResponsePollInfo mContestInfo;

    public static Intent getCallingIntent(Context context, String action, String stationId, String pollId) {
        return new Intent(context, CircleMenuActionActivity.class).setAction(action)
                .putExtra(EXTRA_STATION_ID, stationId).putExtra(EXTRA_POLL_ID, pollId);
    }

    public static Intent getCallingIntentWithIconClick(Context context, String action, String stationId) {
        return getCallingIntent(context, action, stationId, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerCore.getComponent().inject(this);
        String stationId = getIntent().getStringExtra(EXTRA_STATION_ID);
        UsersMetadata station = RealmManager.realmManager().getStationById(stationId);
        mStation = station;
        mPollId = getIntent().getStringExtra(EXTRA_POLL_ID);
        binding.pollViewLayout.pollView.setVisibility(View.GONE);
        if (station != null && mPollId != null) {
            loadPolls();
        }
        if (station != null) {
            binding.layoutRadioInfo.stationSchoolName.setText(station.getAttributes().getStationName());
            if (mGlobalAppToggle.getBanners() == null && station.getAttributes().getAds() != null) {
                mGlobalAppToggle.setBanners(station.getAttributes().getAds().getBanners());
            }
        }
        binding.layoutRadioInfo.cancel.setOnClickListener(v -> finish());
        binding.fixedItemLayout.close.setOnClickListener(v -> binding.fixedItemLayout.getRoot().setVisibility(View.GONE));
        binding.expandedImageC.setOnClickListener(v -> binding.expandedImageC.setVisibility(View.GONE));
        if (savedInstanceState == null) {
            mFragmentManager.beginTransaction().replace(R.id.container, fragmentFor(getIntent().getAction(), stationId)).commit();
        }
    }

    private Fragment fragmentFor(String action, String stationId) {
        if (ACTION_CHAT.equals(action)) {
            return ChatFragment.newInstance(stationId);
        } else if (ACTION_SHOW_CALENDAR.equals(action)) {
            return EventsFragment.newInstance(stationId);
        } else if (ACTION_SHOW_INFO.equals(action)) {
            return StationInfoFragment.newInstance(stationId);
        }
        return SocialMediaFragment.newInstance(stationId, action);
    }

    public void setUpPinMessage(ApiResponseMessages.Message message) {
        binding.fixedItemLayout.fixedChatName.setText(message.getAttributes().getUser().getName());
        binding.fixedItemLayout.fixedChatMessage.setText(message.getAttributes().getText());
        binding.fixedItemLayout.getRoot().setVisibility(View.VISIBLE);
    }

    public void zoomImageFromThumb(ImageView thumb) {
        binding.expandedImage.setImageDrawable(thumb.getDrawable());
        binding.expandedImageC.setVisibility(View.VISIBLE);
    }

    /** The radio goes on and off through the broadcasts of its notification's button. */
    @Override
    public void play() {
        sendBroadcast(new Intent("com.example.radiostream.play").setPackage(getPackageName()));
    }

    @Override
    public void pause() {
        sendBroadcast(new Intent("com.example.radiostream.pause").setPackage(getPackageName()));
    }

    @Override
    public void showGenericError() {
        PopupUtils.showCustomDialog(this, R.string.error, getString(R.string.something_went_wrong), false);
    }

    @Override
    public void showNoNetworkError() {
        showNoNetworkError(null);
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAuthDialog() {
        PopupUtils.showChatAuthDialog(this, new PopupUtils.ChatAuthDialogActionListener() {
            @Override
            public void onSignUpClicked() {
                NavigationManager.getInstance().sendToSignUp(CircleMenuActionActivity.this);
            }

            @Override
            public void onSignInClicked() {
                NavigationManager.getInstance().sendToSignIn(CircleMenuActionActivity.this, "null");
            }
        });
    }

    @Override
    public ActivityCircleMenuActionBinding getViewBinding() {
        return ActivityCircleMenuActionBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_menu_action;
    }

    @Override
    protected NowPlayingPresenter createPresenter() {
        return new NowPlayingPresenter();
    }

    /** The station's contest, then its poll (with this user's answers when signed in). */
    private void loadPolls() {
        getPresenter().getContestData(this, mStation, mPollInfo == null ? mPollId : String.valueOf(mPollInfo.getData().get(0).getId()));
    }

    @Override
    public void setUpPollInfoLoggedOut(APIResponsePollInfo pollInfo) {
        showPoll(pollInfo, NO_VOTED, false);
    }

    @Override
    public void setUpLoggedInUser(APIResponseGetMyAnswer myAnswer, APIResponsePollInfo pollInfo) {
        pollInfo.getMeta().setAnswers(myAnswer.getMeta().getAnswers());
        showPoll(pollInfo, userAlreadyVoted(myAnswer.getMeta().getAnswers()), false);
    }

    /** The station's last closed poll: its results. */
    @Override
    public void setUpLoggedInUser(APIResponsePollInfo pollInfo) {
        showPoll(pollInfo, userAlreadyVoted(pollInfo.getMeta().getAnswers()), true);
    }

    private void showPoll(APIResponsePollInfo pollInfo, int answeredId, boolean results) {
        mPollInfo = pollInfo;
        Datum poll = pollInfo.getData().get(0);
        binding.pollViewLayout.pollQuestion.setText(poll.getAttributes().getTitle());
        showAnswers(binding.pollViewLayout.pollItemsPreVote, binding.pollViewLayout.pollItemsAfterVote, pollInfo,
                poll.getRelations().getAnswers().getData(), answeredId, results);
        binding.pollViewLayout.pollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUpContestInfoLoggedOut(APIResponsePollInfo pollInfo) {
        setUpContestLoggedInUser(null, pollInfo, NO_VOTED);
    }

    @Override
    public void setUpContestLoggedInUser(APIResponsePollInfo pollInfo) {
    }

    @Override
    public void setUpContestLoggedInUser(APIResponseGetMyAnswer myAnswer, APIResponsePollInfo pollInfo, int answerId) {
        mContestInfo = pollInfo;
        Datum contest = pollInfo.getData().get(0);
        binding.contestViewLayout.contestPrize.setText(contest.getAttributes().getPrize());
        if (contest.getAttributes().hasQuestions()) {
            Datum poll = contest.getRelations().getPoll().getData();
            binding.contestViewLayout.enterToWin.setText(R.string.vote_to_win);
            binding.contestViewLayout.contestQuestion.setText(poll.getAttributes().getTitle());
            if (myAnswer != null) {
                pollInfo.getMeta().setAnswers(myAnswer.getMeta().getAnswers());
            }
            showAnswers(binding.contestViewLayout.contestItemsPreVote, binding.contestViewLayout.contestItemsAfterVote, pollInfo,
                    poll.getRelations().getAnswers().getData(), myAnswer == null ? NO_VOTED : userAlreadyVoted(myAnswer.getMeta().getAnswers()), false);
        } else {
            boolean entered = answerId != NO_VOTED || (contest.getRelations().getUsers() != null && RealmManager.realmManager().isUserLoggedIn()
                    && contest.getRelations().getUsers().getData().contains(RealmManager.realmManager().getUser().getAttributes().getUsername()));
            binding.contestViewLayout.enterContestButton.setVisibility(entered ? View.GONE : View.VISIBLE);
            binding.contestViewLayout.goodLuckText.setVisibility(entered ? View.VISIBLE : View.GONE);
            binding.contestViewLayout.enterContestButton.setOnClickListener(v -> {
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    getPresenter().sendEnterPollContestResponse(this, contest, pollInfo);
                } else {
                    showAuthDialog();
                }
            });
        }
        binding.contestViewLayout.contestView.setVisibility(View.VISIBLE);
    }

    /** The answers to vote on, or once voted (or closed) each with its share of the votes, this user's marked. */
    private void showAnswers(LinearLayout preVote, LinearLayout afterVote, APIResponsePollInfo pollInfo, List<Datum_> answers,
                             int answeredId, boolean results) {
        preVote.removeAllViews();
        afterVote.removeAllViews();
        double totalVotes = 0;
        for (Answer answer : pollInfo.getMeta().getAnswers()) {
            totalVotes += answer.getVotesCount();
        }
        for (Datum_ item : answers) {
            if (results || answeredId != NO_VOTED) {
                int votes = 0;
                for (Answer answer : pollInfo.getMeta().getAnswers()) {
                    if (answer.getId() == item.getId() && totalVotes > 0) {
                        votes = (int) Math.round(answer.getVotesCount() / totalVotes * 100);
                    }
                }
                View row = LayoutInflater.from(this).inflate(R.layout.poll_already_voted_layout, afterVote, false);
                ((TextView) row.findViewById(R.id.item_title)).setText(item.getAttributes().getTitle());
                ((TextView) row.findViewById(R.id.percentage)).setText(votes + "%");
                row.findViewById(R.id.percentage_dark).setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, votes));
                row.findViewById(R.id.percentage_light).setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 100 - votes));
                if (item.getId() == answeredId) {
                    row.findViewById(R.id.percentage_dark).setBackgroundColor(ContextCompat.getColor(this, R.color.poll_already_answered_mine));
                }
                afterVote.addView(row);
            } else {
                Button button = new Button(this);
                button.setText(item.getAttributes().getTitle());
                button.setAllCaps(false);
                button.setOnClickListener(v -> {
                    if (RealmManager.realmManager().isUserLoggedIn()) {
                        getPresenter().sendPollResponse(this, item, pollInfo);
                    } else {
                        showAuthDialog();
                    }
                });
                preVote.addView(button);
            }
        }
        preVote.setVisibility(preVote.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        afterVote.setVisibility(afterVote.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private int userAlreadyVoted(List<Answer> answers) {
        for (Answer answer : answers) {
            if (answer.isUserAnswered()) {
                return answer.getId();
            }
        }
        return NO_VOTED;
    }

    @Override
    public void noActivePolls() {
        binding.pollViewLayout.pollView.setVisibility(View.GONE);
    }

    /** The room's poll events (from the chat's socket thread): a poll that ends goes, any other change is fetched anew. */
    @Override
    public void onPollStarted(Datum poll) {
        mHandler.post(this::loadPolls);
    }

    @Override
    public void onPollStopped(Datum poll) {
        mHandler.post(() -> {
            if (mContestInfo != null && poll.getType().equals("contest") && poll.getId() == mContestInfo.getData().get(0).getId()) {
                binding.contestViewLayout.contestView.setVisibility(View.GONE);
            } else if (mPollInfo != null && poll.getId() == mPollInfo.getData().get(0).getId()) {
                binding.pollViewLayout.pollView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onPollUpdated(Datum poll) {
        mHandler.post(this::loadPolls);
    }

    @Override
    public void onPollAnswerCreated(Datum_ answer) {
        mHandler.post(this::loadPolls);
    }

    @Override
    public void onPollAnswerDeleted(Datum_ answer) {
        mHandler.post(this::loadPolls);
    }

    @Override
    public void onPollAnswerUpdated(Datum_ answer) {
        mHandler.post(this::loadPolls);
    }

    @Override
    public void onPollAnswered(APIResponseGetMyAnswer myAnswer) {
        mHandler.post(this::loadPolls);
    }

    @Override
    public void onDJPostLoaded(ApiResponseLastPinMessage message) {
    }
}
