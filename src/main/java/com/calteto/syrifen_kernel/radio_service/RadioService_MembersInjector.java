/*
 * Dagger members injector for RadioService. create wraps a GlobalAppToggle provider, and
 * injectMembers gets a toggle from that provider and writes it into the service's package-visible
 * mGlobalAppToggle field.
 */
package com.calteto.syrifen_kernel.radio_service;

import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class RadioService_MembersInjector implements MembersInjector<RadioService> {
  private final Provider<GlobalAppToggle> mGlobalAppToggleProvider;

  public RadioService_MembersInjector(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    this.mGlobalAppToggleProvider = mGlobalAppToggleProvider;
  }

  public static MembersInjector<RadioService> create(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    return new RadioService_MembersInjector(mGlobalAppToggleProvider);
  }

  @Override
  public void injectMembers(RadioService instance) {
    injectMGlobalAppToggle(instance, mGlobalAppToggleProvider.get());
  }

  // Static, so the field can be set directly without an injector instance.
  public static void injectMGlobalAppToggle(RadioService instance,
      GlobalAppToggle mGlobalAppToggle) {
    instance.mGlobalAppToggle = mGlobalAppToggle;
  }
}
