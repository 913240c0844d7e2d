package com.calteto.syrifen_kernel.ui.activities;

import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountSettingsActivity_MembersInjector implements MembersInjector<AccountSettingsActivity> {
  private final Provider<GlobalAppToggle> mGlobalAppToggleProvider;

  public AccountSettingsActivity_MembersInjector(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    this.mGlobalAppToggleProvider = mGlobalAppToggleProvider;
  }

  public static MembersInjector<AccountSettingsActivity> create(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    return new AccountSettingsActivity_MembersInjector(mGlobalAppToggleProvider);
  }

  @Override
  public void injectMembers(AccountSettingsActivity instance) {
    injectMGlobalAppToggle(instance, mGlobalAppToggleProvider.get());
  }

  public static void injectMGlobalAppToggle(AccountSettingsActivity instance,
      GlobalAppToggle mGlobalAppToggle) {
    instance.mGlobalAppToggle = mGlobalAppToggle;
  }
}
