/*
 * One ExoPlayer lives as long as the activity. It starts the given stream at once, then fetches
 * the channel list in a lifecycle coroutine and binds it to the horizontal bar. The bar's adapter
 * calls onCallback with a row position, and that position indexes canales. For that reason canales
 * is assigned before the adapter is created.
 */
package com.seldenor.software.tvplaychsistemas

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.seldenor.software.tvplaychsistemas.databinding.ActivityPlayerBinding
import kotlinx.coroutines.launch

/**
 * Plays the HLS stream of the "url" extra. The channel bar lists the channels of the server named
 * by "ipservidor" (host:port); a focused row shows its number and name, a clicked row plays.
 */
class PlayerActivity : AppCompatActivity(), ZocaloCallback {

    private lateinit var binding: ActivityPlayerBinding
    private lateinit var player: ExoPlayer
    /**
     * Empty until the EPG answer parses, and set back to empty when parsing fails, so the adapter
     * is then built over an empty array.
     */
    private var canales = JsonArray()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        player = ExoPlayer.Builder(this).build()
        binding.playerView.player = player
        // A missing extra gives an empty url. The player still receives it, and the token read
        // from it is empty.
        val url = intent.getStringExtra("url") ?: ""
        reproducir(url)

        binding.recyclerZocalo.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The channel server only lists its channels for the token the stream url carries.
        val token = Uri.parse(url).getQueryParameter("token").orEmpty()
        lifecycleScope.launch {
            val epg = makeAsyncHttpGetRequest("http://${intent.getStringExtra("ipservidor")}/tvplay/api/epg.php?token=$token")
            // Any parse failure, such as an empty or non-array body, falls back to an empty array
            // instead of ending the coroutine with an exception.
            canales = try { JsonParser.parseString(epg).asJsonArray } catch (e: Exception) { JsonArray() }
            binding.recyclerZocalo.adapter = ZocaloAdapter(canales, this@PlayerActivity, this@PlayerActivity)
        }
    }

    private fun reproducir(url: String) {
        // Each call replaces the current source on the same player, so switching channels needs no
        // new player. prepare and playWhenReady start playback without user action.
        player.setMediaSource(HlsMediaSource.Factory(DefaultHttpDataSource.Factory()).createMediaSource(MediaItem.fromUri(url)))
        player.prepare()
        player.playWhenReady = true
    }

    /**
     * cambiar is true for a clicked row, which plays that channel, and false for a focused row,
     * which only updates the label.
     */
    override fun onCallback(position: Int, cambiar: Boolean) {
        val canal = canales[position].asJsonObject
        if (cambiar) {
            reproducir(canal["url"].asString)
        } else {
            // JsonElement.toString keeps JSON quotes. numero "2" and name "Canal 2" give "2".
            // "Canal 2", and stripping the quotes leaves 2. Canal 2.
            binding.textonumeronombrecanal.text = "${canal["numero"]}. ${canal["name"]}".replace("\"", "")
        }
    }

    override fun onDestroy() {
        // Frees the player's resources; nothing uses the player after this.
        player.release()
        super.onDestroy()
    }
}
