/*
 * Tests calls that other code reaches directly: the APIConsumer task, the GET helper's result on a
 * non-200 reply, and JavascriptAppInterface's session save, session clear and app launch.
 */
package com.seldenor.software.tvplaychsistemas

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PublicCallsTest {
    private val app get() = AppHost.app

    @Before
    fun setUp() = AppHost.start()

    @Test
    fun apiConsumerHandsTheBodyToItsDelegate() {
        var recibido: String? = null
        val delegado = object : AsyncResponse {
            override fun processFinish(output: String?) { recibido = output }
        }
        // The body comes back later through processFinish, so the test waits for it.
        APIConsumer("http://localhost:8088/tvplay/api/categorias.php", hashMapOf(), delegado).execute()
        esperar { recibido != null }
        assertTrue(recibido!!.contains("\"nombre\":\"Noticias\""))
    }

    @Test
    fun getRequestGivesEmptyForAnAnswerThatIsNot200() {
        // The stub refuses an unknown token with a non-200 status, and the helper turns that into
        // an empty string rather than an error.
        assertEquals("", runBlocking { makeAsyncHttpGetRequest("http://localhost:8088/tvplay/api/epg.php?token=otro") })
    }

    @Test
    fun pageSessionIsSavedThenCleared() {
        val js = JavascriptAppInterface(app)
        val datos = app.getSharedPreferences("datos", 0)
        // The arguments are the hash, the user and the server, stored under hashpass, username and
        // ipservidor.
        js.guardarsesion("hash", "demo", "localhost:8088")
        assertEquals(listOf("demo", "hash", "localhost:8088"), listOf("username", "hashpass", "ipservidor").map { datos.getString(it, null) })
        js.cerrarsesion()
        // Clearing writes empty strings instead of removing the keys, so reads give "" and not
        // null.
        assertEquals(listOf("", "", ""), listOf("username", "hashpass", "ipservidor").map { datos.getString(it, null) })
    }

    @Test
    fun abrirappLaunchesThatPackage() {
        val pagina = Robolectric.buildActivity(Activity::class.java).setup().get()
        JavascriptAppInterface(pagina).abrirapp(app.packageName)
        val abierta = esperarActividad()
        assertEquals(MainActivity::class.java.name, abierta.component?.className)
        // The launch intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue(abierta.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
