package com.bravebex.utils.splitter

/**
 * Holds calculations of splitter algorithm
 *
 * @param countX X parts count
 * @param countY Y parts count
 * @param textureSize Texture width/height
 * @param originalImageHeight Original image height
 * @param originalImageWidth Original image width
 * @param data Split texture parts
 */
data class ImageSectorsCalculation(
    val countX: Int,
    val countY: Int,
    val textureSize: Int,
    val originalImageHeight: Int,
    val originalImageWidth: Int,
    val data: List<SplitImageSector>
)
