/*
 * Splits an image into square texture tiles and builds matching triangle data for each tile on an
 * ellipsoid: calculateImageSectors gives per-tile texture coordinates, and calculateMeshPositions
 * gives per-tile 3D positions. Both walk the tiles row by row, left to right. Each tile's pixel
 * extent maps linearly to a latitude band within [-π/2, π/2] and a longitude band within [π/2,
 * 5π/2], and each band is cut into a grid of cells of about ten degrees, with two triangles per
 * cell. Both methods use identical formulas, so the i-th sector's coordinates line up vertex by
 * vertex with the i-th position array.
 */
package com.bravebex.utils.splitter

import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

class SplitterAlgorithmV1(val config: SplitterAlgorithmConfiguration) :
    IImageSplitterAlgorithm {

    override fun calculateImageSectors(
        width: Int,
        height: Int
    ): ImageSectorsCalculation {
        // Side of each square tile in pixels; only tiles in the last row or column can cover fewer
        // pixels.
        val textureSize = calcTextureSize(width, height)

        // Tiles per axis, rounded up: a width of 3000 with textureSize 1024 gives 3 columns, the
        // last holding 952 pixels.
        val countX = getPartsCount(width, textureSize)
        val countY = getPartsCount(height, textureSize)

        val result = mutableListOf<SplitImageSector>()

        val ANGLE_STEP = 0.17453294F // about 10 degrees in radians
        var index = 0
        var currentHeightY = 0
        // Latitude where the current tile row starts; pixel row 0 sits at -π/2, and it is advanced
        // to angleY after each row.
        var previousAngleY = (-Math.PI / 2.0).toFloat()

        for (y in 0 until countY) {
            // Здесь получим обычный 2D
            var partHeightY = height - currentHeightY
            // Clamp so the final row takes only the pixels that remain.
            if (textureSize < partHeightY) partHeightY = textureSize

            currentHeightY += partHeightY

            var partRatioY = 1F
            // Only the last row can be partial, so its v coordinates stop at the filled fraction
            // of the texture, e.g. 952 / 1024 ≈ 0.93.
            if (y + 1 >= countY) partRatioY = partHeightY.toFloat() / textureSize.toFloat()

            // End latitude of the row: the cumulative pixel height mapped onto [-π/2, π/2], so a
            // 2048-high image split at 1024 gives 0 for the first row.
            val angleY = interpolate(
                currentHeightY.toLong(),
                0,
                height.toLong(),
                (-Math.PI / 2.0).toFloat(),
                (Math.PI / 2.0).toFloat()
            )

            var currentWidthX = 0
            // Longitude starts at π/2 for pixel column 0 and turns a full circle to 5π/2 at the
            // right edge.
            var previousAngleX = (Math.PI / 2.0).toFloat()

            for (x in 0 until countX) {
                var partWidthX = width - currentWidthX
                if (textureSize < partWidthX) partWidthX = textureSize

                currentWidthX += partWidthX

                var partRatioX = 1F
                // Same partial-tile scaling, applied to the u coordinates of the last column.
                if (x + 1 >= countX) partRatioX = partWidthX.toFloat() / textureSize.toFloat()

                val angleX = interpolate(
                    currentWidthX.toLong(),
                    0,
                    width.toLong(),
                    (Math.PI / 2.0).toFloat(),
                    (Math.PI * 2 + Math.PI / 2).toFloat()
                )

                // Cells across and down: angular span / ANGLE_STEP + 2, truncated, so a 1-radian
                // span gives (5.73 + 2).toInt() = 7; calculateMeshPositions must compute identical
                // counts.
                val stepCountWidth = ((angleX - previousAngleX) / ANGLE_STEP + 2).toInt()
                val stepCountHeight = ((angleY - previousAngleY) / ANGLE_STEP + 2).toInt()
                // Each cell holds six vertices (two triangles) of two floats (u, v).
                val arraySize = stepCountHeight * stepCountWidth * 12

                val values = FloatArray(arraySize)
                var pointer = 0
                // Reset for each tile, so v is tile-local and starts at 0.
                var previousRatioY = 0F

                for (heightIndex in 0 until stepCountHeight) {
                    val ratioY = (heightIndex + 1).toFloat() / stepCountHeight * partRatioY

                    for (widthIndex in 0 until stepCountWidth) {
                        // ratioX0 is the u at the cell's far column edge (widthIndex + 1), and
                        // ratioX1 is the u at the near edge (widthIndex).
                        val ratioX0 =
                            (widthIndex + 1).toFloat() / stepCountWidth.toFloat() * partRatioX
                        val ratioX1 =
                            widthIndex.toFloat() / stepCountWidth.toFloat() * partRatioX

                        // Triangles (near, row end), (far, row end), (near, row start) and (far,
                        // row end), (far, row start), (near, row start); calculateMeshPositions
                        // emits its vertices in this same order.
                        values[pointer++] = ratioX1
                        values[pointer++] = ratioY
                        values[pointer++] = ratioX0
                        values[pointer++] = ratioY
                        values[pointer++] = ratioX1
                        values[pointer++] = previousRatioY
                        values[pointer++] = ratioX0
                        values[pointer++] = ratioY
                        values[pointer++] = ratioX0
                        values[pointer++] = previousRatioY
                        values[pointer++] = ratioX1
                        values[pointer++] = previousRatioY
                    }

                    previousRatioY = ratioY
                }

                previousAngleX = angleX

                // Index equals position in result, counting row-major from 0.
                result += SplitImageSector(index++, values)
            }

            previousAngleY = angleY
        }

        return ImageSectorsCalculation(
            countX,
            countY,
            textureSize,
            height,
            width,
            result
        )
    }

    /**
     * Rebuilds the tiling from the stored sizes and returns one array of x, y, z triples per tile,
     * in sector order, on an ellipsoid centred at half of each size, so the coordinates fall
     * within [0, sizeX], [0, sizeY] and [0, sizeZ].
     */
    override fun calculateMeshPositions(
        splitImageCalculation: ImageSectorsCalculation,
        sizeX: Int,
        sizeY: Int,
        sizeZ: Int
    ): List<FloatArray> {
        val textureSize = splitImageCalculation.textureSize
        val countX = splitImageCalculation.countX
        val countY = splitImageCalculation.countY
        val height = splitImageCalculation.originalImageHeight
        val width = splitImageCalculation.originalImageWidth

        val ANGLE_STEP = 0.17453294F // about 10 degrees in radians

        val hX = sizeX / 2.0F // X
        val hY = sizeY / 2.0F // Y
        val hZ = sizeZ / 2.0F // Z

        val result = mutableListOf<FloatArray>()

        var currentHeightY = 0
        var previousAngleY = (-Math.PI / 2.0).toFloat()

        for (y in 0 until countY) {
            var partHeightY = height - currentHeightY
            if (textureSize < partHeightY) partHeightY = textureSize

            currentHeightY += partHeightY

            val angleY = interpolate(
                currentHeightY.toLong(),
                0,
                height.toLong(),
                (-Math.PI / 2.0).toFloat(),
                (Math.PI / 2.0).toFloat()
            )

            var currentWidthX = 0
            var previousAngleX = (Math.PI / 2.0).toFloat()

            for (x in 0 until countX) {
                var partWidthX = width - currentWidthX
                if (textureSize < partWidthX) partWidthX = textureSize

                currentWidthX += partWidthX

                val angleX = interpolate(
                    currentWidthX.toLong(),
                    0,
                    width.toLong(),
                    (Math.PI / 2.0).toFloat(),
                    (Math.PI * 2 + Math.PI / 2).toFloat()
                )

                val stepCountWidth = ((angleX - previousAngleX) / ANGLE_STEP + 2).toInt()
                val stepCountHeight = ((angleY - previousAngleY) / ANGLE_STEP + 2).toInt()
                // Same cell counts as the texture coordinates, with three floats per vertex.
                val arraySize = stepCountHeight * stepCountWidth * 18

                val values = FloatArray(arraySize)
                var pointer = 0

                var previousRadianY = previousAngleY

                for (heightIndex in 0 until stepCountHeight) {
                    // Evenly spaced end latitude of the cell row, matching the even v steps of the
                    // texture coordinates.
                    val radianY = interpolate(
                        (heightIndex + 1).toLong(),
                        0,
                        stepCountHeight.toLong(),
                        previousAngleY,
                        angleY
                    )

                    val sinY0 = sin(previousRadianY.toDouble()).toFloat()
                    val cosY0 = cos(previousRadianY.toDouble()).toFloat()
                    val sinY1 = sin(radianY.toDouble()).toFloat()
                    val cosY1 = cos(radianY.toDouble()).toFloat()

                    var previousRadianX = previousAngleX

                    for (widthIndex in 0 until stepCountWidth) {
                        val radianX = interpolate(
                            (widthIndex + 1).toLong(),
                            0,
                            stepCountWidth.toLong(),
                            previousAngleX,
                            angleX
                        )

                        // Negated so that hX - sinX * hX * cosY equals hX + hX * sin(longitude) *
                        // cos(latitude).
                        val sinX0 = (-sin(previousRadianX.toDouble())).toFloat()
                        val cosX0 = cos(previousRadianX.toDouble()).toFloat()
                        val sinX1 = (-sin(radianX.toDouble())).toFloat()
                        val cosX1 = cos(radianX.toDouble()).toFloat()

                        // Height depends only on latitude: y0 and y1 lie on the row's start
                        // latitude, and y2 and y3 on its end latitude.
                        val y0 = hY + hY * sinY0
                        val y1 = hY + hY * sinY0
                        val y2 = hY + hY * sinY1
                        val y3 = hY + hY * sinY1

                        // cos(latitude) shrinks each ring toward the poles, so at ±π/2 every x and
                        // z collapses to hX and hZ.
                        values[pointer++] = hX - sinX0 * hX * cosY1
                        values[pointer++] = y2
                        values[pointer++] = hZ + cosX0 * hZ * cosY1
                        values[pointer++] = hX - sinX1 * hX * cosY1
                        values[pointer++] = y3
                        values[pointer++] = hZ + cosX1 * hZ * cosY1
                        values[pointer++] = hX - sinX0 * hX * cosY0
                        values[pointer++] = y0
                        values[pointer++] = hZ + cosX0 * hZ * cosY0
                        values[pointer++] = hX - sinX1 * hX * cosY1
                        values[pointer++] = y3
                        values[pointer++] = hZ + cosX1 * hZ * cosY1
                        values[pointer++] = hX - sinX1 * hX * cosY0
                        values[pointer++] = y1
                        values[pointer++] = hZ + cosX1 * hZ * cosY0
                        values[pointer++] = hX - sinX0 * hX * cosY0
                        values[pointer++] = y0
                        values[pointer++] = hZ + cosX0 * hZ * cosY0

                        previousRadianX = radianX
                    }

                    previousRadianY = radianY
                }

                previousAngleX = angleX

                result += values
            }

            previousAngleY = angleY
        }

        return result
    }

    /**
     * Divides the shorter side into about minSize / maximumTextureSize parts, preferring a count
     * that divides width or height evenly, and never returns less than minimalTextureSize.
     */
    fun calcTextureSize(width: Int, height: Int): Int {
        val minSize = min(width, height)

        // Rounded to nearest, not up: with maximum 1024, a 1501-pixel side gives round(1.47) = 1
        // part and a 1501 texture.
        val parts =
            max(1, Math.round(minSize.toFloat() / config.maximumTextureSize.toFloat()).toInt())

        if (minSize <= config.minimalTextureSize) {
            return config.minimalTextureSize
        }

        // A count of 1 always divides, so the search below runs only when parts is 2 or more.
        if (width % parts == 0 || height % parts == 0) {
            return max(config.minimalTextureSize, minSize / parts)
        } else {
            var candidateParts = parts
            // The check comes before the increment, so the final quotient can fall below the
            // minimum, hence the max(); e.g. 2051 x 2051 with maximum 1000 and minimum 256 fails
            // for counts 2 to 6 and returns 2051 / 7 = 293.
            while (minSize / candidateParts > config.minimalTextureSize) {
                candidateParts++
                if (width % candidateParts == 0 || height % candidateParts == 0) {
                    return max(config.minimalTextureSize, minSize / candidateParts)
                }
            }
        }

        return config.minimalTextureSize
    }

    /**
     * Ceiling of length / textureSize, floored at 1: 2048 / 1024 gives 2, 2049 gives 3, and any
     * length up to textureSize, including 0, gives 1.
     */
    fun getPartsCount(length: Int, textureSize: Int): Int {
        var count = 1
        var left = length
        while (left - textureSize > 0) {
            count++
            left -= textureSize
        }
        return count
    }

    /**
     * Maps position linearly from [start, end] onto [from, to], clamped at both ends. A zero-width
     * range returns from.
     */
    fun interpolate(position: Long, start: Long, end: Long, from: Float, to: Float): Float {
        if (to == from || start == end) {
            return from
        }
        if (position <= start) {
            return from
        }
        if (position >= end) {
            return to
        }
        // The Long difference promotes to Float, so the division is fractional rather than
        // integer.
        return from + (to - from) * (position - start) / (end - start)
    }
}
