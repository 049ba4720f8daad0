/*
 * These helpers are shared by the Robolectric suites. AppHost.start prepares each test's
 * application. The free functions drive the main looper, wait on replies that come from real
 * threads, read what views show, and seed the login data and channel JSON that the app itself
 * would produce. Waiting is done by polling and running the looper, so work posted back to the
 * main thread gets to run between checks.
 */
package com.seldenor.software.tvplaychsistemas

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.Stubs
import stubs.hex
import java.time.Duration

/**
 * What the host does for the app that Robolectric leaves out, and ways to wait on the app's own
 * threads. Each test's application is new, so singletons left by the one before are dropped.
 */
object AppHost {
    /**
     * Read afresh on each use, since Robolectric builds a new application for each test.
     */
    val app get() = RuntimeEnvironment.getApplication()

    /** The stand-ins up with fresh data, then the manifest's androidx.startup provider run. */
    fun start() {
        // Order matters: the stubs and the cleared statics must be in place before the startup
        // provider runs initializers that depend on them.
        Stubs.start()
        // WorkManager and AppInitializer keep static instances tied to the previous test's
        // application. Nulling these fields by reflection makes the provider build new ones.
        for ((clase, campos) in listOf(
            WorkManagerImpl::class.java to listOf("sDelegatedInstance", "sDefaultInstance"),
            AppInitializer::class.java to listOf("sInstance")
        )) campos.forEach { estatico(clase, it).set(null, null) }
        // FileProvider caches its roots, which lie in each test's own folders.
        (estatico(FileProvider::class.java, "sCache").get(null) as MutableMap<*, *>).clear()
        Robolectric.setupContentProvider(InitializationProvider::class.java)
    }

    /**
     * Looks up a declared, possibly private static field and makes it accessible for reflective
     * get and set.
     */
    private fun estatico(clase: Class<*>, campo: String) = clase.getDeclaredField(campo).apply { isAccessible = true }
}

/** Runs what is due on the main looper. */
fun correrLooper() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until [cond] holds, waiting for the app's network threads (15 s at most). */
fun esperar(cond: () -> Boolean) {
    // The deadline is in wall-clock time, because network replies arrive on real threads and not
    // on the looper's clock.
    val fin = System.currentTimeMillis() + 15_000
    while (true) {
        correrLooper()
        if (cond()) return
        // The condition is tried once more before the deadline is checked, so a condition met
        // right at the deadline still passes. After the deadline, an IllegalStateException fails
        // the test.
        check(System.currentTimeMillis() < fin) { "timed out" }
        // The short sleep gives background threads time to post their results before the looper
        // runs again.
        Thread.sleep(20)
    }
}

/** Runs the main looper for a second of real time, so that late answers land. */
fun dejarLlegar() = repeat(50) { correrLooper(); Thread.sleep(20) }

/** Lets [ms] of the app's clock pass on the main looper. */
fun pasar(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/**
 * Polls for the next activity the app started and returns its intent. nextStartedActivity consumes
 * that intent, so a second call waits for a different activity.
 */
fun esperarActividad(): Intent {
    var intent: Intent? = null
    esperar { shadowOf(AppHost.app).nextStartedActivity?.also { intent = it } != null }
    return intent!!
}

/**
 * Matches a whole view text, not a substring: the text must equal the full text of one visible
 * view in the latest showing dialog.
 */
fun esperarDialogo(texto: String): Dialog {
    esperar { ShadowDialog.getLatestDialog()?.let { it.isShowing && texto in textos(it.window!!.decorView) } == true }
    return ShadowDialog.getLatestDialog()
}

/** The texts of the visible views under [v], in order; an empty field shows its hint in brackets. */
fun textos(v: View): List<String> = when {
    // isShown also checks ancestors, so a hidden view and all its children yield nothing.
    !v.isShown -> emptyList()
    v is ViewGroup -> (0 until v.childCount).flatMap { textos(v.getChildAt(it)) }
    // A TextView with text reports that text; only an empty one falls back to its hint.
    v is TextView && v.text.isNotEmpty() -> listOf(v.text.toString())
    v is TextView && !v.hint.isNullOrEmpty() -> listOf("[${v.hint}]")
    else -> emptyList()
}

/** Row [i] of a list, laid out. */
fun fila(rv: RecyclerView, i: Int): View {
    correrLooper()
    // RecyclerView binds no rows until it is measured and laid out. The fixed 1080×4000 exact size
    // lets many rows lay out at once; findViewHolderForAdapterPosition returns null for rows
    // outside that area.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    rv.layout(0, 0, 1080, 4000)
    val fila = rv.findViewHolderForAdapterPosition(i)?.itemView
    // A row that was not laid out fails the test here, with its index in the message.
    assertNotNull("row $i", fila)
    return fila!!
}

/**
 * Reads the given TextView from every row in adapter order. Each row goes through fila, so the
 * list is laid out again for each read.
 */
fun textosDeFilas(rv: RecyclerView, id: Int) =
    (0 until (rv.adapter?.itemCount ?: 0)).map { fila(rv, it).findViewById<TextView>(id).text.toString() }

/** What MainActivity.login stores for a user that logged in. */
fun guardarLogin(usuario: String, password: String) {
    // hashpass holds the SHA-512 hex of the password, as in the JSON that MainActivityTest reads
    // back.
    val datos = "{\"username\":\"$usuario\",\"hashpass\":\"${hex("SHA-512", password.toByteArray())}\"}"
    // commit rather than apply, so the value is written before any activity reads it.
    AppHost.app.getSharedPreferences("TVPlayPrefs", 0).edit().putString("datos_login", datos).commit()
}

/** The channel JSON the login chain gives the user, as MainActivity hands it on. */
fun canalesDe(usuario: String, password: String): String = runBlocking {
    // The same hash is sent as both ustoken and tokenapp.
    val hash = hex("SHA-512", password.toByteArray())
    val sesion = makeAsyncHttpGetRequest("https://api.example/hotloginapi.php?username=$usuario&ustoken=$hash&tokenapp=$hash")
    // This follows the app's chain of requests. The login reply is a URL, that URL's body is
    // another URL, and the final page embeds the channel JSON inside JSON.parse('...'). The two
    // substring calls cut that JSON out.
    makeAsyncHttpGetRequest(makeAsyncHttpGetRequest(sesion)).substringAfter("JSON.parse('").substringBefore("')")
}
