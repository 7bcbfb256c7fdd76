package com.bravebex.utils.splitter

/**
 * Interface of image splitter algorithm
 */
interface IImageSplitterAlgorithm {

    /**
     * Calculates how much pieces image parts have
     *
     * @param imageWidth Original image width
     * @param imageHeight Original image height
     *
     * @return Calculated pieces parts
     */
    fun calculateImageSectors(
        imageWidth: Int,
        imageHeight: Int
    ): ImageSectorsCalculation

    /**
     * Calculates where split image parts lie on object surface
     *
     * @param calculations Preliminary calculations made by [calculateImageSectors]
     * @param xParts Original image parts count by x axis
     * @param yParts Original image parts count by y axis
     * @param startPositionIndex Mesh strip list start position index
     *
     * @return Calculated mesh positions
     */
    fun calculateMeshPositions(
        calculations: ImageSectorsCalculation,
        xParts: Int,
        yParts: Int,
        startPositionIndex: Int
    ): List<FloatArray>
}
