/*
 * Assembles the app's screen navigators from three dependency interfaces passed in through
 * Builder. build() checks that all three were set, then the constructor stores the ApplicationApi
 * and calls initialize. initialize wires one AppRouterProvider into every navigator factory, and
 * an AppPreferencesProvider into the root factory alone. Each factory is wrapped by DoubleCheck,
 * so every accessor except cardboardScreenNavigator returns one shared instance for the life of
 * this component. The cardboard navigator is built fresh on each call straight from
 * ApplicationApi.
 */
package com.bravebex.portby.navigator;

import android.app.Application;

import com.bravebex.app.ApplicationApi;
import com.bravebex.navigation.AppRouter;
import com.bravebex.portby.analytics.app.AppAnalyticsApi;
import com.bravebex.preferences.CorePreferencesApi;
import com.bravebex.preferences.preferences.AppPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerScreenNavigatorComponent implements ScreenNavigatorComponent {
  /**
   * Kept after construction because getCardboardScreenNavigatorImpl reads application() and
   * appRouter() from it on every call. The other navigators reach it only through
   * appRouterProvider.
   */
  public final ApplicationApi applicationApi;

  /**
   * Shared by all eleven cached navigator factories, so it must be assigned before any of them is
   * created in initialize.
   */
  public Provider<AppRouter> appRouterProvider;

  /**
   * Caching wrapper: the first get() builds the Impl through its factory, and later calls return
   * that same object. The numbered fields below work the same way.
   */
  public Provider<CommentsScreenNavigator.Impl> implProvider;

  public Provider<DeveloperScreenNavigator.Impl> implProvider2;

  public Provider<FeedScreenNavigator.Impl> implProvider3;

  public Provider<HomeScreenNavigator.Impl> implProvider4;

  /**
   * Read only by the root navigator's factory.
   */
  public Provider<AppPreferences> appPreferencesProvider;

  public Provider<RootScreenNavigator.Impl> implProvider5;

  public Provider<PostScreenNavigator.Impl> implProvider6;

  public Provider<ProfileScreenNavigator.Impl> implProvider7;

  public Provider<TutorialScreenNavigatorImpl> tutorialScreenNavigatorImplProvider;

  public Provider<SearchScreenNavigator.Impl> implProvider8;

  public Provider<UploadScreenNavigator.Impl> implProvider9;

  public Provider<UserListScreenNavigator.Impl> implProvider10;

  /**
   * Reached only through Builder.build(), which has already rejected null or missing arguments, so
   * nothing here checks them again.
   */
  private DaggerScreenNavigatorComponent(
      ApplicationApi applicationApiParam, AppAnalyticsApi appAnalyticsApiParam, CorePreferencesApi corePreferencesApiParam) {

    this.applicationApi = applicationApiParam;
    initialize(applicationApiParam, appAnalyticsApiParam, corePreferencesApiParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not cached: each call builds a new CardboardScreenNavigatorImpl. A null from either
   * application() or appRouter() throws NullPointerException with the given message.
   */
  public final CardboardScreenNavigatorImpl getCardboardScreenNavigatorImpl() {
    return new CardboardScreenNavigatorImpl(Preconditions.checkNotNull(applicationApi.application(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationApi.appRouter(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  public final void initialize(final ApplicationApi applicationApiParam, final AppAnalyticsApi appAnalyticsApiParam, final CorePreferencesApi corePreferencesApiParam) {
    // Assigned first because each factory created below captures this field's current value;
    // creating a factory before this line would hand it null.
    this.appRouterProvider = new AppRouterProvider(applicationApiParam);
    this.implProvider = DoubleCheck.provider(CommentsScreenNavigator_Impl_Factory.create(appRouterProvider));
    this.implProvider2 = DoubleCheck.provider(DeveloperScreenNavigator_Impl_Factory.create(appRouterProvider));
    this.implProvider3 = DoubleCheck.provider(FeedScreenNavigator_Impl_Factory.create(appRouterProvider));
    this.implProvider4 = DoubleCheck.provider(HomeScreenNavigator_Impl_Factory.create(appRouterProvider));
    // Must come before implProvider5, whose factory takes this provider together with the router
    // provider.
    this.appPreferencesProvider = new AppPreferencesProvider(corePreferencesApiParam);
    this.implProvider5 = DoubleCheck.provider(RootScreenNavigator_Impl_Factory.create(appRouterProvider, appPreferencesProvider));
    this.implProvider6 = DoubleCheck.provider(PostScreenNavigator_Impl_Factory.create(appRouterProvider));
    this.implProvider7 = DoubleCheck.provider(ProfileScreenNavigator_Impl_Factory.create(appRouterProvider));
    this.tutorialScreenNavigatorImplProvider = DoubleCheck.provider(TutorialScreenNavigatorImpl_Factory.create(appRouterProvider));
    this.implProvider8 = DoubleCheck.provider(SearchScreenNavigator_Impl_Factory.create(appRouterProvider));
    this.implProvider9 = DoubleCheck.provider(UploadScreenNavigator_Impl_Factory.create(appRouterProvider));
    this.implProvider10 = DoubleCheck.provider(UserListScreenNavigator_Impl_Factory.create(appRouterProvider));
  }

  @Override
  public CardboardScreenNavigator cardboardScreenNavigator() {
    return getCardboardScreenNavigatorImpl();
  }

  /**
   * On the first call the Impl is built with the router available then; every later call returns
   * that same object.
   */
  @Override
  public CommentsScreenNavigator commentsScreenNavigator() {
    return implProvider.get();
  }

  @Override
  public DeveloperScreenNavigator developerScreenNavigator() {
    return implProvider2.get();
  }

  @Override
  public FeedScreenNavigator feedScreenNavigator() {
    return implProvider3.get();
  }

  @Override
  public HomeScreenNavigator homeScreenNavigator() {
    return implProvider4.get();
  }

  @Override
  public RootScreenNavigator rootScreenNavigator() {
    return implProvider5.get();
  }

  @Override
  public PostScreenNavigator postScreenNavigator() {
    return implProvider6.get();
  }

  @Override
  public ProfileScreenNavigator profileScreenNavigator() {
    return implProvider7.get();
  }

  @Override
  public TutorialScreenNavigator tutorialScreenNavigator() {
    return tutorialScreenNavigatorImplProvider.get();
  }

  @Override
  public SearchScreenNavigator searchScreenNavigator() {
    return implProvider8.get();
  }

  @Override
  public UploadScreenNavigator uploadScreenNavigator() {
    return implProvider9.get();
  }

  @Override
  public UserListScreenNavigator userListScreenNavigator() {
    return implProvider10.get();
  }

  /**
   * Collects the three dependencies. Each setter throws NullPointerException on null right away,
   * and build throws IllegalStateException for any dependency left unset.
   */
  public static final class Builder {
    public ApplicationApi applicationApi;

    public AppAnalyticsApi appAnalyticsApi;

    public CorePreferencesApi corePreferencesApi;

    private Builder() {
    }

    public Builder applicationApi(ApplicationApi applicationApi) {
      this.applicationApi = Preconditions.checkNotNull(applicationApi);
      return this;
    }

    public Builder appAnalyticsApi(AppAnalyticsApi appAnalyticsApi) {
      this.appAnalyticsApi = Preconditions.checkNotNull(appAnalyticsApi);
      return this;
    }

    public Builder corePreferencesApi(CorePreferencesApi corePreferencesApi) {
      this.corePreferencesApi = Preconditions.checkNotNull(corePreferencesApi);
      return this;
    }

    /**
     * Checks applicationApi, then appAnalyticsApi, then corePreferencesApi, so the error names the
     * first one missing.
     */
    public ScreenNavigatorComponent build() {
      Preconditions.checkBuilderRequirement(applicationApi, ApplicationApi.class);
      Preconditions.checkBuilderRequirement(appAnalyticsApi, AppAnalyticsApi.class);
      Preconditions.checkBuilderRequirement(corePreferencesApi, CorePreferencesApi.class);
      return new DaggerScreenNavigatorComponent(applicationApi, appAnalyticsApi, corePreferencesApi);
    }
  }

  /**
   * Adapts ApplicationApi to a Provider by calling appRouter() on each get() without caching.
   * Repeat lookups are avoided only by the DoubleCheck wrappers around the factories that use it.
   */
  private static class AppRouterProvider implements Provider<AppRouter> {
    public final ApplicationApi applicationApi;

    public AppRouterProvider(ApplicationApi applicationApi) {
      this.applicationApi = applicationApi;
    }

    @Override
    public AppRouter get() {
      return Preconditions.checkNotNull(applicationApi.appRouter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Works like AppRouterProvider but calls corePreferencesApi.appPreferences(); a null result
   * throws NullPointerException with the same message.
   */
  private static class AppPreferencesProvider implements Provider<AppPreferences> {
    public final CorePreferencesApi corePreferencesApi;

    public AppPreferencesProvider(CorePreferencesApi corePreferencesApi) {
      this.corePreferencesApi = corePreferencesApi;
    }

    @Override
    public AppPreferences get() {
      return Preconditions.checkNotNull(corePreferencesApi.appPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
