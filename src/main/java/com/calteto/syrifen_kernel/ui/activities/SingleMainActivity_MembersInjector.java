package com.calteto.syrifen_kernel.ui.activities;

import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleMainActivity_MembersInjector implements MembersInjector<SingleMainActivity> {
  private final Provider<GlobalAppToggle> mGlobalAppToggleProvider;

  public SingleMainActivity_MembersInjector(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    this.mGlobalAppToggleProvider = mGlobalAppToggleProvider;
  }

  public static MembersInjector<SingleMainActivity> create(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    return new SingleMainActivity_MembersInjector(mGlobalAppToggleProvider);
  }

  @Override
  public void injectMembers(SingleMainActivity instance) {
    injectMGlobalAppToggle(instance, mGlobalAppToggleProvider.get());
  }

  public static void injectMGlobalAppToggle(SingleMainActivity instance,
      GlobalAppToggle mGlobalAppToggle) {
    instance.mGlobalAppToggle = mGlobalAppToggle;
  }
}
