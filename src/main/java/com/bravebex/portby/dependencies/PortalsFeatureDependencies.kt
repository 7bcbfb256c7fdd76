/*
 * Builds a new tutorial dependencies component on each call, fed only by the application
 * component, so call it only after PortbyDependencies.init has set that component up.
 */
package com.bravebex.portby.dependencies

import com.bravebex.app.di.ApplicationComponent
import com.bravebex.portby.dependencies.impl.DaggerTutorialFeatureDependenciesComponent
import com.bravebex.portby.dependencies.impl.TutorialFeatureDependenciesComponent

fun tutorialFeatureDependencies(): TutorialFeatureDependenciesComponent {
    return DaggerTutorialFeatureDependenciesComponent
        .builder()
        .applicationApi(ApplicationComponent.get())
        .build()
}
