/*
 * Screen states the presenter binds; Content always holds at least one item, because an empty list
 * is bound as ContentEmpty.
 */
package com.bravebex.upload.mediaselector.localmedia

import com.bravebex.upload.mediaselector.localmedia.item.LocalMediaItemModel

sealed class LocalMediaViewModel {

    object PermissionNotGranted: LocalMediaViewModel()

    object Loading: LocalMediaViewModel()
    object ContentError: LocalMediaViewModel()
    object ContentEmpty: LocalMediaViewModel()

    data class Content(val items: List<LocalMediaItemModel>): LocalMediaViewModel()
}
