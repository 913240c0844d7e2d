package com.calteto.syrifen_kernel.ui.activities;

import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpDetailsActivity_MembersInjector implements MembersInjector<HelpDetailsActivity> {
  private final Provider<GlobalAppToggle> mGlobalAppToggleProvider;

  public HelpDetailsActivity_MembersInjector(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    this.mGlobalAppToggleProvider = mGlobalAppToggleProvider;
  }

  public static MembersInjector<HelpDetailsActivity> create(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    return new HelpDetailsActivity_MembersInjector(mGlobalAppToggleProvider);
  }

  @Override
  public void injectMembers(HelpDetailsActivity instance) {
    injectMGlobalAppToggle(instance, mGlobalAppToggleProvider.get());
  }

  public static void injectMGlobalAppToggle(HelpDetailsActivity instance,
      GlobalAppToggle mGlobalAppToggle) {
    instance.mGlobalAppToggle = mGlobalAppToggle;
  }
}
