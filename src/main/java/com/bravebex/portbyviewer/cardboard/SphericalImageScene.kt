/*
 * Builds a scene with one chunked sphere control and fills it with a loaded image cut into tiles.
 * Once the bitmap arrives, one splitter algorithm computes sectors from the bitmap's width and
 * height, and the control returns an accessor for those sectors. The splitter then passes each
 * tile, with its id, to that accessor.
 */
package com.bravebex.portbyviewer.cardboard

import android.content.Context

import com.bravebex.basevr.framework.ControlsBuilder
import com.bravebex.basevr.framework.BravebexContext
import com.bravebex.basevr.framework.Scene
import com.bravebex.portbyviewer.ChunkedSphericalControl
import com.bravebex.utils.ImageUtils
import com.bravebex.utils.splitter.ImageSplitter
import com.bravebex.utils.splitter.SplitterAlgorithmConfiguration
import com.bravebex.utils.splitter.SplitterAlgorithmV1

class SphericalImageScene(
        val context: Context,
        val imageUrl: String,
        bravebexContext: BravebexContext
): Scene(bravebexContext) {

    private lateinit var sphereImageControl: ChunkedSphericalControl

    override fun onCreate() {
        super.onCreate()

        val sphereControl = ChunkedSphericalControl()
        ControlsBuilder.setBaseProperties(sphereControl, 000f, 000f, 000f, 0.5f, 0.5f, 0.5f, 99f, 99f, 99f)
        alpha = 1f
        // The lateinit field must be assigned before loadImageToControls runs, because the load
        // callback reads it.
        sphereImageControl = sphereControl
        addControl(sphereImageControl)

        loadImageToControls()
    }

    fun loadImageToControls() {
        setActiveSceneDistance(0f)
        ImageUtils.loadImage(context, imageUrl) { bitmap ->
            val algorithm = SplitterAlgorithmV1(SplitterAlgorithmConfiguration())
            val sectorsCalculation = algorithm.calculateImageSectors(bitmap.width, bitmap.height)
            // The same algorithm instance that produced the sectors is handed to the accessor, so
            // both work from one sector layout.
            val sectorsAccessor = sphereImageControl.getSectorsAccessor(sectorsCalculation, algorithm)
            ImageSplitter().split(sectorsCalculation, bitmap)
            { id, subPart -> sectorsAccessor.setImageToSector(id, subPart) }
        }
    }
}
