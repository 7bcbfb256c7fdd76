/*
 * Pairs a media Uri with the slide type fixed by its subclass: Sphere gives SPHERE_360, Photo
 * gives PHOTO.
 */
package com.bravebex.api.model

import android.net.Uri

sealed class MediaFile(val uri: Uri, val slideType: Slide.Type) {

    data class Sphere(val sphereUri: Uri) : MediaFile(sphereUri, Slide.Type.SPHERE_360)
    data class Photo(val photoUri: Uri) : MediaFile(photoUri, Slide.Type.PHOTO)
}
