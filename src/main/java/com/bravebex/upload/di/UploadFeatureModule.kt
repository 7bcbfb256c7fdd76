/*
 * Supplies the upload feature's image splitter by binding the interface to SplitterAlgorithmV1
 * with a default configuration.
 */
package com.bravebex.upload.di

import com.bravebex.utils.splitter.IImageSplitterAlgorithm
import com.bravebex.utils.splitter.SplitterAlgorithmConfiguration
import com.bravebex.utils.splitter.SplitterAlgorithmV1
import dagger.Module
import dagger.Provides

@Module
internal class UploadFeatureModule {

    /**
     * Unscoped, so each injection gets a new instance.
     */
    @Provides
    fun provideSplitterAlgorithm(): IImageSplitterAlgorithm {
        return SplitterAlgorithmV1(SplitterAlgorithmConfiguration())
    }

}
