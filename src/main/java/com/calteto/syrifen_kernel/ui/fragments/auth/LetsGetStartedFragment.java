package com.calteto.syrifen_kernel.ui.fragments.auth;

import android.os.Bundle;

import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import javax.inject.Inject;

/** Sign-up, step 1: the user's names. */
public class LetsGetStartedFragment extends AuthStepFragment {
    @Inject
    GlobalAppToggle mGlobalAppToggle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerCore.getComponent().inject(this);
    }

    @Override
    protected String[] texts() {
        return new String[]{getString(R.string.sign_up_app, getString(R.string.app_name)), "First name", "Last name", getString(R.string.ok)};
    }

    @Override
    protected void onNext(String firstName, String lastName) {
        RealmManager.realmManager().saveRequestNames(firstName, lastName);
        showStep(new GenderFragment());
    }
}
