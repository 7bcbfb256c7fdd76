/*
 * Resolves string resources through an Android Resources instance and passes the vararg format
 * arguments on to getString.
 */
package com.bravebex.utils.provider

import android.content.res.Resources

import androidx.annotation.StringRes

/**
 * Implementation of [StringProvider] interface
 */
class ResourcesStringProvider(
    private val resources: Resources
) : StringProvider {
    override fun getString(@StringRes stringRes: Int, vararg formatArgs: Any): String {
        return resources.getString(stringRes, *formatArgs)
    }
}
