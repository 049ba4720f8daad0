package com.seldenor.software.tvplaychsistemas

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter for profile rows. Each row reports select, edit and delete through separate callbacks,
 * each called with that row's UserProfile.
 */
class ProfilesAdapter(
    private var profiles: List<UserProfile>,
    private val onProfileSelected: (UserProfile) -> Unit,
    private val onProfileEdit: (UserProfile) -> Unit,
    private val onProfileDelete: (UserProfile) -> Unit
) : RecyclerView.Adapter<ProfilesAdapter.ProfileViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_profile, parent, false)
        return ProfileViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val perfil = profiles[position]
        // callbacks separados: seleccionar, editar, eliminar
        holder.bind(perfil, onProfileSelected, onProfileEdit, onProfileDelete)
    }

    override fun getItemCount(): Int = profiles.size

    // Permite reemplazar la lista completa de perfiles de forma segura desde afuera.
    // El adaptador es "tonto" (dumb): solo recibe la lista y la pinta.
    fun updateProfiles(newProfiles: List<UserProfile>) {
        // toMutableList copies the list, so later changes to the caller's list don't alter the
        // rows until updateProfiles is called again.
        this.profiles = newProfiles.toMutableList()
        // Full refresh with no diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    class ProfileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val profileName: TextView = itemView.findViewById(R.id.profileName) // Asegúrate de tener un TextView con esta ID en tu layout
        private val profileIcon: ImageView = itemView.findViewById(R.id.profileIcon)
        private val editButton: ImageView = itemView.findViewById(R.id.btnEditProfile)
        private val deleteButton: ImageView = itemView.findViewById(R.id.btnDeleteProfile)
        /**
         * Selection listens on zoneProfile, not on itemView, so it is a separate click target from
         * the edit and delete buttons.
         */
        private val zoneProfile: View = itemView.findViewById(R.id.zoneProfile)

        /**
         * Listeners are set again on every bind, so a recycled holder always reports the profile
         * it currently shows, not an earlier one.
         */
        fun bind(
            profile: UserProfile,
            onProfileSelected: (UserProfile) -> Unit,
            onProfileEdit: (UserProfile) -> Unit,
            onProfileDelete: (UserProfile) -> Unit
        ) {
            profileName.text = profile.name
            profileIcon.setImageResource(profile.iconResId)

            // ——— Zona del perfil → Seleccionar perfil ———
            zoneProfile.setOnClickListener { onProfileSelected(profile) }

            // ——— Botón editar ———
            editButton.setOnClickListener { onProfileEdit(profile) }

            // ——— Botón eliminar ———
            deleteButton.setOnClickListener { onProfileDelete(profile) }


        }
    } // cierre ProfileViewHolder
}
