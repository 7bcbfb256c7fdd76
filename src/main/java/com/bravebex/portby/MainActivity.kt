/*
 * Attaches the app router and permissions delegate to the activity's lifecycle and forwards back
 * presses, activity results and permission results to them. The router keeps its Navigator across
 * activity instances. onCreate restores the saved screens when the Navigator survived; otherwise
 * it starts fresh, with a launch event and a new root screen.
 */
package com.bravebex.portby

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bravebex.R
import com.bravebex.app.di.ApplicationComponent
import com.bravebex.navigation.Navigator
import com.bravebex.navigation.navigation.OverlayNavigation
import com.bravebex.navigation.navigation.RootNavigation
import com.bravebex.portby.analytics.app.di.AppAnalyticsComponent
import com.bravebex.portby.navigator.ScreenNavigatorComponent

/**
 * Hosts every screen: root screens in rootContainer, overlays above them in overlayContainer.
 */
class MainActivity : AppCompatActivity() {

    private val router = ApplicationComponent.get().appRouter()
    private val permissionsDelegate = ApplicationComponent.get().permissionsDelegate()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The navigator holds the fragments' snapshots in memory, so it outlives the activity. After
        // process death there are none, and the fragments are not restored.
        val restoring = savedInstanceState != null && router.navigator != null
        // A navigator is made only on first start or after process death, when the router has
        // none.
        if (router.navigator == null) {
            router.navigator = Navigator(RootNavigation(R.id.rootContainer), OverlayNavigation(R.id.overlayContainer))
        }
        router.attachActivity(this)
        permissionsDelegate.attach(this)
        // The router and delegate are attached first, so they are in place before the framework
        // creates any fragment.
        super.onCreate(if (restoring) savedInstanceState else null)
        setContentView(R.layout.activity_main)
        if (restoring) {
            router.restoreState()
        } else {
            AppAnalyticsComponent.get().appAnalyticsInteractor().trackLaunch(intent)
            ScreenNavigatorComponent.get().rootScreenNavigator().updateRootScreen()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The router saves its state before the framework writes the activity's own state.
        router.saveState()
        super.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        // super is not called, so the default finish never runs here and the router alone handles
        // back.
        router.back()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        router.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionsDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        router.detachActivity(this)
        permissionsDelegate.detach()
        super.onDestroy()
    }
}
