/*
 * Injects the GlobalAppToggle dependency into an EventsFragment. Each injectMembers call takes a
 * fresh value from the provider and writes it straight into the fragment's field, so that field
 * must be visible within this package.
 */
package com.calteto.syrifen_kernel.ui.fragments.event;

import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventsFragment_MembersInjector implements MembersInjector<EventsFragment> {
  private final Provider<GlobalAppToggle> mGlobalAppToggleProvider;

  public EventsFragment_MembersInjector(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    this.mGlobalAppToggleProvider = mGlobalAppToggleProvider;
  }

  public static MembersInjector<EventsFragment> create(
      Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    return new EventsFragment_MembersInjector(mGlobalAppToggleProvider);
  }

  @Override
  public void injectMembers(EventsFragment instance) {
    // The provider decides whether get() returns a shared instance or a new one.
    injectMGlobalAppToggle(instance, mGlobalAppToggleProvider.get());
  }

  public static void injectMGlobalAppToggle(EventsFragment instance,
      GlobalAppToggle mGlobalAppToggle) {
    instance.mGlobalAppToggle = mGlobalAppToggle;
  }
}
