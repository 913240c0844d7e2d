package com.calteto.syrifen_kernel.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.ActivityLoadingBinding;
import com.calteto.syrifen_kernel.managers.PreferencesManager;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.rest.ApiManager;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;
import com.calteto.syrifen_kernel.ui.presenters.BasePresenter;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Locale;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The launcher: shows the logo, reads the advertising id (when the app wants it) and the user's country
 * (a single-station app also loads its station), then hands over to the home screen of the app (with the sign-up on
 * it, and the tutorial on top of that until a sign-up completes it, when the app asks new users to register).
 */
public class LoadingActivity extends BaseActivity<BasePresenter, ActivityLoadingBinding> {
    private static final long SPLASH_MILLIS = 1500;

    public static String getAdId = "";
    public static String userId = "";

    @Inject
    GlobalAppToggle mGlobalAppToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerCore.getComponent().inject(this);
        MainActivity.userCountry = deviceCountry();
        Handler handler = new Handler(Looper.getMainLooper());
        long delay = mGlobalAppToggle.isLoadingSplash() ? SPLASH_MILLIS : 0;
        if (mGlobalAppToggle.ismIsGaid_Requirement()) {
            Executors.newSingleThreadExecutor().execute(() -> {
                getAdId = readAdId(getApplicationContext());
                handler.postDelayed(this::handOver, delay);
            });
        } else {
            handler.postDelayed(this::handOver, delay);
        }
    }

    private static String readAdId(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return info.isLimitAdTrackingEnabled() || info.getId() == null ? "" : info.getId();
        } catch (Exception e) {
            return "";
        }
    }

    private String deviceCountry() {
        TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony == null ? null : telephony.getNetworkCountryIso();
        return (TextUtils.isEmpty(country) ? Locale.getDefault().getCountry() : country).toUpperCase(Locale.US);
    }

    private void handOver() {
        if (isFinishing()) {
            return;
        }
        if (mGlobalAppToggle.isSingleStation() && RealmManager.realmManager().getUserMetaData() == null) {
            loadStation();
            return;
        }
        Intent home = mGlobalAppToggle.isSingleStation()
                ? new Intent(this, SingleMainActivity.class)
                : new Intent(this, MainActivity.class).putExtra(MainActivity.FROM_LOADING_SCREEN, true);
        if (!mGlobalAppToggle.ismIsSkipRegister() && !RealmManager.realmManager().isUserLoggedIn()) {
            Intent signUp = AuthActivity.getCallingIntent(this, AuthActivity.SIGN_UP, null);
            // the tutorial comes first, until a sign-up completes it
            startActivities(PreferencesManager.isCompletedTutorial(this) ? new Intent[]{home, signUp}
                    : new Intent[]{home, signUp, new Intent(this, TutorialActivity.class)});
        } else {
            startActivity(home);
        }
        finish();
    }

    /** The station of a single-station app, from the server into Realm (SingleMainActivity shows it from there). */
    private void loadStation() {
        ApiManager.getUsers(this, 0, 1, "", true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccessful() && response.body() != null
                            && !response.body().getData().isEmpty()) {
                        RealmManager.realmManager().saveUsers(response.body().getData());
                        handOver();
                    } else {
                        showError(response);
                    }
                }, this::showNoNetworkError);
    }

    @Override
    public ActivityLoadingBinding getViewBinding() {
        return ActivityLoadingBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
