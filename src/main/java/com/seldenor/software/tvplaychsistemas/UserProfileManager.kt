package com.seldenor.software.tvplaychsistemas

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

private const val baseApi = "https://streaming.example/app/api"

/**
 * File-private state shared by every caller in this file.
 */
private var hbJob: Job? = null
private var lockToken: String? = null

/**
 * A held lock is renewed this often; the server lets a lock that is not renewed for a minute lapse.
 */
private const val HEARTBEAT_MS = 20_000L

/**
 * Built on first use, then the same client is reused.
 */
private val http by lazy { OkHttpClient() }

/**
 * Profiles of the logged-in user (credentials from "datos_login" in "TVPlayPrefs"), kept on the
 * profiles server, which also locks a profile to one device at a time.
 */
class UserProfileManager(private val context: Context) {

    val profiles = mutableListOf<UserProfile>()
    var currentProfile: UserProfile? = null

    @JvmName("copyOfProfiles")
    fun getProfiles(): List<UserProfile> = profiles.toList()

    fun getStoredCredentials(): Pair<String, String>? {
        val datos = context.getSharedPreferences("TVPlayPrefs", Context.MODE_PRIVATE).getString("datos_login", "")
        if (datos.isNullOrEmpty()) return null
        val json = JsonParser.parseString(datos).asJsonObject
        return json["username"].asString to json["hashpass"].asString
    }

    suspend fun loadProfilesFromApi(): Boolean {
        val (username, hashpass) = getStoredCredentials() ?: return false
        val json = post("perfiles.php", "username" to username, "hashpass" to hashpass) ?: return false
        val cargados = json.getAsJsonArray("perfiles").map { it.asJsonObject }.map { p ->
            val imagen = p["imagen"].asString
            UserProfile(
                p["idperfil"].asString,
                p["nombre"].asString,
                imagen,
                if (imagen == "ic_user2") R.drawable.ic_user2 else R.drawable.ic_user1,
                p.getAsJsonArray("favoritos")?.map { it.asString }?.toMutableSet() ?: mutableSetOf()
            )
        }
        profiles.clear()
        profiles.addAll(cargados)
        return profiles.isNotEmpty()
    }

    fun switchProfile(idperfil: String) {
        profiles.find { it.idperfil == idperfil }?.let { currentProfile = it }
    }

    /**
     * False when the profile is locked by another holder. The lock this manager already holds is
     * sent along, so picking the held profile again keeps it; a new lock frees the old one.
     */
    suspend fun selectProfileWithLock(profile: UserProfile): Boolean {
        val (username, hashpass) = getStoredCredentials() ?: return false
        val json = post(
            "bloquear_perfil.php", "username" to username, "hashpass" to hashpass,
            "idperfil" to profile.idperfil, "token" to (lockToken ?: "")
        ) ?: return false
        val token = json["token"].asString
        if (token != lockToken) releaseLockIfAny()
        hbJob?.cancel()
        lockToken = token
        hbJob = MainScope().launch {
            while (true) {
                delay(HEARTBEAT_MS)
                post("renovar_bloqueo.php", "token" to token)
            }
        }
        currentProfile = profile
        return true
    }

    suspend fun releaseLockIfAny() {
        hbJob?.cancel()
        hbJob = null
        val token = lockToken ?: return
        lockToken = null
        post("liberar_perfil.php", "token" to token)
    }

    suspend fun crearPerfil(username: String, hashpass: String, nombre: String, imagen: String): Boolean =
        post("crear_perfil.php", "username" to username, "hashpass" to hashpass, "nombre" to nombre, "imagen" to imagen) != null

    suspend fun editarPerfil(
        username: String, hashpass: String, idperfil: Int,
        nombreActual: String, nuevoNombre: String, imagen: String
    ): Boolean = post(
        "editar_perfil.php", "username" to username, "hashpass" to hashpass, "idperfil" to idperfil.toString(),
        "nombre_actual" to nombreActual, "nombre" to nuevoNombre, "imagen" to imagen
    ) != null

    suspend fun eliminarPerfil(
        username: String, hashpass: String, idperfil: Int,
        nombreActual: String, nuevoNombre: String, imagen: String
    ): Boolean = post("eliminar_perfil.php", "username" to username, "hashpass" to hashpass, "idperfil" to idperfil.toString()) != null

    /**
     * POSTs the fields as a form; the JSON object of a 200 answer, or null on any other answer or error.
     */
    private suspend fun post(endpoint: String, vararg campos: Pair<String, String>): JsonObject? = withContext(Dispatchers.IO) {
        try {
            val body = FormBody.Builder().apply { campos.forEach { (k, v) -> add(k, v) } }.build()
            http.newCall(Request.Builder().url("$baseApi/$endpoint").post(body).build()).execute().use { resp ->
                if (!resp.isSuccessful) null else JsonParser.parseString(resp.body?.string() ?: "").asJsonObject
            }
        } catch (e: Exception) {
            null
        }
    }
}
