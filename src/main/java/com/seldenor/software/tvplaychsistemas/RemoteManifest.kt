/*
 * Data shape of the update manifest fetched and decoded by UpdateManager.
 */
package com.seldenor.software.tvplaychsistemas

import kotlinx.serialization.Serializable

@Serializable
data class RemoteManifest(
    val versionCode: Int,
    val versionName: String,
    val apkUrl: String,
    val sha256: String
)
