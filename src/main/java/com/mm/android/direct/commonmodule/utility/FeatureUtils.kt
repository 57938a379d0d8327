/*
 * Reads the string array enabled_item_ids from the app's resources; a missing array throws rather
 * than giving null.
 */
package com.mm.android.direct.commonmodule.utility

import android.content.Context

import com.mm.android.direct.mobileemsforandroidphone.R

object FeatureUtils {
    fun getEnabledItemIds(context: Context): Array<String>? = context.resources.getStringArray(R.array.enabled_item_ids)
}
