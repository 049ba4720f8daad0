/*
 * Checks a remote JSON manifest for a newer build of the app, downloads the APK, compares its
 * SHA-256 with the manifest and hands it to the system installer. checkForUpdate yields the
 * manifest only when its versionCode exceeds the installed one. smartDownloadAndInstall then
 * prefers DownloadManager and polls it for about 20 seconds. It falls back to a direct OkHttp
 * download when the manager is disabled, rejects the request, fails or delivers a file with a
 * wrong hash. Every APK lands in the app's external Downloads folder under a name starting with
 * tvplaychsistemas-, and each step is reported to Logcat, update-log.txt and an optional callback.
 */
package com.seldenor.software.tvplaychsistemas

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request

object UpdateManager {
        private const val LATEST_URL = "https://updates.example/inicio/latest.json"
        /**
         * One shared client, created on first use and reused by the manifest check and the direct
         * download.
         */
        internal val http by lazy { OkHttpClient() }
    
        // ---------- Reporter / logging ----------
        private fun appendToFile(context: Context, line: String) {
            // Appends one line per message to update-log.txt. A missing external folder or any
            // write error is swallowed, so logging can never interrupt an update.
            try {
                val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: return
                val f = File(dir, "update-log.txt")
                FileOutputStream(f, true).use { it.write((line + "\n").toByteArray()) }
            } catch (_: Exception) {}
        }
        /**
         * Each message goes, in order, to Logcat under the tag UPD, to the log file, and to the
         * caller's callback when one is given.
         */
        internal fun report(context: Context, msg: String, reporter: ((String) -> Unit)?) {
            Log.d("UPD", msg)
            appendToFile(context, msg)
            reporter?.invoke(msg)
        }
    
        // ---------- Chequeos de disponibilidad / estado ----------
        private fun isDownloadManagerEnabled(context: Context): Boolean {
            // The downloads provider counts as usable when explicitly enabled or left at its
            // default state. Any disabled state, or an exception such as the package not being
            // found, yields false and sends smartDownloadAndInstall straight to OkHttp.
            return try {
                val st = context.packageManager.getApplicationEnabledSetting("com.android.providers.downloads")
                st == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ||
                st == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
            } catch (_: Exception) { false }
        }
    
        // ----------------- Publicas -----------------
        suspend fun checkForUpdate(context: Context): RemoteManifest? = withContext(Dispatchers.IO) {
            // Any failure, whether network, HTTP error, empty body or malformed JSON, returns
            // null, so callers only see a manifest when a usable update exists.
            try {
                val req = Request.Builder().url(LATEST_URL).get().build()
                http.newCall(req).execute().use { resp ->
                    if (!resp.isSuccessful) return@withContext null
                    val body = resp.body?.string() ?: return@withContext null
                    val m = Json.decodeFromString<RemoteManifest>(body)
    
                    val latest = currentVersionCode(context)
                    // Example: with the installed versionCode 11, a manifest with 12 is returned
                    // and one with 11 or 10 gives null. A blank apkUrl also gives null.
                    if (m.versionCode > latest && !m.apkUrl.isNullOrBlank()) m else null
                }
            } catch (_: Exception) { null }
        }
    
