/*
 * Runs an HTTP GET off the main thread and returns the body as text. It can do this through an
 * AsyncTask that reports to an AsyncResponse on the main thread, or through a suspend function on
 * the IO dispatcher. Both paths share httpGetBlocking, so they use the same timeouts, and a failed
 * request gives an empty string instead of an error.
 */
package com.seldenor.software.tvplaychsistemas

import android.os.AsyncTask
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Hace GET en background con AsyncTask.
 * Entrega el resultado con delegate.processFinish(result).
 */
class APIConsumer(
    private val urlAPI: String,
    private val headers: HashMap<String, String>,
    private val delegate: AsyncResponse
) : AsyncTask<String, Void, String>() {

    /**
     * The varargs are ignored, since the URL and headers come from the constructor. The result is
     * never null, because httpGetBlocking always returns a String.
     */
    override fun doInBackground(vararg params: String?): String {
        // Petición bloqueante, fuera del hilo principal
        return httpGetBlocking(urlAPI, headers)
    }

    override fun onPostExecute(result: String) {
        delegate.processFinish(result)
    }
}

/**
 * Realiza una petición HTTP GET de forma asíncrona (bloqueo en Dispatchers.IO).
 *
 * @param url URL completa a consultar.
 * @param headers Encabezados opcionales.
 * @return String con la respuesta o vacío en caso de error.
 */
suspend fun makeAsyncHttpGetRequest(
    url: String,
    headers: Map<String, String> = emptyMap()
): String = withContext(Dispatchers.IO) {
    httpGetBlocking(url, headers)
}

/**
 * GET bloqueante: devuelve el cuerpo si la respuesta es 200, o vacío en otro caso o ante error.
 */
internal fun httpGetBlocking(urlStr: String, headers: Map<String, String>): String {
    var connection: HttpURLConnection? = null
    return try {
        val url = URL(urlStr)
        connection = (url.openConnection() as HttpURLConnection).apply {
            requestMethod = "GET"
            // Encabezados solicitados
            headers.forEach { (k, v) -> setRequestProperty(k, v) }
            connectTimeout = 15000
            readTimeout = 15000
        }
        val code = connection.responseCode
        // Any code other than 200, including other 2xx codes, gives an empty string; the finally
        // block still disconnects after this early return.
        if (code != HttpURLConnection.HTTP_OK) return ""
        // Leer respuesta
        BufferedReader(InputStreamReader(connection.inputStream)).use { it.readText() }
    } catch (e: Exception) {
        ""
    } finally {
        connection?.disconnect()
    }
}
