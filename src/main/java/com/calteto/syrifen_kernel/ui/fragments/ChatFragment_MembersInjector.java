package com.calteto.syrifen_kernel.ui.fragments;

import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
  private final Provider<GlobalAppToggle> mGlobalAppToggleProvider;

  public ChatFragment_MembersInjector(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    this.mGlobalAppToggleProvider = mGlobalAppToggleProvider;
  }

  public static MembersInjector<ChatFragment> create(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    return new ChatFragment_MembersInjector(mGlobalAppToggleProvider);
  }

  @Override
  public void injectMembers(ChatFragment instance) {
    injectMGlobalAppToggle(instance, mGlobalAppToggleProvider.get());
  }

  public static void injectMGlobalAppToggle(ChatFragment instance,
      GlobalAppToggle mGlobalAppToggle) {
    instance.mGlobalAppToggle = mGlobalAppToggle;
  }
}
