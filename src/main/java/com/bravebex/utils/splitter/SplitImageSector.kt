package com.bravebex.utils.splitter

/**
 * Splitter algorithm result
 *
 * @param index Sector index
 * @param texturesBuffer Sector texture buffer
 */
class SplitImageSector(val index: Int, val texturesBuffer: FloatArray)
