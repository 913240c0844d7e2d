package com.calteto.syrifen_kernel.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.ActivityCircleMenuActionBinding;
import com.calteto.syrifen_kernel.managers.NavigationManager;
import com.calteto.syrifen_kernel.managers.PopupUtils;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.apiResponseMessage.ApiResponseMessages;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;
import com.calteto.syrifen_kernel.ui.callbacks.PlayPause;
import com.calteto.syrifen_kernel.ui.fragments.ChatFragment;
import com.calteto.syrifen_kernel.ui.fragments.SocialMediaFragment;
import com.calteto.syrifen_kernel.ui.fragments.StationInfoFragment;
import com.calteto.syrifen_kernel.ui.fragments.event.EventsFragment;
import com.calteto.syrifen_kernel.ui.presenters.BasePresenter;

import javax.inject.Inject;

/** Shows what an item of the station's wheel opens: the chat, the calendar, the station info or a social page. */
public class CircleMenuActionActivity extends BaseActivity<BasePresenter, ActivityCircleMenuActionBinding>
        implements PlayPause, ChatFragment.OnFragmentInteractionListener {
    private static final String ACTION_CHAT = "com.calteto.syrifen_kernel.ACTION_CHAT";
    private static final String ACTION_SHOW_CALENDAR = "com.calteto.syrifen_kernel.ACTION_SHOW_CALENDAR";
    private static final String ACTION_SHOW_INFO = "com.calteto.syrifen_kernel.ACTION_SHOW_INFO";
    private static final String EXTRA_STATION_ID = "station_id";
    private static final String EXTRA_POLL_ID = "poll_id";

    @Inject
    GlobalAppToggle mGlobalAppToggle;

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
    protected BasePresenter createPresenter() {
        return null;
    }
}
