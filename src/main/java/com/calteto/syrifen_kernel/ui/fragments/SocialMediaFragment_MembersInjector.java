/*
 * Sets SocialMediaFragment's injected GlobalAppToggle field for Dagger. On each call,
 * injectMembers asks the provider for an instance and stores it through injectMGlobalAppToggle,
 * which writes the field directly.
 */
package com.calteto.syrifen_kernel.ui.fragments;

import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SocialMediaFragment_MembersInjector implements MembersInjector<SocialMediaFragment> {
    private final Provider<GlobalAppToggle> mGlobalAppToggleProvider;

    public SocialMediaFragment_MembersInjector(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
        this.mGlobalAppToggleProvider = mGlobalAppToggleProvider;
    }

    public static MembersInjector<SocialMediaFragment> create(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
        return new SocialMediaFragment_MembersInjector(mGlobalAppToggleProvider);
    }

    @Override
    public void injectMembers(SocialMediaFragment instance) {
        injectMGlobalAppToggle(instance, mGlobalAppToggleProvider.get());
    }

    /**
     * Works only because the field is package-private and this class shares the fragment's
     * package.
     */
    public static void injectMGlobalAppToggle(SocialMediaFragment instance, GlobalAppToggle mGlobalAppToggle) {
        instance.mGlobalAppToggle = mGlobalAppToggle;
    }
}
