/*
 * Assigns a GlobalAppToggle to a TabsFragment's mGlobalAppToggle field. An instance built by
 * create holds a Provider, and each injectMembers call asks that provider for a value and passes
 * it to the static injectMGlobalAppToggle, which can also be called directly with a ready toggle.
 */
package com.calteto.syrifen_kernel.ui.fragments.tabs;

import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabsFragment_MembersInjector implements MembersInjector<TabsFragment> {
  private final Provider<GlobalAppToggle> mGlobalAppToggleProvider;

  public TabsFragment_MembersInjector(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    this.mGlobalAppToggleProvider = mGlobalAppToggleProvider;
  }

  public static MembersInjector<TabsFragment> create(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    return new TabsFragment_MembersInjector(mGlobalAppToggleProvider);
  }

  @Override
  public void injectMembers(TabsFragment instance) {
    // get() is called again on every injection, so whether fragments share one toggle is decided
    // by the provider, not here.
    injectMGlobalAppToggle(instance, mGlobalAppToggleProvider.get());
  }

  public static void injectMGlobalAppToggle(TabsFragment instance,
      GlobalAppToggle mGlobalAppToggle) {
    instance.mGlobalAppToggle = mGlobalAppToggle;
  }
}
