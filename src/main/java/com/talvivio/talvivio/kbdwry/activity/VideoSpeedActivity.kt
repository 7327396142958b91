/*
 * Changes the speed of each chosen video, picture and sound together, and writes mp4.
 */
package com.talvivio.talvivio.kbdwry.activity

import android.content.Context
import com.doris.media.picker.model.MediaModel
import swljpji.top.zjxxxw.R

/** Video at 0.5×, 1.5× or 2×, picture and sound together. */
class VideoSpeedActivity : ExportActivity() {
    companion object {
        fun start(context: Context?, path: String?) {
            if (path != null) startScreen<VideoSpeedActivity>(context, arrayListOf(MediaModel(path)))
        }
    }

    override val titleText = "视频变速"
    override fun getLayoutId(): Int = R.layout.activity_video_speed

    /**
     * Index 1 preselects 1.5×.
     */
    override fun setup() = options(R.id.rg_speed, 1, "0.5×", "1.5×", "2×")

    override fun jobs() = models.map {
        val s = choice().dropLast(1)
        // s is the label without its × sign. setpts=PTS/s rescales the frame times and atempo=s
        // matches the sound. For example, s=2 halves the length of both.
        job("speed", "mp4", it, "-i", it.path, "-filter:v", "setpts=PTS/$s", "-filter:a", "atempo=$s")
    }
}
