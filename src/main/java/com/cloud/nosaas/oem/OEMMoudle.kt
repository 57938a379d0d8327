/*
 * Process-wide mutable switches for the cloud account and cloud storage features; instance()
 * returns this same singleton.
 */
package com.cloud.nosaas.oem

object OEMMoudle {
    var isNeedCloudAccount = true
    var isNeedCloudStorage = true

    fun instance() = this
}
