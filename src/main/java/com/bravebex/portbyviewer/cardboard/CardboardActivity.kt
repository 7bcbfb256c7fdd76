/*
 * Hosts a VR scene activity that shows one spherical image whose URL comes in as an intent extra.
 * buildLaunchIntent stores the URL under EXTRA_URL, and onCreate reads it back and sets up the
 * scene, sound and resource managers. onDestroy removes every scene before the base activity tears
 * down.
 */
package com.bravebex.portbyviewer.cardboard

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.bravebex.basevr.framework.SceneActivity

class CardboardActivity : SceneActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Expects the intent to carry extras, as buildLaunchIntent provides; extras is
        // dereferenced without a null check.
        val imageUrl = intent.extras.getString(EXTRA_URL)

        sceneManager.setFpsToLog(false)
        resourcesManager.setRecenterButton(true)
        soundManager.initSounds(this)
        sceneManager.show(SphericalImageScene(this, imageUrl, bravebexContext))
        resourcesManager.setAutoclick(false)
    }

    override fun onDestroy() {
        sceneManager.removeAllScenes()
        super.onDestroy()
    }

    override fun actionCloseApp() {
        finish()
    }

    companion object {
        @JvmField
        var EXTRA_URL = "url"

        fun buildLaunchIntent(context: Context, imageUrl: String): Intent {
            val intent = Intent(context, CardboardActivity::class.java)
            intent.putExtra(EXTRA_URL, imageUrl)

            return intent
        }
    }
}
