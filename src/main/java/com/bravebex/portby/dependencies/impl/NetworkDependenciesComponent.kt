/*
 * Declares an app-side interface that inherits NetworkDependencies and adds no members of its own.
 */
package com.bravebex.portby.dependencies.impl

import com.bravebex.api.di.NetworkDependencies

interface NetworkDependenciesComponent : NetworkDependencies
