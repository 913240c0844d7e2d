package com.calteto.syrifen_kernel.ui.activities;

import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PelvoLorWebView_MembersInjector implements MembersInjector<PelvoLorWebView> {
  private final Provider<GlobalAppToggle> mGlobalAppToggleProvider;

  public PelvoLorWebView_MembersInjector(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    this.mGlobalAppToggleProvider = mGlobalAppToggleProvider;
  }

  public static MembersInjector<PelvoLorWebView> create(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    return new PelvoLorWebView_MembersInjector(mGlobalAppToggleProvider);
  }

  @Override
  public void injectMembers(PelvoLorWebView instance) {
    injectMGlobalAppToggle(instance, mGlobalAppToggleProvider.get());
  }

  public static void injectMGlobalAppToggle(PelvoLorWebView instance,
      GlobalAppToggle mGlobalAppToggle) {
    instance.mGlobalAppToggle = mGlobalAppToggle;
  }
}
