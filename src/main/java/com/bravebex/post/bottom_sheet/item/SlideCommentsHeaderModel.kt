/*
 * Header data: the slide id sent on add-comment clicks and the count shown.
 */
package com.bravebex.post.bottom_sheet.item

data class SlideCommentsHeaderModel(val slideId: String, val commentsCount: Int)
