/*
 * Declares an app-side interface that inherits TutorialFeatureDependencies and adds no members of
 * its own.
 */
package com.bravebex.portby.dependencies.impl

import com.bravebex.tutorial.portals.TutorialFeatureDependencies

interface TutorialFeatureDependenciesComponent : TutorialFeatureDependencies
