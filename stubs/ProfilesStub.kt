/*
 * Stand-in for the profiles API at https://streaming.example/app/api (UserProfileManager). Form
 * POSTs, checked against the users of stubs/data/usuarios.json (username and the SHA-512 hex of
 * the password); each user's profiles start from that file and are then kept in memory. A profile
 * lock belongs to one token at a time and lapses when it is not renewed for BLOQUEO_MS.
 */
package stubs

import java.util.UUID

object ProfilesStub {
    const val BLOQUEO_MS = 60_000L

    class Perfil(val idperfil: String, var nombre: String, var imagen: String, val favoritos: List<String>)
    class Bloqueo(val token: String, @Volatile var vence: Long)

    /** Each user's profiles, by username. */
    val perfiles = HashMap<String, MutableList<Perfil>>()
    /** Held locks, by idperfil. */
    val bloqueos = HashMap<String, Bloqueo>()
    /** Added to the clock, so that a test can let time pass. */
    @Volatile var desfaseMs = 0L

    @Synchronized
    fun reset() {
        perfiles.clear()
        bloqueos.clear()
        desfaseMs = 0L
        var id = 0
        Datos.usuarios.forEach { u ->
            perfiles[u.username] = u.perfiles.map { Perfil((++id).toString(), it.nombre, it.imagen, it.favoritos) }.toMutableList()
        }
    }

    @Synchronized
    fun atender(p: Pedido): Respuesta? {
        if (!p.path.startsWith("/app/api/")) return null
        val ahora = System.currentTimeMillis() + desfaseMs
        bloqueos.values.removeIf { it.vence < ahora }
        val token = p.campos["token"].orEmpty()
        when (p.path.removePrefix("/app/api/")) {
            "renovar_bloqueo.php" -> {
                val bloqueo = bloqueos.values.find { it.token == token } ?: return error(410)
                bloqueo.vence = ahora + BLOQUEO_MS
                return ok()
            }
            "liberar_perfil.php" -> return if (bloqueos.values.removeIf { it.token == token }) ok() else error(404)
        }
        val usuario = Datos.autenticar(p.campos["username"], p.campos["hashpass"]) ?: return error(401)
        val lista = perfiles.getValue(usuario.username)
        val perfil = lista.find { it.idperfil == p.campos["idperfil"] }
        return when (p.path.removePrefix("/app/api/")) {
            "perfiles.php" -> ok("perfiles" to lista.map {
                mapOf("idperfil" to it.idperfil, "nombre" to it.nombre, "imagen" to it.imagen, "favoritos" to it.favoritos)
            })
            "crear_perfil.php" -> {
                val nombre = p.campos["nombre"].orEmpty().trim()
                if (nombre.isEmpty() || lista.size >= 4) return error(400)
                val nuevo = Perfil(((perfiles.values.flatten().maxOfOrNull { it.idperfil.toInt() } ?: 0) + 1).toString(),
                    nombre, p.campos["imagen"] ?: "ic_user1", emptyList())
                lista.add(nuevo)
                ok("idperfil" to nuevo.idperfil)
            }
            "editar_perfil.php" -> {
                val nombre = p.campos["nombre"].orEmpty().trim()
                if (perfil == null) return error(404)
                if (nombre.isEmpty()) return error(400)
                perfil.nombre = nombre
                perfil.imagen = p.campos["imagen"] ?: perfil.imagen
                ok()
            }
            "eliminar_perfil.php" -> {
                if (perfil == null) return error(404)
                lista.remove(perfil)
                bloqueos.remove(perfil.idperfil)
                ok()
            }
            "bloquear_perfil.php" -> {
                if (perfil == null) return error(404)
                val actual = bloqueos[perfil.idperfil]
                // Held by another token: refused. The holder asking again keeps its token.
                if (actual != null && actual.token != token) return error(409)
                val nuevo = Bloqueo(actual?.token ?: UUID.randomUUID().toString(), ahora + BLOQUEO_MS)
                bloqueos[perfil.idperfil] = nuevo
                ok("token" to nuevo.token)
            }
            else -> error(404)
        }
    }

    private fun ok(vararg datos: Pair<String, Any>) = json(mapOf("ok" to true) + datos)
    private fun error(status: Int) = json(mapOf("ok" to false), status)
}
