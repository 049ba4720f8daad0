/*
 * Shows category names with icons, headed by a synthetic Inicio entry, and tracks one selected
 * row. A tap or a call to setSelectedCategory moves the highlight, scrolls to the row and passes
 * the name to onCategoriaClick. Both paths scroll through the field set in
 * onAttachedToRecyclerView, so the adapter must be attached first. Text and icon colors follow a
 * dark-mode flag that is read from preferences on every bind.
 */
package com.seldenor.software.tvplaychsistemas

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.Normalizer
import java.util.Locale

class CategoriasAdapter(
    private val context: Context,
    private val categorias: JsonArray,
    private val onCategoriaClick: (String) -> Unit
) : RecyclerView.Adapter<CategoriasAdapter.CategoriaViewHolder>() {

    private lateinit var recyclerView: RecyclerView
    /**
     * Starts at 0, so Inicio is highlighted until another row is chosen.
     */
    private var selectedPosition = 0

    /**
     * Adapter positions are one past the source array, so element 0 of categorias shows at
     * position 1. Every element must be an object with a string nombre, which binding and lookup
     * both read.
     */
    private val categoriasConInicio: List<JsonObject> = listOf(
        JsonObject().apply { addProperty("nombre", "Inicio") }
    ) + categorias.map { it.asJsonObject }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoriaViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_categoria, parent, false)
        return CategoriaViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoriaViewHolder, position: Int) {
        val nombreCategoria = categoriasConInicio[position].get("nombre").asString
        val isSelected = position == selectedPosition
        holder.bind(context, nombreCategoria, isSelected) {
            val previousPosition = selectedPosition
            // The holder's position is read at tap time rather than the position it was bound
            // with, so the highlight lands on the tapped row even if items shifted. Both the old
            // and new rows are rebound to swap their selected state.
            selectedPosition = holder.adapterPosition
            if (previousPosition != RecyclerView.NO_POSITION) {
                notifyItemChanged(previousPosition)
            }
            notifyItemChanged(selectedPosition)
            recyclerView.smoothScrollToPosition(selectedPosition)
            onCategoriaClick(nombreCategoria)
        }
    }

    override fun getItemCount(): Int = categoriasConInicio.size

    // Marca una categoría como seleccionada
    fun setSelectedCategory(categoryName: String) {
        // Buscar la posición de la categoría en la lista
        val position = categoriasConInicio.indexOfFirst { categoria ->
            categoria.get("nombre").asString.equals(categoryName, ignoreCase = true)
        }
        // When no name matches, ignoring case, the selection and callback are left untouched. A
        // match calls onCategoriaClick with the caller's spelling, not the stored name.
        if (position >= 0) {
            val previousPosition = selectedPosition
            selectedPosition = position
            // Actualizar la vista anterior y la nueva para reflejar el cambio
            notifyItemChanged(previousPosition)
            notifyItemChanged(selectedPosition)
            // Desplazar al item seleccionado
            recyclerView.scrollToPosition(selectedPosition)
            // Simular el clic sobre la categoría
            onCategoriaClick(categoryName)
        }
    }

    class CategoriaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nombreCategoria: TextView = itemView.findViewById(R.id.nombreCategoria)
        private val iconoCategoria: ImageView = itemView.findViewById(R.id.iconoCategoria)

        fun bind(
            context: Context,
            nombre: String,
            isSelected: Boolean,
            onClick: () -> Unit
        ) {

            nombreCategoria.text = nombre
            itemView.isSelected = isSelected

            // Verificar el modo oscuro/claro
            val sharedPreferences = context.getSharedPreferences("modo", Context.MODE_PRIVATE)
            // A missing flag means light mode, with black text and a black icon tint; true gives
            // white for both.
            val oscuro = sharedPreferences.getBoolean("oscuro", false)

            // Configurar el tema del texto
            nombreCategoria.setTextColor(if (oscuro) Color.WHITE else Color.BLACK)

            val iconMap = mapOf(
                "inicio" to R.drawable.home,
                "noticias" to R.drawable.noticias,
                "nacionales" to R.drawable.nacionales,
                "deportes" to R.drawable.deportes,
                "infantiles" to R.drawable.infantiles,
                "musica" to R.drawable.musica,
                "religion" to R.drawable.religion,
                "radio" to R.drawable.radio,
                "cine" to R.drawable.cine,
                "canales hd" to R.drawable.canaleshd,
                "series y peliculas" to R.drawable.seriespeliculas,
                "eventos / streaming" to R.drawable.eventosstreaming,
                "novedades" to R.drawable.novedades
            )

            // Normaliza el nombre para buscar el icono correcto
            val key = normalizeKey(nombre)
            // Names with no entry in the map fall back to the home icon, the same one Inicio gets.
            val iconRes = iconMap[key] ?: R.drawable.home
            iconoCategoria.setImageResource(iconRes)

            iconoCategoria.setColorFilter(if (!oscuro) Color.BLACK else Color.WHITE)
            itemView.setOnClickListener { onClick() }
        }

        // Quita acentos y pasa a minúsculas, elimina espacios extra
        private fun normalizeKey(s: String): String {
            // NFD splits accented letters into a base letter plus a combining mark, and the regex
            // drops the marks, so "Series y Películas" becomes "series y peliculas". Trim only
            // affects the ends, so inner spacing must match the map keys exactly.
            return Normalizer.normalize(s, Normalizer.Form.NFD)
                .replace("\\p{M}+".toRegex(), "")
                .lowercase(Locale.getDefault())
                .trim()
        }
    }
}
