/*
 * Extracts the sound of the chosen video into an mp3 through ExportActivity's export flow.
 */
package com.talvivio.talvivio.kbdwry.activity

import android.content.Context
import com.doris.media.picker.model.MediaModel
import swljpji.top.zjxxxw.R

/** Writes the sound track of one video as mp3. */
class AudioActivity : ExportActivity() {
    companion object {
        fun start(context: Context?, model: MediaModel) = startScreen<AudioActivity>(context, arrayListOf(model))
    }

    override val titleText = "提取音频"
    override fun getLayoutId(): Int = R.layout.activity_audio

    /**
     * -vn drops the picture and libmp3lame encodes the sound. Each model gets one run.
     */
    override fun jobs() = models.map { job("audio", "mp3", it, "-i", it.path, "-vn", "-acodec", "libmp3lame") }
}
