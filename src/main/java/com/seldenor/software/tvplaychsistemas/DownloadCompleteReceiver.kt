/*
 * Reads the download id from the broadcast and the hash stored before the download, then leaves
 * verification and install to UpdateManager.
 */
package com.seldenor.software.tvplaychsistemas

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * The end of UpdateManager's DownloadManager path: when the download completes, the APK is
 * installed if its SHA-256 matches the "expected_sha" that downloadApk stored in prefs "updates".
 */
class DownloadCompleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without the id extra yields -1, which is passed on unchanged.
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        // With no stored hash, nothing is installed.
        val sha = context.getSharedPreferences("updates", Context.MODE_PRIVATE).getString("expected_sha", null) ?: return
        UpdateManager.installApkIfReady(context, id, sha)
    }
}
