/*
 * Supplies the image splitter algorithm by calling provideSplitterAlgorithm on the
 * PostFeatureModule it was given, and throws a NullPointerException if that returns null. The
 * static method does the work, so get() and any direct caller share one checked path. Caching is
 * left to the caller; DaggerPostFeatureComponent wraps this factory in DoubleCheck.
 */
package com.bravebex.post.di;

import com.bravebex.utils.splitter.IImageSplitterAlgorithm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PostFeatureModule_ProvideSplitterAlgorithmFactory implements Factory<IImageSplitterAlgorithm> {
  public final PostFeatureModule module;

  public PostFeatureModule_ProvideSplitterAlgorithmFactory(PostFeatureModule module) {
    this.module = module;
  }

  @Override
  public IImageSplitterAlgorithm get() {
    return provideSplitterAlgorithm(module);
  }

  public static PostFeatureModule_ProvideSplitterAlgorithmFactory create(
      PostFeatureModule module) {
    return new PostFeatureModule_ProvideSplitterAlgorithmFactory(module);
  }

  public static IImageSplitterAlgorithm provideSplitterAlgorithm(PostFeatureModule instance) {
    return Preconditions.checkNotNull(instance.provideSplitterAlgorithm(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
