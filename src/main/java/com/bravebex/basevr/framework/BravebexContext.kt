/*
 * Holds the scene manager, resources manager and EventBus together as one set of read-only
 * references.
 */
package com.bravebex.basevr.framework

import de.greenrobot.event.EventBus

class BravebexContext(
	val sceneManager: SceneManager,
	val resourcesManager: ResourcesManager,
	val eventBus: EventBus)
