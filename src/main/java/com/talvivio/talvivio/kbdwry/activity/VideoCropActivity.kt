/*
 * Crops each chosen video to the picked aspect ratio and writes mp4 with the audio stream copied.
 */
package com.talvivio.talvivio.kbdwry.activity

import android.content.Context
import com.doris.media.picker.model.MediaModel
import swljpji.top.zjxxxw.R

/** Crops the frame to the chosen ratio around its centre (even sizes), sound copied. */
class VideoCropActivity : ExportActivity() {
    companion object {
        fun start(context: Context?, path: String?) {
            if (path != null) startScreen<VideoCropActivity>(context, arrayListOf(MediaModel(path)))
        }
    }

    override val titleText = "视频画幅"
    override fun getLayoutId(): Int = R.layout.activity_video_crop

    /**
     * Index 0 preselects 1:1.
     */
    override fun setup() = options(R.id.rg_ratio, 0, "1:1", "4:3", "16:9", "9:16")

    override fun jobs() = models.map {
        // Splits the label into its two sides, so "16:9" gives a=16 and b=9.
        val (a, b) = choice().split(":")
        // The width is min(iw, ih*a/b) and the height is min(ih, iw*b/a), each rounded down to an
        // even number. For example, 1920x1080 at 1:1 gives 1080x1080. With no x or y given, ffmpeg
        // centres the crop.
        job("crop", "mp4", it, "-i", it.path,
            "-vf", "crop='trunc(min(iw,ih*$a/$b)/2)*2':'trunc(min(ih,iw*$b/$a)/2)*2'", "-c:a", "copy")
    }
}
