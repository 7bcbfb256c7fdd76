/*
 * Declares an app-side interface that inherits CoreProfileDependencies and adds no members of its
 * own.
 */
package com.bravebex.portby.dependencies.impl

import com.bravebex.preferences.di.CoreProfileDependencies

interface CoreProfileDependenciesComponent : CoreProfileDependencies
