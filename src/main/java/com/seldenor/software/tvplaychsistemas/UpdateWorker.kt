/*
 * A background job that asks UpdateManager for a newer version and, when one is returned, posts a
 * notification naming it. It reports success either way.
 */
package com.seldenor.software.tvplaychsistemas

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class UpdateWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result {
        val remote = UpdateManager.checkForUpdate(applicationContext)
        // A null answer means there is no newer version, so no notification is posted.
        return if (remote == null) {
            Result.success()
        } else {
            notifyNewVersion(applicationContext, remote.versionName)
            Result.success()
        }
    }

    private fun notifyNewVersion(context: Context, versionName: String) {
        val chId = "updates"
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(
                NotificationChannel(chId, "Actualizaciones", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val notif: Notification = NotificationCompat.Builder(context, chId)
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentTitle("Actualización disponible")
            .setContentText("Nueva versión: $versionName")
            .setAutoCancel(true)
            .build()
        // The fixed id 1001 makes a later update notice replace the earlier one instead of
        // stacking.
        nm.notify(1001, notif)
    }
}
