/*
 * MainActivity is tested from launch. The tests cover the splash and then the login fields, typed
 * and stored logins against the login stubs, and the update flow through both the start-up dialog
 * and the daily WorkManager check. Stub switches such as caido, enMantenimiento or versionCode are
 * set before lanzar, since the activity starts its requests as soon as it is set up. Waits run in
 * real time for replies, while pasar moves the app's clock past the 5 s splash.
 */
package com.seldenor.software.tvplaychsistemas

import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.work.WorkManager
import com.google.gson.JsonParser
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
import org.robolectric.shadows.ShadowToast
import stubs.LoginStub
import stubs.UpdateStub
import stubs.hex
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app get() = AppHost.app

    @Before
    fun setUp() = AppHost.start()

    /** Started as the launcher starts it. */
    private fun lanzar(): MainActivity {
        // The launcher intent gives the activity the same action and categories as a start from
        // the home screen.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun ingresar(a: MainActivity, usuario: String, password: String) {
        a.campologinusuario.setText(usuario)
        a.campologinpass.setText(password)
        a.botonloginingreso.performClick()
    }

    @Test
    fun showsLoginFieldsAfterSplash() {
        val a = lanzar()
        // Credentials stay hidden during the splash; 5 s of the app's clock reveals them.
        assertEquals(View.GONE, a.contenedorcredenciales.visibility)
        pasar(5000)
        esperar { a.contenedorcredenciales.visibility == View.VISIBLE }
    }

    @Test
    fun typedLoginOpensProfileSelectionAndIsStored() {
        ingresar(lanzar(), "demo", "demo123")
        val abierta = esperarActividad()
        assertEquals(SeleccionPerfilActivity::class.java.name, abierta.component?.className)
        assertEquals("demo", abierta.getStringExtra("nombre_usuario"))
        // json_canales carries the channel JSON, and noticias12 is one item of demo's list.
        assertTrue(abierta.getStringExtra("json_canales")!!.contains("\"m3u8\":\"noticias12\""))
        val guardado = JsonParser.parseString(app.getSharedPreferences("TVPlayPrefs", 0).getString("datos_login", "")).asJsonObject
        // The stored login holds the password's SHA-512 hex under hashpass.
        assertEquals(hex("SHA-512", "demo123".toByteArray()), guardado["hashpass"].asString)
    }

    @Test
    fun emptyUserOrPasswordOnlyToasts() {
        val a = lanzar()
        a.botonloginingreso.performClick()
        assertEquals("Debe ingresar un usuario válido", ShadowToast.getTextOfLatestToast())
        a.campologinusuario.setText("demo")
        a.botonloginingreso.performClick()
        assertEquals("Debe ingresar su contraseña", ShadowToast.getTextOfLatestToast())
        // Neither empty case shows the logging-in text, so no request was made.
        assertEquals(View.GONE, a.textingresandologin.visibility)
    }

    @Test
    fun wrongPasswordBringsCredentialsBackThenToasts() {
        val a = lanzar()
        ingresar(a, "demo", "mala")
        esperar { a.textingresandologin.visibility == View.GONE }
        assertEquals(View.VISIBLE, a.contenedorcredenciales.visibility)
        dejarLlegar()
        assertNull(ShadowToast.getLatestToast()) // the first failure only shows the fields again
        ingresar(a, "demo", "mala")
        // A second failure does show a toast, and no activity starts.
        esperar { ShadowToast.getTextOfLatestToast() == "Usuario o contraseña incorrectos" }
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun pageWithoutTheChannelListStoresNothing() {
        // The login page then lacks the embedded channel list, so the login must end without
        // storing anything.
        LoginStub.enMantenimiento = true
        val a = lanzar()
        ingresar(a, "demo", "demo123")
        esperar { a.textingresandologin.visibility == View.GONE }
        dejarLlegar()
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(app.getSharedPreferences("TVPlayPrefs", 0).contains("datos_login"))
    }

    @Test
    fun storedLoginIsTriedOnceMoreWhenTheApiIsDown() {
        guardarLogin("demo", "demo123")
        LoginStub.caido = true
        val a = lanzar()
        pasar(5000)
        // With the API down, the stored login is tried after the splash and once more, and then
        // the fields are shown.
        esperar { LoginStub.intentos.get() >= 2 && a.contenedorcredenciales.visibility == View.VISIBLE }
        // The extra second of waiting lets any third try show up before the count is checked.
        dejarLlegar()
        assertEquals(2, LoginStub.intentos.get())
    }

    @Test
    fun storedLoginLogsInAfterSplash() {
        guardarLogin("demo", "demo123")
        lanzar()
        pasar(5000)
        assertEquals(SeleccionPerfilActivity::class.java.name, esperarActividad().component?.className)
    }

    private fun aceptarActualizacion(): File {
        lanzar()
        // The start-up check finds a newer version and asks; the dialog names version 1.1.
        val dialogo = esperarDialogo("Actualización disponible") as AlertDialog
        assertTrue(textos(dialogo.window!!.decorView).any { "1.1" in it })
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Returns the app's external Downloads folder, where the update's files and log are
        // written.
        return app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
    }

    @Test
    fun updateIsDownloadedCheckedAndInstalled() {
        // Install permission is granted, so a verified APK goes straight to the installer intent.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        aceptarActualizacion()
        val instalar = esperarActividad()
        assertEquals(Intent.ACTION_VIEW, instalar.action)
        assertEquals("${app.packageName}.fileprovider", instalar.data!!.authority)
    }

    @Test
    fun updateWithWrongHashIsDeletedAndNotInstalled() {
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        UpdateStub.shaAnunciado = "0".repeat(64)
        val dir = aceptarActualizacion()
        // The mismatch is written to update-log.txt. Waiting for that line ensures verification
        // has run before the file is checked.
        esperar { "SHA inválido" in File(dir, "update-log.txt").let { if (it.exists()) it.readText() else "" } }
        assertFalse(File(dir, "tvplaychsistemas-1.1.apk").exists())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    private val notificaciones get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun dailyCheckIsEnqueuedAndNotifiesNewerVersion() {
        lanzar()
        // Launching enqueues exactly one unique work named update_check.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("update_check").get().size)
        // The worker runs under WorkManager's test setup and posts a notification for the newer
        // version.
        esperar { notificaciones.any { it.extras.getString(Notification.EXTRA_TITLE) == "Actualización disponible" } }
    }

    @Test
    fun nothingOfferedWhenVersionIsNotNewer() {
        // Version code 1 is not newer, so neither a dialog nor a notification appears.
        UpdateStub.versionCode = 1
        lanzar()
        esperar { UpdateStub.consultas.get() >= 2 } // the start's check and the worker's
        dejarLlegar()
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(notificaciones.isEmpty())
    }
}
