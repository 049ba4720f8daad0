/*
 * These tests cover the install step of an update without a network download. DescargasDelSistema
 * serves a fixed file under the downloads authority. The DownloadManager shadow marks the enqueued
 * request successful, and the completion broadcast then drives DownloadCompleteReceiver. With a
 * matching hash the installer opens through the app's FileProvider; with another hash the copy is
 * deleted, a toast shows, and nothing starts.
 */
package com.seldenor.software.tvplaychsistemas

import android.app.DownloadManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.hex
import java.io.File

/** The system's downloads provider, which Robolectric lacks: it hands out the downloaded file. */
class DescargasDelSistema : ContentProvider() {
    /**
     * Every uri, whatever the download id, opens the same file read-only.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(descargado, ParcelFileDescriptor.MODE_READ_ONLY)
    override fun onCreate() = true
    /**
     * The rest of the provider interface is unused by these tests and answers null or zero.
     */
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

    /**
     * Set in setUp before the provider is registered; reading it earlier throws, as with any unset
     * lateinit.
     */
    companion object { lateinit var descargado: File }
}

@RunWith(RobolectricTestRunner::class)
class DownloadCompleteReceiverTest {
    private val app get() = AppHost.app
    private val contenido = "nueva versión".toByteArray()
    /**
     * The app's install copy in its external Downloads folder; after a hash mismatch it must not
     * exist.
     */
    private val copia get() = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "tvplaychsistemas-install.apk")

    @Before
    fun setUp() {
        AppHost.start()
        // Lets the app request package installs, the state both tests assume.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        DescargasDelSistema.descargado = File(app.cacheDir, "descarga").apply { writeBytes(contenido) }
        // Registered under the downloads authority, so the content uris DownloadManager hands out
        // resolve to this provider.
        Robolectric.setupContentProvider(DescargasDelSistema::class.java, "downloads")
    }

    /** UpdateManager's DownloadManager path up to the broadcast: enqueued, then completed. */
    private fun completarDescarga(sha: String) {
        val remote = RemoteManifest(2, "1.1", "https://updates.example/inicio/tvplaychsistemas-1.1.apk", sha)
        val id = UpdateManager.downloadApk(app, remote)
        val dm = app.getSystemService(DownloadManager::class.java)
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL)
        // setPackage makes the broadcast explicit to this app, so its manifest receiver gets it.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.packageName).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        // The receiver runs on the main looper, so its verification and install happen during this
        // call.
        correrLooper()
    }

    @Test
    fun matchingDownloadIsInstalled() {
        // The stored hash is the real SHA-256 of the bytes the provider serves, so verification
        // passes.
        completarDescarga(hex("SHA-256", contenido))
        val instalar = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, instalar.action)
        assertEquals("${app.packageName}.fileprovider", instalar.data!!.authority)
    }

    @Test
    fun corruptDownloadIsDeletedWithAToast() {
        completarDescarga("0".repeat(64))
        assertEquals("Archivo corrupto. Intente de nuevo.", ShadowToast.getTextOfLatestToast())
        assertFalse(copia.exists())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
