/*
 * Implements AppComponent with a single shared dependency, a GlobalAppToggle obtained from
 * ConfigModule. Builder collects the one required module, and build() rejects a missing one before
 * constructing the component. initialize wraps the module's factory in DoubleCheck, so the toggle
 * is created lazily on the first injection and the same object is reused afterwards. Each public
 * inject overload forwards to a private helper that fetches that toggle and passes it to the
 * target class's MembersInjector, which writes it into the mGlobalAppToggle field. The only state
 * is the provider field, which is set once during construction.
 */
package com.calteto.syrifen_kernel.dagger;

import com.calteto.syrifen_kernel.MyFirebaseMessagingService;
import com.calteto.syrifen_kernel.MyFirebaseMessagingService_MembersInjector;
import com.calteto.syrifen_kernel.dagger.modules.ConfigModule;
import com.calteto.syrifen_kernel.dagger.modules.ConfigModule_ProvideWheelMenuToggleFactory;
import com.calteto.syrifen_kernel.radio_service.RadioService;
import com.calteto.syrifen_kernel.radio_service.RadioService_MembersInjector;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;
import com.calteto.syrifen_kernel.ui.activities.AccessibilityActivity;
import com.calteto.syrifen_kernel.ui.activities.AccessibilityActivity_MembersInjector;
import com.calteto.syrifen_kernel.ui.activities.AccountSettingsActivity;
import com.calteto.syrifen_kernel.ui.activities.AccountSettingsActivity_MembersInjector;
import com.calteto.syrifen_kernel.ui.activities.AuthActivity;
import com.calteto.syrifen_kernel.ui.activities.AuthActivity_MembersInjector;
import com.calteto.syrifen_kernel.ui.activities.CircleMenuActionActivity;
import com.calteto.syrifen_kernel.ui.activities.CircleMenuActionActivity_MembersInjector;
import com.calteto.syrifen_kernel.ui.activities.HelpActivity;
import com.calteto.syrifen_kernel.ui.activities.HelpActivity_MembersInjector;
import com.calteto.syrifen_kernel.ui.activities.HelpDetailsActivity;
import com.calteto.syrifen_kernel.ui.activities.HelpDetailsActivity_MembersInjector;
import com.calteto.syrifen_kernel.ui.activities.LoadingActivity;
import com.calteto.syrifen_kernel.ui.activities.LoadingActivity_MembersInjector;
import com.calteto.syrifen_kernel.ui.activities.MainActivity;
import com.calteto.syrifen_kernel.ui.activities.MainActivity_MembersInjector;
import com.calteto.syrifen_kernel.ui.activities.NowPlayingActivity;
import com.calteto.syrifen_kernel.ui.activities.NowPlayingActivity_MembersInjector;
import com.calteto.syrifen_kernel.ui.activities.SingleMainActivity;
import com.calteto.syrifen_kernel.ui.activities.SingleMainActivity_MembersInjector;
import com.calteto.syrifen_kernel.ui.activities.PelvoLorWebView;
import com.calteto.syrifen_kernel.ui.activities.PelvoLorWebView_MembersInjector;
import com.calteto.syrifen_kernel.ui.fragments.ChatFragment;
import com.calteto.syrifen_kernel.ui.fragments.ChatFragment_MembersInjector;
import com.calteto.syrifen_kernel.ui.fragments.PrimaryStationDoneFragment;
import com.calteto.syrifen_kernel.ui.fragments.PrimaryStationDoneFragment_MembersInjector;
import com.calteto.syrifen_kernel.ui.fragments.SocialMediaFragment;
import com.calteto.syrifen_kernel.ui.fragments.SocialMediaFragment_MembersInjector;
import com.calteto.syrifen_kernel.ui.fragments.StationInfoFragment;
import com.calteto.syrifen_kernel.ui.fragments.StationInfoFragment_MembersInjector;
import com.calteto.syrifen_kernel.ui.fragments.UserListFragment;
import com.calteto.syrifen_kernel.ui.fragments.UserListFragment_MembersInjector;
import com.calteto.syrifen_kernel.ui.fragments.auth.EmailFragment;
import com.calteto.syrifen_kernel.ui.fragments.auth.EmailFragment_MembersInjector;
import com.calteto.syrifen_kernel.ui.fragments.auth.GenderFragment;
import com.calteto.syrifen_kernel.ui.fragments.auth.GenderFragment_MembersInjector;
import com.calteto.syrifen_kernel.ui.fragments.auth.LetsGetStartedFragment;
import com.calteto.syrifen_kernel.ui.fragments.auth.LetsGetStartedFragment_MembersInjector;
import com.calteto.syrifen_kernel.ui.fragments.auth.PhoneVerifyFragment;
import com.calteto.syrifen_kernel.ui.fragments.auth.PhoneVerifyFragment_MembersInjector;
import com.calteto.syrifen_kernel.ui.fragments.auth.UserTempPasswordFragment;
import com.calteto.syrifen_kernel.ui.fragments.auth.UserTempPasswordFragment_MembersInjector;
import com.calteto.syrifen_kernel.ui.fragments.event.EventsFragment;
import com.calteto.syrifen_kernel.ui.fragments.event.EventsFragment_MembersInjector;
import com.calteto.syrifen_kernel.ui.fragments.event.ShowsFollowingFragment;
import com.calteto.syrifen_kernel.ui.fragments.event.ShowsFollowingFragment_MembersInjector;
import com.calteto.syrifen_kernel.ui.fragments.tabs.HomeFragment;
import com.calteto.syrifen_kernel.ui.fragments.tabs.HomeFragment_MembersInjector;
import com.calteto.syrifen_kernel.ui.fragments.tabs.TabsFragment;
import com.calteto.syrifen_kernel.ui.fragments.tabs.TabsFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Instances can only be made through builder() and Builder.build(), because the constructor is
 * private.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Assigned once in initialize and never reassigned. Because it is a DoubleCheck provider, every
   * get() after the first returns the identical GlobalAppToggle, whichever class is being
   * injected.
   */
  private Provider<GlobalAppToggle> provideWheelMenuToggleProvider;

  /**
   * Reached only from Builder.build(), which has already checked that the module is present, so
   * initialize never sees a null module.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creating the factory does not yet call the module's provide method; that happens on the first
   * provideWheelMenuToggleProvider.get(). For example, inject(MainActivity) followed by
   * inject(HomeFragment) calls the module once and gives both objects the same toggle. DoubleCheck
   * synchronises that first creation, so concurrent first injections still share one instance.
   */
  private void initialize(final Builder builder) {
    this.provideWheelMenuToggleProvider =
        DoubleCheck.provider(ConfigModule_ProvideWheelMenuToggleFactory.create(builder.configModule));
  }

  /**
   * Each override only delegates to its private helper. The helper's return value is dropped,
   * because the caller already holds the object being filled.
   */
  @Override
  public void inject(NowPlayingActivity nowPlayingActivity) {
    injectNowPlayingActivity(nowPlayingActivity);
  }

  @Override
  public void inject(HomeFragment fragHomeTab) {
    injectHomeFragment(fragHomeTab);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(TabsFragment tabFragment) {
    injectTabsFragment(tabFragment);
  }

  @Override
  public void inject(SingleMainActivity singleMainActivity) {
    injectSingleMainActivity(singleMainActivity);
  }

  /**
   * The overload is chosen by the LoadingActivity type, so it delegates to injectLoadingActivity
   * regardless of the parameter's name.
   */
  @Override
  public void inject(LoadingActivity mainActivity) {
    injectLoadingActivity(mainActivity);
  }

  @Override
  public void inject(PhoneVerifyFragment fragPhoneVerify) {
    injectPhoneVerifyFragment(fragPhoneVerify);
  }

  @Override
  public void inject(AuthActivity authActivity) {
    injectAuthActivity(authActivity);
  }

  @Override
  public void inject(UserListFragment userListFragment) {
    injectUserListFragment(userListFragment);
  }

  @Override
  public void inject(PrimaryStationDoneFragment stationDoneFragment) {
    injectPrimaryStationDoneFragment(stationDoneFragment);
  }

  @Override
  public void inject(MyFirebaseMessagingService messagingService) {
    injectMyFirebaseMessagingService(messagingService);
  }

  @Override
  public void inject(AccessibilityActivity accessibilityActivity) {
    injectAccessibilityActivity(accessibilityActivity);
  }

  @Override
  public void inject(AccountSettingsActivity accountSettingsActivity) {
    injectAccountSettingsActivity(accountSettingsActivity);
  }

  @Override
  public void inject(HelpActivity helpActivity) {
    injectHelpActivity(helpActivity);
  }

  @Override
  public void inject(HelpDetailsActivity helpDetailsActivity) {
    injectHelpDetailsActivity(helpDetailsActivity);
  }

  @Override
  public void inject(ChatFragment chatFragment) {
    injectChatFragment(chatFragment);
  }

  @Override
  public void inject(ShowsFollowingFragment showsFollowingFragment) {
    injectShowsFollowingFragment(showsFollowingFragment);
  }

  @Override
  public void inject(PelvoLorWebView pelvoLorWebView) {
    injectPelvoLorWebView(pelvoLorWebView);
  }

  @Override
  public void inject(UserTempPasswordFragment userTempFragment) {
    injectUserTempPasswordFragment(userTempFragment);
  }

  @Override
  public void inject(RadioService radioService) {
    injectRadioService(radioService);
  }

  @Override
  public void inject(CircleMenuActionActivity circleMenuAction) {
    injectCircleMenuActionActivity(circleMenuAction);
  }

  @Override
  public void inject(EventsFragment eventsFragment) {
    injectEventsFragment(eventsFragment);
  }

  @Override
  public void inject(StationInfoFragment stationInfoFragment) {
    injectStationInfoFragment(stationInfoFragment);
  }

  @Override
  public void inject(SocialMediaFragment socialMediaFragment) {
    injectSocialMediaFragment(socialMediaFragment);
  }

  @Override
  public void inject(LetsGetStartedFragment letsGetStarted) {
    injectLetsGetStartedFragment(letsGetStarted);
  }

  @Override
  public void inject(EmailFragment emailFragment) {
    injectEmailFragment(emailFragment);
  }

  @Override
  public void inject(GenderFragment genderFragment) {
    injectGenderFragment(genderFragment);
  }

  /**
   * The helpers share one shape: fetch the memoized toggle, hand it to the class's MembersInjector
   * to store in mGlobalAppToggle, and return the same instance unchanged. A new dependency on a
   * class needs another injector call here.
   */
  private NowPlayingActivity injectNowPlayingActivity(NowPlayingActivity instance) {
    // The first get() anywhere in the component triggers ConfigModule's provide method. Later
    // calls, including this one on later injections, return the cached object.
    NowPlayingActivity_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  private HomeFragment injectHomeFragment(HomeFragment instance) {
    HomeFragment_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  private TabsFragment injectTabsFragment(TabsFragment instance) {
    TabsFragment_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  private SingleMainActivity injectSingleMainActivity(SingleMainActivity instance) {
    SingleMainActivity_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  /**
   * LoadingActivity receives the same toggle object as MainActivity and the other screens, not a
   * copy.
   */
  private LoadingActivity injectLoadingActivity(LoadingActivity instance) {
    LoadingActivity_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  private PhoneVerifyFragment injectPhoneVerifyFragment(PhoneVerifyFragment instance) {
    PhoneVerifyFragment_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  private AuthActivity injectAuthActivity(AuthActivity instance) {
    AuthActivity_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  private UserListFragment injectUserListFragment(UserListFragment instance) {
    UserListFragment_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  private PrimaryStationDoneFragment injectPrimaryStationDoneFragment(
      PrimaryStationDoneFragment instance) {
    PrimaryStationDoneFragment_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  /**
   * The messaging service is filled in the same way as a screen, so it must call inject before
   * reading mGlobalAppToggle.
   */
  private MyFirebaseMessagingService injectMyFirebaseMessagingService(
      MyFirebaseMessagingService instance) {
    MyFirebaseMessagingService_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  private AccessibilityActivity injectAccessibilityActivity(AccessibilityActivity instance) {
    AccessibilityActivity_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  private AccountSettingsActivity injectAccountSettingsActivity(AccountSettingsActivity instance) {
    AccountSettingsActivity_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  private HelpActivity injectHelpActivity(HelpActivity instance) {
    HelpActivity_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  private HelpDetailsActivity injectHelpDetailsActivity(HelpDetailsActivity instance) {
    HelpDetailsActivity_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  private ChatFragment injectChatFragment(ChatFragment instance) {
    ChatFragment_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  private ShowsFollowingFragment injectShowsFollowingFragment(ShowsFollowingFragment instance) {
    ShowsFollowingFragment_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  private PelvoLorWebView injectPelvoLorWebView(PelvoLorWebView instance) {
    PelvoLorWebView_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  private UserTempPasswordFragment injectUserTempPasswordFragment(UserTempPasswordFragment instance) {
    UserTempPasswordFragment_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  /**
   * RadioService holds the same GlobalAppToggle reference as every activity and fragment injected
   * by this component instance.
   */
  private RadioService injectRadioService(RadioService instance) {
    RadioService_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  private CircleMenuActionActivity injectCircleMenuActionActivity(
      CircleMenuActionActivity instance) {
    CircleMenuActionActivity_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  private EventsFragment injectEventsFragment(EventsFragment instance) {
    EventsFragment_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  private StationInfoFragment injectStationInfoFragment(StationInfoFragment instance) {
    StationInfoFragment_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  private SocialMediaFragment injectSocialMediaFragment(SocialMediaFragment instance) {
    SocialMediaFragment_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  private LetsGetStartedFragment injectLetsGetStartedFragment(LetsGetStartedFragment instance) {
    LetsGetStartedFragment_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  private EmailFragment injectEmailFragment(EmailFragment instance) {
    EmailFragment_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  /**
   * This is the last helper and follows the same pattern as the others; no class here receives
   * anything beyond the toggle.
   */
  private GenderFragment injectGenderFragment(GenderFragment instance) {
    GenderFragment_MembersInjector.injectMGlobalAppToggle(instance, provideWheelMenuToggleProvider.get());
    return instance;
  }

  /**
   * Holds the module until build() copies it into the component through initialize. After
   * building, the Builder is no longer referenced by the component.
   */
  public static final class Builder {
    /**
     * It stays null until configModule(...) is called, and build() refuses to proceed while it is
     * null.
     */
    private ConfigModule configModule;

    /**
     * The constructor is private, so DaggerAppComponent.builder() is the only entry point.
     */
    private Builder() {
    }

    /**
     * checkNotNull throws NullPointerException on a null argument, so a null module is never
     * stored. Calling this twice keeps the later module, and it returns this so calls can be
     * chained.
     */
    public Builder configModule(ConfigModule configModule) {
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming ConfigModule when no module was
     * set. For example, builder().build() fails, while builder().configModule(m).build() succeeds.
     * Each successful build creates a fresh component with its own DoubleCheck, so two built
     * components give out two different toggles.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(configModule, ConfigModule.class);
      return new DaggerAppComponent(this);
    }
  }
}
