/*
 * Builds the home screen from a JSON channel array passed in the launch intent: each usable entry
 * becomes a TileItem in lista_canales and fills two maps keyed by channel number. Two coroutines
 * then run. One loads user profiles for the header. The other derives the server host from the
 * first kept channel, fetches categories, builds the channel grid and the category list, and only
 * then creates the number-entry runnable and the button listeners. Digit keys typed on a remote
 * build a channel number in panelnumerohome, and two seconds after the last digit that number is
 * resolved through the maps and handed to PlayerActivity. The light/dark choice lives in the
 * "modo" preferences, which the toggle writes and onResume reads back.
 */
package com.seldenor.software.tvplaychsistemas

import android.app.AlertDialog
import android.app.Dialog
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Locale
import kotlin.math.floor
import kotlin.math.max
import kotlinx.coroutines.launch

/**
 * Several lateinit fields here are assigned inside the second onCreate coroutine, so code outside
 * it must not touch them before that block has run.
 */
class HomeActivity : AppCompatActivity() {
    lateinit var recyclerView: RecyclerView
    lateinit var recyclerViewCategorias: RecyclerView
    lateinit var adapter: ProfilesAdapter
    /**
     * Assigned late in the categories coroutine; onKeyUp checks isInitialized before posting it.
     */
    lateinit var runnablenumero: Runnable

    var json_epg = JsonArray()
    private lateinit var profileManager: UserProfileManager
    lateinit var json_categorias: JsonArray
    /**
     * Filled once by the loop in onCreate and then only read: by canalesInicio, by the category
     * filter and by updateChannelList.
     */
    lateinit var lista_canales: ArrayList<TileItem>
    lateinit var panelnumerohome: TextView
    /**
     * Both maps use the channel's "id" string as key, so a later entry with the same id overwrites
     * an earlier one.
     */
    lateinit var mapanumerosurls: HashMap<String, String>
    lateinit var mapanumerosm3u8: HashMap<String, String>
    /**
     * Created with no arguments while the activity is built, so it posts to the main looper and
     * the runnable may touch views.
     */
    var handlernumero: Handler = Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Created before either coroutine starts because both the profile load and
        // showProfileDialog use this instance.
        profileManager = UserProfileManager(this)

        // Referencia directa a vistas
        val profileNameTextView = findViewById<TextView>(R.id.profileName)
        val profileIcon = findViewById<ImageView>(R.id.profileIcon)
        val profileContainer = findViewById<View>(R.id.profileSelectorContainer)
        val profileChangeText = findViewById<TextView>(R.id.profileChangeText)
        val poweredBy = findViewById<TextView>(R.id.poweredBy)

