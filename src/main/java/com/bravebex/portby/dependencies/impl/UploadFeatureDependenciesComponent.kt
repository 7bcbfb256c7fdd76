/*
 * Declares an app-side interface that inherits UploadFeatureDependencies and adds no members of
 * its own.
 */
package com.bravebex.portby.dependencies.impl

import com.bravebex.upload.di.UploadFeatureDependencies

interface UploadFeatureDependenciesComponent : UploadFeatureDependencies
