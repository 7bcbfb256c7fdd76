/*
 * Robolectric tests of draft editing on the upload screen: moving slides through the adapter,
 * deleting them after a confirm, and editing the post's title, description and tags. Each check
 * compares the stored draft, and where it matters the adapter's items, with the expected order or
 * values. clearStore runs after every test. confirm presses the positive button of the latest
 * dialog and then settles.
 */
package com.bravebex.uploadjobs

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bravebex.feature.upload.R
import com.bravebex.ui.base.BaseMvpFragment
import com.bravebex.upload.UploadAdapter
import com.bravebex.upload.item.UploadItemModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadDraftJobsTest : UploadJobTest() {

    @After fun cleanStore() = clearStore()

    private fun confirm() {
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        settle()
    }

    @Test
    fun reordersAndDeletesSlidesUntilTheSelectorReopens() {
        val upload = withSlides("upl-order", 64 to 48, 64 to 48)
        // The slides' order is tracked by their mediaFileUri values.
        val before = draft!!.slides.map { it.mediaFileUri }
        val list = upload.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        (list.adapter as UploadAdapter).onItemMove(0, 1)
        settle()
        // onItemMove(0, 1) swaps the two slides, and the draft follows.
        assertEquals(before.reversed(), draft!!.slides.map { it.mediaFileUri })

        click(upload.items()[0].findViewById(R.id.deleteBtn))
        confirm()
        // Row 0 after the swap is the slide that was second before, so deleting it leaves
        // before[0].
        assertEquals(listOf(before[0]), draft!!.slides.map { it.mediaFileUri })
        assertEquals(1, upload.items().size)

        click(upload.items()[0].findViewById(R.id.deleteBtn))
        confirm()
        // The selector reopens 500 ms after the last slide goes.
        repeat(50) { if (upload.child() == null) settle(5) }
        // The wait loop stops once child() is non-null. At that point the draft is empty and the
        // selector is open.
        assertEquals(0, draft!!.slides.size)
        assertNotNull(upload.child())
    }

    @Test
    fun aSlideDraggedUpARowOfTheGridMovesThereAndTheOthersShift() {
        val upload = withSlides("upl-row", 64 to 48, 64 to 48, 64 to 48)
        val before = draft!!.slides.map { it.mediaFileUri }
        val adapter = upload.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as UploadAdapter
        // Moving index 2 to 0 inserts that slide first and shifts the others down one: [a, b, c]
        // becomes [c, a, b], in both the draft and the adapter.
        adapter.onItemMove(2, 0)
        settle()
        val moved = listOf(before[2], before[0], before[1])
        assertEquals(moved, draft!!.slides.map { it.mediaFileUri })
        assertEquals(moved, adapter.items.map { (it as UploadItemModel).mediaUri })
    }

    @Test
    fun editsThePostDetailsIntoTheDraft() {
        val upload = withSlides("upl-details", 64 to 48)
        // The app bar opens the post details screen.
        click((upload as BaseMvpFragment<*, *, *>).appBar!!)
        val details = top()!!.requireView()
        details.findViewById<EditText>(R.id.portTitle).setText("Quiet bay")
        details.findViewById<EditText>(R.id.portDescription).setText("Morning light")
        details.findViewById<EditText>(R.id.portTags).setText("#Sea #sky")
        click(details.findViewById(R.id.submitBtn))
        settle()

        assertEquals(upload, top())
        val saved = draft!!
        // The tags "#Sea #sky" are stored without the # and in lower case, as [sea, sky].
        assertEquals(listOf("Quiet bay", "Morning light", listOf("sea", "sky")), listOf(saved.title, saved.description, saved.tags))
    }
}
