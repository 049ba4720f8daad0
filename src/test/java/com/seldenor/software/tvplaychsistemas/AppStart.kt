/*
 * Runs the app from its launcher intent to the login fields and prints each screen's texts to the
 * test output. Nothing is asserted beyond the launch intent existing and the waits succeeding.
 */
package com.seldenor.software.tvplaychsistemas

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.UpdateStub

/**
 * The README's start, not a test: the stand-ins up, then the app launched through its launcher
 * intent under Robolectric (its host here), printing what each screen shows as it goes.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    private fun mostrar(momento: String, pantalla: Activity) {
        println("== $momento: ${pantalla.javaClass.simpleName}")
        textos(pantalla.window.decorView).forEach { println("   $it") }
        // Only a dialog that is still showing is printed, since getLatestDialog can return one
        // already dismissed.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { d ->
            println("   [diálogo] " + textos(d.window!!.decorView).joinToString(" | "))
        }
    }

    @Test
    fun run() {
        AppHost.start()
        val app = AppHost.app
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val main = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        mostrar("al abrir", main)
        // Waiting for the first update query lets the start-up check run before the app's clock is
        // moved forward.
        esperar { UpdateStub.consultas.get() > 0 }
        // Six seconds of the app's clock pass the splash wait, after which the credentials
        // container is shown.
        pasar(6_000)
        esperar { main.contenedorcredenciales.isShown }
        mostrar("tras la espera inicial", main)
    }
}
