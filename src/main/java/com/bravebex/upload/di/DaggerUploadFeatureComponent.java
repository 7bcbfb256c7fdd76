/*
 * Wires the upload feature's object graph from an UploadFeatureDependencies supplied to the
 * Builder. The constructor's initialize turns each dependency accessor into a Provider, then
 * builds memoized providers for the upload screen router, the splitter algorithm and the upload
 * presenter, which the accessors read. Each screen factory method returns a new factory whose
 * create call builds a nested component holding that screen's initial data. Nested components
 * reach the outer providers through the enclosing instance, so draft preferences, the screen
 * router and the splitter algorithm are shared, while each nested presenter is built once per
 * nested component. Calls go in this order: Builder, build, then accessor or factory calls.
 */
package com.bravebex.upload.di;

import android.app.Application;

import com.bravebex.api.network.PortbyApi;
import com.bravebex.api.preferences.DraftPreferences;
import com.bravebex.navigation.AppRouter;
import com.bravebex.upload.UploadPresenter;
import com.bravebex.upload.UploadPresenter_Factory;
import com.bravebex.upload.UploadScreenRouter;
import com.bravebex.upload.UploadScreenRouter_Factory;
import com.bravebex.upload.addtransition.AddTransitionComponent;
import com.bravebex.upload.addtransition.AddTransitionInitialData;
import com.bravebex.upload.addtransition.AddTransitionPresenter;
import com.bravebex.upload.addtransition.AddTransitionPresenter_Factory;
import com.bravebex.upload.mediaselector.MediaSelectorComponent;
import com.bravebex.upload.mediaselector.MediaSelectorPresenter;
import com.bravebex.upload.mediaselector.MediaSelectorPresenter_Factory;
import com.bravebex.upload.mediaselector.MediaSelectorScreenInitialData;
import com.bravebex.upload.mediaselector.localmedia.LocalMediaComponent;
import com.bravebex.upload.mediaselector.localmedia.LocalMediaInteractor;
import com.bravebex.upload.mediaselector.localmedia.LocalMediaInteractor_Factory;
import com.bravebex.upload.mediaselector.localmedia.LocalMediaPresenter;
import com.bravebex.upload.mediaselector.localmedia.LocalMediaPresenter_Factory;
import com.bravebex.upload.mediaselector.localmedia.LocalMediaRepository;
import com.bravebex.upload.mediaselector.localmedia.LocalMediaRepository_Factory;
import com.bravebex.upload.mediaselector.localmedia.LocalMediaScreenInitialData;
import com.bravebex.upload.postdetails.PostDetailsComponent;
import com.bravebex.upload.postdetails.PostDetailsInitialData;
import com.bravebex.upload.postdetails.PostDetailsInteractor;
import com.bravebex.upload.postdetails.PostDetailsInteractor_Factory;
import com.bravebex.upload.postdetails.PostDetailsPresenter;
import com.bravebex.upload.postdetails.PostDetailsPresenter_Factory;
import com.bravebex.upload.postpreview.SlidePreviewComponent;
import com.bravebex.upload.postpreview.SlidePreviewInitialData;
import com.bravebex.upload.postpreview.SlidePreviewPresenter;
import com.bravebex.upload.postpreview.SlidePreviewPresenter_Factory;
import com.bravebex.upload.slidedetails.SlideDetailsComponent;
import com.bravebex.upload.slidedetails.SlideDetailsInitialData;
import com.bravebex.upload.slidedetails.SlideDetailsPresenter;
import com.bravebex.upload.slidedetails.SlideDetailsPresenter_Factory;
import com.bravebex.utils.BuildInfo;
import com.bravebex.utils.splitter.IImageSplitterAlgorithm;
import com.jetradar.permissions.MrButler;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Instances come only from Builder.build because the constructor is private. The public provider
 * fields are assigned once in initialize and then read by the nested component classes below.
 */
public final class DaggerUploadFeatureComponent implements UploadFeatureComponent {
  /**
   * Wraps this component itself so the screen router factory can be handed the component that owns
   * it.
   */
  public Provider<UploadFeatureComponent> uploadFeatureComponentProvider;

  public Provider<DraftPreferences> draftPreferencesProvider;

  public Provider<AppRouter> appRouterProvider;

  public Provider<BuildInfo> buildInfoProvider;

  public Provider<Application> applicationProvider;

  public Provider<IImageSplitterAlgorithm> provideSplitterAlgorithmProvider;

  public Provider<UploadScreenRouter> uploadScreenRouterProvider;

