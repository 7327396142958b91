/*
 * Changes the tempo of each chosen audio file to the picked rate and writes mp3.
 */
package com.talvivio.talvivio.kbdwry.activity

import android.content.Context
import com.doris.media.picker.model.MediaModel
import swljpji.top.zjxxxw.R

/** Changes the tempo of one audio file, same pitch. */
class SpeedActivity : ExportActivity() {
    companion object {
        fun start(context: Context?, model: MediaModel) = startScreen<SpeedActivity>(context, arrayListOf(model))
    }

    override val titleText = "音频变速"
    override fun getLayoutId(): Int = R.layout.activity_speed

    /**
     * Index 3 preselects 1.5×.
     */
    override fun setup() = options(R.id.rg_speed, 3, "0.5×", "0.75×", "1.25×", "1.5×", "2×")

    override fun jobs() = models.map {
        // dropLast(1) strips the × sign, so "1.25×" becomes atempo=1.25. All five rates lie within
        // the range of a single atempo.
        job("speed", "mp3", it, "-i", it.path, "-vn", "-filter:a", "atempo=${choice().dropLast(1)}")
    }
}
