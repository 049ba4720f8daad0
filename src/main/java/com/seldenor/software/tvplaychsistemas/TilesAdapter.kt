/*
 * Shows a grid of channel tiles, each a card with a Glide-loaded logo and a label built from the
 * tile id. Every bind checks through UiModeManager whether the device runs in television mode. On
 * a TV, focus changes drive a zoom, lift and ring animation; elsewhere focus is switched off and
 * every transform is reset. A click hands the bound position to procesarcanal, which turns the
 * tile's source and m3u8 into a player URL and starts PlayerActivity with it.
 */
package com.seldenor.software.tvplaychsistemas

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.seldenor.software.tvplaychsistemas.databinding.TileItemBinding
import com.google.gson.JsonArray

class TilesAdapter(
    private val context: Context,
    private val tileItems: List<TileItem>,
    private val json_categorias: JsonArray
) : RecyclerView.Adapter<TilesAdapter.ViewHolder>() {

    // ================= VIEW HOLDER =================

    inner class ViewHolder(val binding: TileItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Resets every property the focus animation changes, because a recycled holder may still
         * be scaled, lifted or ringed from the tile it showed before; the TV focus listener then
         * animates from this neutral state.
         */
        fun bind(tileItem: TileItem) {

            binding.tileCard.strokeColor = Color.TRANSPARENT

            binding.tileCard.scaleX = 1f
            binding.tileCard.scaleY = 1f
            binding.imageView.scaleX = 1f
            binding.imageView.scaleY = 1f
            binding.imageView.translationY = 0f

            binding.textonombrecanaltile.alpha = 1f

            if (tileItem.imageUrl.isNotEmpty()) {
                Glide.with(itemView.context)
                    .load(tileItem.imageUrl)
                    .into(binding.imageView)
            } else {
                // A tile with an empty imageUrl shows solid black. procesarcanal also ignores
                // clicks on these tiles. A load still pending for the holder's previous tile is
                // cleared first, so it cannot land over the black.
                Glide.with(itemView.context).clear(binding.imageView)
                binding.imageView.setImageDrawable(
                    android.graphics.drawable.ColorDrawable(Color.BLACK)
                )
            }
            // detectamos tv
            val uiModeManager = itemView.context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            val isTV = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

            // On a television an id of 7 is labelled CANAL 7; on other devices the label is just
            // 7.
            binding.textonombrecanaltile.text =
                if (isTV) "CANAL ${tileItem.id}" else tileItem.id

        }
    }

    // ================= CICLO =================

    var last_cat_index = 0
    var first_cat = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = TileItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = tileItems.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tileItem = tileItems[position]

        val ctx = holder.itemView.context

        // ================= DETECCIÓN REAL DE TV =================

        val uiModeManager = ctx.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val isTV = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

        // ================= FOCO (SOLO TV REAL) =================

        if (isTV) {

            // Fires both on gaining and on losing focus, so each target below is chosen by
            // hasFocus, and losing focus animates back to the neutral values that bind sets.
            holder.itemView.setOnFocusChangeListener { v, hasFocus ->

                val card = holder.binding.tileCard
                val img = holder.binding.imageView

                val targetImageScale = if (hasFocus) 1.12f else 1f
                val targetCardScale = if (hasFocus) 1.02f else 1f

                // The lift is 6 dp upward, converted to pixels: at density 2.0 the image moves to
                // translationY -12 px.
                val liftPx = if (hasFocus) {
                    -6f * v.resources.displayMetrics.density
                } else 0f

                // 🔹 ZOOM + LIFT
                img.animate()
                    .scaleX(targetImageScale)
                    .scaleY(targetImageScale)
                    .translationY(liftPx)
                    .setDuration(140)
                    .withLayer()
                    .start()

                // Image and card animate together over 140 ms on a hardware layer; the image grows
                // by 12 % but the card only by 2 %, so the logo grows more than its frame.
                card.animate()
                    .scaleX(targetCardScale)
                    .scaleY(targetCardScale)
                    .setDuration(140)
                    .withLayer()
                    .start()

                // 🔹 STROKE
                card.strokeColor = if (hasFocus) {
                    ContextCompat.getColor(ctx, R.color.colorFocusRing)
                } else Color.TRANSPARENT
            }

        } else {

            // ================= NO TV =================

            holder.itemView.apply {
                // Outside television mode the holder loses its focus listener and focusability, so
                // a touch triggers the click at once instead of first taking focus; the card and
                // image are pinned at their neutral scale.
                onFocusChangeListener = null
                isFocusable = false
                isFocusableInTouchMode = false
            }

            holder.binding.tileCard.apply {
                isFocusable = false
                isFocusableInTouchMode = false
                strokeColor = Color.TRANSPARENT
                scaleX = 1f
                scaleY = 1f
            }

            holder.binding.imageView.apply {
                scaleX = 1f
                scaleY = 1f
                translationY = 0f
            }
        }

        // ================= CLICK =================

        holder.itemView.setOnClickListener {
            // The position is the one captured when this holder was bound; procesarcanal reads
            // tileItems at that index.
            procesarcanal(position)
        }

        holder.bind(tileItem)
    }

    // ================= RESTO =================

    fun procesarcanal(position: Int){

        // Tiles with an empty imageUrl, which bind paints black, do nothing on click.
        if(tileItems[position].imageUrl==""){

            return

        }

        var source=tileItems[position].source.split("Live")
        var m3u8=tileItems[position].m3u8

        // The token is the first path segment after Live, which is abc in the example. The second
        // split on a slash leaves that segment unchanged.
        var mitoken=source[1].split("/")[1].split("/") [0]

        var urlx=source[0]

        // The player URL is the part before Live, followed by APP?tvplay, the tile's m3u8 as item
        // and the token.
        var urlapp=urlx+"APP?tvplay&item="+m3u8+"&token="+mitoken

        var intentx=Intent(context, PlayerActivity::class.java)

        intentx.putExtra("url",urlapp)

        // Keeps only host and port. In the example, the text after :// is cut at :8088 and the
        // port is appended again, giving host:8088.
        intentx.putExtra("ipservidor",urlapp.split("://")[1].split(":8088")[0]+":8088")

        // NEW_TASK is needed because the adapter's context need not be an Activity, and starting
        // an Activity from a non-Activity context requires it.
        intentx.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        context.startActivity(intentx)

    }
}
