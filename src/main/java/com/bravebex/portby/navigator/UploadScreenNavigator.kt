/*
 * Declares how the upload screen is opened; the nested Impl shows the upload fragment, built from
 * upload feature dependencies, as a router overlay.
 */
package com.bravebex.portby.navigator

import com.bravebex.navigation.AppRouter
import com.bravebex.portby.dependencies.uploadFeatureDependencies
import com.bravebex.upload.UploadFragment

interface UploadScreenNavigator {

    fun openUploadScreen()

    class Impl(private val appRouter: AppRouter) : UploadScreenNavigator {
        override fun openUploadScreen() {
            appRouter.showOverlay(UploadFragment.create(uploadFeatureDependencies()))
        }

    }
}
