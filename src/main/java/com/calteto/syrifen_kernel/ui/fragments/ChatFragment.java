/*
 * Runs the chat screen for one station and its side features: a live message list, text and
 * voice-clip posting, message flagging and user blocking, and a rotating banner-ad strip. The
 * station id arrives in the arguments and is resolved in onCreate. The socket helper is built in
 * onActivityCreated, connected in onStart and disconnected in onStop, and its callbacks reach the
 * UI through mHandler. Voice clips go through a permission check, then recording, a 30-second
 * limit, a review dialog and an upload whose result is sent as an audio message. Banner rotation
 * keeps its countdown in the static Utils.timeLeft and its page in mGlobalAppToggle, so both
 * survive pause, resume and new instances.
 */
package com.calteto.syrifen_kernel.ui.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.LibCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.FragmentChatBinding;
import com.calteto.syrifen_kernel.managers.PreferencesManager;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.Banner;
import com.calteto.syrifen_kernel.model.ResponseMedia;
import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivateMeta;
import com.calteto.syrifen_kernel.model.apiResponseMessage.ApiResponseMessages;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;
import com.calteto.syrifen_kernel.ui.activities.CircleMenuActionActivity;
import com.calteto.syrifen_kernel.ui.adapters.ChatAdapter;
import com.calteto.syrifen_kernel.ui.adapters.DividerItemDecoration;
import com.calteto.syrifen_kernel.ui.adapters.SwipeHelper;
import com.calteto.syrifen_kernel.ui.adapters.ViewPagerAdapter;
import com.calteto.syrifen_kernel.ui.callbacks.PlayPause;
import com.calteto.syrifen_kernel.ui.presenters.ChatPresenter;
import com.calteto.syrifen_kernel.ui.views.ChatView;
import com.calteto.syrifen_kernel.ui.views.NowPlayingView;
import com.calteto.syrifen_kernel.utils.AnalyticsHelper;
import com.calteto.syrifen_kernel.utils.AndroidLoggingHandler;
import com.calteto.syrifen_kernel.utils.ChatSocketHelper;
import com.calteto.syrifen_kernel.utils.NimbusBannerAds;
import com.calteto.syrifen_kernel.utils.Utils;

import io.socket.client.Manager;
import io.socket.client.Socket;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;

/**
 * Implements ChatView, so the socket helper and presenter can report fetched pages, live messages
 * and socket errors. Implements ChatPresenter.GetAudiFile, so a finished upload comes back to
 * getAudioResponse.
 */
public class ChatFragment extends BaseFragment<ChatPresenter, FragmentChatBinding> implements ChatView, ChatPresenter.GetAudiFile {



    /**
     * Built for the station's chat id in onActivityCreated, and replaced by a fresh instance in
     * onResetChat. onStart and onStop skip their connect and disconnect work while this is null.
     */
    private ChatSocketHelper mChatSocketHelper;
    private static final String ARG_STATION = "com.calteto.syrifen_kernel.ARG_STATION";
    private LinearLayoutManager mLayoutManager;
    private ChatAdapter mAdapter;
    private OnFragmentInteractionListener mListener;
    /**
     * Set true only when a first page arrives in onMessagesFetched, and set false on disconnect or
     * in onStop. onStart reconnects only while it is false.
     */
    private boolean mIsSocketConnected;
    /**
     * Set only when the host activity implements NowPlayingView. Otherwise it stays null and is
     * passed to connect as null.
     */
    private NowPlayingView mNowPlayingView;
    private CountDownTimer mTimer;
    /**
     * Created with the no-argument Handler in onCreate, so it runs on the looper of the thread
     * that created the fragment. Socket callbacks post adapter and view changes through it.
     */
    private Handler mHandler;
    /**
     * The host activity, cast in onCreate. Playback is paused when recording starts and resumed
     * after the clip is sent, cancelled or found empty.
     */
    PlayPause playPause;
    /**
     * Read once when the fragment is constructed. The click handlers ask RealmManager again each
     * time rather than reading this snapshot.
     */
    boolean isUserLoggedIn = RealmManager.realmManager().isUserLoggedIn();

    /**
     * Injected in onCreate. It supplies the banner list, the Nimbus on/off switch and the banner
     * page index that outlives this fragment.
     */
    @Inject
    GlobalAppToggle mGlobalAppToggle;
    List<Banner> banners;
    /**
     * The options dialog and the two reason dialogs are rebuilt on every use and kept in these
     * fields so their click lambdas can dismiss them.
     */
    private Dialog dialog, flagDialog, flagBlockDialog;
    /**
     * This handler and timerRunnable form the one-second banner countdown loop. Only the runnable
     * currently stored can be cancelled, so a new loop must be set up only after stopBannerTimer.
     */
    private Handler handler;
    private Runnable timerRunnable;
    /**
     * True when the loop was started through checkTimer and false through startTimer. When a
     * countdown expires, startTimerRunnable uses it to choose between moving to another banner and
     * handing over to the video ad.
     */
    private boolean isFirstTimer;

    /**
     * Caps a recording at 30 seconds. A manual stop cancels it so that onFinish does not also end
     * the recording.
     */
    CountDownTimer countDownTimer;

