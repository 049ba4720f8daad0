/*
 * Stand-in for the channel server on port 8088, the host each channel's source names. From the
 * channel list of stubs/data/canales.json it serves /tvplay/api/categorias.php,
 * /tvplay/api/epg.php (for a valid user token), the tile images (one placeholder,
 * stubs/data/tile.png) and /APP, which checks the user token and answers with the HLS playlist a
 * player loads for the item. No video is served: a renderer is not rebuilt here.
 */
package stubs

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

object ChannelStub {
    /** Item and token of each /APP request, in order. */
    val reproducciones = CopyOnWriteArrayList<Pair<String, String>>()

    fun reset() = reproducciones.clear()

    fun atender(p: Pedido): Respuesta? {
        val token = p.campos["token"].orEmpty()
        return when {
            p.path == "/tvplay/api/categorias.php" ->
                json(Datos.canales.map { it.categoria }.distinct().map { mapOf("nombre" to it) })
            p.path == "/tvplay/api/epg.php" ->
                if (!Datos.tokenValido(token)) Respuesta(403, "")
                else json(Datos.canales.filter { it.m3u8.isNotEmpty() }.map {
                    mapOf("numero" to it.id, "name" to it.nombre, "url" to "http://${p.host}/APP?tvplay&item=${it.m3u8}&token=$token")
                })
            p.path.startsWith("/tvplay/img/reduced/") ->
                if (Datos.canales.none { it.imagen == p.path.substringAfterLast('/') }) null
                else Respuesta(200, File(Datos.DIR, "tile.png").readBytes(), "image/png")
            p.path == "/APP" -> {
                val item = p.campos["item"].orEmpty()
                reproducciones.add(item to token)
                when {
                    !Datos.tokenValido(token) -> Respuesta(403, "")
                    Datos.canales.none { it.m3u8 == item } -> Respuesta(404, "")
                    else -> Respuesta(
                        200,
                        "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:0\n" +
                            "#EXTINF:6.0,\n/seg/$item/0.ts\n#EXT-X-ENDLIST\n",
                        "application/vnd.apple.mpegurl"
                    )
                }
            }
            else -> null
        }
    }
}
