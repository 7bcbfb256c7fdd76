/*
 * Dagger component that builds the tutorial presenter from the host-supplied dependencies.
 */
package com.bravebex.tutorial.portals

import dagger.Component

@Component(
    dependencies = [TutorialFeatureDependencies::class]
)
@TutorialFeatureScope
interface TutorialFeatureComponent {
    fun presenter(): TutorialPresenter
}
