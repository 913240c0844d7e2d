/*
 * Sets the mGlobalAppToggle field of a UserTempPasswordFragment from a Provider, calling the
 * provider's get on each injectMembers call. The constructor and create only store the provider;
 * injectMGlobalAppToggle does the field write itself and can also be called on its own.
 */
package com.calteto.syrifen_kernel.ui.fragments.auth;

import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserTempPasswordFragment_MembersInjector implements MembersInjector<UserTempPasswordFragment> {
  private final Provider<GlobalAppToggle> mGlobalAppToggleProvider;

  public UserTempPasswordFragment_MembersInjector(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    this.mGlobalAppToggleProvider = mGlobalAppToggleProvider;
  }

  public static MembersInjector<UserTempPasswordFragment> create(
      Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    return new UserTempPasswordFragment_MembersInjector(mGlobalAppToggleProvider);
  }

  @Override
  public void injectMembers(UserTempPasswordFragment instance) {
    injectMGlobalAppToggle(instance, mGlobalAppToggleProvider.get());
  }

  public static void injectMGlobalAppToggle(UserTempPasswordFragment instance,
      GlobalAppToggle mGlobalAppToggle) {
    instance.mGlobalAppToggle = mGlobalAppToggle;
  }
}
