package com.bravebex.utils.splitter

/**
 * Image cutting algorithm configuration
 *
 * @param minimalTextureSize Minimal texture size to try to cut image
 * @param maximumTextureSize Maximum texture size
 */
data class SplitterAlgorithmConfiguration(
    val minimalTextureSize: Int = 128,
    val maximumTextureSize: Int = 1024
)