        /** Estrategia autónoma: con o sin DM */
        suspend fun smartDownloadAndInstall(context: Context, remote: RemoteManifest, reporter: ((String)->Unit)? = null) {
            report(context, "INICIO smartDownloadAndInstall para ${remote.versionName}", reporter)
            // Runs before any new download, so leftovers from earlier attempts cannot be mistaken
            // for the new file.
            cleanupOldApks(context)
    
            if (!isDownloadManagerEnabled(context)) {
                report(context, "DownloadManager NO disponible -> OkHttp directo", reporter)
                return downloadAndInstallDirect(context, remote, reporter)
            }
    
            // Stays at -1 when enqueueing throws. downloadApk also returns -1 for a URL that is
            // not http or https, so both cases fall through to OkHttp.
            var dmId = -1L
            try {
                dmId = downloadApk(context, remote, reporter)
                report(context, "DM enqueue id=$dmId", reporter)
            } catch (e: Exception) {
                report(context, "DM enqueue error: ${e.message}", reporter)
            }
    
            if (dmId <= 0) {
                report(context, "DM no disponible, usando OkHttp directo", reporter)
                return downloadAndInstallDirect(context, remote, reporter)
            }
    
            // sondear el estado periódicamente hasta maxWait
            val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // Polls every 1.5 s while elapsed is below 20 s: 14 queries at elapsed 0, 1500 up to
            // 19500 ms, with about 21 s of delay in total.
            var elapsed = 0L; val step = 1500L; val maxWait = 20000L
            while (elapsed < maxWait) {
                val c = dm.query(DownloadManager.Query().setFilterById(dmId))
                // The block yields true only after a final outcome (success or failure) has been
                // handled, which ends the method. A null cursor, an empty result, or a pending,
                // running or paused state yields false, and polling continues.
                if (c != null && c.use { cur ->
                        if (!cur.moveToFirst()) { report(context, "DM sin resultados para id=$dmId", reporter); return@use false }
                        val status = cur.getInt(cur.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                        val reason = cur.getInt(cur.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON))
                        val local  = cur.getString(cur.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))
                        when (status) {
                            DownloadManager.STATUS_PENDING -> report(context, "DM PENDING", reporter)
                            DownloadManager.STATUS_RUNNING -> report(context, "DM RUNNING local=$local", reporter)
                            DownloadManager.STATUS_PAUSED  -> report(context, "DM PAUSED reason=$reason", reporter)
                            DownloadManager.STATUS_SUCCESSFUL -> {
                                // The downloaded file is first copied to
                                // tvplaychsistemas-install.apk by uriToFile, and that copy is what
                                // gets hashed and installed.
                                val uri = dm.getUriForDownloadedFile(dmId)
                                val srcFile = uri?.let { uriToFile(context, it) }
                                report(context, "DM SUCCESS. Copiado a: ${srcFile?.absolutePath}", reporter)
                                if (srcFile != null && verifySha256(srcFile, remote.sha256)) {
                                    report(context, "SHA OK. Instalando\u2026", reporter)
                                    installApk(context, srcFile)
                                } else {
                                    // A hash mismatch deletes the copy and tries once more with
                                    // the direct OkHttp download.
                                    srcFile?.delete(); report(context, "SHA inválido. Se borró el APK.", reporter)
                                    downloadAndInstallDirect(context, remote, reporter)
                                }
                                return@use true
                            }
                            DownloadManager.STATUS_FAILED -> {
                                report(context, "DM FAILED reason=$reason -> fallback OkHttp", reporter)
                                downloadAndInstallDirect(context, remote, reporter)
                                return@use true
                            }
                        }
                        false
                    } == true) return
                delay(step); elapsed += step
            }
            // Tiempo agotado: se espera el broadcast de COMPLETE
            report(context, "DM en progreso; esperando broadcast de COMPLETE\u2026", reporter)
        }
    
        /** Fallback autónomo con OkHttp (funciona aunque DM no arranque) */
        suspend fun downloadAndInstallDirect(context: Context, remote: RemoteManifest, reporter: ((String)->Unit)? = null) {
            report(context, "GET ${remote.apkUrl}", reporter)
            // The body is streamed straight to disk on the IO dispatcher. A failed HTTP status is
            // reported, while a missing body or storage folder ends the method without a report.
            withContext(Dispatchers.IO) {
                try {
                    val req = Request.Builder().url(remote.apkUrl).get().build()
                    http.newCall(req).execute().use { resp ->
                        if (!resp.isSuccessful) { report(context, "HTTP ${resp.code}", reporter); return@withContext }
                        val body = resp.body ?: return@withContext
                        val outDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: return@withContext
                        // Uses the same name that downloadApk gives DownloadManager, so a direct
                        // download overwrites any earlier file of that version.
                        val outFile = File(outDir, "tvplaychsistemas-${remote.versionName}.apk")
                        FileOutputStream(outFile).use { os -> body.byteStream().copyTo(os) }
                        report(context, "OkHttp completado: ${outFile.absolutePath}  ${outFile.length()} bytes", reporter)
                        // A file whose hash differs from the manifest is deleted and never
                        // installed.
                        if (verifySha256(outFile, remote.sha256)) {
                            report(context, "SHA OK. Instalando\u2026", reporter)
                            installApk(context, outFile)
                        } else { outFile.delete(); report(context, "SHA inválido. Se borró el APK.", reporter) }
                    }
                } catch (e: Exception) {
                    report(context, "OkHttp exception: ${e.message}", reporter)
                }
            }
        }
    
        fun downloadApk(context: Context, remote: RemoteManifest, reporter: ((String)->Unit)? = null): Long {
            val uri = Uri.parse(remote.apkUrl)
            // Only http and https URLs are handed to DownloadManager. Anything else shows a toast
            // and returns -1, which the caller treats as no download.
            if (uri.scheme != "https" && uri.scheme != "http") {
                report(context, "URL inválida: ${remote.apkUrl}", reporter)
                Toast.makeText(context, "URL de APK inválida", Toast.LENGTH_LONG).show()
                return -1
            }
    
            val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val req = DownloadManager.Request(uri).apply {
                // Metered networks are allowed but roaming is not, over mobile or Wi-Fi, and the
                // system notification stays visible until the download completes.
                setAllowedOverMetered(true); setAllowedOverRoaming(false)
                setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
                setTitle("Descargando actualización ${remote.versionName}")
                setDescription("TV Play está descargando la actualización\u2026")
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "tvplaychsistemas-${remote.versionName}.apk")
                setMimeType("application/vnd.android.package-archive")
            }
            // guardar sha esperado
            context.getSharedPreferences("updates", Context.MODE_PRIVATE)
                .edit().putString("expected_sha", remote.sha256).apply()
            val id = dm.enqueue(req)
            report(context, "DM enqueued id=$id destino=${context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}", reporter)
            return id
        }
    
        /**
         * Does nothing unless the given download has succeeded and its file can be copied out. A
         * hash mismatch shows a toast and deletes the copy instead of installing.
         */
        fun installApkIfReady(context: Context, downloadId: Long, expectedSha256: String) {
            val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val cursor = dm.query(DownloadManager.Query().setFilterById(downloadId)) ?: return
            cursor.use { c ->
                if (!c.moveToFirst()) return
                val status = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                if (status != DownloadManager.STATUS_SUCCESSFUL) return
                val uri = dm.getUriForDownloadedFile(downloadId) ?: return
                val file = uriToFile(context, uri) ?: return
                if (!verifySha256(file, expectedSha256)) {
                    Toast.makeText(context, "Archivo corrupto. Intente de nuevo.", Toast.LENGTH_LONG).show()
                    file.delete(); return
                }
                installApk(context, file)
            }
        }
    
        private fun uriToFile(context: Context, uri: Uri): File? {
            return try {
                // Copies the downloaded content to a fixed name, overwriting any previous copy.
                // Because the name starts with tvplaychsistemas- and ends in .apk, the next
                // cleanupOldApks removes it. Any error yields null.
                val pfd = context.contentResolver.openFileDescriptor(uri, "r") ?: return null
                val outFile = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "tvplaychsistemas-install.apk")
                FileInputStream(pfd.fileDescriptor).use { inp -> FileOutputStream(outFile).use { out -> inp.copyTo(out) } }
                outFile
            } catch (_: Exception) { null }
        }
    
        /**
         * Hashes the file in buffer-sized chunks and compares lowercase hex without regard to
         * case. Each byte is formatted as two hex digits, so 0x0A becomes 0a and a 32-byte digest
         * becomes 64 characters. A null expected value never matches.
         */
        internal fun verifySha256(file: File, expected: String?): Boolean {
            val md = MessageDigest.getInstance("SHA-256")
            file.inputStream().use { fis ->
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE); var n: Int
                while (fis.read(buffer).also { n = it } > 0) md.update(buffer, 0, n)
            }
            val hashHex = md.digest().joinToString("") { "%02x".format(it) }
            return hashHex.equals(expected, ignoreCase = true)
        }
    
        private fun canInstallUnknownApps(context: Context): Boolean {
            // Before Android O no per-app install permission exists, so installing is always
            // allowed there.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.packageManager.canRequestPackageInstalls() else true
        }
        private fun requestUnknownSources(activity: Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Opens the system page where the user can allow this package to install apps.
                // Below Android O this does nothing.
                val i = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse("package:${activity.packageName}"))
                activity.startActivity(i)
            }
        }
    
        internal fun currentVersionCode(context: Context): Long {
            return try {
                val pi = context.packageManager.getPackageInfo(context.packageName, 0)
                // Any lookup failure returns 0, so every manifest with a positive versionCode
                // counts as newer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pi.longVersionCode else @Suppress("DEPRECATION") pi.versionCode.toLong()
            } catch (_: Exception) { 0L }
        }
    
        fun installApk(context: Context, apk: File) {
            // Without install permission this only prompts, opening the settings page when given
            // an Activity and otherwise showing a toast, and returns without installing. The
            // install has to be started again after the user grants permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !canInstallUnknownApps(context)) {
                if (context is Activity) {
                    requestUnknownSources(context)
                    Toast.makeText(context, "Habilitá \"Instalar apps desconocidas\" y volvés.", Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(context, "Abrí la app y habilitá \"Instalar apps desconocidas\".", Toast.LENGTH_LONG).show()
                }
                return
            }
            // The authority packageName.fileprovider must match a FileProvider declared for the
            // app that covers this folder, or getUriForFile throws.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", apk)
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/vnd.android.package-archive")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(intent)
        }
    
        private fun cleanupOldApks(context: Context) {
            val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: return
            // Deletes every APK this manager wrote: the versioned downloads and
            // tvplaychsistemas-install.apk. The update-log.txt file in the same folder does not
            // match and is kept.
            dir.listFiles { f -> f.name.startsWith("tvplaychsistemas-") && f.name.endsWith(".apk") }?.forEach { it.delete() }
        }
    }
