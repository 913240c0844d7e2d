package com.calteto.syrifen_kernel.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.ActivityAuthBinding;
import com.calteto.syrifen_kernel.managers.PopupUtils;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;
import com.calteto.syrifen_kernel.ui.fragments.auth.LetsGetStartedFragment;
import com.calteto.syrifen_kernel.ui.fragments.auth.PhoneVerifyFragment;
import com.calteto.syrifen_kernel.ui.fragments.auth.SignUpFragment;
import com.calteto.syrifen_kernel.ui.presenters.AuthPresenter;
import com.calteto.syrifen_kernel.ui.views.AuthView;
import com.facebook.login.LoginManager;

import java.util.Collections;

import javax.inject.Inject;

/**
 * Sign up (names, gender and birthday, e-mail and zip code, phone, then the code sent by SMS) or sign in
 * (phone, then the code); the caller gets RESULT_OK once the user is in.
 */
public class AuthActivity extends BaseActivity<AuthPresenter, ActivityAuthBinding>
        implements AuthView, SignUpFragment.SignUpInteractionListener {
    public static final String SIGN_IN = "sign_in";
    public static final String SIGN_UP = "sign_up";
    private static final String EXTRA_MODE = "mode";
    private static final String EXTRA_FROM = "from";

    @Inject
    GlobalAppToggle mGlobalAppToggle;

    public static Intent getCallingIntent(Context context, String mode, String from) {
        return new Intent(context, AuthActivity.class).putExtra(EXTRA_MODE, mode).putExtra(EXTRA_FROM, from);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerCore.getComponent().inject(this);
        if (savedInstanceState == null) {
            boolean signUp = SIGN_UP.equals(getIntent().getStringExtra(EXTRA_MODE));
            mFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, signUp ? new SignUpFragment() : PhoneVerifyFragment.newInstance(false))
                    .commit();
        }
    }

    /** The next step of the form, the back button going to the one before. */
    public void showStep(Fragment step) {
        mFragmentManager.beginTransaction().replace(R.id.fragment_container, step).addToBackStack(null).commit();
    }

    @Override
    public void onSyriFenSignUp() {
        showStep(new LetsGetStartedFragment());
    }

    /** Facebook's login hands back the account: the server registers it, then signs it in. */
    @Override
    public void onFacebookSignUp() {
        LoginManager.getInstance().logIn(this, Collections.singletonList("email"), new LoginManager.Callback() {
            @Override
            public void onSuccess(String facebookId, String accessToken, String email) {
                getPresenter().registerWithFacebook(AuthActivity.this, facebookId, accessToken, email);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onFacebookLoginSuccessful() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFacebookLoginFailed() {
        PopupUtils.showCustomDialog(this, R.string.error, getString(R.string.something_went_wrong), false);
    }

    @Override
    public ActivityAuthBinding getViewBinding() {
        return ActivityAuthBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth;
    }

    @Override
    protected AuthPresenter createPresenter() {
        return AuthPresenter.getInstance();
    }
}
