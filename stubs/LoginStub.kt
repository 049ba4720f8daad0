/*
 * Stand-in for the login API at https://api.example, the chain MainActivity.login walks:
 * /hotloginapi.php answers with the URL of /sesion.php; that one checks the user and the SHA-512
 * hex of the password against stubs/data/usuarios.json and answers with the URL of the user's
 * channel page, or with an error; the page (/canales.php) holds the channel list of
 * stubs/data/canales.json, with the user's token in each source, as var data = JSON.parse('[...]').
 */
package stubs

import com.google.gson.Gson
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object LoginStub {
    private val sesiones = ConcurrentHashMap<String, Datos.Usuario>()
    /** Requests to /hotloginapi.php. */
    val intentos = AtomicInteger()
    /** While true, /hotloginapi.php answers 503, as when the API is down; a test may set it. */
    @Volatile var caido = false
    /** While true, the channel page is a maintenance notice with no list; a test may set it. */
    @Volatile var enMantenimiento = false

    fun reset() {
        sesiones.clear()
        intentos.set(0)
        caido = false
        enMantenimiento = false
    }

    fun atender(p: Pedido): Respuesta? = when (p.path) {
        "/hotloginapi.php" -> {
            intentos.incrementAndGet()
            val username = p.campos["username"].orEmpty()
            val hash = p.campos["ustoken"].orEmpty()
            if (caido) Respuesta(503, "")
            else if (username.isEmpty() || hash.isEmpty()) Respuesta(400, "")
            else Respuesta(200, "https://api.example/sesion.php?username=${enc(username)}&ustoken=${enc(hash)}", "text/plain")
        }
        "/sesion.php" -> {
            val usuario = Datos.autenticar(p.campos["username"], p.campos["ustoken"])
            if (usuario == null) {
                Respuesta(200, "error: usuario o contraseña incorrectos", "text/plain; charset=utf-8")
            } else {
                val sesion = UUID.randomUUID().toString()
                sesiones[sesion] = usuario
                Respuesta(200, "https://api.example/canales.php?sesion=$sesion", "text/plain")
            }
        }
        "/canales.php" -> if (enMantenimiento) Respuesta(200, "<html>En mantenimiento</html>", "text/html; charset=utf-8")
        else sesiones[p.campos["sesion"]]?.let { usuario ->
            val canales = Datos.canales.map {
                mapOf(
                    "source" to "http://localhost:8088/Live/${usuario.token}/${it.m3u8}", "id" to it.id,
                    "imagen" to it.imagen, "m3u8" to it.m3u8, "nombre" to it.nombre, "nombrecategoria" to it.categoria
                )
            }
            Respuesta(200, "<html><script>var data = JSON.parse('${Gson().toJson(canales)}');</script></html>", "text/html; charset=utf-8")
        } ?: Respuesta(403, "")
        else -> null
    }

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")
}
