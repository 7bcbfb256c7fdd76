/*
 * Declares an app-side interface that inherits AuthFeatureDependencies and adds no members of its
 * own.
 */
package com.bravebex.portby.dependencies.impl

import com.bravebex.auth.di.AuthFeatureDependencies

interface AuthFeatureDependenciesComponent : AuthFeatureDependencies
