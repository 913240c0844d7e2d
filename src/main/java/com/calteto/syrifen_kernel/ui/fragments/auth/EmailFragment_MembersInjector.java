package com.calteto.syrifen_kernel.ui.fragments.auth;

import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmailFragment_MembersInjector implements MembersInjector<EmailFragment> {
  private final Provider<GlobalAppToggle> mGlobalAppToggleProvider;

  public EmailFragment_MembersInjector(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    this.mGlobalAppToggleProvider = mGlobalAppToggleProvider;
  }

  public static MembersInjector<EmailFragment> create(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    return new EmailFragment_MembersInjector(mGlobalAppToggleProvider);
  }

  @Override
  public void injectMembers(EmailFragment instance) {
    injectMGlobalAppToggle(instance, mGlobalAppToggleProvider.get());
  }

  public static void injectMGlobalAppToggle(EmailFragment instance,
      GlobalAppToggle mGlobalAppToggle) {
    instance.mGlobalAppToggle = mGlobalAppToggle;
  }
}
