/*
 * Dagger members injector for UserListFragment: each injectMembers call asks the held Provider for
 * a GlobalAppToggle and assigns it to the fragment.
 */
package com.calteto.syrifen_kernel.ui.fragments;

import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserListFragment_MembersInjector implements MembersInjector<UserListFragment> {
  private final Provider<GlobalAppToggle> mGlobalAppToggleProvider;

  public UserListFragment_MembersInjector(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    this.mGlobalAppToggleProvider = mGlobalAppToggleProvider;
  }

  public static MembersInjector<UserListFragment> create(
      Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    return new UserListFragment_MembersInjector(mGlobalAppToggleProvider);
  }

  @Override
  public void injectMembers(UserListFragment instance) {
    injectMGlobalAppToggle(instance, mGlobalAppToggleProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay visible within this package.
   */
  public static void injectMGlobalAppToggle(UserListFragment instance,
      GlobalAppToggle mGlobalAppToggle) {
    instance.mGlobalAppToggle = mGlobalAppToggle;
  }
}
