package com.calteto.syrifen_kernel.ui.activities;

import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleMenuActionActivity_MembersInjector implements MembersInjector<CircleMenuActionActivity> {
  private final Provider<GlobalAppToggle> mGlobalAppToggleProvider;

  public CircleMenuActionActivity_MembersInjector(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    this.mGlobalAppToggleProvider = mGlobalAppToggleProvider;
  }

  public static MembersInjector<CircleMenuActionActivity> create(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    return new CircleMenuActionActivity_MembersInjector(mGlobalAppToggleProvider);
  }

  @Override
  public void injectMembers(CircleMenuActionActivity instance) {
    injectMGlobalAppToggle(instance, mGlobalAppToggleProvider.get());
  }

  public static void injectMGlobalAppToggle(CircleMenuActionActivity instance,
      GlobalAppToggle mGlobalAppToggle) {
    instance.mGlobalAppToggle = mGlobalAppToggle;
  }
}
