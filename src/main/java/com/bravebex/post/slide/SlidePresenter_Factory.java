/*
 * Creates SlidePresenter instances from five injected providers. Each call to get() asks every
 * provider for a value and passes them, in a fixed order, to a new presenter. The factory keeps no
 * instance of its own, so a caller that wants one shared presenter must wrap it, for example in
 * DoubleCheck.
 */
package com.bravebex.post.slide;

import android.app.Application;

import com.bravebex.post.di.PostFeatureExternalNavigator;
import com.bravebex.repository.impl.SlideRepository;
import com.bravebex.utils.splitter.IImageSplitterAlgorithm;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlidePresenter_Factory implements Factory<SlidePresenter> {
  public final Provider<Application> contextProvider;

  public final Provider<PostFeatureExternalNavigator> externalNavigatorProvider;

  public final Provider<SlideInitialData> initialDataProvider;

  public final Provider<IImageSplitterAlgorithm> sphereSplitterAlgorithmProvider;

  public final Provider<SlideRepository> slideRepositoryProvider;

  public SlidePresenter_Factory(Provider<Application> contextProvider,
      Provider<PostFeatureExternalNavigator> externalNavigatorProvider,
      Provider<SlideInitialData> initialDataProvider,
      Provider<IImageSplitterAlgorithm> sphereSplitterAlgorithmProvider,
      Provider<SlideRepository> slideRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.externalNavigatorProvider = externalNavigatorProvider;
    this.initialDataProvider = initialDataProvider;
    this.sphereSplitterAlgorithmProvider = sphereSplitterAlgorithmProvider;
    this.slideRepositoryProvider = slideRepositoryProvider;
  }

  @Override
  public SlidePresenter get() {
    // The arguments follow the SlidePresenter constructor's parameter order, so a parameter added,
    // removed or reordered there must be mirrored here. Each provider is queried once per get(),
    // so a provider without a scope hands every presenter its own new dependency.
    return new SlidePresenter(
        contextProvider.get(),
        externalNavigatorProvider.get(),
        initialDataProvider.get(),
        sphereSplitterAlgorithmProvider.get(),
        slideRepositoryProvider.get());
  }

  /**
   * Static entry point used by component code. It only forwards the providers to the constructor
   * and does not call any of them yet.
   */
  public static SlidePresenter_Factory create(Provider<Application> contextProvider,
      Provider<PostFeatureExternalNavigator> externalNavigatorProvider,
      Provider<SlideInitialData> initialDataProvider,
      Provider<IImageSplitterAlgorithm> sphereSplitterAlgorithmProvider,
      Provider<SlideRepository> slideRepositoryProvider) {
    return new SlidePresenter_Factory(contextProvider, externalNavigatorProvider, initialDataProvider, sphereSplitterAlgorithmProvider, slideRepositoryProvider);
  }
}
