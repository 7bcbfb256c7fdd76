package com.bravebex.tutorial.portals

import javax.inject.Scope

/**
 * One instance per TutorialFeatureComponent: the scoped TutorialPresenter is built once per
 * component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class TutorialFeatureScope
