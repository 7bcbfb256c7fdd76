package com.afollestad.materialdialogs

import android.content.Context
import androidx.annotation.StyleRes
import com.afollestad.materialdialogs.utils.MDUtil

/**
 * Each value carries the style resource applied for that theme.
 */
enum class Theme(@StyleRes val styleRes: Int) {
  LIGHT(R.style.MD_Light),
  DARK(R.style.MD_Dark);

  companion object {
    /**
     * Infers the theme from the current context's primary text colour, not from a stored setting.
     */
    fun inferTheme(context: Context): Theme {
      val isDarkText = MDUtil.isColorDark(
          MDUtil.resolveColor(context, attr = android.R.attr.textColorPrimary))
      // If the text on windows is dark/black, we want a light theme, and vice versa
      return if (isDarkText) LIGHT else DARK
    }
  }
}
