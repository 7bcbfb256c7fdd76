/*
 * Provides the feature's image splitter, a SplitterAlgorithmV1 with a default configuration. It is
 * annotated with PostFeatureScope, so injections within that scope share one instance.
 */
package com.bravebex.post.di

import com.bravebex.utils.splitter.IImageSplitterAlgorithm
import com.bravebex.utils.splitter.SplitterAlgorithmConfiguration
import com.bravebex.utils.splitter.SplitterAlgorithmV1
import dagger.Module
import dagger.Provides

@Module
class PostFeatureModule {

    @PostFeatureScope
    @Provides
    fun provideSplitterAlgorithm(): IImageSplitterAlgorithm =
        SplitterAlgorithmV1(SplitterAlgorithmConfiguration())
}
