/*
 * Assembles the post feature's object graph. A Factory checks that the external dependencies and
 * the initial screen data are non-null, then the constructor wires every provider in initialize.
 * Values taken from PostFeatureDependencies pass through small adapter providers that ask the
 * dependencies on every request and reject null. The interactor, presenter, screen router and
 * splitter algorithm are wrapped in DoubleCheck, so each is built once per component. Slide
 * subcomponents from slideComponentFactory reuse the parent's providers, add their own initial
 * data and cache their own presenter.
 */
package com.bravebex.post.di;

import android.app.Application;

import com.bravebex.api.network.PortbyApi;
import com.bravebex.navigation.AppRouter;
import com.bravebex.post.PostInteractor;
import com.bravebex.post.PostInteractor_Factory;
import com.bravebex.post.PostPresenter;
import com.bravebex.post.PostPresenter_Factory;
import com.bravebex.post.PostScreenInitialData;
import com.bravebex.post.PostScreenRouter;
import com.bravebex.post.PostScreenRouter_Factory;
import com.bravebex.post.slide.SlideComponent;
import com.bravebex.post.slide.SlideInitialData;
import com.bravebex.post.slide.SlidePresenter;
import com.bravebex.post.slide.SlidePresenter_Factory;
import com.bravebex.preferences.preferences.AppPreferences;
import com.bravebex.repository.impl.PostRepository;
import com.bravebex.repository.impl.SlideCommentsRepository;
import com.bravebex.repository.impl.SlideRepository;
import com.bravebex.utils.splitter.IImageSplitterAlgorithm;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPostFeatureComponent implements PostFeatureComponent {
  /**
   * Holds this component itself; it is assigned in initialize just before the screen router that
   * depends on it.
   */
  public Provider<PostFeatureComponent> postFeatureComponentProvider;

  public Provider<AppRouter> appRouterProvider;

  public Provider<Application> applicationProvider;

  public Provider<AppPreferences> appPreferencesProvider;

  public Provider<PostRepository> postRepositoryProvider;

  public Provider<PortbyApi> portbyApiProvider;

  public Provider<SlideCommentsRepository> commentRepositoryProvider;

  public Provider<PostScreenInitialData> dataProvider;

  public Provider<PostInteractor> postInteractorProvider;

  public Provider<PostFeatureExternalNavigator> externalNavigatorProvider;

  public Provider<PostPresenter> postPresenterProvider;

  public Provider<PostScreenRouter> postScreenRouterProvider;

  public Provider<IImageSplitterAlgorithm> provideSplitterAlgorithmProvider;

  public Provider<SlideRepository> slideRepositoryProvider;

  /**
   * Private so that instances come only from the nested Factory, which performs the null checks
   * first.
   */
  private DaggerPostFeatureComponent(PostFeatureModule postFeatureModuleParam,
      PostFeatureDependencies postFeatureDependenciesParam,
      PostScreenInitialData initialDataParam) {

    initialize(postFeatureModuleParam, postFeatureDependenciesParam, initialDataParam);

  }

  /**
   * Returns a new Factory each call; the factory keeps no state, so any number of components can
   * be made from it.
   */
  public static PostFeatureComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Assignment order matters, because each create call captures the current value of the provider
   * fields it receives. Passing a field that is still null would store null and fail later on
   * get(). For example, the interactor at the DoubleCheck line needs the repository, API, comment
   * and data providers assigned just above it.
   */
  @SuppressWarnings("unchecked")
  public final void initialize(final PostFeatureModule postFeatureModuleParam,
      final PostFeatureDependencies postFeatureDependenciesParam,
      final PostScreenInitialData initialDataParam) {
    this.applicationProvider = new ApplicationProvider(postFeatureDependenciesParam);
    this.appRouterProvider = new AppRouterProvider(postFeatureDependenciesParam);
    this.appPreferencesProvider = new AppPreferencesProvider(postFeatureDependenciesParam);
    this.postRepositoryProvider = new PostRepositoryProvider(postFeatureDependenciesParam);
    this.portbyApiProvider = new PortbyApiProvider(postFeatureDependenciesParam);
    this.commentRepositoryProvider = new CommentRepositoryProvider(postFeatureDependenciesParam);
    // Every get() on this provider returns the same initialData object given to the Factory.
    this.dataProvider = InstanceFactory.create(initialDataParam);
    // DoubleCheck builds the interactor on first get() and returns that instance afterwards; the
    // presenter below receives this cached provider, not the raw factory.
    this.postInteractorProvider = DoubleCheck.provider(PostInteractor_Factory.create(postRepositoryProvider, portbyApiProvider, commentRepositoryProvider, dataProvider));
    this.externalNavigatorProvider = new ExternalNavigatorProvider(postFeatureDependenciesParam);
    this.postPresenterProvider = DoubleCheck.provider(PostPresenter_Factory.create(applicationProvider, appRouterProvider, appPreferencesProvider, postInteractorProvider, externalNavigatorProvider));
    // Wraps this component so the router factory can be handed the component itself.
    this.postFeatureComponentProvider = InstanceFactory.create(this);
    this.postScreenRouterProvider = DoubleCheck.provider(PostScreenRouter_Factory.create(postFeatureComponentProvider, appRouterProvider));
    // The module is the one fresh PostFeatureModule made in Factory.create; caching here means
    // every slide subcomponent shares one splitter algorithm.
    this.provideSplitterAlgorithmProvider = DoubleCheck.provider(PostFeatureModule_ProvideSplitterAlgorithmFactory.create(postFeatureModuleParam));
    // Not cached: each request calls slideRepository() on the dependencies again.
    this.slideRepositoryProvider = new SlideRepositoryProvider(postFeatureDependenciesParam);
  }

  @Override
  public PostPresenter presenter() {
    // Returns the same presenter on every call, built on the first call.
    return postPresenterProvider.get();
  }

  @Override
  public PostScreenRouter postScreenRouter() {
    return postScreenRouterProvider.get();
  }

  @Override
  public SlideComponent.Factory slideComponentFactory() {
    // A new factory object per call, but each is bound to this component and draws on its
    // providers.
    return new SlideComponentFactory();
  }

  private static final class Factory implements PostFeatureComponent.Factory {
    @Override
    public PostFeatureComponent create(PostFeatureDependencies postFeatureDependencies,
        PostScreenInitialData initialData) {
      // Both checks run before anything is built, so a null argument fails here rather than on a
      // later get().
      Preconditions.checkNotNull(postFeatureDependencies);
      Preconditions.checkNotNull(initialData);
      return new DaggerPostFeatureComponent(new PostFeatureModule(),postFeatureDependencies,initialData);
    }
  }

  /**
   * Adapts one PostFeatureDependencies method to a Provider; this and the seven classes that
   * follow share the pattern. Each get() calls the dependency method anew and throws a
   * NullPointerException with the message below if it returns null, so a missing value fails at
   * the point of injection.
   */
  private static class AppRouterProvider implements Provider<AppRouter> {
    public final PostFeatureDependencies postFeatureDependencies;

    public AppRouterProvider(PostFeatureDependencies postFeatureDependencies) {
      this.postFeatureDependencies = postFeatureDependencies;
    }

    @Override
    public AppRouter get() {
      AppRouter instance = postFeatureDependencies.appRouter();
      return Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    public final PostFeatureDependencies postFeatureDependencies;

    public ApplicationProvider(PostFeatureDependencies postFeatureDependencies) {
      this.postFeatureDependencies = postFeatureDependencies;
    }

    @Override
    public Application get() {
      Application instance = postFeatureDependencies.application();
      return Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppPreferencesProvider implements Provider<AppPreferences> {
    public final PostFeatureDependencies postFeatureDependencies;

    public AppPreferencesProvider(PostFeatureDependencies postFeatureDependencies) {
      this.postFeatureDependencies = postFeatureDependencies;
    }

    @Override
    public AppPreferences get() {
      AppPreferences instance = postFeatureDependencies.appPreferences();
      return Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PostRepositoryProvider implements Provider<PostRepository> {
    public final PostFeatureDependencies postFeatureDependencies;

    public PostRepositoryProvider(PostFeatureDependencies postFeatureDependencies) {
      this.postFeatureDependencies = postFeatureDependencies;
    }

    @Override
    public PostRepository get() {
      PostRepository instance = postFeatureDependencies.postRepository();
      return Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PortbyApiProvider implements Provider<PortbyApi> {
    public final PostFeatureDependencies postFeatureDependencies;

    public PortbyApiProvider(PostFeatureDependencies postFeatureDependencies) {
      this.postFeatureDependencies = postFeatureDependencies;
    }

    @Override
    public PortbyApi get() {
      PortbyApi instance = postFeatureDependencies.portbyApi();
      return Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CommentRepositoryProvider implements Provider<SlideCommentsRepository> {
    public final PostFeatureDependencies postFeatureDependencies;

    public CommentRepositoryProvider(PostFeatureDependencies postFeatureDependencies) {
      this.postFeatureDependencies = postFeatureDependencies;
    }

    @Override
    public SlideCommentsRepository get() {
      SlideCommentsRepository instance = postFeatureDependencies.commentRepository();
      return Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ExternalNavigatorProvider implements Provider<PostFeatureExternalNavigator> {
    public final PostFeatureDependencies postFeatureDependencies;

    public ExternalNavigatorProvider(PostFeatureDependencies postFeatureDependencies) {
      this.postFeatureDependencies = postFeatureDependencies;
    }

    @Override
    public PostFeatureExternalNavigator get() {
      PostFeatureExternalNavigator instance = postFeatureDependencies.externalNavigator();
      return Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by slide subcomponents, to build their presenters.
   */
  private static class SlideRepositoryProvider implements Provider<SlideRepository> {
    public final PostFeatureDependencies postFeatureDependencies;

    public SlideRepositoryProvider(PostFeatureDependencies postFeatureDependencies) {
      this.postFeatureDependencies = postFeatureDependencies;
    }

    @Override
    public SlideRepository get() {
      SlideRepository instance = postFeatureDependencies.slideRepository();
      return Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * An inner, non-static class, so each factory keeps a reference to the parent component whose
   * providers the slides reuse.
   */
  private final class SlideComponentFactory implements SlideComponent.Factory {
    @Override
    public SlideComponent create(SlideInitialData initialData) {
      // Rejects null slide data before a subcomponent is built.
      Preconditions.checkNotNull(initialData);
      return new SlideComponentImpl(initialData);
    }
  }

  /**
   * Per-slide subcomponent: it keeps its own initial data and presenter, and reads the
   * application, navigator, splitter and slide repository providers from the parent component.
   */
  private final class SlideComponentImpl implements SlideComponent {
    public final SlideInitialData data;

    public Provider<SlideInitialData> dataProvider;

    public Provider<SlidePresenter> slidePresenterProvider;

    private SlideComponentImpl(SlideInitialData dataParam) {
      // Stored directly so initialData() can return it without going through a provider.
      this.data = dataParam;

      initialize(dataParam);

    }

    @SuppressWarnings("unchecked")
    public final void initialize(final SlideInitialData dataParam) {
      this.dataProvider = InstanceFactory.create(dataParam);
      // The slide presenter is cached per slide component, so two slide components get different
      // presenters, while the splitter algorithm passed in is the one instance cached by the
      // parent.
      this.slidePresenterProvider = DoubleCheck.provider(SlidePresenter_Factory.create(DaggerPostFeatureComponent.this.applicationProvider, DaggerPostFeatureComponent.this.externalNavigatorProvider, dataProvider, DaggerPostFeatureComponent.this.provideSplitterAlgorithmProvider, DaggerPostFeatureComponent.this.slideRepositoryProvider));
    }

    @Override
    public SlidePresenter presenter() {
      return slidePresenterProvider.get();
    }

    @Override
    public SlideInitialData initialData() {
      // Returns exactly the object passed to create.
      return data;
    }
  }
}
