/*
 * Converts each chosen audio file to the format checked in a three-column grid of
 * AudioTransformTypeAdapter items. Each file gets its own run.
 */
package com.talvivio.talvivio.kbdwry.activity

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.doris.media.picker.model.MediaModel
import com.talvivio.talvivio.kbdwry.adapter.AudioTransformTypeAdapter
import swljpji.top.zjxxxw.R

/** Converts 1–5 audio files to the chosen format, one ffmpeg run per file. */
class TransformActivity : ExportActivity() {
    companion object {
        fun start(context: Context?, list: ArrayList<MediaModel>) = startScreen<TransformActivity>(context, list)

        /**
         * Maps a lower-case extension to its ffmpeg audio encoder. aac and m4a both use the aac
         * encoder, and the output extension sets the container.
         */
        private val codecs = mapOf("mp3" to "libmp3lame", "wav" to "pcm_s16le", "aac" to "aac", "flac" to "flac", "m4a" to "aac")
    }

    override val titleText = "格式转换"
    override fun getLayoutId(): Int = R.layout.activity_transform
    private val adapter = AudioTransformTypeAdapter()

    override fun setup() {
        val rv = view<RecyclerView>(R.id.rv_types)
        rv.layoutManager = GridLayoutManager(this, 3)
        rv.adapter = adapter
        // A tap moves the check to the tapped item, and jobs() reads it only at export time.
        adapter.setOnItemClickListener { _, _, pos -> adapter.updateCheckPosition(pos) }
    }

    override fun jobs() = models.map {
        // With nothing checked, the format falls back to mp3. The type is lower-cased so it
        // matches the codec keys and forms the extension.
        val ext = (adapter.checkData()?.type ?: "mp3").lowercase()
        // A type missing from the map uses stream copy, which keeps the source encoding under the
        // new extension.
        job("format", ext, it, "-i", it.path, "-vn", "-acodec", codecs[ext] ?: "copy")
    }
}
