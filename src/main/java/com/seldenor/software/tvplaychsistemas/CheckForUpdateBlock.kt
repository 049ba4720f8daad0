/*
 * Downloads the JSON update manifest and returns it only when its versionCode exceeds the
 * installed build; errors give null.
 */
package com.seldenor.software.tvplaychsistemas

import android.content.Context
import com.google.gson.Gson
import okhttp3.Request

private suspend fun checkForUpdateBlock(context: Context): RemoteManifest? {
  val req =
      Request.Builder()
          .url("https://updates.example/inicio/latest.json")
          .header("User-Agent", "tvplaychsistemas/Android")
          .build()
  return try {
    // use closes the response, including on the early null returns.
    UpdateManager.http.newCall(req).execute().use { resp ->
      if (!resp.isSuccessful) return null
      val body = resp.body?.string() ?: return null
      val remote = Gson().fromJson(body, RemoteManifest::class.java)
      val localCode = UpdateManager.currentVersionCode(context)
      // Only a strictly newer build counts as an update
      if (remote.versionCode <= localCode) null else remote
    }
  } catch (e: Exception) {
    // Network and parse errors are treated the same as no update.
    null
  }
}
