/*
 * Draws a spherical image split into sectors, with one mesh and one shared texture per sector.
 * getSectorsAccessor must run first: it computes sector vertices, rebuilds the meshes and
 * textures, and returns an accessor through which callers supply each sector's bitmap. Supplied
 * bitmaps wait in a concurrent queue. onUpdate uploads at most one of them per call into that
 * sector's texture, and onDraw draws each mesh that passes the visibility test. The control owns
 * the supplied bitmaps: a replaced one is recycled at once, and the rest on dismiss.
 */
package com.bravebex.portbyviewer

import android.graphics.Bitmap
import android.opengl.GLES30
import com.bravebex.basevr.components.SharedTexture
import com.bravebex.basevr.controls.Control
import com.bravebex.basevr.framework.engine.GlEngine
import com.bravebex.basevr.framework.engine.Mesh
import com.bravebex.utils.splitter.IImageSplitterAlgorithm
import com.bravebex.utils.splitter.ImageSectorsCalculation
import com.bravebex.utils.splitter.SplitImageSector
import java.util.concurrent.ConcurrentLinkedQueue

class ChunkedSphericalControl : Control() {
    private val meshes = arrayListOf<Mesh>()
    private val textures = arrayListOf<SharedTexture>()
    /**
     * Slot list from the latest getSectorsAccessor call, kept so that dismiss can recycle whatever
     * bitmaps it still holds.
     */
    private var bitmapsToRecycle: List<Bitmap?>? = null
    private val scheduledSectors = ConcurrentLinkedQueue<SectorDataItem>()

    private var sharedTexture: SharedTexture? = null

    interface ChunkedSphericalControlAccessor {
        fun setImageToSector(index: Int, bitmap: Bitmap)
    }

    fun getSectorsAccessor(
        splitCalculations: ImageSectorsCalculation,
        splitterAlg: IImageSplitterAlgorithm
    ): ChunkedSphericalControlAccessor {
        val sectors = splitterAlg.calculateMeshPositions(
            splitCalculations,
            width.toInt(),
            height.toInt(),
            depth.toInt()
        )

        // Each image sector needs its own vertex set, so a mismatch throws before any existing
        // mesh is destroyed.
        if (splitCalculations.data.size != sectors.size) {
            throw IllegalArgumentException("SplitCalculations: count of mesh position sectors less than count of image sectors")
        }

        // One slot per grid cell: countX 4 and countY 2 give 8 null slots. Each slot later holds
        // the current bitmap for its sector.
        val bitmaps = mutableListOf<Bitmap?>().apply {
            repeat(splitCalculations.countX * splitCalculations.countY) {
                add(null)
            }
        }
        bitmapsToRecycle = bitmaps

        // Empties textures so that the getTexture calls below append in order, which makes
        // textures[index] belong to mesh index.
        clearMeshes()

        splitCalculations.data.forEachIndexed { index, sector ->
            val sectorVertices = sectors[index]

            meshes.add(Mesh().also { mesh ->
                mesh.vertices = sectorVertices
                mesh.setUV(sector.texturesBuffer)
                mesh.drawMode = GLES30.GL_TRIANGLES
                mesh.setSharedTexture(getTexture(index))
                mesh.name = ChunkedSphericalControl::class.java.simpleName
            })
        }

        return object : ChunkedSphericalControlAccessor {
            override fun setImageToSector(index: Int, bitmap: Bitmap) {
                if (index < textures.size) {
                    bitmaps.getOrNull(index)?.let {
                        // Drops a still-pending upload of the old bitmap, matched by index and
                        // bitmap, so that onUpdate never uploads it after it is recycled below.
                        scheduledSectors.remove(SectorDataItem(index, it))
                        if (!it.isRecycled) {
                            it.recycle()
                        }
                    }
                    bitmaps[index] = bitmap
                    scheduledSectors.add(SectorDataItem(index, bitmap))
                } else {
                    throw IndexOutOfBoundsException("No texture with index $index. Probably getSectorsAccessor has been called with wrong parameters.")
                }
            }
        }
    }

    override fun onUpdate(time: Long) {
        super.onUpdate(time)
        // Uploads at most one queued sector per update, so five queued sectors take five updates
        // to appear.
        scheduledSectors.poll()?.let {
            textures[it.index].bitmap = it.bitmap
        }
    }

    override fun onDraw(glEngine: GlEngine, view: FloatArray, headView: FloatArray, perspective: FloatArray, eyeIndex: Int) {
        super.onDraw(glEngine, view, headView, perspective, eyeIndex)

        sharedTexture?.let { oldTexture ->
            oldTexture.textureId
            sharedTexture = null
        }

        if (isVisible) {
            for (mesh in meshes) {
                mesh.update()
                calcModelViewProjection(view, perspective, eyeIndex)
                // A mesh is drawn with the control's alpha only if the visibility test does not
                // report it invisible.
                if (getVisibilityTestResult(eyeIndex) != Control.VISIBILITY_INVISIBLE) {
                    mesh.setAlpha(alpha)
                    glEngine.drawMesh(modelViewProjection, mesh)
                }
            }
        }
    }

    override fun dismiss() {
        // Meshes and textures are released first. Then each bitmap still held in the slots is
        // recycled, and only after that does the base dismiss run.
        clearMeshes()
        bitmapsToRecycle?.forEach {
            if (it?.isRecycled == false) {
                it.recycle()
            }
        }
        super.dismiss()
    }

    fun getTexture(index: Int): SharedTexture {
        // An out-of-range index appends a new texture at the end. With an empty list, calling it
        // with 0, 1 and 2 in order yields textures 0, 1 and 2.
        return if (index < 0 || textures.size <= index) {
            SharedTexture().also { textures.add(it) }
        } else {
            textures[index]
        }
    }

    fun clearMeshes() {
        // Releases the meshes and textures before dropping references to them. Afterwards
        // getTexture starts again from an empty list.
        meshes.forEach { it.destroy() }
        meshes.clear()
        textures.forEach { it.deleteTexture() }
        textures.clear()
    }

    private data class SectorDataItem(val index: Int, val bitmap: Bitmap)
}
