/*
 * Formats integer counts for display, either abbreviated with a K or M suffix or with locale
 * grouping separators.
 */
package com.bravebex.utils

import java.text.DecimalFormat

object NumUtils {
    private val SHORT_NUM_FORMAT = DecimalFormat("#.#")
    private val FULL_NUM_FORMAT = DecimalFormat("###,###,###")

    /**
     * 1500 gives "1.5K" and 2000 gives "2K". Values below 1000, negatives included, stay plain.
     */
    fun toShortNum(num: Int): String = when {
        num < 1000 -> num.toString()
        num < 1000000 -> "${SHORT_NUM_FORMAT.format(num.toDouble() / 1000)}K"
        else -> "${SHORT_NUM_FORMAT.format(num.toDouble() / 1000000)}M"
    }

    fun toFullNum(num: Int): String = FULL_NUM_FORMAT.format(num)
}
