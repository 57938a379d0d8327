/*
 * Forwards a debug message, with an optional throwable, straight to Android's Log.d.
 */
package com.mm.android.dahua.utility

import android.util.Log

object LogHelper {
    fun d(tag: String, message: String, throwable: Throwable?) {
        Log.d(tag, message, throwable)
    }
}
