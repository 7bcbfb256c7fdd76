/*
 * Builds one splitter calculation for a 300 by 200 image with texture sizes from 64 to 100 and
 * hands it to a freshly built sphere through getSectorsAccessor. The tests check that the slots
 * run from 0 to countX times countY minus one. They also check that a calculation with one mesh
 * entry too few is refused, and that filling a slot twice recycles the first bitmap.
 */
package com.bravebex.portbyviewer

import android.graphics.Bitmap
import com.bravebex.basevr.framework.ControlsBuilder
import com.bravebex.utils.splitter.SplitterAlgorithmConfiguration
import com.bravebex.utils.splitter.SplitterAlgorithmV1
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * How the sphere takes the splitter's sectors: one tile slot per sector, in the splitter's order.
 */
@RunWith(RobolectricTestRunner::class)
class ChunkedSphericalControlTest {
    private val algorithm = SplitterAlgorithmV1(
        SplitterAlgorithmConfiguration(minimalTextureSize = 64, maximumTextureSize = 100))
    private val sectors = algorithm.calculateImageSectors(300, 200)

    private fun sphere() = ChunkedSphericalControl().apply {
        // Sets the control's base properties through ControlsBuilder before the accessor is
        // requested.
        ControlsBuilder.setBaseProperties(this, 0f, 0f, 0f, 0.5f, 0.5f, 0.5f, 99f, 99f, 99f)
    }

    /**
     * Every tile is square, at the texture size the splitter computed.
     */
    private fun tile() = Bitmap.createBitmap(sectors.textureSize, sectors.textureSize, Bitmap.Config.ARGB_8888)

    @Test
    fun everySectorHasATileSlotAndTheNextIndexIsRefused() {
        val accessor = sphere().getSectorsAccessor(sectors, algorithm)
        val count = sectors.countX * sectors.countY
        for (i in 0 until count) {
            accessor.setImageToSector(i, tile())
        }
        // Index count is one past the last slot and is expected to throw.
        assertThrows(IndexOutOfBoundsException::class.java) { accessor.setImageToSector(count, tile()) }
    }

    @Test
    fun aCalculationWithoutAMeshForEverySectorIsRefused() {
        // Dropping the first data entry leaves fewer meshes than sectors.
        val broken = sectors.copy(data = sectors.data.drop(1))
        assertThrows(IllegalArgumentException::class.java) { sphere().getSectorsAccessor(broken, algorithm) }
    }

    @Test
    fun aNewTileInASlotRecyclesTheTileItReplaces() {
        val accessor = sphere().getSectorsAccessor(sectors, algorithm)
        val first = tile()
        val second = tile()
        accessor.setImageToSector(1, first)
        accessor.setImageToSector(1, second)
        assertTrue(first.isRecycled)
        assertFalse(second.isRecycled)
    }
}
