package com.bravebex.utils.splitter

import android.graphics.Bitmap

import kotlin.math.min

/**
 * Image splitting algorithm
 */
class ImageSplitter {

    /**
     * Splits original image into square textures of the calculated texture size
     *
     * @param calculations Preliminary calculations results
     * @param bitmap Original image
     * @param callback Called when each texture square part is cut from original
     */
    fun split(
        calculations: ImageSectorsCalculation,
        bitmap: Bitmap,
        callback: (index: Int, texture: Bitmap) -> Unit
    ) {
        val originalHeight = bitmap.height
        val originalWidth = bitmap.width
        var ys = 0
        var index = 0
        for (y in 0 until calculations.countY) {
            val yOutput = min(calculations.textureSize, originalHeight - ys)
            var xs = 0
            val ye = ys + yOutput
            for (x in 0 until calculations.countX) {
                val xOutput = min(calculations.textureSize, originalWidth - xs)
                val xe = xs + xOutput

                // A sector is cut directly only when a whole texture fits inside the bitmap; any
                // sector running past the right or bottom edge takes the padded branch.
                val resultBitmap = if (xs + calculations.textureSize <= originalWidth
                    && ys + calculations.textureSize <= originalHeight) {
                    Bitmap.createBitmap(
                        bitmap,
                        xs,
                        ys,
                        calculations.textureSize,
                        calculations.textureSize)
                } else {
                    // Edge part: copy the remaining pixels into a full-size texture
                    val resImage = Bitmap.createBitmap(
                        calculations.textureSize,
                        calculations.textureSize,
                        bitmap.config)
                    // Pixels are packed with stride xOutput. Example: width 1000, textureSize 512,
                    // the second column gets xOutput 488, copied to the texture's top-left; the
                    // rest of the texture is not written.
                    val imageData = IntArray(xOutput * yOutput)
                    bitmap.getPixels(imageData, 0, xOutput, xs, ys, xOutput, yOutput)
                    resImage.setPixels(imageData, 0, xOutput, 0, 0, xOutput, yOutput)
                    resImage
                }

                // Index runs row by row: index = y * countX + x.
                callback(index++, resultBitmap)

                xs = xe
            }

            ys = ye
        }
    }
}
