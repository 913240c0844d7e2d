package com.calteto.syrifen_kernel.ui.fragments.auth;

import android.os.Bundle;

import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;
import com.calteto.syrifen_kernel.ui.presenters.PhoneNumberPresenter;
import com.calteto.syrifen_kernel.ui.presenters.RequestTempPasswordPresenter;
import com.calteto.syrifen_kernel.ui.views.PhoneNumberView;
import com.calteto.syrifen_kernel.ui.views.RequestTempPasswordView;

import javax.inject.Inject;

/**
 * The phone number: at sign-up it registers the user with what the form saved, at sign-in (or when the number
 * is already registered) it asks for a code by SMS; then the code is entered.
 */
public class PhoneVerifyFragment extends AuthStepFragment implements PhoneNumberView, RequestTempPasswordView {
    private static final String ARG_SIGN_UP = "sign_up";

    @Inject
    GlobalAppToggle mGlobalAppToggle;

    private final PhoneNumberPresenter registration = PhoneNumberPresenter.newInstance();
    private final RequestTempPasswordPresenter tempPassword = RequestTempPasswordPresenter.getInstance();
    private String phone;

    public static PhoneVerifyFragment newInstance(boolean signUp) {
        PhoneVerifyFragment fragment = new PhoneVerifyFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SIGN_UP, signUp);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerCore.getComponent().inject(this);
        registration.attachView(this);
        tempPassword.attachView(this);
    }

    @Override
    public void onDestroy() {
        registration.detachView();
        tempPassword.detachView();
        super.onDestroy();
    }

    @Override
    protected String[] texts() {
        return new String[]{getString(requireArguments().getBoolean(ARG_SIGN_UP) ? R.string.sign_up : R.string.sign_in),
                "Phone number", null, getString(R.string.send_code_again_no_timer)};
    }

    @Override
    protected void onNext(String phoneNumber, String unused) {
        phone = phoneNumber;
        if (requireArguments().getBoolean(ARG_SIGN_UP)) {
            RealmManager.realmManager().saveRequestPhoneNumber(phoneNumber);
            registration.requestUserRegistration(requireContext());
        } else {
            sendToLogin();
        }
    }

    @Override
    public void sendToVerify(String uid) {
        showStep(UserTempPasswordFragment.getInstance(phone));
    }

    @Override
    public void sendToLogin() {
        tempPassword.requestTempPassword(requireContext(), phone);
    }
}
