/*
 * Converts feed slide data into Slide models. The Slide overload maps the plain fields, then hands
 * nested point comments, transitions and the grid to the other overloads of this object, each
 * chosen by argument type. The grid overload in turn maps each tile. Positions arrive as
 * three-element lists and are unpacked into vectorX, vectorY and vectorZ.
 */
package com.bravebex.api.model.mapper

import com.bravebex.api.model.Slide
import com.bravebex.api.model.slide.SlideGrid
import com.bravebex.api.model.slide.SlidePoint
import com.bravebex.api.model.slide.SlideTile
import com.bravebex.api.model.slide.SlideTransition
import com.bravebex.api.network.data.Feed
import java.security.InvalidParameterException

object SlideMapper {

    fun map(data: Feed.Slide): Slide {
        return Slide().apply {
            id = data._id
            // A missing title or description becomes an empty string.
            title = data.title ?: ""
            description = data.description ?: ""
            sourceUrl = data.sourceUrl
            previewUrl = data.previewUrl
            createdAt = data.createdAt
            commentsCount = data.commentsCount
            // An unknown type string throws InvalidParameterException, which fails the whole slide
            // and any post that contains it.
            typeOrdinal = when (data.type) {
                "photo360" -> Slide.Type.SPHERE_360.ordinal
                "photo" -> Slide.Type.PHOTO.ordinal
                "video" -> Slide.Type.VIDEO.ordinal
                else -> throw InvalidParameterException("unsupported slide type: ${data.type}")
            }
            // Location fields are set only when location is present; otherwise they keep whatever
            // value Slide starts with.
            data.location?.let {
                locationName = it.name
                locationLat = it.lat
                locationLon = it.lon
            }
            data.points?.let {
                comments.addAll(it.comments.map { SlideMapper.map(it) })
            }
            data.transitions?.let {
                transitions.addAll(it.map { SlideMapper.map(it) })
            }
            data.grid?.let {
                grid = SlideMapper.map(it)
            }
        }
    }

    fun map(data: Feed.SlideGrid): SlideGrid {
        return SlideGrid().apply {
            version = data.version
            originalImageWidth = data.originalImageWidth
            originalImageHeight = data.originalImageHeight
            textureSize = data.textureSize
            countX = data.countX
            countY = data.countY
            tiles.addAll(data.tiles.map { SlideMapper.map(it) })
        }
    }

    fun map(data: Feed.SlideTile): SlideTile {
        return SlideTile().apply {
            imageUrl = data.imageUrl
            size = data.size
        }
    }

    fun map(data: Feed.SlideTransition): SlideTransition {
        return SlideTransition().apply {
            id = data._id
            slideId = data.slideId
            previewUrl = data.previewUrl
            // Each element is cast to Number, so integer and decimal values both work, for example
            // 2 becomes 2.0. A non-number throws ClassCastException, and a list with fewer than
            // three elements throws an index error.
            vectorX = (data.position[0] as Number).toDouble()
            vectorY = (data.position[1] as Number).toDouble()
            vectorZ = (data.position[2] as Number).toDouble()
        }
    }

    fun map(data: Feed.SlidePoint): SlidePoint {
        return SlidePoint().apply {
            id = data._id
            total = data.total
            // Uses the same position unpacking as the transition overload.
            vectorX = (data.position[0] as Number).toDouble()
            vectorY = (data.position[1] as Number).toDouble()
            vectorZ = (data.position[2] as Number).toDouble()
        }
    }
}
