/*
 * Location and optional thumbnail URL for a map row; its equality decides whether a row rebinds.
 */
package com.bravebex.post.bottom_sheet.item

data class MapMarkerModel(
    val lat: Double,
    val lon: Double,
    val name: String?,
    val thumbUrl: String?
)
