package com.calteto.syrifen_kernel.ui.fragments.auth;

import android.os.Bundle;

import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import javax.inject.Inject;

/** Sign-up, step 2: gender and birthday (yyyy-MM-dd); the e-mail step is left out when the app doesn't ask for it. */
public class GenderFragment extends AuthStepFragment {
    @Inject
    GlobalAppToggle mGlobalAppToggle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerCore.getComponent().inject(this);
    }

    @Override
    protected String[] texts() {
        return new String[]{getString(R.string.sign_up), "Gender", "Birthday (yyyy-MM-dd)", getString(R.string.ok)};
    }

    @Override
    protected void onNext(String gender, String birthday) {
        RealmManager.realmManager().saveRequestGender(gender);
        RealmManager.realmManager().saveRequestBirthday(birthday);
        showStep(mGlobalAppToggle.ismIsRemoveEmailZipcode() ? PhoneVerifyFragment.newInstance(true) : new EmailFragment());
    }
}
