package com.calteto.syrifen_kernel.ui.fragments.auth;

import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneVerifyFragment_MembersInjector implements MembersInjector<PhoneVerifyFragment> {
  private final Provider<GlobalAppToggle> mGlobalAppToggleProvider;

  public PhoneVerifyFragment_MembersInjector(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    this.mGlobalAppToggleProvider = mGlobalAppToggleProvider;
  }

  public static MembersInjector<PhoneVerifyFragment> create(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    return new PhoneVerifyFragment_MembersInjector(mGlobalAppToggleProvider);
  }

  @Override
  public void injectMembers(PhoneVerifyFragment instance) {
    injectMGlobalAppToggle(instance, mGlobalAppToggleProvider.get());
  }

  public static void injectMGlobalAppToggle(PhoneVerifyFragment instance,
      GlobalAppToggle mGlobalAppToggle) {
    instance.mGlobalAppToggle = mGlobalAppToggle;
  }
}
