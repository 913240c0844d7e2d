package com.calteto.syrifen_kernel.ui.fragments.auth;

import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GenderFragment_MembersInjector implements MembersInjector<GenderFragment> {
  private final Provider<GlobalAppToggle> mGlobalAppToggleProvider;

  public GenderFragment_MembersInjector(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    this.mGlobalAppToggleProvider = mGlobalAppToggleProvider;
  }

  public static MembersInjector<GenderFragment> create(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    return new GenderFragment_MembersInjector(mGlobalAppToggleProvider);
  }

  @Override
  public void injectMembers(GenderFragment instance) {
    injectMGlobalAppToggle(instance, mGlobalAppToggleProvider.get());
  }

  public static void injectMGlobalAppToggle(GenderFragment instance,
      GlobalAppToggle mGlobalAppToggle) {
    instance.mGlobalAppToggle = mGlobalAppToggle;
  }
}
