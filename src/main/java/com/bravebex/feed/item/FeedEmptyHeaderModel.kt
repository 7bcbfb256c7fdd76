/*
 * Data-free singleton that identifies the feed's empty-header row.
 */
package com.bravebex.feed.item

object FeedEmptyHeaderModel
