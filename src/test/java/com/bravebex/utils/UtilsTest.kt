/*
 * Pins down small helpers: short and grouped number formatting, relative time labels, and the
 * image splitter. The splitter tests size tiles from the image's dimensions, then pass the
 * resulting sectors to ImageSplitter and collect each tile it hands back.
 */
package com.bravebex.utils

import android.graphics.Bitmap
import android.graphics.Color
import org.robolectric.RuntimeEnvironment
import com.bravebex.utils.splitter.ImageSplitter
import com.bravebex.utils.splitter.SplitterAlgorithmConfiguration
import com.bravebex.utils.splitter.SplitterAlgorithmV1
import com.jakewharton.threetenabp.AndroidThreeTen
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilsTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun numbersAreShortenedAndGrouped() {
        assertEquals("999", NumUtils.toShortNum(999))
        // 1500 becomes 1.5K, while 2000 shows as 2K, with no trailing .0.
        assertEquals("1.5K", NumUtils.toShortNum(1500))
        assertEquals("2K", NumUtils.toShortNum(2000))
        assertEquals("2.5M", NumUtils.toShortNum(2_500_000))
        assertEquals("1,234,567", NumUtils.toFullNum(1_234_567))
    }

    @Test
    fun timeSinceNowPicksTheLargestUnit() {
        // The time zone data must be loaded before the threetenbp date formatting below is used.
        AndroidThreeTen.init(app)
        val now = System.currentTimeMillis()
        val minute = 60_000L
        assertEquals("5m", DateUtils.timeSinceNow(app, now - 5 * minute))
        // 90 minutes reads as 1h, so the value is cut down to whole units, not rounded.
        assertEquals("1h", DateUtils.timeSinceNow(app, now - 90 * minute))
        assertEquals("3d", DateUtils.timeSinceNow(app, now - 3 * 24 * 60 * minute))
        // Thirty days back is past the relative units, so a formatted date is expected instead.
        val old = now - 30L * 24 * 60 * minute
        assertEquals(DateUtils.DATE_CLIENT_FORMAT.format(org.threeten.bp.Instant.ofEpochMilli(old)),
            DateUtils.timeSinceNow(app, old))
    }

    @Test
    fun splitterSizesTilesToDivideTheImage() {
        val algorithm = SplitterAlgorithmV1(SplitterAlgorithmConfiguration())
        // A 5000 by 3000 image gets 1000-pixel tiles, which divide it into 5 × 3 = 15 sectors, as
        // checked below.
        assertEquals(1000, algorithm.calcTextureSize(5000, 3000))
        assertEquals(128, algorithm.calcTextureSize(100, 50))
        // 5000 / 2048 is about 2.44 and 3 parts are expected, so a partial part counts as a whole
        // one.
        assertEquals(3, algorithm.getPartsCount(5000, 2048))
        val sectors = algorithm.calculateImageSectors(5000, 3000)
        assertEquals(5, sectors.countX)
        assertEquals(3, sectors.countY)
        assertEquals(15, sectors.data.size)
    }

    @Test
    fun splitterCutsTilesRowByRowAndPadsTheEdges() {
        val algorithm = SplitterAlgorithmV1(SplitterAlgorithmConfiguration(minimalTextureSize = 64, maximumTextureSize = 100))
        val bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        val sectors = algorithm.calculateImageSectors(bitmap.width, bitmap.height)
        val tiles = mutableListOf<Pair<Int, Bitmap>>()
        ImageSplitter().split(sectors, bitmap) { index, tile -> tiles += index to tile }
        // Tiles arrive in index order from 0 to countX × countY − 1, each index once.
        assertEquals((0 until sectors.countX * sectors.countY).toList(), tiles.map { it.first })
        tiles.forEach {
            // Every tile is a full textureSize square, edge tiles included.
            assertEquals(sectors.textureSize, it.second.width)
            assertEquals(sectors.textureSize, it.second.height)
            assertEquals(Color.RED, it.second.getPixel(0, 0))
        }
    }
}
