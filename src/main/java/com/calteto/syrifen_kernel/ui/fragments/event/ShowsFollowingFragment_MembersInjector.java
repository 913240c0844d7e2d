/*
 * Supplies ShowsFollowingFragment with its GlobalAppToggle. injectMembers asks the provider for a
 * value on each call and assigns it directly to the fragment's field, which therefore cannot be
 * private. The static helper lets the same assignment happen with a value already in hand.
 */
package com.calteto.syrifen_kernel.ui.fragments.event;

import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowsFollowingFragment_MembersInjector implements MembersInjector<ShowsFollowingFragment> {
  private final Provider<GlobalAppToggle> mGlobalAppToggleProvider;

  public ShowsFollowingFragment_MembersInjector(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    this.mGlobalAppToggleProvider = mGlobalAppToggleProvider;
  }

  public static MembersInjector<ShowsFollowingFragment> create(
      Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    return new ShowsFollowingFragment_MembersInjector(mGlobalAppToggleProvider);
  }

  @Override
  public void injectMembers(ShowsFollowingFragment instance) {
    // Repeated injection overwrites the field with whatever the provider returns at that moment.
    injectMGlobalAppToggle(instance, mGlobalAppToggleProvider.get());
  }

  public static void injectMGlobalAppToggle(ShowsFollowingFragment instance,
      GlobalAppToggle mGlobalAppToggle) {
    instance.mGlobalAppToggle = mGlobalAppToggle;
  }
}
