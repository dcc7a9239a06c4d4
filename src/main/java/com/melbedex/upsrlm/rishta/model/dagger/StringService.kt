/*
 * Looks up string resources and string arrays by resource id through the held Context, so callers
 * need no Context of their own.
 */
package com.melbedex.upsrlm.rishta.model.dagger

import android.content.Context

class StringService(
    private val appContext: Context,
) {

    fun getString(id: Int): String {
        return appContext.resources.getString(id)
    }

    /**
     * Fills the resource's format placeholders with formatArgs, spread into Context.getString.
     */
    fun getString(id: Int, vararg formatArgs: Any): String {
        return appContext.getString(id, *formatArgs)
    }

    fun getStringArray(id: Int): Array<String> {
        return appContext.resources.getStringArray(id)
    }
}
