/*
 * Stand-in for the update server https://updates.example (UpdateManager): /inicio/latest.json
 * offers the build that stubs/data/update.json names, with the SHA-256 computed from its file,
 * and serves that file. HTTPS, with a certificate for updates.example that the build makes
 * (target/stubs/stubs.p12) and only the test and start JVMs trust.
 */
package stubs

import com.google.gson.Gson
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

object UpdateStub {
    class Oferta(val versionCode: Int, val versionName: String, val archivo: String)

    /** The version offered; a test may lower it. */
    @Volatile var versionCode = 0
    /** The hash offered instead of the file's own; null offers the file's. */
    @Volatile var shaAnunciado: String? = null
    val consultas = AtomicInteger()
    private lateinit var oferta: Oferta

    fun reset() {
        oferta = Gson().fromJson(File(Datos.DIR, "update.json").readText(), Oferta::class.java)
        versionCode = oferta.versionCode
        shaAnunciado = null
        consultas.set(0)
    }

    fun atender(p: Pedido): Respuesta? {
        val archivo = File(Datos.DIR, oferta.archivo)
        return when (p.path) {
            "/inicio/latest.json" -> {
                consultas.incrementAndGet()
                json(mapOf(
                    "versionCode" to versionCode, "versionName" to oferta.versionName,
                    "apkUrl" to "https://updates.example/inicio/${oferta.archivo}",
                    "sha256" to (shaAnunciado ?: hex("SHA-256", archivo.readBytes()))
                ))
            }
            "/inicio/${oferta.archivo}" -> Respuesta(200, archivo.readBytes(), "application/vnd.android.package-archive")
            else -> null
        }
    }
}
