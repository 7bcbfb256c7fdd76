/*
 * Declares an app-side interface that inherits BaseAnalyticsDependencies and adds no members of
 * its own.
 */
package com.bravebex.portby.dependencies.impl

import com.bravebex.analytics.di.BaseAnalyticsDependencies

interface BaseAnalyticsDependenciesComponent : BaseAnalyticsDependencies
