/*
 * Shows a JSON array of channel objects as RecyclerView rows, each labelled "numero. name". When a
 * row gains focus it turns white with black text and its position goes to the ZocaloCallback with
 * false. A click sends the position through procesarcanal with true.
 */
package com.seldenor.software.tvplaychsistemas

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class ZocaloAdapter(
    private val dataSet: JsonArray,
    private val context: Context,
    private val mostrar_epg_callback: ZocaloCallback
) :
    RecyclerView.Adapter<ZocaloAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val texto_nombre_canal: TextView
        val contenedor_epg_canal: LinearLayout

        init {
            texto_nombre_canal = view.findViewById(R.id.texto_nombre_canal)
            contenedor_epg_canal = view.findViewById(R.id.contenedor_epg_canal)
        }

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_zocalo, viewGroup, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        // Every element must be a JSON object, or this cast throws.
        val epg0: JsonObject = dataSet[position] as JsonObject

        // The JsonElements print with their JSON quotes, so all double quotes are stripped. For
        // example, numero 5 and name "TV" give 5. TV, and a missing field prints as null.
        viewHolder.texto_nombre_canal.text = "${epg0.get("numero")}. ${epg0.get("name")}".replace("\"","")

        // Listeners are set again on each bind, so a reused view reports its current position.
        viewHolder.itemView.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                viewHolder.itemView.setBackgroundColor(Color.WHITE)
                viewHolder.texto_nombre_canal.setTextColor(Color.BLACK)
                // Focus alone passes false; only a click passes true.
                mostrar_epg_callback.onCallback(position,false)
            } else {
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT)
                viewHolder.texto_nombre_canal.setTextColor(Color.WHITE)
            }
        }

        viewHolder.itemView.setOnClickListener { view ->
            procesarcanal(position)
        }
    }

    override fun getItemCount() = dataSet.size()

    fun procesarcanal(position: Int){
        val enlace = (dataSet[position] as JsonObject).get("url").toString().replace("\"","")
        val i = Intent(context, PlayerActivity::class.java)
        mostrar_epg_callback.onCallback(position,true)
    }

}
