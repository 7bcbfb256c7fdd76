/*
 * Wires the feed screen's object graph from an outside dependencies object and the screen's
 * initial data, and hands out one shared presenter per component. The static factory checks both
 * inputs, and the constructor stores the data and runs initialize. initialize builds a chain of
 * providers: four forward to methods on the dependencies object, one wraps the data, and two cache
 * the interactor and the presenter. The forwarding providers call the dependency methods only
 * inside get(), so creating the component fetches nothing from the dependencies object.
 */
package com.bravebex.feed.di;

import com.bravebex.api.network.PortbyApi;
import com.bravebex.feed.FeedInteractor;
import com.bravebex.feed.FeedInteractor_Factory;
import com.bravebex.feed.FeedPresenter;
import com.bravebex.feed.FeedPresenter_Factory;
import com.bravebex.feed.FeedScreenInitialData;
import com.bravebex.repository.impl.PostRepository;
import com.bravebex.utils.BuildInfo;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFeedFeatureComponent implements FeedFeatureComponent {
  public Provider<PortbyApi> portbyApiProvider;

  public Provider<PostRepository> postRepositoryProvider;

  public Provider<FeedScreenInitialData> dataProvider;

  public Provider<FeedInteractor> feedInteractorProvider;

  public Provider<BuildInfo> buildInfoProvider;

  public Provider<FeedFeatureExternalNavigator> externalNavigatorProvider;

  public Provider<FeedPresenter> feedPresenterProvider;

  /**
   * Kept alongside dataProvider so initialData() can return it directly without going through a
   * provider.
   */
  public final FeedScreenInitialData data;

  private DaggerFeedFeatureComponent(FeedFeatureDependencies feedFeatureDependencies, FeedScreenInitialData data) {
    this.data = data;
    initialize(feedFeatureDependencies, data);
  }

  public static FeedFeatureComponent.Factory factory() {
    return new Factory();
  }

  @SuppressWarnings("unchecked")
  public final void initialize(final FeedFeatureDependencies feedFeatureDependencies,
      final FeedScreenInitialData data) {
    // Assigned first because the interactor and presenter factories below read this field when
    // they are created; assigning it later would hand them null.
    this.dataProvider = InstanceFactory.create(data);
    this.portbyApiProvider = new PortbyApiProvider(feedFeatureDependencies);
    this.postRepositoryProvider = new PostRepositoryProvider(feedFeatureDependencies);
    // DoubleCheck keeps the first instance, so every get() on this provider shares one interactor
    // for the component's lifetime. It must be set before the presenter provider, which takes it
    // as input.
    this.feedInteractorProvider = DoubleCheck.provider(FeedInteractor_Factory.create(dataProvider, portbyApiProvider, postRepositoryProvider));
    this.buildInfoProvider = new BuildInfoProvider(feedFeatureDependencies);
    this.externalNavigatorProvider = new ExternalNavigatorProvider(feedFeatureDependencies);
    // Also cached, so presenter() returns the same object on every call after the first.
    this.feedPresenterProvider = DoubleCheck.provider(FeedPresenter_Factory.create(feedInteractorProvider, buildInfoProvider, dataProvider, externalNavigatorProvider));
  }

  @Override
  public FeedPresenter presenter() {
    return feedPresenterProvider.get();
  }

  @Override
  public FeedScreenInitialData initialData() {
    return data;
  }

  private static final class Factory implements FeedFeatureComponent.Factory {
    @Override
    public FeedFeatureComponent create(FeedFeatureDependencies feedFeatureDependencies,
        FeedScreenInitialData data) {
      // Both inputs are rejected with a NullPointerException here, before any provider exists, so
      // a missing argument fails at creation rather than at first use.
      Preconditions.checkNotNull(feedFeatureDependencies);
      Preconditions.checkNotNull(data);
      return new DaggerFeedFeatureComponent(feedFeatureDependencies, data);
    }
  }

  private static class BuildInfoProvider implements Provider<BuildInfo> {
    public final FeedFeatureDependencies feedFeatureDependencies;

    public BuildInfoProvider(FeedFeatureDependencies feedFeatureDependencies) {
      this.feedFeatureDependencies = feedFeatureDependencies;
    }

    @Override
    public BuildInfo get() {
      // The dependencies object is asked on every get(), and the answer is not cached here; a null
      // becomes a NullPointerException at whichever get() first reaches this provider, not when
      // the component is created. The other three forwarding providers follow the same pattern.
      BuildInfo instance = feedFeatureDependencies.buildInfo();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  private static class ExternalNavigatorProvider implements Provider<FeedFeatureExternalNavigator> {
    public final FeedFeatureDependencies feedFeatureDependencies;

    public ExternalNavigatorProvider(FeedFeatureDependencies feedFeatureDependencies) {
      this.feedFeatureDependencies = feedFeatureDependencies;
    }

    @Override
    public FeedFeatureExternalNavigator get() {
      FeedFeatureExternalNavigator instance = feedFeatureDependencies.externalNavigator();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  private static class PortbyApiProvider implements Provider<PortbyApi> {
    public final FeedFeatureDependencies feedFeatureDependencies;

    public PortbyApiProvider(FeedFeatureDependencies feedFeatureDependencies) {
      this.feedFeatureDependencies = feedFeatureDependencies;
    }

    @Override
    public PortbyApi get() {
      PortbyApi instance = feedFeatureDependencies.portbyApi();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }

  private static class PostRepositoryProvider implements Provider<PostRepository> {
    public final FeedFeatureDependencies feedFeatureDependencies;

    public PostRepositoryProvider(FeedFeatureDependencies feedFeatureDependencies) {
      this.feedFeatureDependencies = feedFeatureDependencies;
    }

    @Override
    public PostRepository get() {
      PostRepository instance = feedFeatureDependencies.postRepository();
      if (instance == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return instance;
    }
  }
}
