/*
 * Component for the profile feature, built per ProfileInitialData from external
 * ProfileFeatureDependencies. factory() returns a creator that checks both inputs for null, then
 * builds a new ProfileFeatureModule and wires the providers. Most dependencies are taken from the
 * dependencies object each time they are asked for. The Facebook network and the presenter are
 * cached per component with DoubleCheck. A nested ProfilePostsComponent shares this component's
 * dependencies but creates a new posts presenter and interactor on every request.
 */
package com.bravebex.profile.di;

import com.bravebex.api.network.PortbyApi;
import com.bravebex.navigation.AppRouter;
import com.bravebex.preferences.preferences.AppPreferences;
import com.bravebex.profile.ProfileInitialData;
import com.bravebex.profile.ProfilePresenter;
import com.bravebex.profile.ProfilePresenter_Factory;
import com.bravebex.profile.posts.ProfilePostsComponent;
import com.bravebex.profile.posts.ProfilePostsInitialData;
import com.bravebex.profile.posts.ProfilePostsInteractor;
import com.bravebex.profile.posts.ProfilePostsPresenter;
import com.bravebex.repository.impl.PostRepository;
import com.bravebex.repository.impl.UsersRepository;
import com.jetradarmobile.sociallogin.facebook.FacebookNetwork;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerProfileFeatureComponent implements ProfileFeatureComponent {
  /**
   * Kept so initialData() can return the exact object passed to create() without going through a
   * provider.
   */
  public final ProfileInitialData data;

  /**
   * Also read directly by the nested posts component, which is why it is a field and not only
   * captured by providers.
   */
  public final ProfileFeatureDependencies profileFeatureDependencies;

  public Provider<ProfileInitialData> dataProvider;

  public Provider<FacebookNetwork> provideFacebookNetworkProvider;

  public Provider<ProfileFeatureExternalNavigator> externalNavigatorProvider;

  public Provider<AppRouter> appRouterProvider;

  public Provider<PortbyApi> portbyApiProvider;

  public Provider<UsersRepository> usersRepositoryProvider;

  public Provider<AppPreferences> appPreferencesProvider;

  public Provider<ProfilePresenter> profilePresenterProvider;

  private DaggerProfileFeatureComponent(ProfileFeatureModule profileFeatureModule,
      ProfileFeatureDependencies profileFeatureDependencies, final ProfileInitialData data) {
    this.data = data;
    this.profileFeatureDependencies = profileFeatureDependencies;

    // Runs after both fields are assigned, although initialize() itself uses only its parameters.
    initialize(profileFeatureModule,profileFeatureDependencies,data);
  }

  public static ProfileFeatureComponent.Factory factory() {
    return new Factory();
  }

  public final void initialize(final ProfileFeatureModule profileFeatureModule,
      final ProfileFeatureDependencies profileFeatureDependencies, final ProfileInitialData data) {
    // These delegating providers are created in a fixed order so that every one exists before
    // ProfilePresenter_Factory.create receives them below.
    this.appPreferencesProvider = new AppPreferencesProvider(profileFeatureDependencies);
    this.appRouterProvider = new AppRouterProvider(profileFeatureDependencies);
    // Memoized per component, so the module's provideFacebookNetwork() runs at most once for this
    // component, on the first presenter request.
    this.provideFacebookNetworkProvider = DoubleCheck.provider(ProfileFeatureModule_ProvideFacebookNetworkFactory.create(profileFeatureModule));
    this.externalNavigatorProvider = new ExternalNavigatorProvider(profileFeatureDependencies);
    // Wraps the already null-checked data so it can be passed as a provider, and always returns
    // that same object.
    this.dataProvider = InstanceFactory.create(data);
    this.portbyApiProvider = new PortbyApiProvider(profileFeatureDependencies);
    this.usersRepositoryProvider = new UsersRepositoryProvider(profileFeatureDependencies);
    // The presenter is created lazily on the first presenter() call and then reused for the
    // component's lifetime. Its dependencies are resolved at that first call.
    this.profilePresenterProvider = DoubleCheck.provider(ProfilePresenter_Factory.create(appPreferencesProvider, appRouterProvider, provideFacebookNetworkProvider, externalNavigatorProvider, dataProvider, portbyApiProvider, usersRepositoryProvider));
  }

  @Override
  public ProfilePresenter presenter() {
    return profilePresenterProvider.get();
  }

  @Override
  public ProfileInitialData initialData() {
    // Returns the stored instance, the same one the presenter received through dataProvider.
    return data;
  }

  @Override
  public ProfileFeatureExternalNavigator externalNavigator() {
    // Not cached: the navigator is requested from the dependencies on every call, and a null
    // result throws.
    return Preconditions.checkNotNull(profileFeatureDependencies.externalNavigator(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ProfilePostsComponent.Factory profileFeedComponentFactory() {
    // Each call returns a new factory instance. The factory keeps no state, so this only
    // allocates.
    return new ProfilePostsComponentFactory();
  }

  private static final class Factory implements ProfileFeatureComponent.Factory {
    @Override
    public ProfileFeatureComponent create(ProfileFeatureDependencies dependencies,
        ProfileInitialData data) {
      Preconditions.checkNotNull(dependencies);
      Preconditions.checkNotNull(data);
      // Each component gets its own ProfileFeatureModule, so the Facebook network cached below is
      // not shared between profile components.
      return new DaggerProfileFeatureComponent(new ProfileFeatureModule(), dependencies, data);
    }
  }

  /**
   * A non-static inner class, so it can reach the outer component's profileFeatureDependencies.
   * Its lifetime is tied to the profile component that created it.
   */
  private final class ProfilePostsComponentImpl implements ProfilePostsComponent {
    public final ProfilePostsInitialData data;

    private ProfilePostsComponentImpl(ProfilePostsInitialData data) {
      this.data = data;
    }

    @Override
    public ProfilePostsPresenter presenter() {
      // Creates a new presenter and interactor on every call, with no caching. The navigator is
      // fetched from the dependencies at call time, and a null result throws.
      return new ProfilePostsPresenter(getProfilePostsInteractor(), Preconditions.checkNotNull(profileFeatureDependencies.externalNavigator(), "Cannot return null from a non-@Nullable component method"));
    }

    public final ProfilePostsInteractor getProfilePostsInteractor() {
      // Combines this component's posts data with the API client and post repository, both read
      // from the outer dependencies on each call. A null from either throws a
      // NullPointerException.
      return new ProfilePostsInteractor(data, Preconditions.checkNotNull(profileFeatureDependencies.portbyApi(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(profileFeatureDependencies.postRepository(), "Cannot return null from a non-@Nullable component method"));
    }
  }

  private final class ProfilePostsComponentFactory implements ProfilePostsComponent.Factory {
    @Override
    public ProfilePostsComponent create(ProfilePostsInitialData data) {
      // A null data argument is rejected here, so ProfilePostsComponentImpl always holds non-null
      // data.
      Preconditions.checkNotNull(data);
      return new ProfilePostsComponentImpl(data);
    }
  }

  /**
   * Each delegating provider below holds the dependencies object and asks it again on every get().
   * Values are neither cached nor copied, and a null from the dependencies throws a
   * NullPointerException with a fixed message.
   */
  @SuppressWarnings("unchecked")
  private static class UsersRepositoryProvider implements Provider<UsersRepository> {
    public final ProfileFeatureDependencies profileFeatureDependencies;

    public UsersRepositoryProvider(ProfileFeatureDependencies profileFeatureDependencies) {
      this.profileFeatureDependencies = profileFeatureDependencies;
    }

    @Override
    public UsersRepository get() {
      return Preconditions.checkNotNull(profileFeatureDependencies.usersRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  @SuppressWarnings("unchecked")
  private static class PortbyApiProvider implements Provider<PortbyApi> {
    public final ProfileFeatureDependencies profileFeatureDependencies;

    public PortbyApiProvider(ProfileFeatureDependencies profileFeatureDependencies) {
      this.profileFeatureDependencies = profileFeatureDependencies;
    }

    @Override
    public PortbyApi get() {
      return Preconditions.checkNotNull(profileFeatureDependencies.portbyApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  @SuppressWarnings("unchecked")
  private static class ExternalNavigatorProvider implements Provider<ProfileFeatureExternalNavigator> {
    public final ProfileFeatureDependencies profileFeatureDependencies;

    public ExternalNavigatorProvider(ProfileFeatureDependencies profileFeatureDependencies) {
      this.profileFeatureDependencies = profileFeatureDependencies;
    }

    @Override
    public ProfileFeatureExternalNavigator get() {
      return Preconditions.checkNotNull(profileFeatureDependencies.externalNavigator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  @SuppressWarnings("unchecked")
  private static class AppRouterProvider implements Provider<AppRouter> {
    public final ProfileFeatureDependencies profileFeatureDependencies;

    public AppRouterProvider(ProfileFeatureDependencies profileFeatureDependencies) {
      this.profileFeatureDependencies = profileFeatureDependencies;
    }

    @Override
    public AppRouter get() {
      return Preconditions.checkNotNull(profileFeatureDependencies.appRouter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  @SuppressWarnings("unchecked")
  private static class AppPreferencesProvider implements Provider<AppPreferences> {
    public final ProfileFeatureDependencies profileFeatureDependencies;

    public AppPreferencesProvider(ProfileFeatureDependencies profileFeatureDependencies) {
      this.profileFeatureDependencies = profileFeatureDependencies;
    }

    @Override
    public AppPreferences get() {
      return Preconditions.checkNotNull(profileFeatureDependencies.appPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
