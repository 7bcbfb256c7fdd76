/*
 * Host-supplied contract that gives the tutorial component its app router.
 */
package com.bravebex.tutorial.portals

import com.bravebex.navigation.AppRouter

interface TutorialFeatureDependencies {
    fun appRouter(): AppRouter
}
