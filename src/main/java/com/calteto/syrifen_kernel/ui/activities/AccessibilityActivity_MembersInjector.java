package com.calteto.syrifen_kernel.ui.activities;

import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccessibilityActivity_MembersInjector implements MembersInjector<AccessibilityActivity> {
  private final Provider<GlobalAppToggle> mGlobalAppToggleProvider;

  public AccessibilityActivity_MembersInjector(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    this.mGlobalAppToggleProvider = mGlobalAppToggleProvider;
  }

  public static MembersInjector<AccessibilityActivity> create(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    return new AccessibilityActivity_MembersInjector(mGlobalAppToggleProvider);
  }

  @Override
  public void injectMembers(AccessibilityActivity instance) {
    injectMGlobalAppToggle(instance, mGlobalAppToggleProvider.get());
  }

  public static void injectMGlobalAppToggle(AccessibilityActivity instance,
      GlobalAppToggle mGlobalAppToggle) {
    instance.mGlobalAppToggle = mGlobalAppToggle;
  }
}
