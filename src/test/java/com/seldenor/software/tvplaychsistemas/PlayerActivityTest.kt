/*
 * Checks that PlayerActivity plays its url, and that the channel bar, loaded from the EPG, labels
 * a focused row and plays a clicked one. Also checks that the page's showPlay opens the player
 * with the server taken from the url.
 */
package com.seldenor.software.tvplaychsistemas

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.ChannelStub

@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {
    private val app get() = AppHost.app
    /**
     * The EPG stub answers for this token, so the bar loads. Item cine7 is the first stream
     * played.
     */
    private val url = "http://localhost:8088/APP?tvplay&item=cine7&token=a1b2c3d4"

    @Before
    fun setUp() = AppHost.start()

    @Test
    fun playsTheUrlAndTheChannelBarPlaysAnotherChannel() {
        // As TilesAdapter.procesarcanal starts it.
        val intent = Intent(app, PlayerActivity::class.java).putExtra("url", url).putExtra("ipservidor", "localhost:8088")
        val player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        // ChannelStub records each item and token pair the player requested, so this shows the
        // stream was fetched.
        esperar { ("cine7" to "a1b2c3d4") in ChannelStub.reproducciones }
        val barra = player.findViewById<RecyclerView>(R.id.recycler_zocalo)
        esperar { barra.adapter != null }
        assertEquals(
            listOf("12. Canal 12 Noticias", "7. Cine 7", "2. Canal 2", "300. Música 300", "4. Deportes 4", "15. Noticias 15", "120. Infantil 120", "9999. Prueba"),
            textosDeFilas(barra, R.id.texto_nombre_canal)
        )
        val fila = fila(barra, 2)
        // Focus alone only updates the label, through onCallback with cambiar false.
        fila.requestFocus()
        assertEquals("2. Canal 2", player.findViewById<TextView>(R.id.textonumeronombrecanal).text.toString())
        fila.performClick()
        // The click plays channel 2's url, which carries the same token.
        esperar { ("nacional2" to "a1b2c3d4") in ChannelStub.reproducciones }
    }

    @Test
    fun showPlayFromThePageOpensThePlayer() {
        val pagina = Robolectric.buildActivity(Activity::class.java).setup().get()
        JavascriptAppInterface(pagina).showPlay(url)
        val abierta = esperarActividad()
        assertEquals(PlayerActivity::class.java.name, abierta.component?.className)
        assertEquals(url, abierta.getStringExtra("url"))
        // ipservidor is the host and port taken from the url.
        assertEquals("localhost:8088", abierta.getStringExtra("ipservidor"))
    }
}
