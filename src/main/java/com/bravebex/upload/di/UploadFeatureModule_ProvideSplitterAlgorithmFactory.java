/*
 * Supplies the image splitter algorithm from UploadFeatureModule as a Factory. get delegates to
 * the static provideSplitterAlgorithm, which asks the module again on every call.
 */
package com.bravebex.upload.di;

import com.bravebex.utils.splitter.IImageSplitterAlgorithm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UploadFeatureModule_ProvideSplitterAlgorithmFactory implements Factory<IImageSplitterAlgorithm> {
  public final UploadFeatureModule module;

  public UploadFeatureModule_ProvideSplitterAlgorithmFactory(UploadFeatureModule module) {
    this.module = module;
  }

  @Override
  public IImageSplitterAlgorithm get() {
    return provideSplitterAlgorithm(module);
  }

  public static UploadFeatureModule_ProvideSplitterAlgorithmFactory create(UploadFeatureModule module) {
    return new UploadFeatureModule_ProvideSplitterAlgorithmFactory(module);
  }

  public static IImageSplitterAlgorithm provideSplitterAlgorithm(UploadFeatureModule instance) {
    // A null result from the module throws NullPointerException with this message. No caching is
    // done here; the component wraps this factory in DoubleCheck.
    return Preconditions.checkNotNull(instance.provideSplitterAlgorithm(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
