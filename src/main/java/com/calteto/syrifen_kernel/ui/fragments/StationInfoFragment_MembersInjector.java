/*
 * Dagger members injector for StationInfoFragment: it holds a Provider of GlobalAppToggle and, on
 * each injectMembers call, takes an instance from it and writes it into the fragment's field.
 */
package com.calteto.syrifen_kernel.ui.fragments;

import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StationInfoFragment_MembersInjector implements MembersInjector<StationInfoFragment> {
  private final Provider<GlobalAppToggle> mGlobalAppToggleProvider;

  public StationInfoFragment_MembersInjector(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    this.mGlobalAppToggleProvider = mGlobalAppToggleProvider;
  }

  public static MembersInjector<StationInfoFragment> create(
      Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    return new StationInfoFragment_MembersInjector(mGlobalAppToggleProvider);
  }

  @Override
  public void injectMembers(StationInfoFragment instance) {
    injectMGlobalAppToggle(instance, mGlobalAppToggleProvider.get());
  }

  /**
   * Assigns the field directly, which needs it to be visible within the package rather than
   * private.
   */
  public static void injectMGlobalAppToggle(StationInfoFragment instance,
      GlobalAppToggle mGlobalAppToggle) {
    instance.mGlobalAppToggle = mGlobalAppToggle;
  }
}
