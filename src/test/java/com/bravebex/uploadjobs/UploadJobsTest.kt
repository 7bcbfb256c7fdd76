package com.bravebex.uploadjobs

import com.bravebex.feature.upload.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UploadJobsTest : UploadJobTest() {

    @After fun cleanStore() = clearStore()

    @Test
    fun picksImagesAndAddsThemAsSlides() {
        signedIn("upl-pick")
        grantStorage()
        val photo = deviceImage("photo", 0xFF2244AA.toInt(), 64, 48)
        val pano = deviceImage("pano", 0xFF22AA44.toInt(), 256, 128)
        timber.log.Timber.plant(object : timber.log.Timber.Tree() { override fun log(p: Int, t: String?, m: String, e: Throwable?) { println("TIMBER $t $m $e") } })
        val upload = openUpload()
        println("LOAD " + com.bravebex.utils.ImageUtils.loadImage(app, photo).blockingGet())
        val selector = upload.child()!!
        println("TEXTS " + textsOf(selector))
        val all = selector.childFragmentManager.fragments.first()
        println("FRAGS " + selector.childFragmentManager.fragments)
        val items = all.items()
        println("ITEMS " + items.size)
        items.forEach { click(it) }
        println("TEXTS " + textsOf(selector))
        click(selector.requireView().findViewById(R.id.submitBtn))
        settle(100)
        println("DRAFT " + draft)
        println("UP " + upload.items().size + " " + textsOf(upload))
        assertEquals(2, draft!!.slides.size)
    }
}
