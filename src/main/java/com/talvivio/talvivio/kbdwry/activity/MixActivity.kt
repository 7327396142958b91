/*
 * Mixes every chosen audio file into one mp3 in a single run named after the first file.
 */
package com.talvivio.talvivio.kbdwry.activity

import android.content.Context
import com.doris.media.picker.model.MediaModel
import swljpji.top.zjxxxw.R

/** Mixes 2–5 audio files, all playing at once, as long as the longest. */
class MixActivity : ExportActivity() {
    companion object {
        fun start(context: Context?, list: ArrayList<MediaModel>) = startScreen<MixActivity>(context, list)
    }

    override val titleText = "音频混音"
    override fun getLayoutId(): Int = R.layout.activity_mix

    /**
     * Each model adds an "-i path" pair, and the amix inputs count follows models.size. For
     * example, three files give inputs=3. duration=longest makes the result as long as the longest
     * input.
     */
    override fun jobs() = listOf(job("mix", "mp3", models[0],
        *models.flatMap { listOf("-i", it.path) }.toTypedArray(),
        "-filter_complex", "amix=inputs=${models.size}:duration=longest", "-vn"))
}
