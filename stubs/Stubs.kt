/*
 * Stand-ins for the servers this app talks to, which can't be had here. They run inside the JVM
 * that hosts the app (the tests and the README's start), on this machine; the JVM's hosts file
 * (target/stubs/hosts, written by the build) points api.example, streaming.example and
 * updates.example at 127.0.0.1, so the addresses in the app's code stay as they are.
 *  - port 443:  LoginStub (https://api.example), ProfilesStub (https://streaming.example/app/api)
 *               and UpdateStub (https://updates.example), with one certificate for the three
 *  - port 8088: ChannelStub (the channel server each channel's source names)
 * Their shared data (users, channels, the update) is in stubs/data/.
 */
package stubs

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/** An answer: status, body and content type. */
class Respuesta(val status: Int, val body: ByteArray, val tipo: String = "application/json; charset=utf-8") {
    constructor(status: Int, texto: String, tipo: String = "application/json; charset=utf-8") :
        this(status, texto.toByteArray(), tipo)
}

/** A request: its path, its query and form fields, and its Host header. */
class Pedido(val path: String, val campos: Map<String, String>, val host: String)

fun json(valor: Any, status: Int = 200) = Respuesta(status, Gson().toJson(valor))

fun hex(algoritmo: String, bytes: ByteArray): String =
    MessageDigest.getInstance(algoritmo).digest(bytes).joinToString("") { "%02x".format(it) }

/** Users, channels and the offered update, as stubs/data/ holds them. */
object Datos {
    val DIR = File("stubs/data")

    class Canal(val id: String, val nombre: String, val imagen: String, val m3u8: String, val categoria: String)
    class PerfilInicial(val nombre: String, val imagen: String, val favoritos: List<String>)
    class Usuario(val username: String, val password: String, val token: String, val perfiles: List<PerfilInicial>)

    var usuarios: List<Usuario> = emptyList()
    var canales: List<Canal> = emptyList()

    fun cargar() {
        usuarios = Gson().fromJson(File(DIR, "usuarios.json").readText(), Array<Usuario>::class.java).toList()
        canales = Gson().fromJson(File(DIR, "canales.json").readText(), Array<Canal>::class.java).toList()
    }

    /** The user whose password's SHA-512 hex is [hash], or null. */
    fun autenticar(username: String?, hash: String?): Usuario? =
        usuarios.find { it.username == username && hex("SHA-512", it.password.toByteArray()).equals(hash, ignoreCase = true) }

    fun tokenValido(token: String?) = usuarios.any { it.token == token }
}

object Stubs {
    private var iniciado = false
    /** A path whose requests wait for their latch before being answered; only a test sets it. */
    @Volatile private var retenido: Pair<String, CountDownLatch>? = null

    /** Holds the answers to requests for [path] until the latch it returns is counted down. */
    fun retener(path: String) = CountDownLatch(1).also { retenido = path to it }

    /** Starts every stand-in once per JVM, with its data fresh from stubs/data/. */
    @Synchronized
    fun start() {
        reset()
        if (iniciado) return
        servir(HttpServer.create(InetSocketAddress("127.0.0.1", 8088), 0), ChannelStub::atender)
        val clave = "stubpass".toCharArray()
        val almacen = KeyStore.getInstance("PKCS12").apply { File("target/stubs/stubs.p12").inputStream().use { load(it, clave) } }
        val claves = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(almacen, clave) }
        val https = HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0)
        https.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(claves.keyManagers, null, null) })
        servir(https, LoginStub::atender, ProfilesStub::atender, UpdateStub::atender)
        iniciado = true
    }

    /** Back to the data of stubs/data/, with no sessions, locks or logged requests. */
    fun reset() {
        retenido?.second?.countDown()
        retenido = null
        Datos.cargar()
        LoginStub.reset()
        ProfilesStub.reset()
        ChannelStub.reset()
        UpdateStub.reset()
    }

    private fun servir(server: HttpServer, vararg stubs: (Pedido) -> Respuesta?) {
        server.createContext("/") { ex ->
            val r = try {
                val campos = campos(ex.requestURI.rawQuery) + campos(String(ex.requestBody.readBytes()))
                val pedido = Pedido(ex.requestURI.path, campos, ex.requestHeaders.getFirst("Host").orEmpty())
                retenido?.let { (path, latch) -> if (pedido.path == path) latch.await() }
                stubs.firstNotNullOfOrNull { it(pedido) } ?: Respuesta(404, "")
            } catch (e: Exception) {
                Respuesta(500, e.toString())
            }
            ex.responseHeaders.set("Content-Type", r.tipo)
            ex.sendResponseHeaders(r.status, if (r.body.isEmpty()) -1 else r.body.size.toLong())
            ex.responseBody.use { it.write(r.body) }
        }
        server.executor = Executors.newCachedThreadPool()
        server.start()
    }

    private fun campos(texto: String?): Map<String, String> =
        texto.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
}
