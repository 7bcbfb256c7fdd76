package com.bravebex.utils.provider

import androidx.annotation.StringRes

/**
 * Interface of string provider
 */
interface StringProvider {

    /**
     * Get string from application resources
     *
     * Applies formatting if format args were specified
     *
     * @param stringRes String id
     * @param formatArgs Arguments for string provider
     * @return Formatted string
     */
    fun getString(@StringRes stringRes: Int, vararg formatArgs: Any): String
}
