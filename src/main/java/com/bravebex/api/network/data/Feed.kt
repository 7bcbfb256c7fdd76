/*
 * Data holders for the feed: a Post carries its author, an ordered list of Slides, optional latest
 * PostComments, counters, tags and the caller's like state. Each Slide may carry a tile grid,
 * on-image Points, transitions to other slides and a Location. LikeResponse returns a whole Post,
 * and Hashtag pairs a name with a count. The classes hold data only, with no shared state and no
 * required call order.
 */
package com.bravebex.api.network.data

import java.util.Date

/**
 * Классы данных для ленты (Feed)
 */
object Feed {

    // ==================== ПОСТ ====================

    data class Post(
        val _id: String,
        val title: String,
        val description: String,
        val author: com.bravebex.api.network.data.User,
        val slides: List<Slide>,
        val latestComments: List<PostComment>?,
        val createdAt: Date,
        val isTour: Boolean,
        val likesCount: Int = 0,
        val commentsCount: Int = 0,
        val tags: List<String>?,
        val isLiked: Boolean
    )

    // ==================== СЛАЙД ====================

    data class Slide(
        val _id: String,
        val title: String?,
        val description: String?,
        val type: String,  // "photo", "photo360", "video"
        val sourceUrl: String?,
        val previewUrl: String,
        val createdAt: Date?,
        val commentsCount: Int,
        val audioUrl: String?,
        val points: Points?,
        val grid: SlideGrid?,
        val transitions: List<SlideTransition>?,
        val location: Location?
    ) {
        /**
         * Slide.type is a plain String, so compare it against these constants rather than retyping
         * the literals.
         */
        companion object {
            const val TYPE_PHOTO_2D = "photo"
            const val TYPE_SPHERE_360 = "photo360"
            const val TYPE_VIDEO = "video"
        }
    }

    /**
     * The class does not check that tiles.size equals countX * countY. Any layout rule linking
     * tiles to the grid dimensions lives in the code that reads it.
     */
    data class SlideGrid(
        val version: String,
        val originalImageWidth: Int,
        val originalImageHeight: Int,
        val textureSize: Int,
        val countX: Int,
        val countY: Int,
        val tiles: List<SlideTile>
    )

    /**
     * A tile has no coordinates of its own, so its place in the grid can only come from its index
     * in SlideGrid.tiles.
     */
    data class SlideTile(
        val imageUrl: String,
        val size: Int
    )

    // ==================== ТОЧКИ НА СЛАЙДЕ ====================

    data class Points(
        val notes: List<Note>,
        val comments: List<SlidePoint>
    )

    /**
     * The position here is List<Int>, while SlidePoint and SlideTransition use List<Double>. The
     * type fixes no list length.
     */
    data class Note(
        val text: String,
        val position: List<Int>
    )

    /**
     * SlidePointWithComments repeats these three fields and adds initialComments, so any field
     * change here must be mirrored there.
     */
    data class SlidePoint(
        val _id: String,
        val total: Int,
        val position: List<Double>
    )

    /**
     * Расширенная точка с начальными комментариями.
     */
    data class SlidePointWithComments(
        val _id: String,
        val total: Int,
        val position: List<Double>,
        val initialComments: List<SlideComment>
    )

    /**
     * The transition points to its target by slideId, not by object reference. It has its own
     * position and previewUrl on the current slide.
     */
    data class SlideTransition(
        val _id: String,
        val slideId: String,
        val position: List<Double>,
        val previewUrl: String
    )

    /**
     * All three fields are non-null, so a Slide without a place uses a null location rather than
     * empty values.
     */
    data class Location(
        val lat: Double,
        val lon: Double,
        val name: String
    )

    // ==================== КОММЕНТАРИИ ====================

    /**
     * Основной комментарий к посту
     */
    data class PostComment(
        val _id: String,
        val portId: String,
        val author: com.bravebex.api.network.data.User,
        val text: String,
        val createdAt: Date
    )

    /**
     * Комментарий к точке на слайде
     */
    data class SlideComment(
        val _id: String,
        val portId: String,
        val slideId: String,
        val pointId: String,
        val author: com.bravebex.api.network.data.User,
        val text: String,
        val createdAt: Date
    )

    // ==================== ЛАЙКИ ====================

    data class LikeResponse(
        val success: Boolean,
        val port: Post
    )

    // ==================== ХЭШТЕГИ ====================

    data class Hashtag(
        val name: String,
        val count: Int
    )
}