  public Provider<UploadPresenter> uploadPresenterProvider;

  public Provider<MrButler> mrButlerProvider;

  public Provider<PortbyApi> portbyApiProvider;

  public Provider<OkHttpClient> okHttpClientProvider;

  private DaggerUploadFeatureComponent(UploadFeatureModule uploadFeatureModuleParam,
      UploadFeatureDependencies uploadFeatureDependenciesParam) {
    initialize(uploadFeatureModuleParam, uploadFeatureDependenciesParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: every provider must be assigned before it is passed to a factory's create.
   * For example, moving the router line above the appRouterProvider line would hand the router
   * factory a null provider, and it would fail only later, on the first get().
   */
  public final void initialize(final UploadFeatureModule uploadFeatureModuleParam,
      final UploadFeatureDependencies uploadFeatureDependenciesParam) {
    // These dependency-backed providers do no caching: each get() calls the matching accessor on
    // the dependencies again.
    this.buildInfoProvider = new DependenciesBuildInfoProvider(uploadFeatureDependenciesParam);
    this.applicationProvider = new DependenciesApplicationProvider(uploadFeatureDependenciesParam);
    this.appRouterProvider = new DependenciesAppRouterProvider(uploadFeatureDependenciesParam);
    // InstanceFactory returns the same wrapped instance on every get(), which here is this
    // component.
    this.uploadFeatureComponentProvider = InstanceFactory.create(this);
    // DoubleCheck memoizes the factory: the first get() builds one router and every later get() on
    // this component returns that same instance, even across threads.
    this.uploadScreenRouterProvider = DoubleCheck.provider(UploadScreenRouter_Factory.create(appRouterProvider, uploadFeatureComponentProvider));
    // A single algorithm instance per component, also handed to every slide details presenter
    // built below.
    this.provideSplitterAlgorithmProvider = DoubleCheck.provider(UploadFeatureModule_ProvideSplitterAlgorithmFactory.create(uploadFeatureModuleParam));
    this.draftPreferencesProvider = new DependenciesDraftPreferencesProvider(uploadFeatureDependenciesParam);
    // All five inputs are assigned above, so the presenter factory never receives a null provider.
    this.uploadPresenterProvider = DoubleCheck.provider(UploadPresenter_Factory.create(buildInfoProvider, applicationProvider, uploadScreenRouterProvider, provideSplitterAlgorithmProvider, draftPreferencesProvider));
    // These three providers are used only by nested components, which can be created only after
    // the constructor returns, so assigning them last is enough.
    this.mrButlerProvider = new DependenciesMrButlerProvider(uploadFeatureDependenciesParam);
    this.portbyApiProvider = new DependenciesPortbyApiProvider(uploadFeatureDependenciesParam);
    this.okHttpClientProvider = new DependenciesOkHttpClientProvider(uploadFeatureDependenciesParam);
  }

  @Override
  public UploadPresenter presenter() {
    // The first call builds the presenter; repeated calls return the same object for the life of
    // this component.
    return uploadPresenterProvider.get();
  }

  @Override
  public UploadScreenRouter uploadScreenRouter() {
    return uploadScreenRouterProvider.get();
  }

  @Override
  public MediaSelectorComponent.Factory mediaSelectorComponentFactory() {
    // Each call returns a new, stateless factory that refers back to this component; the screen
    // data arrives later through create.
    return new MediaSelectorComponentFactory();
  }

  @Override
  public LocalMediaComponent.Factory localMediaComponentFactory() {
    return new LocalMediaComponentFactory();
  }

  @Override
  public SlidePreviewComponent.Factory postPreviewComponentFactory() {
    return new SlidePreviewComponentFactory();
  }

  @Override
  public PostDetailsComponent.Factory postDetailsComponentFactory() {
    return new PostDetailsComponentFactory();
  }

  @Override
  public SlideDetailsComponent.Factory slideDetailsComponentFactory() {
    return new SlideDetailsComponentFactory();
  }

  @Override
  public AddTransitionComponent.Factory addTransitionsComponentFactory() {
    return new AddTransitionComponentFactory();
  }

  /**
   * Collects the dependencies before construction; build may be called only after
   * uploadFeatureDependencies has been set.
   */
  public static final class Builder {
    public UploadFeatureModule uploadFeatureModule;

    public UploadFeatureDependencies uploadFeatureDependencies;

    private Builder() {
    }

    public Builder uploadFeatureDependencies(
        UploadFeatureDependencies uploadFeatureDependencies) {
      // A null argument is rejected at once with a NullPointerException instead of failing later
      // in build.
      this.uploadFeatureDependencies = Preconditions.checkNotNull(uploadFeatureDependencies);
      return this;
    }

    public UploadFeatureComponent build() {
      // When the public field is left null, a default UploadFeatureModule is used, so callers
      // never need to supply one.
      if (uploadFeatureModule == null) {
        this.uploadFeatureModule = new UploadFeatureModule();
      }
      // Throws IllegalStateException naming UploadFeatureDependencies when the setter was never
      // called.
      Preconditions.checkBuilderRequirement(uploadFeatureDependencies, UploadFeatureDependencies.class);
      return new DaggerUploadFeatureComponent(uploadFeatureModule, uploadFeatureDependencies);
    }
  }

  /**
   * Adapts one accessor of the dependencies to a Provider. The null check runs on every get(), so
   * an accessor that returns null throws NullPointerException with the message below at the point
   * of use, not at build time.
   */
  private static class DependenciesBuildInfoProvider implements Provider<BuildInfo> {
    public final UploadFeatureDependencies uploadFeatureDependencies;

    public DependenciesBuildInfoProvider(UploadFeatureDependencies uploadFeatureDependenciesParam) {
      this.uploadFeatureDependencies = uploadFeatureDependenciesParam;
    }

    @Override
    public BuildInfo get() {
      return Preconditions.checkNotNull(uploadFeatureDependencies.buildInfo(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DependenciesApplicationProvider implements Provider<Application> {
    public final UploadFeatureDependencies uploadFeatureDependencies;

    public DependenciesApplicationProvider(UploadFeatureDependencies uploadFeatureDependenciesParam) {
      this.uploadFeatureDependencies = uploadFeatureDependenciesParam;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(uploadFeatureDependencies.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DependenciesAppRouterProvider implements Provider<AppRouter> {
    public final UploadFeatureDependencies uploadFeatureDependencies;

    public DependenciesAppRouterProvider(UploadFeatureDependencies uploadFeatureDependenciesParam) {
      this.uploadFeatureDependencies = uploadFeatureDependenciesParam;
    }

    @Override
    public AppRouter get() {
      return Preconditions.checkNotNull(uploadFeatureDependencies.appRouter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DependenciesDraftPreferencesProvider implements Provider<DraftPreferences> {
    public final UploadFeatureDependencies uploadFeatureDependencies;

    public DependenciesDraftPreferencesProvider(UploadFeatureDependencies uploadFeatureDependenciesParam) {
      this.uploadFeatureDependencies = uploadFeatureDependenciesParam;
    }

    @Override
    public DraftPreferences get() {
      return Preconditions.checkNotNull(uploadFeatureDependencies.draftPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DependenciesMrButlerProvider implements Provider<MrButler> {
    public final UploadFeatureDependencies uploadFeatureDependencies;

    public DependenciesMrButlerProvider(UploadFeatureDependencies uploadFeatureDependenciesParam) {
      this.uploadFeatureDependencies = uploadFeatureDependenciesParam;
    }

    @Override
    public MrButler get() {
      return Preconditions.checkNotNull(uploadFeatureDependencies.mrButler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DependenciesPortbyApiProvider implements Provider<PortbyApi> {
    public final UploadFeatureDependencies uploadFeatureDependencies;

    public DependenciesPortbyApiProvider(UploadFeatureDependencies uploadFeatureDependenciesParam) {
      this.uploadFeatureDependencies = uploadFeatureDependenciesParam;
    }

    @Override
    public PortbyApi get() {
      return Preconditions.checkNotNull(uploadFeatureDependencies.portbyApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DependenciesOkHttpClientProvider implements Provider<OkHttpClient> {
    public final UploadFeatureDependencies uploadFeatureDependencies;

    public DependenciesOkHttpClientProvider(UploadFeatureDependencies uploadFeatureDependenciesParam) {
      this.uploadFeatureDependencies = uploadFeatureDependenciesParam;
    }

    @Override
    public OkHttpClient get() {
      return Preconditions.checkNotNull(uploadFeatureDependencies.okHttpClient(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Every create call rejects null data with a NullPointerException and returns a new nested
   * component, so two calls with equal data still produce two separate presenters.
   */
  private final class AddTransitionComponentFactory implements AddTransitionComponent.Factory {
    @Override
    public AddTransitionComponent create(AddTransitionInitialData data) {
      Preconditions.checkNotNull(data);
      return new AddTransitionComponentImpl(data);
    }
  }

  private final class SlideDetailsComponentFactory implements SlideDetailsComponent.Factory {
    @Override
    public SlideDetailsComponent create(SlideDetailsInitialData data) {
      Preconditions.checkNotNull(data);
      return new SlideDetailsComponentImpl(data);
    }
  }

  private final class PostDetailsComponentFactory implements PostDetailsComponent.Factory {
    @Override
    public PostDetailsComponent create(PostDetailsInitialData data) {
      Preconditions.checkNotNull(data);
      return new PostDetailsComponentImpl(data);
    }
  }

  private final class SlidePreviewComponentFactory implements SlidePreviewComponent.Factory {
    @Override
    public SlidePreviewComponent create(SlidePreviewInitialData data) {
      Preconditions.checkNotNull(data);
      return new SlidePreviewComponentImpl(data);
    }
  }

  private final class LocalMediaComponentFactory implements LocalMediaComponent.Factory {
    @Override
    public LocalMediaComponent create(LocalMediaScreenInitialData data) {
      Preconditions.checkNotNull(data);
      return new LocalMediaComponentImpl(data);
    }
  }

  private final class MediaSelectorComponentFactory implements MediaSelectorComponent.Factory {
    @Override
    public MediaSelectorComponent create(MediaSelectorScreenInitialData data) {
      Preconditions.checkNotNull(data);
      return new MediaSelectorComponentImpl(data);
    }
  }

  /**
   * Holds one add-transition screen's data and presenter; the presenter is built lazily on the
   * first presenter() call.
   */
  private final class AddTransitionComponentImpl implements AddTransitionComponent {
    public Provider<AddTransitionInitialData> dataProvider;

    public Provider<AddTransitionPresenter> addTransitionPresenterProvider;

    private AddTransitionComponentImpl(AddTransitionInitialData dataParam) {

      initialize(dataParam);
    }

    public final void initialize(final AddTransitionInitialData dataParam) {
      // Wraps the screen data so it can be passed to the presenter factory like any other
      // dependency.
      this.dataProvider = InstanceFactory.create(dataParam);
      // Draft preferences come from the outer component's provider, so every nested screen reads
      // the same dependency accessor.
      this.addTransitionPresenterProvider = DoubleCheck.provider(AddTransitionPresenter_Factory.create(DaggerUploadFeatureComponent.this.draftPreferencesProvider, dataProvider));
    }

    @Override
    public AddTransitionPresenter presenter() {
      return addTransitionPresenterProvider.get();
    }
  }

  private final class SlideDetailsComponentImpl implements SlideDetailsComponent {
    public Provider<SlideDetailsInitialData> dataProvider;

    public Provider<SlideDetailsPresenter> slideDetailsPresenterProvider;

    private SlideDetailsComponentImpl(SlideDetailsInitialData dataParam) {

      initialize(dataParam);
    }

    public final void initialize(final SlideDetailsInitialData dataParam) {
      this.dataProvider = InstanceFactory.create(dataParam);
      // The splitter algorithm is the outer component's memoized instance, so all slide details
      // screens share one algorithm object.
      this.slideDetailsPresenterProvider = DoubleCheck.provider(SlideDetailsPresenter_Factory.create(DaggerUploadFeatureComponent.this.draftPreferencesProvider, DaggerUploadFeatureComponent.this.provideSplitterAlgorithmProvider, dataProvider));
    }

    @Override
    public SlideDetailsPresenter presenter() {
      return slideDetailsPresenterProvider.get();
    }
  }

  private final class PostDetailsComponentImpl implements PostDetailsComponent {
    public Provider<PostDetailsInitialData> dataProvider;

    public Provider<PostDetailsInteractor> postDetailsInteractorProvider;

    public Provider<PostDetailsPresenter> postDetailsPresenterProvider;

    private PostDetailsComponentImpl(PostDetailsInitialData dataParam) {

      initialize(dataParam);
    }

    public final void initialize(final PostDetailsInitialData dataParam) {
      this.dataProvider = InstanceFactory.create(dataParam);
      // Built once per post details component; the presenter below receives this same interactor,
      // which combines the outer API provider and HTTP client provider.
      this.postDetailsInteractorProvider = DoubleCheck.provider(PostDetailsInteractor_Factory.create(DaggerUploadFeatureComponent.this.portbyApiProvider, DaggerUploadFeatureComponent.this.okHttpClientProvider));
      // Must come after the interactor line, since the interactor provider is one of this
      // factory's inputs.
      this.postDetailsPresenterProvider = DoubleCheck.provider(PostDetailsPresenter_Factory.create(dataProvider, DaggerUploadFeatureComponent.this.draftPreferencesProvider, postDetailsInteractorProvider, DaggerUploadFeatureComponent.this.appRouterProvider));
    }

    @Override
    public PostDetailsPresenter presenter() {
      return postDetailsPresenterProvider.get();
    }
  }

  private final class SlidePreviewComponentImpl implements SlidePreviewComponent {
    public Provider<SlidePreviewInitialData> dataProvider;

    public Provider<SlidePreviewPresenter> slidePreviewPresenterProvider;

    private SlidePreviewComponentImpl(SlidePreviewInitialData dataParam) {

      initialize(dataParam);
    }

    public final void initialize(final SlidePreviewInitialData dataParam) {
      this.dataProvider = InstanceFactory.create(dataParam);
      // Receives the outer component's memoized router, so this preview screen and the upload
      // presenter navigate through one router instance.
      this.slidePreviewPresenterProvider = DoubleCheck.provider(SlidePreviewPresenter_Factory.create(DaggerUploadFeatureComponent.this.applicationProvider, DaggerUploadFeatureComponent.this.draftPreferencesProvider, DaggerUploadFeatureComponent.this.uploadScreenRouterProvider, dataProvider));
    }

    @Override
    public SlidePreviewPresenter presenter() {
      return slidePreviewPresenterProvider.get();
    }
  }

  private final class LocalMediaComponentImpl implements LocalMediaComponent {
    public Provider<LocalMediaScreenInitialData> dataProvider;

    public Provider<LocalMediaRepository> localMediaRepositoryProvider;

    public Provider<LocalMediaInteractor> localMediaInteractorProvider;

    public Provider<LocalMediaPresenter> localMediaPresenterProvider;

    private LocalMediaComponentImpl(LocalMediaScreenInitialData dataParam) {

      initialize(dataParam);
    }

    public final void initialize(final LocalMediaScreenInitialData dataParam) {
      this.dataProvider = InstanceFactory.create(dataParam);
      // The repository, interactor and presenter form a chain, each memoized per component and
      // each assigned before it is passed on. The repository is built from the outer application
      // and build info providers.
      this.localMediaRepositoryProvider = DoubleCheck.provider(LocalMediaRepository_Factory.create(DaggerUploadFeatureComponent.this.applicationProvider, DaggerUploadFeatureComponent.this.buildInfoProvider));
      // The interactor takes both the screen data and the single repository created just above.
      this.localMediaInteractorProvider = DoubleCheck.provider(LocalMediaInteractor_Factory.create(dataProvider, localMediaRepositoryProvider));
      // The presenter gets the MrButler provider from the outer dependencies together with the
      // interactor chain built above.
      this.localMediaPresenterProvider = DoubleCheck.provider(LocalMediaPresenter_Factory.create(DaggerUploadFeatureComponent.this.buildInfoProvider, dataProvider, DaggerUploadFeatureComponent.this.mrButlerProvider, localMediaInteractorProvider));
    }

    @Override
    public LocalMediaPresenter presenter() {
      return localMediaPresenterProvider.get();
    }
  }

  private final class MediaSelectorComponentImpl implements MediaSelectorComponent {
    /**
     * Kept as a plain field rather than a Provider because initialData() returns it directly.
     */
    public final MediaSelectorScreenInitialData data;

    public Provider<MediaSelectorPresenter> mediaSelectorPresenterProvider;

    private MediaSelectorComponentImpl(MediaSelectorScreenInitialData dataParam) {
      this.data = dataParam;

      initialize(dataParam);
    }

    public final void initialize(final MediaSelectorScreenInitialData dataParam) {
      // The presenter factory takes no inputs, so the presenter is built without the screen data;
      // callers obtain that data through initialData().
      this.mediaSelectorPresenterProvider = DoubleCheck.provider(MediaSelectorPresenter_Factory.create());
    }

    @Override
    public MediaSelectorPresenter presenter() {
      return mediaSelectorPresenterProvider.get();
    }

    @Override
    public MediaSelectorScreenInitialData initialData() {
      return data;
    }

    @Override
    public UploadScreenRouter uploadScreenRouter() {
      // Returns the outer component's single router, so this nested component exposes the same
      // instance as the outer uploadScreenRouter().
      return uploadScreenRouterProvider.get();
    }
  }
}
