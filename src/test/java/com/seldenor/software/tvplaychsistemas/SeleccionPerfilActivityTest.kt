/*
 * Profile selection is tested for a stored login. The list comes from the profiles stub, picking a
 * profile locks it on the server and opens home, and dialogs create, edit and delete profiles.
 * bloquearComoOtro calls the stub directly with demo's credentials. 409 means this device holds
 * the lock, and 200 means the lock was free and the caller has now taken it. The heartbeat test
 * moves the stub's clock and the app's clock together to show the lock is renewed.
 */
package com.seldenor.software.tvplaychsistemas

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.Pedido
import stubs.ProfilesStub
import stubs.Stubs
import stubs.hex

/** Locks profile [idperfil] of demo the way another device would; the stand-in's status. */
fun bloquearComoOtro(idperfil: String): Int = ProfilesStub.atender(
    Pedido("/app/api/bloquear_perfil.php", mapOf("username" to "demo", "hashpass" to hex("SHA-512", "demo123".toByteArray()), "idperfil" to idperfil), "")
)!!.status

@RunWith(RobolectricTestRunner::class)
class SeleccionPerfilActivityTest {
    private val app get() = AppHost.app
    private lateinit var lista: RecyclerView

    @Before
    fun setUp() = AppHost.start()

    private fun abrir(usuario: String = "demo", password: String = "demo123"): SeleccionPerfilActivity {
        guardarLogin(usuario, password)
        val intent = Intent(app, SeleccionPerfilActivity::class.java)
            .putExtra("json_canales", "[]").putExtra("nombre_usuario", usuario)
        val a = Robolectric.buildActivity(SeleccionPerfilActivity::class.java, intent).setup().get()
        lista = a.findViewById(R.id.recyclerViewProfiles)
        // The adapter is set only when the profiles reply arrives.
        esperar { lista.adapter != null }
        return a
    }

    @Test
    fun leavingBeforeTheListLoadsDropsTheLoad() {
        guardarLogin("demo", "demo123")
        // Holds the profiles reply until countDown, so the activity is destroyed while its request
        // is pending.
        val perfiles = Stubs.retener("/app/api/perfiles.php")
        // No extras are needed; only the started request matters.
        val controller = Robolectric.buildActivity(SeleccionPerfilActivity::class.java, Intent(app, SeleccionPerfilActivity::class.java)).create()
        controller.destroy()
        perfiles.countDown()
        dejarLlegar()
        // After the late reply and a second of looper time, the list still has no adapter.
        assertNull(controller.get().findViewById<RecyclerView>(R.id.recyclerViewProfiles).adapter)
    }

    private fun nombres() = textosDeFilas(lista, R.id.profileName)

    private fun elegir(i: Int) = fila(lista, i).findViewById<View>(R.id.zoneProfile).performClick()

    @Test
    fun listsTheUsersProfiles() {
        abrir()
        assertEquals(listOf("Papá", "Chicos"), nombres())
    }

    @Test
    fun pickingLocksTheProfileAndOpensHome() {
        abrir()
        elegir(0)
        val home = esperarActividad()
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        assertEquals("1", home.getStringExtra("perfil_id"))
        val sesion = app.getSharedPreferences("sesion", 0)
        assertTrue(sesion.getBoolean("activa", false))
        assertEquals("1", sesion.getString("idperfil", null))
        // Another device gets 409, so picking the profile took its lock.
        assertEquals(409, bloquearComoOtro("1"))
    }

    @Test
    fun profileLockedElsewhereIsBusy() {
        abrir()
        // Another device takes profile 1 first, so the pick must fail.
        assertEquals(200, bloquearComoOtro("1"))
        elegir(0)
        esperarDialogo("Perfil ocupado")
        assertNull(shadowOf(app).nextStartedActivity)
        // idperfil is not written when the lock is refused.
        assertFalse(app.getSharedPreferences("sesion", 0).contains("idperfil"))
    }

    @Test
    fun heartbeatKeepsTheLock() {
        abrir()
        elegir(0)
        esperarActividad()
        repeat(3) {
            // 40 s pass on the server between renewals; a lock that is not renewed lapses after 60 s.
            ProfilesStub.desfaseMs += 40_000
            val vence = ProfilesStub.bloqueos.getValue("1").vence
            // Each poll moves the app's clock one second until the stub's expiry for profile 1
            // moves later, which means a renewal arrived.
            esperar { pasar(1_000); ProfilesStub.bloqueos["1"]?.vence?.let { it > vence } == true }
        }
        // After 120 s of server time, the lock is still held.
        assertEquals(409, bloquearComoOtro("1"))
    }

    private fun dialogoPerfil(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun createsAProfileButNotWithABlankName() {
        abrir().findViewById<Button>(R.id.btnAgregarPerfil).performClick()
        val d = dialogoPerfil()
        d.findViewById<EditText>(R.id.editProfileName)!!.setText("  ")
        d.findViewById<Button>(R.id.btnOk)!!.performClick()
        // A name made only of spaces is rejected, and the dialog stays open.
        assertTrue(d.isShowing)
        d.findViewById<EditText>(R.id.editProfileName)!!.setText("Abuela")
        // iconOption2 is stored on the server as image ic_user2.
        d.findViewById<View>(R.id.iconOption2)!!.performClick()
        d.findViewById<Button>(R.id.btnOk)!!.performClick()
        esperar { nombres() == listOf("Papá", "Chicos", "Abuela") }
        assertEquals("ic_user2", ProfilesStub.perfiles.getValue("demo").last().imagen)
    }

    @Test
    fun fourProfilesDisableTheAddButton() {
        val a = abrir("familia", "familia123")
        // The familia user already has four profiles, so adding is disabled.
        assertFalse(a.findViewById<Button>(R.id.btnAgregarPerfil).isEnabled)
    }

    @Test
    fun editsAProfilesNameAndIcon() {
        abrir()
        fila(lista, 1).findViewById<View>(R.id.btnEditProfile).performClick()
        val d = dialogoPerfil()
        // The edit dialog opens with the profile's current name.
        assertEquals("Chicos", d.findViewById<EditText>(R.id.editProfileName)!!.text.toString())
        d.findViewById<EditText>(R.id.editProfileName)!!.setText("Peques")
        d.findViewById<View>(R.id.iconOption1)!!.performClick()
        d.findViewById<Button>(R.id.btnOk)!!.performClick()
        esperar { nombres() == listOf("Papá", "Peques") }
        assertEquals("ic_user1", ProfilesStub.perfiles.getValue("demo")[1].imagen)
    }

    @Test
    fun deletesAProfileAfterConfirming() {
        abrir()
        fila(lista, 1).findViewById<View>(R.id.btnDeleteProfile).performClick()
        val confirmar = esperarDialogo("Eliminar perfil") as AlertDialog
        // The profile is removed only after the positive button is pressed.
        confirmar.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        esperar { nombres() == listOf("Papá") }
        assertEquals(1, ProfilesStub.perfiles.getValue("demo").size)
    }
}
