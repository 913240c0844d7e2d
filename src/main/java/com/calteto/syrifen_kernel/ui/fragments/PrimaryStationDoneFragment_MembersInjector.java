package com.calteto.syrifen_kernel.ui.fragments;

import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrimaryStationDoneFragment_MembersInjector implements MembersInjector<PrimaryStationDoneFragment> {
  private final Provider<GlobalAppToggle> mGlobalAppToggleProvider;

  public PrimaryStationDoneFragment_MembersInjector(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    this.mGlobalAppToggleProvider = mGlobalAppToggleProvider;
  }

  public static MembersInjector<PrimaryStationDoneFragment> create(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    return new PrimaryStationDoneFragment_MembersInjector(mGlobalAppToggleProvider);
  }

  @Override
  public void injectMembers(PrimaryStationDoneFragment instance) {
    injectMGlobalAppToggle(instance, mGlobalAppToggleProvider.get());
  }

  public static void injectMGlobalAppToggle(PrimaryStationDoneFragment instance,
      GlobalAppToggle mGlobalAppToggle) {
    instance.mGlobalAppToggle = mGlobalAppToggle;
  }
}
