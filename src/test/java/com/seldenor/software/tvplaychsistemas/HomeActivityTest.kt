/*
 * HomeActivity is tested as SeleccionPerfilActivity opens it: with a stored login, an active
 * session for one profile, and the channel JSON from the login chain. abrir builds the activity
 * and waits for the grid adapter, which depends on network replies. The tests click rows, send
 * number keys and switch profiles through the dialog. bloquearComoOtro then shows whether this
 * device still holds the profile lock. tearDown resets the night mode because AppCompatDelegate
 * keeps it in a static that outlives the test.
 */
package com.seldenor.software.tvplaychsistemas

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.ProfilesStub
import stubs.Stubs

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val app get() = AppHost.app
    private lateinit var home: HomeActivity
    private val grid get() = home.findViewById<RecyclerView>(R.id.recyclerViewCanales)
    private val texto = { id: Int -> home.findViewById<TextView>(id).text.toString() }

    @Before
    fun setUp() = AppHost.start()

    @After
    fun tearDown() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    /** Built as SeleccionPerfilActivity opens it, for profile [perfil]. */
    private fun construir(usuario: String, password: String, perfil: String): ActivityController<HomeActivity> {
        guardarLogin(usuario, password)
        // The session prefs are marked active with the chosen profile, as picking a profile leaves
        // them.
        app.getSharedPreferences("sesion", 0).edit().putBoolean("activa", true).putString("idperfil", perfil).commit()
        // canalesDe runs the login chain against the stubs, so the channel JSON is exactly what
        // MainActivity would pass on.
        val intent = Intent(app, HomeActivity::class.java).putExtra("json_canales", canalesDe(usuario, password))
            .putExtra("nombre_usuario", usuario).putExtra("perfil_id", perfil)
        return Robolectric.buildActivity(HomeActivity::class.java, intent)
    }

    private fun abrir(usuario: String = "demo", password: String = "demo123", perfil: String = "1"): ActivityController<HomeActivity> {
        val controller = construir(usuario, password, perfil).setup()
        home = controller.get()
        // The grid adapter is set only once the categories reply arrives, so rows are read only
        // after this wait.
        esperar { grid.adapter != null }
        return controller
    }

    private fun canales() = textosDeFilas(grid, R.id.textonombrecanaltile)

    /**
     * Checks that the intent opens PlayerActivity with the server's stream url for that item and
     * token, and with the server given as host:port.
     */
    private fun player(intent: Intent, item: String, token: String = "a1b2c3d4") {
        assertEquals(PlayerActivity::class.java.name, intent.component?.className)
        assertEquals("http://localhost:8088/APP?tvplay&item=$item&token=$token", intent.getStringExtra("url"))
        assertEquals("localhost:8088", intent.getStringExtra("ipservidor"))
    }

    @Test
    fun inicioShowsFeaturedInOrderAndCategoriesFilter() {
        abrir()
        // Inicio lists the featured channels in the server's order, not sorted by number.
        assertEquals(listOf("2", "120", "4", "12", "300"), canales())
        assertEquals("INICIO", texto(R.id.textCategoriaActual))
        val categorias = home.findViewById<RecyclerView>(R.id.recyclerViewCategorias)
        assertEquals(
            listOf("Inicio", "Noticias", "Cine", "Nacionales", "Música", "Deportes", "Infantiles"),
            textosDeFilas(categorias, R.id.nombreCategoria)
        )
        // Row 1 is Noticias. Clicking it filters the grid to channels 12 and 15 and changes the
        // header.
        fila(categorias, 1).performClick()
        esperar { canales() == listOf("12", "15") }
        assertEquals("NOTICIAS", texto(R.id.textCategoriaActual))
    }

    @Test
    fun profileNameShowsAndIsReloadedOnResume() {
        val controller = abrir()
        esperar { texto(R.id.profileName) == "Papá" }
        // Renames the profile on the server side; only a resume makes the screen fetch the name
        // again.
        ProfilesStub.perfiles.getValue("demo")[0].nombre = "Papi"
        controller.pause().resume()
        esperar { texto(R.id.profileName) == "Papi" }
    }

    @Test
    fun tileOpensThePlayer() {
        abrir()
        fila(grid, 0).performClick()
        player(esperarActividad(), "nacional2")
    }

    @Test
    fun numberKeysPlayThatChannelOrToast() {
        abrir()
        // The digits collect in the number panel. After 2 s without another key, the typed
        // channel, here 12, plays.
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_1))
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_2))
        assertEquals("12", texto(R.id.panelnumerohome))
        pasar(2000)
        player(esperarActividad(), "noticias12")
        // 8 matches no channel, so the same 2 s wait ends in a toast instead of an activity.
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_8))
        pasar(2000)
        assertEquals("NO SE ENCONTRÓ EL CANAL", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun digitBeforeTheGridLoadsIsNotTaken() {
        // Holding the categories reply keeps the grid unloaded while the key arrives. Only create
        // runs, not setup.
        val categorias = Stubs.retener("/tvplay/api/categorias.php")
        home = construir("demo", "demo123", "1").create().get()
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_1))
        categorias.countDown()
        esperar { grid.adapter != null }
        // The early digit was dropped, so the number panel never appeared.
        assertEquals(View.GONE, home.findViewById<View>(R.id.panelnumerohome).visibility)
    }

    @Test
    fun darkModeIsKeptAndReappliedOnResume() {
        val controller = abrir()
        // The toggle stores the choice under oscuro in prefs modo. After pause and resume, the
        // white header text shows the dark theme was applied again.
        home.findViewById<View>(R.id.fabToggleTheme).performClick()
        assertTrue(app.getSharedPreferences("modo", 0).getBoolean("oscuro", false))
        controller.pause().resume()
        assertEquals(Color.WHITE, home.findViewById<TextView>(R.id.textCategoriaActual).currentTextColor)
    }

    /** Picks row [i] in the profiles dialog (fabManageProfiles). */
    private fun elegirEnDialogo(i: Int) {
        // A shown profile name means the profiles have loaded, so the dialog has rows to pick
        // from.
        esperar { texto(R.id.profileName) == "Papá" }
        home.findViewById<View>(R.id.fabManageProfiles).performClick()
        val lista = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerViewProfiles)
        fila(lista, i).findViewById<View>(R.id.zoneProfile).performClick()
    }

    @Test
    fun profilesDialogLocksAndPutsFavouritesFirst() {
        abrir()
        elegirEnDialogo(1)
        esperar { ShadowToast.getTextOfLatestToast() == "Perfil: Chicos" }
        // The grid is rebuilt for Chicos, with its favourites ahead of the rest.
        assertEquals(listOf("120", "12", "7", "2", "300", "4", "15"), canales())
        // 409 for another device means this device now holds the lock on profile 2.
        assertEquals(409, bloquearComoOtro("2"))
    }

    /** Profile 1 picked in the dialog: held by this device, refused to another. */
    private fun abrirConPerfilUnoBloqueado() {
        abrir()
        elegirEnDialogo(0)
        esperar { ShadowToast.getTextOfLatestToast() == "Perfil: Papá" }
        assertEquals(409, bloquearComoOtro("1"))
    }

    @Test
    fun logoutReleasesTheLockAndClearsTheLogin() {
        abrirConPerfilUnoBloqueado()
        home.findViewById<View>(R.id.btnLogout).performClick()
        // Confirms logout through the dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val login = esperarActividad()
        assertEquals(MainActivity::class.java.name, login.component?.className)
        // 200 for another device shows the lock was released. The login prefs are then emptied
        // entirely.
        assertEquals(200, bloquearComoOtro("1"))
        assertTrue(app.getSharedPreferences("TVPlayPrefs", 0).all.isEmpty())
    }

    @Test
    fun changeProfileReleasesTheLock() {
        abrirConPerfilUnoBloqueado()
        home.findViewById<View>(R.id.profileChangeText).performClick()
        assertEquals(SeleccionPerfilActivity::class.java.name, esperarActividad().component?.className)
        // Leaving for profile selection also releases the lock, so another device gets it.
        assertEquals(200, bloquearComoOtro("1"))
    }

    @Test
    fun exclusiveUserStartsPlaybackAtOnce() {
        // This user skips the grid: opening home goes straight to the player with the user's own
        // token.
        abrir("deportes4exclusivo", "exclusivo123")
        player(esperarActividad(), "deportes4", "e5c1u510")
    }
}
