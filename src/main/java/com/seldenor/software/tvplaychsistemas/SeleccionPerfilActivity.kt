/*
 * Runs the profile-selection screen on top of UserProfileManager, which holds the profile list and
 * talks to the server. onCreate first loads the profiles. Only when that succeeds does it build
 * the adapter with three callbacks (select, edit, delete) and wire the add button, so every later
 * path can rely on the lateinit adapter being set. The create, edit and delete flows each call the
 * server. On success they reload the whole list from the API, push it into the adapter and
 * recompute the add button, keeping the screen and the four-profile limit in step. The channel
 * JSON and user name come in through the launching intent and are passed unchanged to
 * HomeActivity.
 */
package com.seldenor.software.tvplaychsistemas

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch

/**
 * Lets the user pick, create, edit or delete a profile, then opens HomeActivity with the chosen
 * profile. All server work runs in lifecycleScope coroutines, so UI updates after each suspend
 * call happen on the main thread, and the work stops when the activity is destroyed.
 */
class SeleccionPerfilActivity : AppCompatActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ProfilesAdapter
    private lateinit var profileManager: UserProfileManager
    private lateinit var btnAgregarPerfil: Button

    /**
     * Kept only to forward to HomeActivity; stays empty when the launching intent lacks the extra.
     */
    private var jsonCanales: String = ""
    private var nombreUsuario: String = ""
    var esModoEdicion = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_seleccion_perfil)

        window.setBackgroundDrawableResource(R.drawable.bg_home_light)

        recyclerView = findViewById(R.id.recyclerViewProfiles)
        recyclerView.layoutManager = LinearLayoutManager(this)
        btnAgregarPerfil = findViewById(R.id.btnAgregarPerfil)

        jsonCanales = intent.getStringExtra("json_canales") ?: ""
        nombreUsuario = intent.getStringExtra("nombre_usuario") ?: ""

        profileManager = UserProfileManager(this)

        // The load must finish before anything else is wired. If it returns false, the list stays
        // empty and the add button never gets a listener, so only the error toast appears.
        lifecycleScope.launch {
            val ok = profileManager.loadProfilesFromApi()

            if (ok) {
                val profiles = profileManager.getProfiles()

                // The lambdas are given in order: choose the profile, edit it, delete it.
                adapter = ProfilesAdapter(
                    profiles,
                    { perfil ->
                        lifecycleScope.launch {
                            // Intentar liberar lock
                            profileManager.releaseLockIfAny()
                            // Bloquear el perfil elegido
                            val seleccionado = profileManager.selectProfileWithLock(perfil)
                            // False means the lock for this profile was not granted. The user
                            // stays on this screen and can pick another profile.
                            if (!seleccionado) {
                                AlertDialog.Builder(this@SeleccionPerfilActivity)
                                    .setTitle("Perfil ocupado")
                                    .setMessage("Este perfil está siendo usado en otro dispositivo en este momento.")
                                    .setPositiveButton("OK", null)
                                    .show()
                                // Leaves only this coroutine, so no session is saved and
                                // HomeActivity is not opened.
                                return@launch
                            }
                            // Sesión activa + ID de perfil
                            getSharedPreferences("sesion", MODE_PRIVATE).edit()
                                .putBoolean("activa", true)
                                .putString("idperfil", perfil.idperfil)
                                .apply()

                            // Ir al Home
                            val intent = Intent(this@SeleccionPerfilActivity, HomeActivity::class.java)
                            // The channel JSON and user name are forwarded as received, plus the
                            // chosen profile id, which is also saved in the "sesion" preferences
                            // above.
                            intent.putExtra("json_canales", jsonCanales)
                            intent.putExtra("nombre_usuario", nombreUsuario)
                            intent.putExtra("perfil_id", perfil.idperfil)
                            startActivity(intent)
                            // Finishing removes this screen from the task, so leaving HomeActivity
                            // with Back does not return here.
                            finish()
                        }
                    },
                    { perfil ->
                        abrirDialogEditarPerfil(perfil.idperfil.toInt(), perfil.name, perfil.imagen)
                    },
                    { perfil ->
                        AlertDialog.Builder(this@SeleccionPerfilActivity)
                            .setTitle("Eliminar perfil")
                            .setMessage("¿Estás seguro de que querés eliminar el perfil \"${perfil.name}\"?")
                            .setPositiveButton("Eliminar") { _, _ ->
                                lifecycleScope.launch {
                                    // Without stored credentials the coroutine ends silently. The
                                    // confirmation dialog is already closed and no toast is shown.
                                    val creds = profileManager.getStoredCredentials() ?: return@launch
                                    // The stored credentials destructure into user name and
                                    // password hash, which are sent with every create, edit and
                                    // delete request.
                                    val (username, hashpass) = creds

                                    // idperfil is held as a String and must parse as an Int here,
                                    // or toInt throws. The profile name is passed twice, in the
                                    // same argument slots where editarPerfil takes the old and new
                                    // name.
                                    val eliminado = profileManager.eliminarPerfil(
                                        username,
                                        hashpass,
                                        perfil.idperfil.toInt(),
                                        perfil.name,
                                        perfil.name,
                                        perfil.imagen
                                    )

                                    if (eliminado) {
                                        Toast.makeText(this@SeleccionPerfilActivity, "Perfil eliminado", Toast.LENGTH_SHORT).show()
                                        // If the reload fails, the adapter keeps its previous list
                                        // and the button keeps its previous state.
                                        val recargado = profileManager.loadProfilesFromApi()
                                        if (recargado) {
                                            adapter.updateProfiles(profileManager.getProfiles())
                                            actualizarEstadoBoton()
                                        }
                                    } else {
                                        Toast.makeText(this@SeleccionPerfilActivity, "No se pudo eliminar el perfil", Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                            .setNegativeButton("Cancelar", null)
                            .show()
                    }
                )

                // The button state is set once the adapter is attached, so a user who already has
                // 4 profiles sees the button disabled from the start.
                recyclerView.adapter = adapter
                actualizarEstadoBoton()

                btnAgregarPerfil.setOnClickListener {
                    // The list is checked again at click time. With 4 or more profiles, a toast
                    // replaces the dialog even if the button is somehow still enabled.
                    if (profileManager.getProfiles().size >= 4) {
                        Toast.makeText(this@SeleccionPerfilActivity, "Máximo 4 perfiles por usuario", Toast.LENGTH_SHORT).show()
                    } else {
                        abrirDialogCrearPerfil()
                    }
                }
            } else {
                Toast.makeText(this@SeleccionPerfilActivity, "No se pudieron cargar los perfiles", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The add button is enabled only below 4 profiles. For example, 3 profiles gives enabled at
     * alpha 1, while 4 gives disabled at alpha 0.5. Call it after every successful reload so the
     * button follows the list.
     */
    private fun actualizarEstadoBoton() {
        val habilitado = profileManager.getProfiles().size < 4
        btnAgregarPerfil.isEnabled = habilitado
        btnAgregarPerfil.alpha = if (habilitado) 1f else 0.5f
    }

    /**
     * Builds the creation dialog from the same layout as the edit dialog and changes only the
     * title and button text.
     */
    private fun abrirDialogCrearPerfil() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_edit_profile, null)

        val title = dialogView.findViewById<TextView>(R.id.dialogTitle)
        val editName = dialogView.findViewById<EditText>(R.id.editProfileName)
        val icon1 = dialogView.findViewById<ImageView>(R.id.iconOption1)
        val icon2 = dialogView.findViewById<ImageView>(R.id.iconOption2)
        val btnCancel = dialogView.findViewById<Button>(R.id.btnCancelar)
        val btnOk = dialogView.findViewById<Button>(R.id.btnOk)

        title.text = "Nuevo perfil"
        btnOk.text = "Crear"

        // The default matches the icon highlighted just below, so creating without tapping an icon
        // sends "ic_user1".
        var selectedIcon = "ic_user1"

        // The chosen icon is drawn at full opacity and the other is dimmed to 0.35. This is the
        // only visual sign of the selection.
        fun seleccionarIcono(a: ImageView, b: ImageView) {
            a.alpha = 1f
            b.alpha = 0.35f
        }

        seleccionarIcono(icon1, icon2)
        icon1.setOnClickListener { selectedIcon = "ic_user1"; seleccionarIcono(icon1, icon2) }
        icon2.setOnClickListener { selectedIcon = "ic_user2"; seleccionarIcono(icon2, icon1) }

        val dlg = AlertDialog.Builder(this)
            .setView(dialogView)
            .create()

        // A transparent window background lets the layout's own background and shape show instead
        // of the default dialog frame.
        dlg.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        btnCancel.setOnClickListener { dlg.dismiss() }

        // The buttons come from the layout rather than from AlertDialog, so nothing closes the
        // dialog automatically. It closes only through the explicit dismiss calls.
        btnOk.setOnClickListener {
            val nombre = editName.text.toString().trim()
            // A blank or whitespace-only name does nothing, and the dialog stays open for
            // correction.
            if (nombre.isEmpty()) return@setOnClickListener

            lifecycleScope.launch {
                // With no stored credentials nothing is sent and the dialog stays open.
                val creds = profileManager.getStoredCredentials() ?: return@launch
                val (username, hashpass) = creds
                val creado = profileManager.crearPerfil(username, hashpass, nombre, selectedIcon)
                if (creado) {
                    Toast.makeText(this@SeleccionPerfilActivity, "Perfil creado", Toast.LENGTH_SHORT).show()
                    val recargado = profileManager.loadProfilesFromApi()
                    if (recargado) {
                        adapter.updateProfiles(profileManager.getProfiles())
                        actualizarEstadoBoton()
                    }
                    // The dialog closes after a successful create whether or not the reload
                    // worked.
                    dlg.dismiss()
                } else {
                    Toast.makeText(this@SeleccionPerfilActivity, "Error al crear perfil", Toast.LENGTH_SHORT).show()
                    // It also closes on failure, so the user has to reopen it to try again.
                    dlg.dismiss()
                }
            }
        }

        dlg.show()
    }

    /**
     * Opens the shared dialog layout filled with the profile's current name and icon. Saving sends
     * both the old and the new name for the given id.
     */
    private fun abrirDialogEditarPerfil(idPerfil: Int, nombreActual: String, iconoActual: String) {
        val dialogView = layoutInflater.inflate(R.layout.dialog_edit_profile, null)

        val title = dialogView.findViewById<TextView>(R.id.dialogTitle)
        val editName = dialogView.findViewById<EditText>(R.id.editProfileName)
        val icon1 = dialogView.findViewById<ImageView>(R.id.iconOption1)
        val icon2 = dialogView.findViewById<ImageView>(R.id.iconOption2)
        val btnCancel = dialogView.findViewById<Button>(R.id.btnCancelar)
        val btnOk = dialogView.findViewById<Button>(R.id.btnOk)

        title.text = "Editar perfil"
        btnOk.text = "Guardar"
        editName.setText(nombreActual)

        // The current icon is kept as is unless the user taps one of the two options.
        var selectedIcon = iconoActual

        fun seleccionarIcono(a: ImageView, b: ImageView) {
            a.alpha = 1f
            b.alpha = 0.35f
        }

        // Any value other than "ic_user1" highlights the second icon. For example, "ic_user2"
        // gives icon2 at alpha 1 and icon1 at 0.35.
        if (iconoActual == "ic_user1") seleccionarIcono(icon1, icon2) else seleccionarIcono(icon2, icon1)

        icon1.setOnClickListener { selectedIcon = "ic_user1"; seleccionarIcono(icon1, icon2) }
        icon2.setOnClickListener { selectedIcon = "ic_user2"; seleccionarIcono(icon2, icon1) }

        val dlg = AlertDialog.Builder(this)
            .setView(dialogView)
            .create()

        dlg.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        btnCancel.setOnClickListener { dlg.dismiss() }

        btnOk.setOnClickListener {
            val nuevoNombre = editName.text.toString().trim()
            // As with creation, an empty trimmed name leaves the dialog open and sends nothing.
            if (nuevoNombre.isEmpty()) return@setOnClickListener

            lifecycleScope.launch {
                val creds = profileManager.getStoredCredentials() ?: return@launch
                val (username, hashpass) = creds

                // nombreActual is the name passed in when the dialog opened, not the edited text.
                // The server gets both the old and the new value.
                val ok = profileManager.editarPerfil(
                    username, hashpass, idPerfil,
                    nombreActual, nuevoNombre, selectedIcon
                )

                if (ok) {
                    Toast.makeText(this@SeleccionPerfilActivity, "Perfil actualizado", Toast.LENGTH_SHORT).show()
                    // After a successful update the list is refetched rather than patched in
                    // place, so the adapter shows what the server now returns.
                    val recargado = profileManager.loadProfilesFromApi()
                    if (recargado) {
                        adapter.updateProfiles(profileManager.getProfiles())
                        actualizarEstadoBoton()
                    }
                    dlg.dismiss()
                } else {
                    Toast.makeText(this@SeleccionPerfilActivity, "No se actualizó el perfil", Toast.LENGTH_SHORT).show()
                    dlg.dismiss()
                }
            }
        }

        dlg.show()
    }
}
