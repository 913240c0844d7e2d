/*
 * Runs the account settings screen: it loads the stored user record, meta and station from
 * RealmManager, fills the name, birthday and phone fields, and asks the presenter to refetch the
 * user so onUserInfoFetched can refresh them. Saving either goes straight to
 * updateIfChangeDetected or, when a new avatar was picked, first asks the presenter for upload
 * access, whose setAvatarLink callback then runs the same change check with the new link.
 * Alongside, a banner pager rotates station banners on a one-second main-thread Handler countdown
 * held in the static Utils.timeLeft, hands off to Nimbus banner ads once banners have played, and
 * falls back to banners when Nimbus fails.
 */
package com.calteto.syrifen_kernel.ui.activities;

import static com.calteto.syrifen_kernel.managers.PreferencesManager.isBannersPlay;
import static com.calteto.syrifen_kernel.managers.PreferencesManager.isPlayerOnce;
import static com.calteto.syrifen_kernel.utils.Utils.timeLeft;

import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.ActivityAccountSettingsBinding;
import com.calteto.syrifen_kernel.managers.PopupUtils;
import com.calteto.syrifen_kernel.managers.PreferencesManager;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.Banner;
import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivateData;
import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivateMeta;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.rest.requests.RequestUpdateUserInfo;
import com.calteto.syrifen_kernel.rest.requests.upload_avatar.avatar_link_response.AvatarLinkResponse;
import com.calteto.syrifen_kernel.rest.requests.upload_avatar.request_access.RequestAccessForUploading;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;
import com.calteto.syrifen_kernel.ui.adapters.ViewPagerAdapter;
import com.calteto.syrifen_kernel.ui.presenters.AccountSettingsPresenter;
import com.calteto.syrifen_kernel.ui.views.AccountSettingsView;
import com.calteto.syrifen_kernel.utils.AnalyticsHelper;
import com.calteto.syrifen_kernel.utils.NimbusBannerAds;
import com.calteto.syrifen_kernel.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class AccountSettingsActivity extends BaseActivity<AccountSettingsPresenter, ActivityAccountSettingsBinding>
        implements AccountSettingsView {

    /**
     * Supplies the banner list, the saved pager position and the Nimbus switch, so the rotation
     * resumes from the stored position when this screen is shown again.
     */
    @Inject
    GlobalAppToggle mGlobalAppToggle;
    private ApiResponseActivateData mUserData;
    private AlertDialog loadingIndicator;
    /**
     * Holds the birthday that is both shown in the field and sent to the server, so the date
     * picker and updateIfChangeDetected must read and write this same calendar.
     */
    private GregorianCalendar mBirthDate;
    private String mNewAvatarLink;
    private UsersMetadata mStation;
    /**
     * The switch state chosen on screen, compared against mIsFilterActivated on save so the
     * preference is only written when it differs from the stored one.
     */
    private boolean mCurrentFilter;
    private boolean mIsFilterActivated;
    /**
     * Snapshots of the values first shown, used by updateIfChangeDetected to send only the fields
     * the user edited.
     */
    private String mOriginalFirstName;
    private String mOriginalLastName;
    private String mOriginalBirthdayString;
    /**
     * Set when a picked image passes the size check; it routes the next save through the avatar
     * upload first.
     */
    private boolean mIsAvatarUpdated;
    /**
     * Set once the presenter returns an uploaded avatar link, so the next change check adds the
     * avatar even if no text field changed.
     */
    private boolean mIsAddedNewAvatarLink;
    private ApiResponseActivateMeta mUserMeta;
    private Bitmap mAvatarBitmap1;
    private Bitmap mAvatarBitmap2;
    /**
     * JPEG bytes of the full decoded image at quality 80, whose length and MD5 describe the upload
     * and which is passed to the presenter.
     */
    byte[] imageData1;
    List<Banner> banners;
    private Handler handler;
    private int currentPage = 0;
    private Runnable timerRunnable;
    /**
     * True while more banners follow in a multi-banner pass; false means the page now showing is
     * the last one before Nimbus ads take over.
     */
    private boolean isFirstTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerCore.getComponent().inject(this);
        mUserData = RealmManager.realmManager().getAccountSettingsData();
        mUserMeta = RealmManager.realmManager().getUserMeta();
        mStation = RealmManager.realmManager().getStationById(
                RealmManager.realmManager().getUserMetaData().getId());
        getPresenter().fetchUserInfo(AccountSettingsActivity.this, mUserMeta.getJwt());
        if (mUserMeta == null)
            throw new IllegalStateException("User not logged in");
        // The birthday field cannot take focus but stays clickable, so a tap opens the date picker
        // instead of the keyboard; the phone field gets neither and is read-only.
        binding.birthday.setFocusable(false);
        binding.birthday.setClickable(true);
        binding.birthday.setCursorVisible(false);
        binding.phone.setFocusable(false);
        binding.phone.setClickable(false);
        binding.phone.setCursorVisible(false);
        // Fields are only filled from the cached record when one exists; otherwise they wait for
        // onUserInfoFetched.
        if (mUserData != null) {
            setUpData();
            setUpBirthdayEditText();
            setUpProfanitySwitch();
        }
        // Both filter flags start equal to the stored preference, so saving without touching the
        // switch writes nothing.
        mIsFilterActivated = PreferencesManager.isProfanityFilterSet(this);
        mCurrentFilter = mIsFilterActivated;
        onClickMethods();
    }

    private void onClickMethods() {
        binding.userImage.setOnClickListener(view -> pickImage());
        binding.save.setOnClickListener(view -> safeClick());
        binding.deleteUserAccount.setOnClickListener(view -> deleteUserAccount());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_settings;
    }

    @Override
    protected AccountSettingsPresenter createPresenter() {
        return new AccountSettingsPresenter();
    }

    /**
     * Shows the loading dialog, then either starts the avatar upload or saves the text changes at
     * once; the upload path reaches updateIfChangeDetected later through setAvatarLink.
     */
    public void safeClick() {
        showLoad();
        if (mIsAvatarUpdated) {
            // Cleared before the request so a later save does not upload the same image again.
            mIsAvatarUpdated = false;

            // Both file entries, original and cropped, use the size and MD5 of the same imageData1
            // bytes.
            RequestAccessForUploading request = new RequestAccessForUploading.Builder()
                    .setName("avatar")
                    .setUserName(mUserMeta.getId())
                    .createNewFile("original", "image/jpeg", String.valueOf(imageData1.length), md5(imageData1))
                    .createNewFile("cropped", "image/jpeg", String.valueOf(imageData1.length), md5(imageData1))
                    .build();

            getPresenter().checkAccessForAvatarUploading(this, request, mUserMeta.getJwt(), imageData1, mUserMeta.getId());
        } else {
            if (mUserData != null) {
                updateIfChangeDetected();
            }
        }
    }

    /**
     * Builds the non-cancelable dialog lazily on first use and reuses it; a call while it is
     * already showing, or after the activity is destroyed, dismisses it instead of showing it.
     */
    public void showLoad() {
        if (loadingIndicator == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(AccountSettingsActivity.this);
            builder.setView(R.layout.loading_indicator_view);
            builder.setCancelable(false);
            loadingIndicator = builder.create();
        }
        if (!loadingIndicator.isShowing() && !isDestroyed()) loadingIndicator.show();
        else loadingIndicator.dismiss();
    }

    @Override
    public void onUserInfoFetched(ApiResponseActivateData user) {
        mUserData = user;
        setUpData();
        setUpBirthdayEditText();
        Utils.showKeyboard(binding.firstName);
    }

    @Override
    public void onUserInfoUpdated() {
        PopupUtils.showCustomDialog(this, R.string.done, getString(R.string.profile_updated), true);
    }

    @Override
    public void setAvatarLink(AvatarLinkResponse response) {
        if (loadingIndicator != null && loadingIndicator.isShowing()) {
            loadingIndicator.dismiss();
        }
        // Runs on the UI thread because updateIfChangeDetected reads the bound text fields; only
        // the first avatar link in the response is kept.
        runOnUiThread(() -> {
            mNewAvatarLink = response.getData().getAttributes().getAvatarLinks().get(0);
            mIsAddedNewAvatarLink = true;
            if (mUserData != null) {
                updateIfChangeDetected();
            }
        });
    }

    @Override
    public void onError(Throwable t) {
        if (loadingIndicator != null && loadingIndicator.isShowing())
            loadingIndicator.dismiss();
        // The error text shown is the throwable's message, posted to the UI thread.
        runOnUiThread(() -> PopupUtils.showCustomDialog(this, R.string.error, t.getMessage(), false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banner setup runs on every resume because onPause stops the countdown.
        setUpBannerWithNimbus();
    }


    /**
     * Shows the banner pager only when the station has banners and the banners-played flag is not
     * set; otherwise it goes to Nimbus ads. With Nimbus enabled, a single banner uses startTimer
     * so Nimbus follows after it, and several banners use checkTimer to walk through them first;
     * without Nimbus, noNimbusAds loops the banners forever.
     */
    private void setUpBannerWithNimbus() {
        if (mStation != null) {
            if (mStation.getAttributes().getAds() != null &&
                    !mStation.getAttributes().getAds().getBanners().isEmpty() &&
                    !isBannersPlay(this)) {

                binding.bannerPager.setVisibility(View.VISIBLE);
                banners = mGlobalAppToggle.getBanners();

                // The first visit stores the station's banners in the toggle so later visits and
                // other screens reuse the same list.
                if (banners == null) {
                    mGlobalAppToggle.setBanners(mStation.getAttributes().getAds().getBanners());
                    banners = mGlobalAppToggle.getBanners();
                }

                binding.ads.setVisibility(View.GONE);

                // A zero countdown means a fresh display, so it restarts from the station's banner
                // display time; a nonzero value resumes a countdown left running by an earlier
                // instance.
                if (timeLeft == 0) {
                    timeLeft = (int) mStation.getAttributes().getAds().getBannerDisplayTime();
                }
                ViewPagerAdapter adapter = new ViewPagerAdapter(this, mStation.getId(), banners);
                binding.bannerPager.setAdapter(adapter);
                currentPage = mGlobalAppToggle.getPosition();
                binding.bannerPager.setCurrentItem(currentPage);

                if (mGlobalAppToggle.ismIsNimbusBannerAdsEnable()) {
                    if (banners.size() == 1) startTimer();
                    else checkTimer();
                } else {
                    noNimbusAds();
                }
            } else {
                checkNimbusVideo();
            }
        }
    }

    /**
     * Counts timeLeft down once a second; at zero it advances the page, saves the position and
     * resets the countdown. For three banners shown five seconds each, pages 0, 1 and 2 each stay
     * about five seconds, then currentPage becomes 3, equal to the size, so the countdown and page
     * reset to zero and setUpBannerWithNimbus restarts the loop.
     */
    private void noNimbusAds() {
        // The display event is logged only when the countdown is at its full value, so a resumed
        // countdown does not log the same banner twice.
        if (banners.get(currentPage).getBannerIdentifier() != null &&
                (timeLeft == (int) mStation.getAttributes().getAds().getBannerDisplayTime())) {
            AnalyticsHelper.bannerDisplay(mStation.getId(), banners.get(currentPage).getBannerIdentifier());
        }
        // Any earlier runnable is removed before a new one is posted, so only one countdown ticks
        // at a time.
        stopBannerTimer();
        handler = new Handler(Looper.getMainLooper());
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                if (timeLeft > 0) {
                    timeLeft--;
                    handler.postDelayed(this, 1000);
                } else {
                    binding.bannerPager.setCurrentItem(++currentPage, true);
                    mGlobalAppToggle.setPosition(currentPage);
                    timeLeft = (int) mStation.getAttributes().getAds().getBannerDisplayTime();
                    if (currentPage == banners.size()) {
                        timeLeft = 0;
                        currentPage = 0;
                        mGlobalAppToggle.setPosition(0);
                        setUpBannerWithNimbus();
                    } else {
                        // Calling itself again logs the new page, since timeLeft was just reset to
                        // the full display time, and posts a fresh runnable.
                        noNimbusAds();
                    }
                }
            }
        };
        handler.postDelayed(timerRunnable, 1000);
    }

    /**
     * Counts down the current banner like noNimbusAds but decides what follows by the flags. With
     * play-once set, the finished page hands straight to Nimbus, wrapping the index at the end.
     * Otherwise, for three banners started by checkTimer: page 0 to 1 calls checkTimer, page 1 to
     * 2 is the last index so it calls startTimer, and when page 2 ends isFirstTimer is false, so
     * banners are marked played, the index resets to zero and Nimbus ads start.
     */
    private void startTimerRunnable() {
        if (banners.get(currentPage).getBannerIdentifier() != null &&
                (timeLeft == (int) mStation.getAttributes().getAds().getBannerDisplayTime())) {
            AnalyticsHelper.bannerDisplay(mStation.getId(), banners.get(currentPage).getBannerIdentifier());
        }

        // Callers stop the previous runnable first through checkTimer or startTimer, since this
        // method does not.
        handler = new Handler(Looper.getMainLooper());
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                if (timeLeft > 0) {
                    timeLeft--;
                    handler.postDelayed(this, 1000);
                } else {
                    binding.bannerPager.setCurrentItem(++currentPage, true);

                    mGlobalAppToggle.setPosition(currentPage);
                    timeLeft = (int) mStation.getAttributes().getAds().getBannerDisplayTime();
                    if (isPlayerOnce(AccountSettingsActivity.this)) {
                        if (currentPage == banners.size()) {
                            mGlobalAppToggle.setPosition(0);
                            currentPage = 0;
                        } else {
                            mGlobalAppToggle.setPosition(currentPage);
                        }

                        PreferencesManager.setCompletedBannersPlay(AccountSettingsActivity.this, true);
                        checkNimbusVideo();
                    } else {
                        if (!isFirstTimer) {
                            PreferencesManager.setCompletedBannersPlay(AccountSettingsActivity.this, true);
                            currentPage = 0;
                            mGlobalAppToggle.setPosition(0);
                            checkNimbusVideo();
                        } else {
                            if (currentPage == banners.size() -1) startTimer();
                            else checkTimer();
                        }
                    }
                }
            }
        };
        handler.postDelayed(timerRunnable, 1000);
    }

    /**
     * Does nothing when Nimbus is disabled. On success the pager is hidden in favour of the ad
     * view; on failure, if the station has banners, the countdown is zeroed and the banners-played
     * flag cleared so setUpBannerWithNimbus passes its check and shows banners again, with
     * try-once set.
     */
    private void checkNimbusVideo() {
        if (mGlobalAppToggle.ismIsNimbusBannerAdsEnable()) {
            NimbusBannerAds ads = new NimbusBannerAds(binding.ads);
            ads.showAds("home_screen", new NimbusBannerAds.NimbusBannerCompleteListener() {
                @Override
                public void onComplete() {
                    binding.bannerPager.setVisibility(View.GONE);
                    binding.ads.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                    binding.ads.setVisibility(View.GONE);
                    if (mStation.getAttributes().getAds() != null &&
                            !mStation.getAttributes().getAds().getBanners().isEmpty()) {
                        timeLeft = 0;
                        PreferencesManager.setCompletedBannersPlay(AccountSettingsActivity.this, false);
                        PreferencesManager.setTryOnce(AccountSettingsActivity.this, true);
                        setUpBannerWithNimbus();
                    }
                }
            });
        }
    }

    /**
     * Restarts the countdown in the mode where more banners follow the current one.
     */
    private void checkTimer() {
        stopBannerTimer();
        isFirstTimer = true;
        startTimerRunnable();
    }

    /**
     * Restarts the countdown in the mode where the current banner is the last before Nimbus ads.
     */
    private void startTimer() {
        stopBannerTimer();
        isFirstTimer = false;
        startTimerRunnable();
    }

    public void stopBannerTimer() {
        if (handler != null && timerRunnable != null) {
            handler.removeCallbacks(timerRunnable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hiding the keyboard, stopping the countdown and closing the loading dialog keep nothing
        // running while the screen is not in front.
        Utils.hideKeyboard(binding.firstName);
        stopBannerTimer();
        if (loadingIndicator != null && loadingIndicator.isShowing())
            loadingIndicator.dismiss();
    }

    @Override
    public ActivityAccountSettingsBinding getViewBinding() {
        return ActivityAccountSettingsBinding.inflate(getLayoutInflater());
    }

    /**
     * Fills the fields from mUserData and records the shown values as the originals. A birthday of
     * 1990-03-07 becomes 03/07/1990; a missing or unparsable one leaves the field empty while
     * mBirthDate keeps the current date from its constructor, so the picker still opens on today.
     */
    private void setUpData() {
        String userImage = mUserData.getAttributes().getAvatar();
        if (!TextUtils.isEmpty(userImage)) {
            Glide.with(this)
                    .load(userImage)
                    .into(binding.userImage);
        }

        mOriginalFirstName = mUserData.getAttributes().getFirstName();
        binding.firstName.setText(mOriginalFirstName);
        // Puts the cursor after the last character of the first name.
        binding.firstName.setSelection(mOriginalFirstName.length());

        mOriginalLastName = mUserData.getAttributes().getLastName();
        binding.lastName.setText(mOriginalLastName);

        String birthdayString = mUserData.getAttributes().getBirthday();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            mBirthDate = new GregorianCalendar();
            mBirthDate.setTime(sdf.parse(birthdayString));

            sdf.applyPattern("MM/dd/yyyy");
            mOriginalBirthdayString = sdf.format(mBirthDate.getTime());
        } catch (Exception e) {
            mOriginalBirthdayString = "";
        }

        binding.birthday.setText(mOriginalBirthdayString);

        // The username is shown as the phone number after Utils.getPrettyPhone formatting.
        String phoneString = mUserData.getAttributes().getUsername();
        if (!TextUtils.isEmpty(phoneString)) {
            binding.phone.setText(Utils.getPrettyPhone(phoneString));
        }
    }

    /**
     * Only attaches the picker when mBirthDate exists, which setUpData guarantees once it has run.
     */
    private void setUpBirthdayEditText() {
        if (mBirthDate != null) {
            DatePickerDialog.OnDateSetListener dateListener = (view, year, month, dayOfMonth) -> {
                try {
                    // The picker's month is zero-based, so it is shifted and both parts padded:
                    // year 1990, month 2, day 7 gives 19900307, which is parsed and shown as
                    // 03/07/1990.
                    String prettyMonth = String.format(Locale.US, "%02d", month + 1);
                    String prettyDay = String.format(Locale.US, "%02d", dayOfMonth);

                    String dateString = String.valueOf(year) + prettyMonth + prettyDay;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
                    mBirthDate.setTime(sdf.parse(dateString));

                    sdf.applyPattern("MM/dd/yyyy");
                    binding.birthday.setText(sdf.format(mBirthDate.getTime()));
                } catch (ParseException e) {
                    // never happen
                }
            };

            // The picker opens on the date currently held in mBirthDate, so reopening shows the
            // last chosen date.
            binding.birthday.setOnClickListener(view -> new DatePickerDialog(
                    AccountSettingsActivity.this, R.style.dialog_date_picker, dateListener,
                    mBirthDate.get(Calendar.YEAR), mBirthDate.get(Calendar.MONTH),
                    mBirthDate.get(Calendar.DAY_OF_MONTH)).show());
        }
    }

    private void setUpProfanitySwitch() {
        binding.filter.setChecked(PreferencesManager.isProfanityFilterSet(this));
        // The switch only updates the in-memory choice; the preference is written on save.
        binding.filter.setOnCheckedChangeListener((button, state) -> mCurrentFilter = state);
    }

    private void pickImage() {
        // Disabled until the picker result arrives, so a second tap cannot launch another picker
        // while one is open.
        binding.userImage.setClickable(false);
        pickMedia.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    /**
     * Registered as a field initialiser so the launcher exists before the activity starts, as the
     * activity result API requires. A null uri, which the photo picker returns when nothing is
     * chosen, shows the file-not-found dialog.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
        binding.userImage.setClickable(true);

        if (uri != null) {
            try {
                InputStream inputStream = getContentResolver().openInputStream(uri);
                Bitmap selectedImageBitmap = BitmapFactory.decodeStream(inputStream);
                // Makes 900 and 300 pixel wide copies for display, while the upload bytes come
                // from the full decoded image.
                mAvatarBitmap1 = resizeBitmap(selectedImageBitmap, 900);
                mAvatarBitmap2 = resizeBitmap(selectedImageBitmap, 300);
                imageData1 = compressBitmap(selectedImageBitmap, 0.8f);
                int size = mAvatarBitmap1.getAllocationByteCount();
                // The limit applies to the 900 wide copy: at four bytes per pixel a 900 by 1200
                // image takes 4,320,000 bytes and passes, while one taller than about 5,555 pixels
                // exceeds twenty million and is refused.
                if (size > 20000000) {
                    PopupUtils.showCustomDialog(this, R.string.error, getString(R.string.choose_another_image), false);
                } else {
                    binding.userImage.setImageBitmap(mAvatarBitmap1);
                    mIsAvatarUpdated = true;
                }
            } catch (FileNotFoundException e) {
                PopupUtils.showCustomDialog(this, R.string.error, getString(R.string.file_not_found), false);
            }
        } else {
            PopupUtils.showCustomDialog(this, R.string.error, getString(R.string.file_not_found), false);
        }
    });

    /**
     * Empty first or last names abort the save with a toast and close the loading dialog.
     * Otherwise only changed fields are put in the request, and any change sends it to the
     * presenter, whose onUserInfoUpdated confirms it; with no change the screen simply closes.
     */
    private void updateIfChangeDetected() {
        String newFirstName = binding.firstName.getText().toString();
        String newLastName = binding.lastName.getText().toString();
        String newBirthdayString = binding.birthday.getText().toString();

        String errorMessage = null;
        if (TextUtils.isEmpty(newFirstName)) errorMessage = getString(R.string.field_cant_be_empty);
        else if (TextUtils.isEmpty(newLastName)) errorMessage = getString(R.string.field_cant_be_empty);

        if (errorMessage != null) {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            if (loadingIndicator != null && loadingIndicator.isShowing())
                loadingIndicator.dismiss();
            return;
        }

        RequestUpdateUserInfo requestUpdateUserInfo = new RequestUpdateUserInfo();
        RequestUpdateUserInfo.Attributes attributes = requestUpdateUserInfo.new Attributes();
        boolean change = false;

        if (!newFirstName.equals(mOriginalFirstName)) {
            change = true;
            attributes.setFirstName(newFirstName);
        }

        if (!newLastName.equals(mOriginalLastName)) {
            change = true;
            attributes.setLastname(newLastName);
        }

        // The comparison uses the displayed MM/dd/yyyy text, but the value sent is mBirthDate in
        // yyyy-MM-dd form, for example 1990-03-07.
        if (!newBirthdayString.equals(mOriginalBirthdayString)) {
            change = true;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String birthdayString = sdf.format(mBirthDate.getTime());
            attributes.setBirthday(birthdayString);
        }

        if (mIsAddedNewAvatarLink) {
            change = true;
            attributes.setAvatar(mNewAvatarLink);
            // Cleared once used so a later save does not resend the same avatar link.
            mIsAddedNewAvatarLink = false;
        }

        if (change) {
            RequestUpdateUserInfo.Data data = requestUpdateUserInfo.new Data();
            data.setId(mUserData.getId());
            data.setType("user");
            data.setAttributes(attributes);
            requestUpdateUserInfo.setData(data);

            getPresenter().updateUserInfo(this, mUserMeta.getJwt(), requestUpdateUserInfo);
        }

        // The filter preference is saved locally whether or not a server update is sent.
        if (mIsFilterActivated != mCurrentFilter) {
            PreferencesManager.setProfanityFilter(mCurrentFilter, this);
        }

        if (!change) {
            finish();
        }
    }

    /**
     * Hashes the bytes with MD5 and hex-encodes each digest byte, masking with 0xFF so negative
     * bytes are not sign-extended and padding to two digits: a byte of 10 gives 0a and a byte of
     * -1 gives ff, making a 32 character string. It returns an empty string if MD5 is unavailable.
     */
    public static String md5(byte[] bytes) {
        final MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            final byte[] messageDigest = digest.digest();
            final StringBuilder hexString = new StringBuilder();
            for (final byte aMessageDigest : messageDigest) {
                StringBuilder h = new StringBuilder(Integer.toHexString(0xFF & aMessageDigest));
                while (h.length() < 2)
                    h.insert(0, "0");
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public void deleteUserAccount() {
        // The token and username are read from RealmManager when the user confirms, not from this
        // activity's fields.
        PopupUtils.showDeleteUserAccount(this, getString(R.string.delete_message), (dialog, which) -> {
            String tokenJWT = RealmManager.realmManager().getUserMeta().getJwt();
            String phone = RealmManager.realmManager().getAccountSettingsData().getAttributes().getUsername();
            getPresenter().deleteUserAccount(this, tokenJWT, phone);
        });
    }

    /**
     * Always scales to exactly maxWidth, keeping the aspect ratio, so smaller images are enlarged:
     * 1800 by 2400 at 900 gives 900 by 1200, and at 300 gives 300 by 400.
     */
    private Bitmap resizeBitmap(Bitmap originalBitmap, int maxWidth) {
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();
        float ratio = (float) originalHeight / (float) originalWidth;
        int newWidth = maxWidth;
        int newHeight = Math.round(newWidth * ratio);
        return Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, false);
    }

    /**
     * Converts the fractional quality to the 0 to 100 scale that Bitmap.compress takes, so 0.8
     * becomes 80.
     */
    private byte[] compressBitmap(Bitmap bitmap, float quality) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (quality * 100), outputStream);
        return outputStream.toByteArray();
    }
}
