/*
 * Drives the selector and the upload screen's other paths as a user would: denied then granted
 * storage, images already in the post, taps over the open selector, discarding, a refused publish
 * and its retry, a publish ending across recreation, details edited from the app bar, and a
 * selector after recreation. Each test signs in with its own token and adds its own images to the
 * fake store, which the @After step clears. Dialogs, toasts and permission requests are read back
 * through Robolectric shadows.
 */
package com.bravebex.uploadjobs

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bravebex.feature.upload.R
import com.bravebex.preferences.di.CorePreferencesComponent
import com.bravebex.ui.base.BaseMvpFragment
import com.bravebex.upload.UploadAdapter
import com.bravebex.upload.mediaselector.localmedia.item.LocalMediaItemView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadSelectorJobsTest : UploadJobTest() {

    @After fun cleanStore() = clearStore()

    /** Answers the storage permission request the app is waiting on, as the system dialog does. */
    private fun answerPermissions(activity: Activity, result: Int) {
        // Robolectric records the permission request as an activity started for result. The reply
        // must carry the same permission names, with one result per name, all set to the given
        // result.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { result }))
        settle()
    }

    private fun Fragment.tabs() = child()!!.childFragmentManager.fragments

    /** Taps an item of the upload screen's menu in its app bar. */
    private fun menu(upload: Fragment, id: Int) {
        (upload as BaseMvpFragment<*, *, *>).appBar!!.menu.performIdentifierAction(id, 0)
        // Settling lets whatever the menu item opens, a selector or a dialog, appear before the
        // test goes on.
        settle()
    }

    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Reads the text the alert shows in its standard message view, and fails if the dialog has
     * none.
     */
    private fun messageOf(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun refusedStorageShowsTheRetryRowAndGrantingFillsEveryTab() {
        signedIn("upl-perm")
        deviceImage("perm-photo", 0xFF2244AA.toInt(), 64, 48)
        deviceImage("perm-pano", 0xFF22AA44.toInt(), 256, 128)
        val upload = openUpload()
        // Storage was never granted, so opening the selector leaves a permission request pending.
        // Denying it must leave every tab with a single error row.
        answerPermissions(upload.requireActivity(), PackageManager.PERMISSION_DENIED)
        val tabs = upload.tabs()
        val rows = tabs.map { it.items() }
        assertTrue(rows.all { it.size == 1 && it[0].findViewById<TextView>(com.bravebex.ui.R.id.errorText).text == app.getString(R.string.media_selector_no_permission) })

        // Retry asks again. The shadow app is granted the permissions before the new request is
        // answered, so the two agree.
        click(rows[0][0].findViewById(com.bravebex.ui.R.id.retryButton))
        grantStorage()
        answerPermissions(upload.requireActivity(), PackageManager.PERMISSION_GRANTED)
        // Only image rows are counted, so a leftover non-image row can't change the 2, 1, 1 split.
        assertEquals(listOf(2, 1, 1), tabs.map { tab -> tab.items().count { it is LocalMediaItemView } })
    }

    @Test
    fun anImageAlreadyInThePostIsBlockedWhenAddingSlides() {
        signedIn("upl-twice")
        grantStorage()
        val first = deviceImage("twice-a", 0xFF884422.toInt(), 64, 48)
        val upload = openUpload()
        addAllAsSlides(upload)
        // This image is added after the first one is already a slide, so the store now holds one
        // used image and one unused.
        val second = deviceImage("twice-b", 0xFF224488.toInt(), 64, 48)

        menu(upload, R.id.menu_add_slide)
        val items = upload.tabs().first().items()
        // Newest first: the second image, then the one already in the post.
        assertFalse(items[0].findViewById<View>(R.id.blockedOverlay).isShown)
        assertTrue(items[1].findViewById<View>(R.id.blockedOverlay).isShown)
        // Tapping a blocked image only shows a toast. The slide check at the end shows it is not
        // selected.
        click(items[1])
        assertEquals(app.getString(R.string.media_selector_blocked_item_clicked), ShadowToast.getTextOfLatestToast())
        click(items[0])
        click(upload.child()!!.requireView().findViewById(R.id.submitBtn))
        settle(100)
        // The new slide is appended after the one already in the post, giving first, then second.
        assertEquals(listOf(first, second), draft!!.slides.map { it.mediaFileUri })
        assertEquals(2, upload.items().size)
    }

    @Test
    fun theOpenSelectorTakesATapAtThePublishButtonsSpot() {
        signedIn("upl-cover")
        grantStorage()
        val upload = openUpload()
        val selector = upload.child()!!
        val button = upload.requireView().findViewById<View>(R.id.submitBtn)
        var buttonTouched = false
        // Returning false leaves the event unconsumed by the button, so the flag only records
        // whether the touch reached it at all.
        button.setOnTouchListener { _, _ -> buttonTouched = true; false }
        // The touch is aimed at the button's centre in window coordinates, so the decor view
        // routes it as a real tap would.
        val spot = IntArray(2).also { button.getLocationInWindow(it) }
        val x = spot[0] + button.width / 2f
        val y = spot[1] + button.height / 2f
        val decor = upload.requireActivity().window.decorView
        val time = SystemClock.uptimeMillis()

        // The down event is consumed, but not by the button: something over it takes the event.
        assertTrue(decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0)))
        assertFalse(buttonTouched)
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
        // The tap neither navigates away nor closes the selector.
        assertEquals(upload, top())
        assertEquals(selector, upload.child())
    }

    @Test
    fun discardsThePostOnlyAfterConfirming() {
        signedIn("upl-discard")
        grantStorage()
        deviceImage("discard", 0xFF448822.toInt(), 64, 48)
        val upload = openUpload()
        addAllAsSlides(upload)

        menu(upload, R.id.menu_delete_post)
        click(latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE))
        assertNotNull(draft)
        assertEquals(upload, top())

        // Pressing back on a screen with slides asks again, and confirming deletes the draft and
        // closes the upload flow.
        upload.requireActivity().onBackPressed()
        settle()
        click(latestAlert().getButton(AlertDialog.BUTTON_POSITIVE))
        assertNull(draft)
        assertNull(router.currentOverlay())

        // With no slides yet, back leaves at once without asking.
        val fresh = openUpload()
        // The latest dialog is kept so the test can tell that back shows no new one.
        val alert = ShadowDialog.getLatestDialog()
        fresh.requireActivity().onBackPressed()
        settle()
        assertNull(router.currentOverlay())
        assertEquals(alert, ShadowDialog.getLatestDialog())
    }

    @Test
    fun aRefusedPublishShowsTheFailureAndARetryPublishes() {
        val session = signedIn("upl-retry")
        grantStorage()
        deviceImage("retry", 0xFF882244.toInt(), 64, 48)
        val upload = openUpload()
        addAllAsSlides(upload)
        click(upload.requireView().findViewById(R.id.submitBtn))
        val details = top()!!.requireView()
        details.findViewById<EditText>(R.id.portTitle).setText("Second try")

        // The server no longer knows the app's session: it refuses the upload.
        val token = CorePreferencesComponent.get().appPreferences().authToken
        token.set("expired")
        click(details.findViewById(R.id.submitBtn))
        settle(150)
        val failure = latestAlert()
        assertEquals(app.getString(R.string.port_details_publish_failure_msg), messageOf(failure))
        // Dismissing the failure leaves the details screen open, so the same submit button can be
        // tapped again.
        click(failure.getButton(AlertDialog.BUTTON_POSITIVE))

        token.set(session.token)
        click(details.findViewById(R.id.submitBtn))
        settle(150)
        assertEquals(app.getString(R.string.port_details_publish_success_msg), messageOf(latestAlert()))
        val mine = postsOf(session)
        assertTrue(mine, mine.contains("Second try"))
    }

    @Test
    fun aPublishEndingAfterTheScreenIsRecreatedReachesTheNewScreen() {
        val session = signedIn("upl-turn")
        grantStorage()
        deviceImage("turn", 0xFF446688.toInt(), 64, 48)
        val controller = launch()
        click(router.currentScreen()!!.requireView().findViewById(com.bravebex.R.id.uploadButton))
        addAllAsSlides(top()!!)
        click(top()!!.requireView().findViewById(R.id.submitBtn))
        top()!!.requireView().findViewById<EditText>(R.id.portTitle).setText("Turned")
        // performClick and a single main-looper idle start the publish without settling, so its
        // result is still pending when the screen is recreated.
        top()!!.requireView().findViewById<View>(R.id.submitBtn).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // The post reaches the server while the main thread waits, so its result arrives after
        // the screen is recreated.
        repeat(250) { if (!postsOf(session).contains("Turned")) Thread.sleep(20) }
        // The polling above gives up after 250 tries of 20 ms, about 5 s, without failing. The
        // assertions below then decide the outcome.
        Thread.sleep(200)
        controller.recreate()
        settle(50)
        // The success alert after recreation shows that the result reached the new screen.
        assertEquals(app.getString(R.string.port_details_publish_success_msg), messageOf(latestAlert()))
        assertNull(top()!!.childFragmentManager.findFragmentByTag("javaClass"))
    }

    @Test
    fun detailsSavedOverTheUploadScreenShowInItsTitleAndSurviveAReorder() {
        val upload = withSlides("upl-stale", 64 to 48, 64 to 48)

        // Tapping the app bar opens the details screen over the upload screen.
        click((upload as BaseMvpFragment<*, *, *>).appBar!!)
        val details = top()!!.requireView()
        details.findViewById<EditText>(R.id.portTitle).setText("Quiet bay")
        click(details.findViewById(R.id.submitBtn))
        // Saving the details updates the upload screen's title without reopening it.
        assertEquals("Quiet bay", upload.appBar!!.title)

        val before = draft!!.slides.map { it.mediaFileUri }
        (upload.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as UploadAdapter).onItemMove(0, 1)
        settle()
        // The reorder writes the draft back without losing the title saved from the details
        // screen.
        assertEquals("Quiet bay", draft!!.title)
        assertEquals(before.reversed(), draft!!.slides.map { it.mediaFileUri })
    }

    @Test
    fun aRecreatedActivityOpensAFreshSelectorWhoseSlidesAreAdded() {
        signedIn("upl-restore")
        grantStorage()
        deviceImage("restore", 0xFF2244AA.toInt(), 64, 48)
        val controller = launch()
        click(router.currentScreen()!!.requireView().findViewById(com.bravebex.R.id.uploadButton))

        // The activity is recreated while the selector is still open and nothing has been picked.
        controller.recreate()
        settle()
        val upload = top()!!
        // A single child fragment means the recreated screen holds one fresh selector.
        assertEquals(1, upload.childFragmentManager.fragments.size)
        addAllAsSlides(upload)
        assertEquals(1, draft!!.slides.size)
        assertNull(upload.child())
    }
}
