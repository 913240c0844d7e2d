package com.calteto.syrifen_kernel.ui.fragments.auth;

import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LetsGetStartedFragment_MembersInjector implements MembersInjector<LetsGetStartedFragment> {
  private final Provider<GlobalAppToggle> mGlobalAppToggleProvider;

  public LetsGetStartedFragment_MembersInjector(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    this.mGlobalAppToggleProvider = mGlobalAppToggleProvider;
  }

  public static MembersInjector<LetsGetStartedFragment> create(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    return new LetsGetStartedFragment_MembersInjector(mGlobalAppToggleProvider);
  }

  @Override
  public void injectMembers(LetsGetStartedFragment instance) {
    injectMGlobalAppToggle(instance, mGlobalAppToggleProvider.get());
  }

  public static void injectMGlobalAppToggle(LetsGetStartedFragment instance,
      GlobalAppToggle mGlobalAppToggle) {
    instance.mGlobalAppToggle = mGlobalAppToggle;
  }
}
