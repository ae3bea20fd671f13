/*
 * Formats text with the app's name; it needs App.ctx(), so calling it before App.onCreate throws
 * NullPointerException.
 */
package com.calravel.pra.common

import com.calravel.App
import com.calravel.R

object AppStrings {

    /** Fills the app's name into the %1$s placeholder of [text]. */
    @JvmStatic
    fun format(text: String): String = text.format(App.ctx()!!.getString(R.string.app_name))
}
