/*
 * Declares the Dagger component that fills the injected fields of already-created activities,
 * fragments and two services, with ConfigModule as its only source of bindings. The component is
 * singleton-scoped, so each component instance hands the same scoped object to every class listed
 * here. Callers get an implementation through DaggerAppComponent.builder(), supply a ConfigModule,
 * build it, and then call the matching inject overload on each object before it reads its injected
 * fields.
 */
package com.calteto.syrifen_kernel.dagger;

import com.calteto.syrifen_kernel.MyFirebaseMessagingService;
import com.calteto.syrifen_kernel.dagger.modules.ConfigModule;
import com.calteto.syrifen_kernel.radio_service.RadioService;
import com.calteto.syrifen_kernel.ui.activities.AccessibilityActivity;
import com.calteto.syrifen_kernel.ui.activities.AccountSettingsActivity;
import com.calteto.syrifen_kernel.ui.activities.AuthActivity;
import com.calteto.syrifen_kernel.ui.activities.CircleMenuActionActivity;
import com.calteto.syrifen_kernel.ui.activities.HelpActivity;
import com.calteto.syrifen_kernel.ui.activities.HelpDetailsActivity;
import com.calteto.syrifen_kernel.ui.activities.LoadingActivity;
import com.calteto.syrifen_kernel.ui.activities.MainActivity;
import com.calteto.syrifen_kernel.ui.activities.NowPlayingActivity;
import com.calteto.syrifen_kernel.ui.activities.SingleMainActivity;
import com.calteto.syrifen_kernel.ui.activities.PelvoLorWebView;
import com.calteto.syrifen_kernel.ui.fragments.ChatFragment;
import com.calteto.syrifen_kernel.ui.fragments.PrimaryStationDoneFragment;
import com.calteto.syrifen_kernel.ui.fragments.SocialMediaFragment;
import com.calteto.syrifen_kernel.ui.fragments.StationInfoFragment;
import com.calteto.syrifen_kernel.ui.fragments.UserListFragment;
import com.calteto.syrifen_kernel.ui.fragments.auth.EmailFragment;
import com.calteto.syrifen_kernel.ui.fragments.auth.GenderFragment;
import com.calteto.syrifen_kernel.ui.fragments.auth.LetsGetStartedFragment;
import com.calteto.syrifen_kernel.ui.fragments.auth.PhoneVerifyFragment;
import com.calteto.syrifen_kernel.ui.fragments.auth.UserTempPasswordFragment;
import com.calteto.syrifen_kernel.ui.fragments.event.EventsFragment;
import com.calteto.syrifen_kernel.ui.fragments.event.ShowsFollowingFragment;
import com.calteto.syrifen_kernel.ui.fragments.tabs.HomeFragment;
import com.calteto.syrifen_kernel.ui.fragments.tabs.TabsFragment;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Together with the DoubleCheck wrapper in the implementation, this scope means one
 * GlobalAppToggle per component instance, not one per injected object.
 */
@Singleton
@Component(modules = {ConfigModule.class})
public interface AppComponent {
    // Dagger picks the overload by the argument's static type and only fills members visible from
    // that type, so a subclass passed through a parent-typed variable gets the parent's fields
    // only.
    void inject(NowPlayingActivity nowPlayingActivity);
    void inject(HomeFragment fragHomeTab);
    void inject(MainActivity mainActivity);
    void inject(TabsFragment tabFragment);
    void inject(SingleMainActivity singleMainActivity);
    void inject(LoadingActivity mainActivity);
    void inject(PhoneVerifyFragment fragPhoneVerify);
    void inject(AuthActivity authActivity);
    void inject(UserListFragment userListFragment);
    void inject(PrimaryStationDoneFragment stationDoneFragment);
    // Services are listed alongside UI classes, so the messaging service and the radio service
    // receive the same scoped toggle object as the screens.
    void inject(MyFirebaseMessagingService messagingService);
    void inject(AccessibilityActivity accessibilityActivity);
    void inject(AccountSettingsActivity accountSettingsActivity);
    void inject(HelpActivity helpActivity);
    void inject(HelpDetailsActivity helpDetailsActivity);
    void inject(ChatFragment chatFragment);
    void inject(ShowsFollowingFragment showsFollowingFragment);
    void inject(PelvoLorWebView pelvoLorWebView);
    void inject(UserTempPasswordFragment userTempFragment);
    void inject(RadioService radioService);
    void inject(CircleMenuActionActivity circleMenuAction);
    void inject(EventsFragment eventsFragment);
    void inject(StationInfoFragment stationInfoFragment);
    void inject(SocialMediaFragment socialMediaFragment);
    void inject(LetsGetStartedFragment letsGetStarted);
    void inject(EmailFragment emailFragment);
    // Any new class that needs injection must get its own overload here; without it, that class's
    // injected fields stay unset.
    void inject(GenderFragment genderFragment);
}
