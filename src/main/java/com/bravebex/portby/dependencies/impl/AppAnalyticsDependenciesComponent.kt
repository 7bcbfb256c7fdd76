/*
 * Declares an app-side interface that inherits AppAnalyticsDependencies and adds no members of its
 * own.
 */
package com.bravebex.portby.dependencies.impl

import com.bravebex.portby.analytics.app.di.AppAnalyticsDependencies

interface AppAnalyticsDependenciesComponent : AppAnalyticsDependencies
