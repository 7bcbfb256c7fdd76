/*
 * Owns one skybox control and the left and right textures it draws from. ensureControl builds that
 * control once, wiring in both textures and the current parentProvider, so the provider must be
 * set before the first call. draw forwards each frame to the control and does nothing until the
 * control exists. The nested texture type tracks whether a bitmap is present and uploaded, and
 * turns a null bitmap into a texture delete on the next id read.
 */
package com.bravebex.basevr.framework

import android.graphics.Bitmap

import com.bravebex.basevr.components.SharedTexture
import com.bravebex.basevr.controls.SkyboxControl
import com.bravebex.basevr.framework.engine.GlEngine

class SkyboxEngine {

	companion object {}

	lateinit var context: BravebexContext

	var parentProvider: ParentProvider? = null

	var control: SkyboxControl? = null
	var distance = 6000
	val leftTexture = CustomSharedTexture()
	val rightTexture = CustomSharedTexture()
	var opacity = 0.6f


	fun draw(
		glEngine: GlEngine,
		view: FloatArray,
		headView: FloatArray,
		perspective: FloatArray,
		viewportIndex: Int
	) {
		control?.onDraw(glEngine, view, headView, perspective, viewportIndex)
	}

	fun ensureControl() {
		if (control == null) {
			// Runs only while control is null, so later calls keep the first control, its parent
			// and its settings.
			control = SkyboxControl().also { skyboxControl ->
				ControlsBuilder.setBaseProperties(
					skyboxControl,
					0f,
					0.0f,
					0f,
					0.5f,
					0.5f,
					0.5f,
					200.0f,
					200.0f,
					200.0f
				)
				skyboxControl.setSharedTexture(leftTexture, rightTexture)
				// The parent is copied at creation, so changing parentProvider afterwards does not
				// reach an existing control.
				skyboxControl.parent = parentProvider
				skyboxControl.init()
			}
		}
	}


	class CustomSharedTexture : SharedTexture() {

		var textureUploaded = false
		var bitmapMissing = false

		// After a null bitmap was set, the next read releases the GL texture and reports none.
		@Synchronized
		override fun getTextureId(): Int =
			if (bitmapMissing) {

				deleteTexture()
				bitmapMissing = false
				textureUploaded = false
				-1
			} else {
				val textureId = super.getTextureId()
				// A positive id counts as uploaded; zero or a negative id does not.
				textureUploaded = textureId > 0
				textureId
			}

		@Synchronized
		override fun setBitmap(bitmap: Bitmap?) {
			// Only the null is recorded here; the GL texture is released by the following
			// getTextureId call.
			bitmapMissing = bitmap == null
			textureUploaded = false
			super.setBitmap(bitmap)
		}

		@Synchronized
		override fun setBitmap(bitmap: Bitmap?, recycleBitmap: Boolean) {
			bitmapMissing = bitmap == null
			textureUploaded = false
			super.setBitmap(bitmap, recycleBitmap)
		}
	}
}
