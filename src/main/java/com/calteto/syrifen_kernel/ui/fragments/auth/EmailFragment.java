package com.calteto.syrifen_kernel.ui.fragments.auth;

import android.os.Bundle;

import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import javax.inject.Inject;

/** Sign-up, step 3: e-mail and zip code. */
public class EmailFragment extends AuthStepFragment {
    @Inject
    GlobalAppToggle mGlobalAppToggle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerCore.getComponent().inject(this);
    }

    @Override
    protected String[] texts() {
        return new String[]{getString(R.string.sign_up), "E-mail", "Zip code", getString(R.string.ok)};
    }

    @Override
    protected void onNext(String email, String zipCode) {
        RealmManager.realmManager().saveEmail(email);
        RealmManager.realmManager().saveZipCode(zipCode);
        showStep(PhoneVerifyFragment.newInstance(true));
    }
}
