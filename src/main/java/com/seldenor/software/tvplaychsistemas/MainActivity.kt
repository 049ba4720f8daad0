/*
 * Runs the login screen: it schedules a daily background update check, offers an in-app update
 * when one is found, and five seconds after start waits for network connectivity before logging
 * in. With saved credentials in the "TVPlayPrefs" preferences it logs in on its own; otherwise it
 * shows the username and password form. Login chains three HTTP GETs: the reply to each request is
 * the URL of the next. It then pulls an embedded JSON string out of the last page and hands it to
 * SeleccionPerfilActivity. The ciclo flag lets the first failure rerun the startup cycle once,
 * silently, before any error is shown.
 */
package com.seldenor.software.tvplaychsistemas

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.google.gson.JsonObject
import com.google.gson.JsonParser

import java.math.BigInteger
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    /**
     * Bound in onCreate; showLoginUI and login switch between the form container and the "logging
     * in" text.
     */
    lateinit var botonloginingreso: Button
    lateinit var campologinusuario: EditText
    lateinit var campologinpass: EditText
    lateinit var textingresandologin: TextView
    lateinit var contenedorcredenciales: View

    /**
     * True until the first login failure; each failure branch in login clears it and calls
     * iniciarciclo again only while it is still true, so the silent retry happens at most once per
     * activity.
     */
    var ciclo = true

    /**
     * Polls on the main looper every 1000 ms until a network is connected, then calls
     * onInternetConnected once on the main thread; polling stops without calling it if the
     * activity has been destroyed.
     */
    fun checkInternetConnection(context: Context, onInternetConnected: () -> Unit) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val handler = Handler(Looper.getMainLooper())

        val checkInternetRunnable = object : Runnable {
            override fun run() {
                if (isDestroyed) return
                if (isInternetConnected(connectivityManager)) {
                    onInternetConnected()
                } else {
                    handler.postDelayed(
                        this,
                        1000
                    ) // Revisar cada segundo si hay conexión a internet
                }
            }
        }

        handler.post(checkInternetRunnable) // Iniciar la revisión
    }

    fun isInternetConnected(connectivityManager: ConnectivityManager): Boolean {
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Programar comprobación diaria de actualizaciones
        val req = PeriodicWorkRequestBuilder<UpdateWorker>(1, TimeUnit.DAYS).build()
        // KEEP leaves an already scheduled "update_check" job untouched, so reopening the activity
        // does not reset the one-day period.
        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork("update_check", ExistingPeriodicWorkPolicy.KEEP, req)

        botonloginingreso = findViewById(R.id.botonloginingreso)
        campologinusuario = findViewById(R.id.campologinusuario)
        campologinpass = findViewById(R.id.campologinpass)
        textingresandologin = findViewById(R.id.textingresandologin)
        contenedorcredenciales = findViewById(R.id.contenedorcredenciales)

        enlargeLogoForSplash()

        // Whenever focus moves to the login button, the soft keyboard is hidden.
        botonloginingreso.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val imm =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    botonloginingreso.windowToken,
                    0
                )
            }
        }

        botonloginingreso.setOnClickListener {
            // Empty username or password stops the click here with a toast, so login is never
            // called with blank fields from the form.
            if (campologinusuario.text.toString().length == 0) {
                val mensaje = "Debe ingresar un usuario válido"
                Toast.makeText(this, mensaje, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (campologinpass.text.toString().length == 0) {
                val mensaje = "Debe ingresar su contraseña"
                Toast.makeText(this, mensaje, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The form is hidden and the progress text shown while the request runs; login's
            // failure branches restore them.
            contenedorcredenciales.visibility = View.GONE
            textingresandologin.visibility = View.VISIBLE
            //Preparar dato para login del usuario
            lifecycleScope.launch {
                var username = campologinusuario.text.toString()
                // Only the SHA-512 hex of the password is sent and later saved; auto-login reuses
                // this stored hash without rehashing.
                var hashpass = this@MainActivity.getSHA512(campologinpass.text.toString())

                login(username, hashpass)
            }
        }

        // Any exception from the update check ends this coroutine with no dialog; a null result
        // means no update is offered.
        lifecycleScope.launch {
            val remote = try {
                UpdateManager.checkForUpdate(this@MainActivity)
            } catch (e: Exception) {
                return@launch
            }
            try {
                if (remote != null) {
                    AlertDialog.Builder(this@MainActivity)
                      .setTitle("Actualización disponible")
                      .setMessage("Versión ${remote.versionName} disponible. ¿Actualizar ahora?")
                      .setPositiveButton("Actualizar") { _, _ ->
                          val (dlg, report) = showUpdateDebugDialog()
                          dlg.show()
                          lifecycleScope.launch {
                              Toast.makeText(this@MainActivity, "Descargando…", Toast.LENGTH_SHORT).show()
                              UpdateManager.smartDownloadAndInstall(this@MainActivity, remote, report)
                              report("FIN proceso de actualización")
                          }
                      }
                      .setNegativeButton("Más tarde", null)
                      .show()
                }
            } catch (e: Exception) { }
        }

        //Iniciar ciclo
        val handler = Handler()
        // Handler() with no looper binds to the main thread here; the cycle starts 5000 ms later,
        // so the enlarged splash logo stays for that time.
        handler.postDelayed({
            // Acción que deseas realizar después de 5 segundos
            iniciarciclo()
        }, 5000)
    }

    fun iniciarciclo() {
        // applicationContext is used only for the connectivity service; the destroyed check inside
        // the poll still refers to this activity.
        this.checkInternetConnection(
            applicationContext
        ) { // Acción si hay conexión a internet
            val handler = Handler()
            // Runs on both the saved-login and the form path: 1.5 s after connectivity the
            // username field takes focus and the keyboard is requested.
            handler.postDelayed({
                // Aquí colocas el código que quieres ejecutar después de 1.5 segundos
                campologinusuario.requestFocus()
                val imm =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(campologinusuario, 0)
            }, 1500) // 1500 milisegundos = 1.5 segundos


            //verificar si la app ya tiene un acceso o login guardado
            val sharedPref = getSharedPreferences("TVPlayPrefs", MODE_PRIVATE)
            // Written only by a successful login; an empty default means no saved login, so the
            // form is shown instead.
            var datos_login = sharedPref.getString("datos_login", "")
            Log.d("LOGIN_AUTOMATICO", "datos_login guardado: " + (datos_login != ""))
            if(datos_login != ""){
                //se encontro el json asique lo vamos a parsear y realizar el proceso de login automatico
                val json_login = JsonParser.parseString(datos_login) as JsonObject
                val username = json_login.get("username").asString
                // toString on a JSON string element keeps its surrounding quotes, e.g. "\"ab12\"",
                // so they are stripped to get the bare hex hash.
                val hashpass = json_login.get("hashpass").toString().replace("\"","")
                if(username != "" && hashpass != ""){
                    //tenemos todo por si se requiere login
                    lifecycleScope.launch {
                        login(username, hashpass)
                    }
                }
            }else{
                //debemos mostrar la interfaz de credenciales
                contenedorcredenciales.visibility = View.VISIBLE
                showLoginUI()
            }
        }
    }

    /**
     * Each step's reply is the next step's URL. An empty or failed reply, or a second reply
     * containing "error", counts as a failed login. Because iniciarciclo only logs in again when
     * credentials are saved, the retry on a form login that has nothing saved just shows the form
     * again.
     */
    suspend fun login(username: String, hashpass: String) {
        //Preparar query para obtener lista de canales o plataforma
        //Autorizar Token
        var urlquery =
            "https://api.example/hotloginapi.php?tvplay_app=&token=YOUR_API_TOKEN&username=" + URLEncoder.encode(username, "UTF-8") + "&ustoken=" + hashpass + "&tokenapp=" + hashpass

        var endpoint1 = ""
        try {
            // Any exception is swallowed and leaves endpoint1 empty, so network errors take the
            // same path as rejected credentials.
            endpoint1 = makeAsyncHttpGetRequest(urlquery)
        } catch (e: Exception) { }

        if (endpoint1 == "") {
            //usuario o contraseña inválidos
            contenedorcredenciales.visibility = View.VISIBLE
            textingresandologin.visibility = View.GONE
            showLoginUI()
            // The first failure reruns the cycle silently; later ones just show the form without a
            // message.
            if (ciclo) {
                ciclo = false
                iniciarciclo()
            }
            return
        }
        var endpoint2 = ""
        try {
            endpoint2 = makeAsyncHttpGetRequest(endpoint1)
        } catch (e: Exception) { }

        // A reply containing the text "error" anywhere counts as rejected, as does an empty one.
        if (endpoint2.contains("error") || endpoint2 == "") {
            //usuario o contraseña inválidos
            contenedorcredenciales.visibility = View.VISIBLE
            textingresandologin.visibility = View.GONE
            showLoginUI()
            // After the retry has been used, the user gets a toast and, 1.5 s later, focus plus
            // keyboard on the username field.
            if (!ciclo) {
                val mensaje = "Usuario o contraseña incorrectos"
                Toast.makeText(this, mensaje, Toast.LENGTH_SHORT).show()
                val handler = Handler()
                handler.postDelayed({
                    // Aquí colocas el código que quieres ejecutar después de 1.5 segundos
                    campologinusuario.requestFocus()
                    val imm =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(campologinusuario, 0)
                }, 1500) // 1500 milisegundos = 1.5 segundos
                return
            } else {
                ciclo = false
                iniciarciclo()
                return
            }
        }

        var query_canales = makeAsyncHttpGetRequest(endpoint2)

        // Takes the text between "var data = JSON.parse('" and the next "')"; e.g. "var data =
        // JSON.parse('{\"a\":1}');" gives {"a":1}. A missing start marker yields "", which the
        // next check treats as failure.
        val json = try {
            query_canales
                .substringAfter("var data = JSON.parse('", "")
                .substringBefore("')")
        } catch (e: Exception) { "" }

        if (json.isEmpty()) {
            //usuario o contraseña inválidos
            contenedorcredenciales.visibility = View.VISIBLE
            textingresandologin.visibility = View.GONE
            showLoginUI()
            if (ciclo) {
                ciclo = false
                iniciarciclo()
            } else {
                val mensaje = "No se pudo obtener los datos de canales"
                Toast.makeText(this, mensaje, Toast.LENGTH_SHORT).show()
            }
            return
        }

        val sharedPref = getPreferences(Context.MODE_PRIVATE) ?: return
        with(sharedPref.edit()) {}

        val json_login = JsonObject()
        json_login.addProperty("username", username)
        json_login.addProperty("hashpass", hashpass)
        // Saving username and hash here lets iniciarciclo log in without the form on later
        // launches.
        val sharedPref2 = getSharedPreferences("TVPlayPrefs", MODE_PRIVATE)
        sharedPref2.edit()
            .putString("datos_login", json_login.toString())
            .apply()

        //busca el json, y muestra las diferentes plataformas o listas de canales
        val action = Intent(this@MainActivity, SeleccionPerfilActivity::class.java)
        action.putExtra("json_canales", json)
        action.putExtra("nombre_usuario", username)
        startActivity(action)
        finish()
    }
    /**
     * BigInteger drops leading zero digits of the 64-byte digest, so the hex is left-padded back
     * to 128 characters; a digest starting with byte 0x0a prints 127 digits and gets one "0". The
     * string is encoded with UTF-8, Kotlin's default for toByteArray.
     */
    fun getSHA512(input: String): String {
        val md = MessageDigest.getInstance("SHA-512")
        val messageDigest = md.digest(input.toByteArray())
        val no = BigInteger(1, messageDigest)
        var hashtext = no.toString(16)

        // Asegurar que el hash tenga una longitud de 128
        while (hashtext.length < 128) {
            hashtext = "0$hashtext"
        }

        return hashtext
    }

    /**
     * Returns the dialog and a reporter that can be called from any thread: it posts to the UI
     * thread, appends a line, then scrolls to the bottom after layout.
     */
    private fun showUpdateDebugDialog(): Pair<AlertDialog, (String) -> Unit> {
        val tv = TextView(this).apply {
            setTextIsSelectable(true)
            setPadding(24, 24, 24, 24)
            textSize = 14f
            typeface = android.graphics.Typeface.MONOSPACE
        }
        val scroll = ScrollView(this).apply { addView(tv) }
        val dlg = AlertDialog.Builder(this)
            .setTitle("Depuración de actualización")
            .setView(scroll)
            .setNegativeButton("Cerrar", null)
            .create()
        val report: (String) -> Unit = { msg ->
            runOnUiThread { tv.append("\n$msg"); scroll.post { scroll.fullScroll(ScrollView.FOCUS_DOWN) } }
        }
        return dlg to report
    }

    /**
     * The splash dimens are looked up by name at runtime; if either is absent its id is 0 and the
     * logo keeps its layout size.
     */
    private fun enlargeLogoForSplash() {
        findViewById<android.widget.ImageView?>(R.id.imageView)?.let { logo ->
            val wId = resources.getIdentifier("splash_logo_w", "dimen", packageName)
            val hId = resources.getIdentifier("splash_logo_h", "dimen", packageName)
            if (wId != 0 && hId != 0) {
                val lp = logo.layoutParams
                lp.width = resources.getDimensionPixelSize(wId)
                lp.height = resources.getDimensionPixelSize(hId)
                logo.layoutParams = lp
            }
        }
    }

    /**
     * Switches the logo to the login dimens; paired with enlargeLogoForSplash, which set the
     * larger size at start.
     */
    private fun shrinkLogoForLogin() {
        val logo = findViewById<android.widget.ImageView>(R.id.imageView)
        val lp = logo.layoutParams
        lp.width = resources.getDimensionPixelSize(R.dimen.login_logo_w)
        lp.height = resources.getDimensionPixelSize(R.dimen.login_logo_h)
        logo.layoutParams = lp
    }

    /**
     * Every path that returns to the form goes through here, so the logo is always at login size
     * while the credentials are visible.
     */
    private fun showLoginUI() {
        shrinkLogoForLogin()
        contenedorcredenciales.visibility = View.VISIBLE
        textingresandologin.visibility = View.GONE
    }
}