    private MediaRecorder mediaRecorder;
    /**
     * Path of the latest clip. The review dialog, the preview player and the upload all read it.
     */
    private String outputFile;

    /**
     * Used on Android 10 (Q) and lower, where storage access is requested alongside the
     * microphone. permissionsAudio is used on later versions.
     */
    private final String[] permissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private final String[] permissionsAudio = {
            Manifest.permission.RECORD_AUDIO,
    };
    private ApiResponseActivateMeta mUserMeta;
    private MediaPlayer mediaPlayer;
    private UsersMetadata mStation;

    /**
     * Registered during field initialisation, because registerForActivityResult must be called
     * before the fragment is created. If the microphone is granted, recording starts at once,
     * without the Start confirmation dialog. If it is denied and Android will no longer show a
     * rationale, the settings dialog opens; any other denial shows a toast.
     */
    private final ActivityResultLauncher<String[]> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                if (result != null) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        Boolean isRECORD_AUDIO = result.get(Manifest.permission.RECORD_AUDIO);
                        if (Boolean.TRUE.equals(isRECORD_AUDIO)) {
                            startRecording();
                        } else if (Boolean.FALSE.equals(isRECORD_AUDIO) && !shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                            openAllowPermissionDialog(getString(R.string.microphone_acess));

                        } else {
                            Toast.makeText(requireContext(), getString(R.string.cant_record_audio), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // On Q and lower both permissions must be granted to record. A permanently
                        // denied storage permission also opens the dialog with the microphone
                        // text.
                        Boolean isRECORD_AUDIO = result.get(Manifest.permission.RECORD_AUDIO);
                        Boolean isWRITE_EXTERNAL_STORAGE = result.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (Boolean.TRUE.equals(isRECORD_AUDIO) && Boolean.TRUE.equals(isWRITE_EXTERNAL_STORAGE)) {
                            startRecording();
                        } else if (Boolean.FALSE.equals(isRECORD_AUDIO) && !shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                            openAllowPermissionDialog(getString(R.string.microphone_acess));

                        } else if ((Boolean.FALSE.equals(isWRITE_EXTERNAL_STORAGE) && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                            openAllowPermissionDialog(getString(R.string.microphone_acess));

                        } else {
                            Toast.makeText(requireContext(), getString(R.string.cant_record_audio), Toast.LENGTH_SHORT).show();
                        }
                    }


                }
            });
    /**
     * Index into banners. It is incremented before the end-of-list check, so it can briefly equal
     * banners.size() until it is wrapped to 0.
     */
    private int currentPage = 0;

    /**
     * The station id is the only argument. handleArgs throws in onCreate if it is empty, so
     * callers must pass a real id.
     */
    public static Fragment newInstance(String stationId) {
        final Fragment fragment = new ChatFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_STATION, stationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate and before the socket helper is built in onActivityCreated,
        // so mStation is resolved first.
        handleArgs();
        super.onCreate(savedInstanceState);
        DaggerCore.getComponent().inject(this);
        AndroidLoggingHandler.reset(new AndroidLoggingHandler());
        mUserMeta = RealmManager.realmManager().getUserMeta();

        // Raises the socket.io client, engine.io and Manager loggers to FINEST. Their output goes
        // through the AndroidLoggingHandler installed just above.
        Logger.getLogger(Socket.class.getName()).setLevel(Level.FINEST);
        Logger.getLogger(io.socket.engineio.client.Socket.class.getName()).setLevel(Level.FINEST);
        Logger.getLogger(Manager.class.getName()).setLevel(Level.FINEST);
        // Throws ClassCastException unless the host is CircleMenuActionActivity.
        playPause = (CircleMenuActionActivity) requireActivity();
        mHandler = new Handler();
    }

    private void handleArgs() {
        // Throws NullPointerException if no arguments bundle was set, and IllegalStateException if
        // the id is null or empty.
        final String stationId = getArguments().getString(ARG_STATION);
        if (TextUtils.isEmpty(stationId)) {
            throw new IllegalStateException("No mStation id provided in Chat Fragment");
        }
        mStation = RealmManager.realmManager().getStationById(stationId);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs before onStart, so the helper exists by the time onStart tries to
        // connect.
        mChatSocketHelper = new ChatSocketHelper(mStation.getAttributes().getStationChatId());
        if (getActivity() != null) {
            setUpRecyclerView();
        }
    }

    @Override
    protected void onBindViews() {
        super.onBindViews();
        // Wires the record and send buttons once the base class has bound the views.
        clickListener();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void clickListener() {
        binding.mRecordSendMesaage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordAudioClicked();
            }
        });
        binding.sendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessageClick();
            }
        });

    }

    public void stopBannerTimer() {
        // Removes only the pending run of the runnable currently stored. Callers must call this
        // before replacing timerRunnable, or two countdown loops would step the pager.
        if (handler != null && timerRunnable != null) {
            handler.removeCallbacks(timerRunnable);
        }
    }

    /**
     * Entry point for banners, called from onResume and again when a cycle wraps or a video ad
     * fails. Static banners are shown when the station has any and
     * PreferencesManager.isBannersPlay is false; otherwise a Nimbus video is tried. A
     * Utils.timeLeft of 0 marks a fresh cycle and is reloaded with the display time, while a
     * non-zero value resumes. For example, with a 10-second time paused at 4, the countdown
     * continues from 4.
     */
    private void setUpBannerWithNimbus() {
        if(mStation==null || !isAdded()){
            return;
        }
        if (mStation.getAttributes().getAds() != null && !mStation.getAttributes().getAds().getBanners().isEmpty() && !PreferencesManager.isBannersPlay(requireContext())) {
            binding.bannerPager.setVisibility(View.VISIBLE);
            banners = mGlobalAppToggle.getBanners();
            binding.adsView.setVisibility(View.GONE);
            if (Utils.timeLeft == 0) {
                Utils.timeLeft = (int) mStation.getAttributes().getAds().getBannerDisplayTime();
            }
            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(requireContext(), mStation.getId(), banners);
            binding.bannerPager.setAdapter(viewPagerAdapter);
            currentPage = mGlobalAppToggle.getPosition();
            binding.bannerPager.setCurrentItem(currentPage);

            // Swallows every touch so the user cannot swipe pages. Only the timer moves the pager.
            binding.bannerPager.setOnTouchListener((view, motionEvent) -> true);


            // With Nimbus on, a single banner goes through startTimer, so its expiry leads to the
            // video ad. Several banners go through checkTimer, which keeps rotating. With Nimbus
            // off, banners loop forever in noNimbusAds.
            if(mGlobalAppToggle.ismIsNimbusBannerAdsEnable()) {
                if (banners.size() == 1) {
                    startTimer();
                } else {
                    checkTimer();
                }
            }else{
                noNimbusAds();
            }

        }else {
            checkNimbusVideo();
        }
    }

    /**
     * Loop used when Nimbus is off. Display analytics fire only when the countdown is full, so
     * resuming part-way does not count a second display.
     */
    private void noNimbusAds() {
        if (banners.get(currentPage).getBannerIdentifier() != null
                && Utils.timeLeft == (int) mStation.getAttributes().getAds().getBannerDisplayTime())
            AnalyticsHelper.bannerDisplay(mStation.getId(), banners.get(currentPage).getBannerIdentifier());
        stopBannerTimer();
        handler = new Handler(Looper.getMainLooper());
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                if (Utils.timeLeft > 0) {
                    Utils.timeLeft--;

                    handler.postDelayed(this, 1000); // Schedule next run after 1 second
                } else {
                    // When the countdown reaches 0, the pager advances and the shared position is
                    // saved. When the index passes the last banner, it resets to 0 and setup
                    // reruns. For example, with 3 banners, advancing from page 2 gives 3 == size,
                    // so the cycle restarts at page 0.
                    binding.bannerPager.setCurrentItem(++currentPage, true);
                    mGlobalAppToggle.setPosition(currentPage);
                    Utils.timeLeft = (int) mStation.getAttributes().getAds().getBannerDisplayTime();
                    if (currentPage == banners.size()) {
                        // Zeroing makes setUpBannerWithNimbus reload the full display time. That
                        // in turn makes the analytics check at the top of noNimbusAds fire for
                        // page 0.
                        Utils.timeLeft = 0;
                        currentPage = 0;
                        mGlobalAppToggle.setPosition(0);
                        setUpBannerWithNimbus();

                    } else {

                        // Restarts the loop for the new page with a full countdown, so its display
                        // is reported.
                        noNimbusAds();
                    }
                }
            }
        };

        handler.postDelayed(timerRunnable, 1000); // Start the loop
    }

    /**
     * Countdown used when Nimbus is on. Unlike noNimbusAds it does not stop the old loop itself;
     * checkTimer and startTimer do that first.
     */
    private void startTimerRunnable() {

        if (banners.get(currentPage).getBannerIdentifier() != null
                && Utils.timeLeft == (int) mStation.getAttributes().getAds().getBannerDisplayTime())
            AnalyticsHelper.bannerDisplay(mStation.getId(), banners.get(currentPage).getBannerIdentifier());
        handler = new Handler(Looper.getMainLooper());
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                if (Utils.timeLeft > 0) {
                    Utils.timeLeft--;

                    handler.postDelayed(this, 1000); // Schedule next run after 1 second
                } else {
                    binding.bannerPager.setCurrentItem(++currentPage, true);
                    mGlobalAppToggle.setPosition(currentPage);
                    Utils.timeLeft = (int) mStation.getAttributes().getAds().getBannerDisplayTime();

                    // Decides what happens at expiry. With isPlayerOnce set, the position is saved
                    // (wrapped past the end), banners are marked done and video starts. If the
                    // loop came from startTimer, it goes to video from page 0. On the last banner
                    // it switches to startTimer, and otherwise it continues with checkTimer. For
                    // example, with 3 banners: page 0 to 1 (1 < 2, checkTimer), 1 to 2 (2 >= 2,
                    // startTimer), then expiry goes to video.
                    if (PreferencesManager.isPlayerOnce(requireContext())) {
                        if (currentPage == banners.size()) {
                            mGlobalAppToggle.setPosition(0);
                            currentPage = 0;
                        } else {
                            mGlobalAppToggle.setPosition(currentPage);
                        }
                        PreferencesManager.setCompletedBannersPlay(requireContext(), true);
                        checkNimbusVideo();
                    } else if (!isFirstTimer) {

                        PreferencesManager.setCompletedBannersPlay(requireContext(), true);
                        currentPage = 0;
                        mGlobalAppToggle.setPosition(0);
                        checkNimbusVideo();
                    } else if (currentPage >= banners.size() - 1) {
                        startTimer();
                    } else {
                        checkTimer();
                    }
                }
            }
        };

        handler.postDelayed(timerRunnable, 1000); // Start the loop
    }

    /**
     * Does nothing when Nimbus is off. On success the pager is hidden and the ad view shown.
     */
    private void checkNimbusVideo() {
        if (mGlobalAppToggle.ismIsNimbusBannerAdsEnable()) {
            NimbusBannerAds mNimbusVideoAds = new NimbusBannerAds(binding.adsView);
            mNimbusVideoAds.showAds("home_screen", new NimbusBannerAds.NimbusBannerCompleteListener() {
                @Override
                public void onComplete() {

                    binding.bannerPager.setVisibility(View.GONE);
                    binding.adsView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                    binding.adsView.setVisibility(View.GONE);
                    if (mStation.getAttributes().getAds() != null && !mStation.getAttributes().getAds().getBanners().isEmpty()) {
                        Utils.timeLeft = 0;
                        PreferencesManager.setCompletedBannersPlay(requireContext(), false);
                        PreferencesManager.setTryOnce(requireContext(), true);
                        setUpBannerWithNimbus();
                    }

                }
            });
        }
    }

    private void checkTimer() {
        stopBannerTimer();
        // The flag is set before the loop starts because the runnable reads it only at expiry.
        isFirstTimer = true;
        startTimerRunnable();
    }

    private void startTimer() {
        stopBannerTimer();
        isFirstTimer = false;
        startTimerRunnable();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts banners on every resume. onPause stops the loop but leaves Utils.timeLeft, so
        // rotation resumes mid-countdown.
        setUpBannerWithNimbus();
    }

    @Override
    public int getTitle() {
        return 0;
    }

    /**
     * Builds the swipe options dialog for one adapter position; the caller shows it. Flag and Flag
     * & Block each build their own reason dialog for the same position, then close this one.
     */
    private void createDialog(int position) {
        dialog = new Dialog(requireContext());
        dialog.setContentView(R.layout.layout_dialog_options);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView flag_tv = dialog.findViewById(R.id.flagTv);
        TextView flag_block_tv = dialog.findViewById(R.id.flag_block);
        TextView cancel_tv = dialog.findViewById(R.id.cancelTv);
        flag_tv.setOnClickListener(v -> {
            createDialog1(position);
            flagDialog.show();
            dialog.dismiss();
        });
        flag_block_tv.setOnClickListener(v -> {
            createDialog2(position);
            flagBlockDialog.show();
            dialog.dismiss();
        });
        cancel_tv.setOnClickListener(v -> {
            Toast.makeText(requireContext(), getString(R.string.cancel), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        });

    }

    /**
     * Called from onActivityCreated and again from onResetChat. It attaches the divider, the
     * paging scroll listener, a new adapter and the swipe helper to the same RecyclerView.
     */
    private void setUpRecyclerView() {
        Drawable dividerDrawable = ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.divider);
        dividerDrawable.setColorFilter(Color.parseColor("#444655"),
                PorterDuff.Mode.SRC_IN);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(dividerDrawable));
        mLayoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(mLayoutManager);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When one of the first two rows is visible, it asks the presenter for the page
                // before the oldest loaded message. After the reversal in onMessagesFetched, that
                // message sits at index 0. The request fires on each scroll callback near the top.
                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition < 2) {
                    final ApiResponseMessages.Message message = mAdapter.getMessages().get(0);
                    getPresenter()
                            .getMessages(getContext(), mStation.getAttributes().getStationChatId(), message.getId());
                }
            }
        });
        mAdapter = new ChatAdapter(requireActivity());
        binding.recyclerView.setAdapter(mAdapter);
        SwipeHelper swipeHelper = new SwipeHelper(requireContext()) {

            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                // Each swiped row gets one Flag button. A guest is sent to the auth dialog; a
                // signed-in user gets the options dialog.
                underlayButtons.add(new SwipeHelper.UnderlayButton(
                        "Flag",
                        0,
                        Color.parseColor("#C7C7CB"),
                        new SwipeHelper.UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                if (!RealmManager.realmManager().isUserLoggedIn()) {
                                    mListener.showAuthDialog();
                                } else {
                                    createDialog(pos);
                                    dialog.show();
                                }
                            }
                        }
                ));
            }
        };

        swipeHelper.attachToRecyclerView(binding.recyclerView);

    }

    /**
     * A reason is required. The message is read from the adapter by position when Flag is tapped,
     * and its room id and message id go to flagMessages with the user's JWT.
     */
    private void createDialog1(int position) {
        flagDialog = new Dialog(requireContext());
        flagDialog.setContentView(R.layout.layout_dialog_flag);
        flagDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        flagDialog.setCancelable(false);
        EditText et_reason = flagDialog.findViewById(R.id.reasonEditText);
        TextView flag_tv = flagDialog.findViewById(R.id.flagTv);
        TextView cancel_tv = flagDialog.findViewById(R.id.cancelTv);
        flag_tv.setOnClickListener(v -> {
            if (et_reason.getText().toString().isEmpty()) {
                Toast.makeText(requireContext(), getString(R.string.enter_reason), Toast.LENGTH_SHORT).show();
            } else {
                String reason = et_reason.getText().toString();
                final ApiResponseMessages.Message message = mAdapter.getMessages().get(position);
                String roomId = message.getAttributes().getRoomId();
                String messageId = message.getId();

                Log.d("myData", roomId + "--" + messageId + "--" + message.getAttributes().getText());
                String jwt = RealmManager.realmManager().getUserMeta().getJwt();
                getPresenter().flagMessages(getContext(), jwt, roomId, reason, messageId, true);
                flagDialog.dismiss();
            }
        });
        cancel_tv.setOnClickListener(v -> flagDialog.dismiss());

    }

    /**
     * Same flow as createDialog1, but the presenter's blockMessages receives the message author's
     * user id instead of the message id.
     */
    private void createDialog2(int position) {
        flagBlockDialog = new Dialog(requireContext());
        flagBlockDialog.setContentView(R.layout.layout_dialog_flagblock);
        flagBlockDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        flagBlockDialog.setCancelable(false);
        EditText et_reason = flagBlockDialog.findViewById(R.id.reasonEditText);
        TextView flag_block_tv = flagBlockDialog.findViewById(R.id.flag_block);
        TextView cancel_tv = flagBlockDialog.findViewById(R.id.cancelTv);
        flag_block_tv.setOnClickListener(v -> {
            if (et_reason.getText().toString().isEmpty()) {
                Toast.makeText(requireContext(), getString(R.string.enter_reason), Toast.LENGTH_SHORT).show();
            } else {
                String reason = et_reason.getText().toString();
                final ApiResponseMessages.Message message = mAdapter.getMessages().get(position);
                String roomId = message.getAttributes().getRoomId();
                String userId = message.getAttributes().getUserId();

                Log.d("myData", roomId + "--" + userId + "--" + message.getAttributes().getText());
                String jwt = RealmManager.realmManager().getUserMeta().getJwt();
                getPresenter().blockMessages(getContext(), jwt, roomId, reason, userId);
                flagBlockDialog.dismiss();
            }
        });
        cancel_tv.setOnClickListener(v -> flagBlockDialog.dismiss());
    }

    /**
     * Checks the same version split as requestPermissions and the launcher. Every listed
     * permission must be granted.
     */
    private boolean hasPermissions() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            for (String permission : permissionsAudio) {
                if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } else {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private void requestPermissions() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            requestPermissionLauncher.launch(permissionsAudio);
        } else {
            requestPermissionLauncher.launch(permissions);
        }
    }

    /**
     * The recordAudioButton tag holds the state: "1" while recording (set by startRecording) and
     * "0" when idle. A guest gets the auth dialog and missing permissions are requested. While
     * recording, a tap stops and reviews the clip; while idle, it shows a Start/Cancel
     * confirmation.
     */
    public void recordAudioClicked() {
        if (!RealmManager.realmManager().isUserLoggedIn())
            mListener.showAuthDialog();
        else if (!hasPermissions()) {
            requestPermissions();
        } else if (binding.recordAudioButton.getTag().toString().equals("1")) {

            // Cancelled first so that onFinish cannot also release the recorder and open a second
            // review dialog.
            countDownTimer.cancel();

            // Stop Recording

            if (mediaRecorder != null) {

                binding.recordAudioButton.setImageResource(R.drawable.ic_mic);

                binding.recordAudioButton.setTag("0");

                binding.txtSecondsData.setVisibility(View.GONE);

                binding.sendMessageButton.setVisibility(View.VISIBLE);


                // stopping recorder only when it's recording
                if (mediaRecorder != null && !stopAndReleaseRecorder()) {
                    playPause.play();
                    return;
                }
                openRecordDialog();
            }
        } else {
            final Dialog dialog = new Dialog(requireContext());
            dialog.setContentView(R.layout.layout_dialog_record_audio);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.show();
            TextView start_tv = dialog.findViewById(R.id.startTv);
            TextView cancel_tv = dialog.findViewById(R.id.cancelTv);
            start_tv.setOnClickListener(v -> {
                dialog.dismiss();
                startRecording();
            });
            cancel_tv.setOnClickListener(v -> dialog.dismiss());


        }
    }

    /**
     * Pauses playback and switches the UI to recording mode. The clip is saved under Downloads in
     * a folder named after the app, with the current time in milliseconds as its file name.
     */
    private void startRecording() {
        playPause.pause();
        binding.txtSecondsData.setVisibility(View.VISIBLE);

        binding.recordAudioButton.setImageResource(R.drawable.stop);

        binding.sendMessageButton.setVisibility(View.GONE);

        binding.recordAudioButton.setTag("1");
        mediaRecorder = new MediaRecorder();
        File outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + LibCore.getCore().getAppName());
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }


        outputFile = outputDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp3";

        // MediaRecorder needs the source, then the output format, then the file and encoder,
        // before prepare and start. Setting them in another order throws IllegalStateException.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setOutputFile(outputFile);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);


        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            // A failed prepare is rethrown unchecked, which ends the app rather than leaving the
            // UI in recording mode.
            throw new RuntimeException(e);
        }

        mediaRecorder.start();


        openTimer();

    }

    private void openTimer() {
        // A 30-second countdown ticking every second. For example, 25400 ms left gives 25 s, shown
        // as "00:25".
        countDownTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                long minutes = seconds / 60;
                long remainingSeconds = seconds % 60;
                binding.txtSecondsData.setText(String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds));
            }

            @Override
            public void onFinish() {
                // remember the recording state before the recorder is released
                boolean wasRecording = mediaRecorder != null;
                // Also returns the button and send controls to idle before stopping the recorder.
                releaseMediaRecorder();

                if (wasRecording) {
                    openRecordDialog();
                }
            }
        }.start();

    }


    /**
     * Review dialog for the finished clip. The size is taken once, in whole MB by integer
     * division, so 8.9 MB reads as 8 and passes; only clips of 9 MB or more are rejected. Listen
     * opens the preview on top of this dialog. Cancel resumes playback, and the file stays on
     * disk.
     */
    private void openRecordDialog() {
        final Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(R.layout.layout_dialog_send_audio);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView sendTV = dialog.findViewById(R.id.sendTv);
        TextView reason = dialog.findViewById(R.id.reasonTxt);
        TextView listen_btn = dialog.findViewById(R.id.listneTv);
        TextView cancel_btn = dialog.findViewById(R.id.cancelTv);
        File file = new File(outputFile);
        reason.setText(file.getName());
        long fileSizeInMb = file.length() / 1024 / 1024;
        sendTV.setOnClickListener(v -> {

            if (fileSizeInMb > 8) {
                dialog.dismiss();
                Toast.makeText(requireContext(),
                        "Max file size is 8mb. Please record a shorter clip.",
                        Toast.LENGTH_SHORT).show();
            } else {
                dialog.dismiss();
                uploadFile();
                playPause.play();

            }
        });
        listen_btn.setOnClickListener(v -> openListneDialog());
        cancel_btn.setOnClickListener(v -> {
            dialog.dismiss();
            playPause.play();
        });


    }


    /**
     * Only ensures the recording folder exists, using the same path as startRecording.
     */
    private void saveAudioRecordingFolder(File file) {
        File outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + LibCore.getCore().getAppName());
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }


    }

    /**
     * Sends the clip as a multipart part named "file" with the user's JWT. The presenter reports
     * the result to getAudioResponse.
     */
    private void uploadFile() {
        getPresenter().addAudioFile(requireContext(),
                RealmManager.realmManager().getUserMeta().getJwt(), imageToMultiPart("file", outputFile), this::getAudioResponse);
    }


    /**
     * Resets the record UI, then stops and releases the recorder if one exists. Nulling the field
     * is what later null checks treat as idle.
     */
    private void releaseMediaRecorder() {

        binding.recordAudioButton.setImageResource(R.drawable.ic_mic);

        binding.recordAudioButton.setTag("0");

        binding.txtSecondsData.setVisibility(View.GONE);

        binding.sendMessageButton.setVisibility(View.VISIBLE);


        // stopping recorder only when it's recording
        if (mediaRecorder != null) {
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
        }

    }


    private void openListneDialog() {
        // Prepares synchronously from the recorded file, so getDuration is ready right below.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(outputFile);
            mediaPlayer.prepare();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(R.layout.layout_dialog_play_pause_audio);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button playPauseButton = dialog.findViewById(R.id.playPauseButton);
        TextView currentTimeTV = dialog.findViewById(R.id.currentTimeTV);
        SeekBar seekBar = dialog.findViewById(R.id.seekBar);
        TextView totalTimeTV = dialog.findViewById(R.id.totalTimeTV);
        Button stop_btn = dialog.findViewById(R.id.stopButton);
        // Duration and position are in milliseconds, so the bar's range matches getCurrentPosition
        // and seekTo directly.
        seekBar.setMax(mediaPlayer.getDuration());
        String durationString = convertSeconds(mediaPlayer.getDuration());
        totalTimeTV.setText(durationString);
        playPauseButton.setOnClickListener(v -> {
            // The button text is the state. While it reads the play label, a tap starts playback;
            // otherwise a tap pauses if playing, or else resets the player.
            if (playPauseButton.getText().toString().equalsIgnoreCase(getString(R.string.play))) {
                mediaPlayer.start();
                playPauseButton.setText(ContextCompat.getString(requireContext(), R.string.pause));

            } else {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playPauseButton.setText(ContextCompat.getString(requireContext(), R.string.play));

                } else {
                    mediaPlayer.reset();
                }
            }
        });
        // Stop is the only path that releases the player. Nulling it ends the updateSeekBar loop.
        stop_btn.setOnClickListener(v -> {
            dialog.dismiss();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        });


        mediaPlayer.setOnPreparedListener(player -> {
            seekBar.setMax(mediaPlayer.getDuration()); // Set SeekBar max to total audio duration
            updateSeekBar(seekBar, currentTimeTV); // Initialize SeekBar and current time TextView
        });

        // At the end of the clip the position returns to 0 and the label back to play, so the next
        // tap replays the clip.
        mediaPlayer.setOnCompletionListener(mp -> {
            seekBar.setProgress(0);
            mp.seekTo(0);
            playPauseButton.setText(ContextCompat.getString(requireContext(), R.string.play));
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mediaPlayer.seekTo(progress); // Seek to the selected position when dragging the SeekBar
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Not needed
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Not needed
            }
        });

        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner loop while hidden; onResume starts it again.
        stopBannerTimer();
    }

    /**
     * Its argument is in milliseconds. For example, 83500 gives 83 s, shown as "01:23".
     */
    private String convertSeconds(int totalSeconds) {
        int seconds = totalSeconds / 1000;
        int minutes = seconds / 60;
        seconds = seconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Reschedules itself every second while mediaPlayer is non-null, so the loop ends once Stop
     * nulls the player.
     */
    private void updateSeekBar(SeekBar seekBar, TextView currentTimeTV) {
        if (mediaPlayer != null) {
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            currentTimeTV.setText(convertSeconds(mediaPlayer.getCurrentPosition()));

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateSeekBar(seekBar, currentTimeTV);
                }
            }, 1000); // Update SeekBar every second
        }
    }

    /**
     * A guest gets the auth dialog. Text that is empty after trimming is ignored. The text is
     * escaped with encode before sending, and the box is cleared only when sendMessage does not
     * throw JSONException. If the socket helper is null, nothing is sent and the text stays.
     */
    public void sendMessageClick() {
        if (!RealmManager.realmManager().isUserLoggedIn())
            mListener.showAuthDialog();
        else {
            final String msg = binding.messageEditText.getText().toString();
            if (!TextUtils.isEmpty(msg)) {
                final String trimmedText = msg.trim();
                if (!TextUtils.isEmpty(trimmedText)) {
                    if (mChatSocketHelper != null) {
                        try {
                            mChatSocketHelper.sendMessage(encode(trimmedText), "text");
                            AnalyticsHelper.formEventEngUserSubEvent("Engaged Listeners", "Posted On", mStation.getAttributes().getStationName());
                            AnalyticsHelper.formEvent("Total Messages");
                            AnalyticsHelper.formEventTotalActvity("Total Activity", "Messages count");
                            AnalyticsHelper.trackChatSendMessage(mStation.getId());
                            binding.messageEditText.setText("");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
    }

    @Override
    protected ChatPresenter createPresenter() {
        return new ChatPresenter();
    }

    @Override
    public FragmentChatBinding createViewBinding(final LayoutInflater inflater, final ViewGroup container) {
        return FragmentChatBinding.inflate(inflater, container, false);
    }

    @Override
    public void onResetChat() {
        // Runs on mHandler's looper. It replaces the socket helper with a new one for the same
        // chat id, reconnects, re-enables paging and rebuilds the list.
        mHandler.post(() -> {
            mChatSocketHelper.disconnect();
            mChatSocketHelper = new ChatSocketHelper(mStation.getAttributes().getStationChatId());
            try {
                mChatSocketHelper.connect(ChatFragment.this, mNowPlayingView);
                getPresenter().setShouldFetchNextPage(true);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

            setUpRecyclerView();
        });
    }

    @Override
    public void onMessagesFetched(ApiResponseMessages messages) {
        // A first page arriving is taken as proof that the socket is connected.
        mIsSocketConnected = true;
        final int count = messages.getMeta().getCount();
        List<ApiResponseMessages.Message> mes = null;
        ApiResponseMessages.Message pinMessage = null;
        if (count > 0) {
            mes = messages.getMessages();
            // Only the last entry is checked for type "pin". It is removed from the list and
            // handed to the activity's pinned banner. The rest is reversed, so the last entry ends
            // up at the top and the first at the bottom, where the view scrolls. For example, [c,
            // b, a, pin] becomes [a, b, c], scrolled to c.
            ApiResponseMessages.Message lastMessage = mes.get(mes.size() - 1);
            if (lastMessage.getType().equals("pin")) {
                pinMessage = lastMessage;
            }
            if (pinMessage != null) {
                mes.remove(pinMessage);
            }
            Collections.reverse(mes);
            ApiResponseMessages.Message finalPinMessage = pinMessage;

            List<ApiResponseMessages.Message> finalMes = mes;
            mHandler.post(() -> {
                mAdapter.setMessages(finalMes);
                if (finalPinMessage != null)
                    ((CircleMenuActionActivity) requireActivity()).setUpPinMessage(finalPinMessage);
                mLayoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
            });

        }
        // Shows the composer and list even when the count is 0.
        mHandler.post(() -> {
            binding.sendContainer.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onNewMessagesFetched(ApiResponseMessages messages) {
        // Older messages are reversed to the same oldest-first order and passed to addMessages.
        // This runs on the calling thread, not through mHandler.
        List<ApiResponseMessages.Message> mes = messages.getMessages();
        Collections.reverse(mes);
        mAdapter.addMessages(mes);

    }

    @Override
    public void onSocketError() {
        // If the fragment has left its activity, the error is dropped. Otherwise the connectivity
        // check decides between the generic error and the no-network error.
        mHandler.post(() -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                if (Utils.isInternetAvailable(activity)) {
                    mListener.showGenericError();
                } else {
                    mListener.showNoNetworkError();
                }
            }
        });
    }

    @Override
    public void onSocketDisconnect() {
        mIsSocketConnected = false;
    }

    @Override
    public void onNewMessageReceived(final ApiResponseMessages.Message message, final boolean scrollToBottom) {
        // Only type "message" is added to the list. The scroll request is honoured for any type.
        if (message.getType().equals("message")) {
            mHandler.post(() -> mAdapter.addNewMessage(message));
        }
        if (scrollToBottom) {
            mHandler.post(() -> mLayoutManager.scrollToPosition(mAdapter.getItemCount() - 1));
        }
    }

    @Override
    public void onFailedToSendMessage() {
        if (mListener != null) {
            mListener.showToast(getString(R.string.failed_to_send_message));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips connecting while the flag is still set. This fragment is passed as the ChatView
        // callback target, and the presenter is told to fetch pages again.
        if (!mIsSocketConnected) {
            if (mChatSocketHelper != null) {
                try {
                    mChatSocketHelper.connect(ChatFragment.this, mNowPlayingView);
                    getPresenter().setShouldFetchNextPage(true);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets the list's top padding in pixels; the other sides are zeroed.
     */
    public void updateMargin(int mms) {
        binding.recyclerView.setPadding(0, mms, 0, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disconnects only when the flag says the socket is connected, then clears the flag so
        // onStart reconnects.
        if (mIsSocketConnected) {
            if (mChatSocketHelper != null) {
                mChatSocketHelper.disconnect();
                mIsSocketConnected = false;
            }
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // NowPlayingView is optional, but the listener is required: a host without it throws
        // RuntimeException.
        if (context instanceof NowPlayingView) {
            mNowPlayingView = (NowPlayingView) context;
        }
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the listener and cancels both timers. A recording still in progress is released
        // and its result ignored.
        mListener = null;
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mediaRecorder != null) {
            stopAndReleaseRecorder();
        }
    }

    // Stops and releases the recorder; false when it stopped without data (stopped right after it started)
    private boolean stopAndReleaseRecorder() {
        // MediaRecorder.stop throws RuntimeException when no valid data was captured. Release and
        // nulling run either way, so the recorder is not left held.
        boolean recorded = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            Log.e("ChatFragment", "Recorder stopped without data", e);
            recorded = false;
        }
        mediaRecorder.release();
        mediaRecorder = null;
        return recorded;
    }

    @Override
    public void getAudioResponse(ResponseMedia response) {
        if (mChatSocketHelper != null) {
            try {
                // Sends the uploaded file's server path as an "audio" message, with the same
                // analytics as a text message. It also clears the text box.
                mChatSocketHelper.sendMessage(response.getData().getPath(), "audio");

                AnalyticsHelper.formEventEngUserSubEvent("Engaged Listeners", "Posted On", mStation.getAttributes().getStationName());
                AnalyticsHelper.formEvent("Total Messages");
                AnalyticsHelper.formEventTotalActvity("Total Activity", "Messages count");
                AnalyticsHelper.trackChatSendMessage(mStation.getId());
                binding.messageEditText.setText("");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The host must implement these to show errors, toasts and the sign-in prompt.
     */
    public interface OnFragmentInteractionListener {
        void showGenericError();

        void showNoNetworkError();

        void showToast(String text);

        void showAuthDialog();
    }


    public static String encode(final String text) {
        return StringEscapeUtils.escapeJava(text);
    }


    public static String decode(final String text) {
        return StringEscapeUtils.unescapeJava(text);
    }

    /**
     * Reuses the chat-ban dialog layout to explain a denied permission. OK opens this app's system
     * settings page, while "no thank you" only shows a toast.
     */
    private void openAllowPermissionDialog(String message) {
        final Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(R.layout.layout_chat_ban_dialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_dialog));
        dialog.setCanceledOnTouchOutside(false);
        FrameLayout frameLayout = dialog.findViewById(R.id.close_container);
        TextView textHeading = dialog.findViewById(R.id.textHeading);
        TextView okbtn = dialog.findViewById(R.id.ok);
        TextView disputebtn = dialog.findViewById(R.id.dispute);
        textHeading.setText(message);
        disputebtn.setText(getString(R.string.no_thank_you));
        frameLayout.setOnClickListener(v -> dialog.dismiss());
        okbtn.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The package name comes from the application context held by FacebookSdk.
            intent.setData(Uri.parse("package:" + FacebookSdk.getApplicationContext().getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        });
        disputebtn.setOnClickListener(v -> {
            Toast.makeText(requireContext(), getString(R.string.allow_permission_first), Toast.LENGTH_SHORT).show();
            dialog.dismiss();

        });
        dialog.show();
    }

    /**
     * A non-empty path becomes a part that streams the file, named after its file name. An empty
     * path becomes a part with an empty body and file name. Both use the audio/mp3 media type.
     */
    public static MultipartBody.Part imageToMultiPart(String key, String filePath) {
        if (!filePath.equalsIgnoreCase("")) {
            File file = new File(filePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("audio/mp3"), file);
            return MultipartBody.Part.createFormData(key, file.getName(), requestFile);
        } else {
            RequestBody requestFile = RequestBody.create(MediaType.parse("audio/mp3"), "");
            return MultipartBody.Part.createFormData(key, "", requestFile);
        }
    }


}
