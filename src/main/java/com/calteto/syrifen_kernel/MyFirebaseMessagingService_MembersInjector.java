/*
 * Fills the toggle field of the messaging service by asking a provider for a value on each
 * injectMembers call. It writes the package-private field directly, so that field must stay
 * non-private, and the service must stay in this package.
 */
package com.calteto.syrifen_kernel;

import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyFirebaseMessagingService_MembersInjector implements MembersInjector<MyFirebaseMessagingService> {
  private final Provider<GlobalAppToggle> mGlobalAppToggleProvider;

  public MyFirebaseMessagingService_MembersInjector(Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    this.mGlobalAppToggleProvider = mGlobalAppToggleProvider;
  }

  public static MembersInjector<MyFirebaseMessagingService> create(
      Provider<GlobalAppToggle> mGlobalAppToggleProvider) {
    return new MyFirebaseMessagingService_MembersInjector(mGlobalAppToggleProvider);
  }

  @Override
  public void injectMembers(MyFirebaseMessagingService instance) {
    // get is called on every injection, so whether separate service instances share one toggle
    // depends on the provider's scope.
    injectMGlobalAppToggle(instance, mGlobalAppToggleProvider.get());
  }

  // The static form lets a field be set without a provider, using whatever value the caller
  // already holds.
  public static void injectMGlobalAppToggle(MyFirebaseMessagingService instance,
      GlobalAppToggle mGlobalAppToggle) {
    instance.mGlobalAppToggle = mGlobalAppToggle;
  }
}
