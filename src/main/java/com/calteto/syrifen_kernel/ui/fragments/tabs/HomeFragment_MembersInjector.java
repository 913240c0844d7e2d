/*
 * Dagger members injector for HomeFragment that fills its mGlobalAppToggle field. injectMembers
 * asks the provider for a value on each call and passes it to the static injectMGlobalAppToggle,
 * which does the assignment directly.
 */
package com.calteto.syrifen_kernel.ui.fragments.tabs;

import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
    private final Provider<GlobalAppToggle> mGlobalAppToggleProvider;

    public HomeFragment_MembersInjector(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
        this.mGlobalAppToggleProvider = mGlobalAppToggleProvider;
    }

    public static MembersInjector<HomeFragment> create(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
        return new HomeFragment_MembersInjector(mGlobalAppToggleProvider);
    }

    @Override
    public void injectMembers(HomeFragment instance) {
        // Whether each call yields the same GlobalAppToggle depends on the provider's scope.
        injectMGlobalAppToggle(instance, mGlobalAppToggleProvider.get());
    }

    public static void injectMGlobalAppToggle(HomeFragment instance, GlobalAppToggle mGlobalAppToggle) {
        instance.mGlobalAppToggle = mGlobalAppToggle;
    }
}
