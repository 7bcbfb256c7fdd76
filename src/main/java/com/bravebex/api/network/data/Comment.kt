/*
 * Request bodies and responses for the comment calls; the body type chooses post, existing point
 * or new point.
 */
package com.bravebex.api.network.data

object Comment {

    data class AddToPostResponse(val id: String, val success: Boolean, val comment: Feed.PostComment)

    data class AddToSlideResponse(val id: String, val success: Boolean, val comment: Feed.SlideComment)

    data class AddToPostBody(val portId: String, val text: String)

    data class AddToSlidePointBody(val portId: String, val slideId: String, val pointId: String, val text: String)

    /**
     * Unlike AddToSlidePointBody, it sends a position instead of a pointId, so a new point is
     * made.
     */
    data class AddNewSlidePointBody(val portId: String, val slideId: String, val point: PointPosition, val text: String)

    /**
     * The list length is not checked here, so any number of coordinates is serialized as given.
     */
    data class PointPosition(val position: List<Double>)

}