        // Optional extra; when absent, the manager keeps whatever profile it picks as current
        // after loading.
        val perfilIdSeleccionado = intent.getStringExtra("perfil_id")
        lifecycleScope.launch {
            try {
                val hasProfiles = profileManager.loadProfilesFromApi()
                if (hasProfiles) {
                    if (perfilIdSeleccionado != null) {
                        profileManager.switchProfile(perfilIdSeleccionado)
                    }
                    // If there is no current profile, the header views are neither shown nor
                    // hidden and keep their layout visibility.
                    profileManager.currentProfile?.let { profile ->
                        profileNameTextView.text = profile.name
                        profileIcon.setImageResource(profile.iconResId)
                        profileNameTextView.visibility = View.VISIBLE
                        profileIcon.visibility = View.VISIBLE
                        profileChangeText.visibility = View.VISIBLE
                        poweredBy.visibility = View.VISIBLE
                        profileContainer.visibility = View.VISIBLE
                    }
                } else {
                    Toast.makeText(
                        this@HomeActivity,
                        "No se pudieron cargar los perfiles",
                        Toast.LENGTH_SHORT
                    ).show()
                    profileContainer.visibility = View.GONE
                }
            } catch (e: Exception) {
                Toast.makeText(
                    this@HomeActivity,
                    "Error cargando perfiles",
                    Toast.LENGTH_SHORT
                ).show()
                profileContainer.visibility = View.GONE
            }
        }
        panelnumerohome = findViewById(R.id.panelnumerohome)
        mapanumerosurls = HashMap<String, String>()
        mapanumerosm3u8 = HashMap<String, String>()
        val json_canales = intent.getStringExtra("json_canales")
        // Without channel data the screen cannot be built, so the activity closes. The return also
        // keeps the categories coroutine from being launched.
        if (json_canales.isNullOrBlank()) {
            Toast.makeText(this, "Faltan datos de canales", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val json: JsonArray = try {
            JsonParser.parseString(json_canales).asJsonArray
        } catch (e: Exception) {
            Toast.makeText(this, "Error parseando canales", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val textCategoriaActual = findViewById<TextView>(R.id.textCategoriaActual)
        lista_canales = ArrayList<TileItem>()
        var ipservidor = ""
        var primero = true
        for (elemento in json) {
            val item: JsonObject = elemento.asJsonObject
            // A Gson element's toString gives its JSON text, so string values arrive wrapped in
            // quotes; replace strips them, along with any quote inside the value.
            val source = item["source"].toString().replace("\"", "")
            val numero_canal = item["id"].toString().replace("\"", "")
            val imagen = item["imagen"].toString().replace("\"", "")
            val m3u8 = item["m3u8"].toString().replace("\"", "")
            val nombre = item["nombre"].toString().replace("\"", "")
            // The safe calls let an entry without "nombrecategoria" get an empty category instead
            // of failing.
            val categoriax = item["nombrecategoria"]?.toString()?.replace("\"", "") ?: ""
            // Entries with id "9999" or an empty m3u8 are skipped and never reach the list or the
            // maps.
            if (numero_canal == "9999" || m3u8.isEmpty()) continue
            if (primero) {
                val hostPart = source.split("://").getOrNull(1)?.split(":8088")?.getOrNull(0)
                // An entry whose source gives no host is dropped entirely, and primero stays true
                // so the next entry is tried as the host source.
                if (hostPart.isNullOrBlank()) continue
                ipservidor = hostPart
                primero = false
            }

            lista_canales.add(
                TileItem(
                    (source.split("/Live")[0] + "/tvplay/img/reduced/" + imagen),
                    source,
                    m3u8,
                    nombre,
                    numero_canal,
                    categoriax
                )
            )

            mapanumerosurls[numero_canal] = source
            mapanumerosm3u8[numero_canal] = m3u8
        }
        // Channel ids shown under "Inicio", in display order; canalesInicio sorts by this
        // position, not by the order of the JSON.
        val destacadosInicioOrden = listOf(
            "2", "120", "121", "122", "4", "12", "300", "401", "701"
        )
        // ipservidor is read here after the loop; if no entry gave a host it stays empty, the
        // request fails, and the categories fall back to an empty array.
        lifecycleScope.launch {
            val url_categorias = "http://${ipservidor}:8088/tvplay/api/categorias.php"
            var cat_data = ""
            var epg_data = ""
            try {
                // A failed request leaves cat_data empty. Parsing that does not yield an array, so
                // the catch below turns every failure into an empty JsonArray.
                cat_data = makeAsyncHttpGetRequest(url_categorias)
            } catch (e: Exception) { }
            json_categorias = try {
                JsonParser.parseString(cat_data).asJsonArray
            } catch (e: Exception) { JsonArray() }

            // These fields are only assigned here; updateChannelList and the category callback
            // depend on them and are reachable only through listeners attached later in this
            // block.
            recyclerView = findViewById(R.id.recyclerViewCanales)
            recyclerViewCategorias = findViewById(R.id.recyclerViewCategorias)

            val dm = resources.displayMetrics
            // Width in density-independent pixels, used to decide how many 120dp cards fit across.
            val widthDp = dm.widthPixels / dm.density

// ¿Es TV (Android TV / Google TV)?
            val isTv = (getSystemService(Context.UI_MODE_SERVICE) as UiModeManager)
                .currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

// Tamaño objetivo de tarjeta
            val targetCardDp = 120f

// Spans adaptativos (mínimo 2 columnas)
            val spanCount = if (isTv) {
                5 // <-- en TV fijo 5
            } else {
                // A 360dp-wide phone gives floor(3.0) = 3 columns; a 200dp width gives 1, which
                // max raises to 2.
                max(2, floor(widthDp / targetCardDp).toInt()) // en móvil dejamos el adaptativo
            }

// Manager con span fijo
            recyclerView.layoutManager = GridLayoutManager(this@HomeActivity, spanCount)
// El tamaño del RecyclerView no depende del contenido
            recyclerView.setHasFixedSize(true)

// Márgenes: 0 en TV, 8dp en teléfono
            val hSpacingDp = if (isTv) 0 else 8
            val vSpacingDp = if (isTv) 0 else 8
            // At density 2.625, 8dp becomes 21px; on TV both values are 0, so the decoration adds
            // no space.
            val hSpacingPx = (hSpacingDp * dm.density).toInt()
            val vSpacingPx = (vSpacingDp * dm.density).toInt()

// Sin padding global; los espacios los reparte el ItemDecoration
            recyclerView.setPadding(0, 0, 0, 0)
            recyclerView.clipToPadding = false
            // Splits the horizontal gap so every column gets the same total offset. With spanCount
            // 3 and 21px: column 0 gets 21/7, column 1 gets 14/14, column 2 gets 7/21. Every
            // column totals 28px, and each gap between neighbours is 21px.
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position = parent.getChildAdapterPosition(view)

                    // The column is taken from the adapter position, which holds because every
                    // item spans exactly one column.
                    val column = position % spanCount // 0-based

                    // Reparto proporcional de gaps horizontales para filas completas
                    outRect.left = hSpacingPx - (column * hSpacingPx) / spanCount
                    outRect.right = ((column + 1) * hSpacingPx) / spanCount

                    // Vertical: tope superior solo en la primera fila
                    if (position < spanCount) outRect.top = vSpacingPx
                    outRect.bottom = vSpacingPx
                }
            })

            // The grid opens on the "Inicio" selection, matching the header text set next.
            recyclerView.adapter = TilesAdapter(
                this@HomeActivity,
                canalesInicio(destacadosInicioOrden, this@HomeActivity),
                json_categorias
            )

            textCategoriaActual.setText("INICIO")
            // Posted so it runs after layout: before that, findViewHolderForAdapterPosition(0)
            // returns null and the first tile could not take focus.
            recyclerView.post {
                recyclerView.adapter?.let { adapter ->
                    if (adapter.itemCount > 0) {
                        recyclerView.requestFocus()
                        recyclerView.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
                    }
                }
            }
            // HashMap iteration order is not insertion order, so this is the source of some
            // channel, not necessarily the first one parsed. It is only used for its base URL and
            // token.
            val linkdemo = mapanumerosurls.values.firstOrNull()
            // Runs two seconds after the last digit. It reads the typed number from the panel and
            // needs an entry in both maps.
            runnablenumero = Runnable {
                handlernumero.removeCallbacks(runnablenumero)
                panelnumerohome.visibility = View.GONE

                val key = panelnumerohome.text.toString()
                val link = mapanumerosurls[key]
                val m3u8 = mapanumerosm3u8[key]

                if (link.isNullOrBlank() || m3u8.isNullOrBlank()) {
                    Toast.makeText(this@HomeActivity, "NO SE ENCONTRÓ EL CANAL", Toast.LENGTH_SHORT).show()
                    panelnumerohome.text = ""
                    return@Runnable
                }

                val comps = link.split("Live")
                if (comps.size < 2) {
                    Toast.makeText(this@HomeActivity, "Link inválido", Toast.LENGTH_SHORT).show()
                    panelnumerohome.text = ""
                    return@Runnable
                }
                // "/TOKEN/x".split("/") gives ["", "TOKEN", "x"], so index 1 is the token; a
                // missing segment gives an empty token rather than an exception.
                val token = comps[1].split("/").getOrNull(1)?.split("/")?.getOrNull(0).orEmpty()
                val urlapp = "${comps[0]}APP?tvplay&item=$m3u8&token=$token"

                val intent = Intent(this@HomeActivity, PlayerActivity::class.java).apply {
                    putExtra("url", urlapp)
                    // Passes "host:8088", or null when the URL has no "://".
                    putExtra("ipservidor", urlapp.split("://").getOrNull(1)?.split(":8088")?.getOrNull(0)?.let { "$it:8088" })
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
                // Clearing the panel makes the next digit start a new number rather than extending
                // this one.
                panelnumerohome.text = ""
            }
            epg_data = ""

            val sharedPref: SharedPreferences? = getSharedPreferences("epg_data", Context.MODE_PRIVATE)
            if (sharedPref == null) {
                return@launch
            }
            val editor = sharedPref.edit()
            // Writes an empty string under "epg_data", replacing whatever an earlier run stored
            // there.
            editor.putString("epg_data", epg_data)
            editor.apply()
            try {
                val extra_nombre = intent.extras?.getString("nombre_usuario").orEmpty()
                // A user name containing "exclusivo" opens the player at once. The rest of the
                // name becomes the item, so "exclusivo123" gives item "123", using the base and
                // token of linkdemo.
                if (extra_nombre.contains("exclusivo")) {
                    if (!linkdemo.isNullOrBlank()) {
                        val comps = linkdemo.split("Live")
                        if (comps.size >= 2) {
                            val urlapp = "${comps[0]}APP?tvplay&item=${extra_nombre.replace("exclusivo","")}&token=${comps[1].split("/").getOrNull(1)?.split("/")?.getOrNull(0).orEmpty()}"
                            val intent = Intent(this@HomeActivity, PlayerActivity::class.java).apply {
                                putExtra("url", urlapp)
                                putExtra("ipservidor", urlapp.split("://").getOrNull(1)?.split(":8088")?.getOrNull(0)?.let { "$it:8088" })
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                            startActivity(intent)
                        }
                    }
                }
            } catch (_: Exception) {}
            // Called by CategoriasAdapter. It swaps in a new TilesAdapter with that category's
            // channels and moves the category list to the matching row.
            val onCategoriaSelected: (String) -> Unit = { categoriaSeleccionada ->
                lifecycleScope.launch {
                    val canalesFiltrados = try {
                        if (categoriaSeleccionada == "Inicio") {
                            // Filtrado específico para "Inicio"
                            canalesInicio(destacadosInicioOrden, this@HomeActivity)
                        } else {
                            // Compares against the category name stored on each tile, so a
                            // category with no matching channels shows an empty grid.
                            lista_canales.filter { it.categoria == categoriaSeleccionada }
                        }
                    } catch (e: Exception) {
                        if (categoriaSeleccionada == "Inicio") {
                            canalesInicio(destacadosInicioOrden, this@HomeActivity)
                        } else {
                            lista_canales.filter { it.categoria == categoriaSeleccionada }
                        }
                    }
                    recyclerView.adapter = TilesAdapter(this@HomeActivity, canalesFiltrados, json_categorias)
                    val index = json_categorias.indexOfFirst { it.asJsonObject["nombre"].asString == categoriaSeleccionada }
                    // "Inicio" is row 0 and JSON category i is row i + 1, so the category list is
                    // expected to show "Inicio" ahead of the JSON entries.
                    val posicionSeleccionada = if (categoriaSeleccionada == "Inicio") 0 else index + 1
                    if (posicionSeleccionada != -1) {
                        recyclerViewCategorias.scrollToPosition(posicionSeleccionada)
                    }
                    textCategoriaActual.setText(categoriaSeleccionada.uppercase(Locale.ROOT))
                }
            }


            val adapterCats = CategoriasAdapter(this@HomeActivity, json_categorias, onCategoriaSelected)
            recyclerViewCategorias.layoutManager = LinearLayoutManager(this@HomeActivity)
            recyclerViewCategorias.adapter = adapterCats
            // Seleccionar "Inicio" por defecto
            adapterCats.setSelectedCategory("Inicio")
            recyclerViewCategorias.scrollToPosition(0)
            val fabManageProfiles = findViewById<FloatingActionButton>(R.id.fabManageProfiles)
            fabManageProfiles.setOnClickListener {
                showProfileDialog()
            }
            // Botón para cambiar entre modo claro y oscuro
            val fabToggleTheme = findViewById<ImageButton>(R.id.fabToggleTheme)
            val prefs = getSharedPreferences("modo", MODE_PRIVATE)
            // The stored flag defaults to false, so with nothing saved the screen starts in light
            // mode.
            actualizarIconoModo(fabToggleTheme, prefs.getBoolean("oscuro", false))

            // Flips and saves the flag before calling setDefaultNightMode, so onResume reads the
            // new value if AppCompat recreates the activity to apply the mode.
            fabToggleTheme.setOnClickListener {
                val oscuroActual = prefs.getBoolean("oscuro", false)
                val nuevoModo = !oscuroActual
                prefs.edit().putBoolean("oscuro", nuevoModo).apply()

                AppCompatDelegate.setDefaultNightMode(
                    if (nuevoModo) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
                )
                val fondo = if (nuevoModo) {
                    R.drawable.bg_home_dark
                } else {
                    R.drawable.bg_home_light
                }
                // Repaints only the category list and profile selector here; the root background
                // and text colours are set in onResume.
                val categoriasView = findViewById<View>(R.id.recyclerViewCategorias)
                categoriasView.setBackgroundResource(fondo)

                val profileSelector = findViewById<View>(R.id.profileSelectorContainer)
                profileSelector.setBackgroundResource(fondo)
            }

        }
        profileChangeText.setOnClickListener {
            // Saved before the shadowing local below, which would otherwise hide the activity's
            // launch intent.
            val originalIntent = intent // o el Intent con el que se inició esta Activity

            // Crear el nuevo intent para ir a SeleccionPerfilActivity
            val intent = Intent(this, SeleccionPerfilActivity::class.java).apply {
                // Forwards the launch extras so the profile screen can come back here with the
                // same channel data and user name.
                putExtra("json_canales", originalIntent.getStringExtra("json_canales") ?: "")
                putExtra("nombre_usuario", originalIntent.getStringExtra("nombre_usuario") ?: "")
            }

            // Navigation waits until the profile lock has been released or the release has failed.
            releaseLockAsync {
                startActivity(intent)
                finish()
            }
        }
        findViewById<ImageButton>(R.id.btnLogout).setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("Cerrar sesión")
                .setMessage("¿Estás seguro de que deseas cerrar sesión?")
                .setPositiveButton("Sí") { _, _ ->
                    releaseLockAsync {
                        applicationContext.clearAllPreferences()
                        Toast.makeText(this, "Sesión cerrada", Toast.LENGTH_SHORT).show()
                        val intent = Intent(this, MainActivity::class.java).apply {
                            // CLEAR_TASK with NEW_TASK removes this activity's task, so Back
                            // cannot return to the home screen after logout.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        startActivity(intent)
                        finish()
                    }
                }
                .setNegativeButton("Cancelar", null)
                .show()
        }

    }
    /**
     * Clears only the "TVPlayPrefs" file; the "modo", "sesion" and "epg_data" preferences survive
     * logout.
     */
    fun Context.clearAllPreferences() {
        val prefs = getSharedPreferences("TVPlayPrefs", Context.MODE_PRIVATE)
        prefs.edit().clear().apply()

    }
    /**
     * The dark flag shows ic_lighmode and the light flag shows ic_darkmode.
     */
    fun actualizarIconoModo(fab: ImageButton, oscuro: Boolean) {
        fab.setImageResource(
            if (oscuro) R.drawable.ic_lighmode else R.drawable.ic_darkmode
        )
    }
    /**
     * Runs on every return to the screen, reapplying the colours from the saved "modo" flag and
     * refreshing the header from the "sesion" preferences.
     */
    override fun onResume() {
        super.onResume()
        val fab = findViewById<ImageButton>(R.id.fabToggleTheme)
        val prefs = getSharedPreferences("modo", MODE_PRIVATE)
        val oscuroActual = prefs.getBoolean("oscuro", false)
        actualizarIconoModo(fab, oscuroActual)
        fab.backgroundTintList = ContextCompat.getColorStateList(
            this,
            if (oscuroActual) android.R.color.holo_orange_light
            else android.R.color.holo_blue_dark
        )

        // ---- Fondo general y textos ----
        val rootLayout = findViewById<View>(R.id.homeRootLayout)
        val fondo = if (oscuroActual) R.drawable.bg_home_dark else R.drawable.bg_home_light
        rootLayout.setBackgroundResource(fondo)

        // --- Textos ---
        val profileName = findViewById<TextView>(R.id.profileName)
        val profileChangeText = findViewById<TextView>(R.id.profileChangeText)
        val poweredBy = findViewById<TextView>(R.id.poweredBy)
        val textCategoriaActual = findViewById<TextView>(R.id.textCategoriaActual)
        val colorTexto = if (oscuroActual) ContextCompat.getColor(this, android.R.color.white) else ContextCompat.getColor(this, android.R.color.black)
        profileName.setTextColor(colorTexto)
        profileChangeText.setTextColor(colorTexto)
        poweredBy.setTextColor(colorTexto)
        textCategoriaActual.setTextColor(colorTexto)
        // Uses its own UserProfileManager, so the profileManager field and its current profile are
        // left untouched.
        lifecycleScope.launch {
            // 1. Obtener el idperfil guardado
            val sharedPref = getSharedPreferences("sesion", Context.MODE_PRIVATE)
            val idperfil = sharedPref.getString("idperfil", null)

            // 2. Consultar perfiles con un nuevo manager
            if (idperfil != null) {
                try {
                    val profileManager = UserProfileManager(this@HomeActivity)
                    val exito = profileManager.loadProfilesFromApi()
                    if (exito) {
                        // Matches by the stored idperfil; if no loaded profile has that id, the
                        // header keeps its previous name and icon.
                        val perfil = profileManager.profiles.find { it.idperfil == idperfil }
                        if (perfil != null) {
                            val profileName = findViewById<TextView>(R.id.profileName)
                            val profileIcon = findViewById<ImageView>(R.id.profileIcon)
                            profileName.text = perfil.name
                            profileIcon.setImageResource(perfil.iconResId)
                        }
                    }
                } catch (e: Exception) {
                    // Puedes loguear el error si deseas
                }
            }
        }
    }

    /**
     * runnablenumero is only set once the onCreate coroutine has finished the categories request.
     * Digit keys pressed before that are not taken.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // checknumber returns "" for any key that is not a digit, so the length test below lets
        // only digits through.
        val number = checknumber(keyCode).toString()
        // Digits are appended, and each press restarts the two-second wait. Pressing 1, 2, 0 with
        // short pauses shows "120" and looks it up two seconds after the 0.
        if (number.length > 0 && ::runnablenumero.isInitialized) {
            panelnumerohome.visibility = View.VISIBLE
            panelnumerohome.text = panelnumerohome.text.toString() + number
            try {
                handlernumero.removeCallbacks(runnablenumero)
            } catch (e: Exception) {
            }
            handlernumero.postDelayed(runnablenumero, 2000)

            return true
        }
        // Non-digit keys, and all keys before the runnable exists, get the default handling.
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Only the top-row digit key codes are mapped; every other code gives "".
     */
    fun checknumber(keyCode: Int): String {
        return when (keyCode) {
            KeyEvent.KEYCODE_0 -> "0"
            KeyEvent.KEYCODE_1 -> "1"
            KeyEvent.KEYCODE_2 -> "2"
            KeyEvent.KEYCODE_3 -> "3"
            KeyEvent.KEYCODE_4 -> "4"
            KeyEvent.KEYCODE_5 -> "5"
            KeyEvent.KEYCODE_6 -> "6"
            KeyEvent.KEYCODE_7 -> "7"
            KeyEvent.KEYCODE_8 -> "8"
            KeyEvent.KEYCODE_9 -> "9"
            else -> ""
        }
    }
    /**
     * Lists the manager's profiles in a dialog. Picking one goes through selectProfileWithLock,
     * which reports false when the profile is in use on another device.
     */
    fun showProfileDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_profiles)
        val profileList = dialog.findViewById<RecyclerView>(R.id.recyclerViewProfiles)
        val profiles = profileManager.profiles

        val adapter = ProfilesAdapter(
            profiles,
            onProfileSelected = { selectedProfile ->
                lifecycleScope.launch {
                    // On success the grid is rebuilt with the new profile's favourites before the
                    // dialog closes.
                    if (profileManager.selectProfileWithLock(selectedProfile)) {
                        // Entró al perfil: lo marcamos y refrescamos la lista de favoritos
                        updateChannelList()
                        dialog.dismiss()
                        Toast.makeText(this@HomeActivity, "Perfil: ${selectedProfile.name}", Toast.LENGTH_SHORT).show()
                    } else {
                        // Perfil ocupado en otro dispositivo
                        AlertDialog.Builder(this@HomeActivity)
                            .setTitle("Perfil ocupado")
                            .setMessage("Este perfil está en uso en otro dispositivo. Por favor, seleccioná otro perfil.")
                            .setPositiveButton("OK", null)
                            .show()
                    }
                }
            },
            onProfileEdit = { profile ->
                // TODO: editar nombre/ícono/clave. Por ahora, ejemplo mínimo:
                profile.name = "Nuevo nombre"
                adapter.notifyDataSetChanged()
            },
            onProfileDelete = { profile ->
                profileManager.profiles.remove(profile)
                adapter.notifyDataSetChanged()
            }
        )
        // Kept in the field so the adapter outlives this call.
        this.adapter = adapter

        profileList.layoutManager = LinearLayoutManager(this)
        profileList.adapter = adapter
        dialog.show()
        // The size is set after show(); the dialog takes 80% of the screen width, and its height
        // follows its content.
        dialog.window?.setLayout((resources.displayMetrics.widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Shows every channel with the current profile's favourites first, each group in its original
     * order. Favourites {"4"} over ids [2, 4, 12] give [4, 2, 12]. The category header text is not
     * changed.
     */
    fun updateChannelList() {
        val currentProfile = profileManager.currentProfile
        val favorites = currentProfile?.favorites ?: emptySet()
        val favoritosCanales = lista_canales.filter { favorites.contains(it.id) }
        val otrosCanales = lista_canales.filter { !favorites.contains(it.id) }
        val canalesFinales = favoritosCanales + otrosCanales
        val canalesAdapter = TilesAdapter(this, canalesFinales, json_categorias)
        recyclerView.adapter = canalesAdapter
    }

    /**
     * Inside apply, intent refers to the activity's launch intent, so the same extras are
     * forwarded. Unlike the profile-change link, this path does not release the profile lock
     * first.
     */
    private fun gotoSeleccionPerfil() {
        val intent = Intent(this, SeleccionPerfilActivity::class.java).apply {
            putExtra("json_canales", (intent.getStringExtra("json_canales") ?: ""))
            putExtra("nombre_usuario", (intent.getStringExtra("nombre_usuario") ?: ""))
        }
        startActivity(intent)
        finish()
    }
    /**
     * Runs on the main thread. Any error from the release is swallowed, and onDone still runs.
     */
    private fun releaseLockAsync(onDone: (() -> Unit)? = null) {
        lifecycleScope.launch {
            try {
                profileManager.releaseLockIfAny()
            } catch (_: Exception) { }
            onDone?.invoke()
        }
    }
    /**
     * Keeps only channels whose id is in the list and orders them by its position; ids with no
     * channel are simply absent. Ids [4, 2, 999] against the list give [2, 4].
     */
    private fun canalesInicio(destacadosInicioOrden: List<String>, activity: HomeActivity): List<TileItem> {
        val orden = destacadosInicioOrden.withIndex().associate { it.value to it.index }
        return activity.lista_canales
            .filter { destacadosInicioOrden.contains(it.id) }
            .sortedWith(compareBy { orden[it.id] ?: Int.MAX_VALUE })
    }
}
