/*
 * Joins the first two chosen audio files into one mp3 in a single run named after the first file.
 */
package com.talvivio.talvivio.kbdwry.activity

import android.content.Context
import com.doris.media.picker.model.MediaModel
import swljpji.top.zjxxxw.R

/** Joins two audio files, the first then the second. */
class MergeActivity : ExportActivity() {
    companion object {
        fun start(context: Context?, list: ArrayList<MediaModel>) = startScreen<MergeActivity>(context, list)
    }

    override val titleText = "音频拼接"
    override fun getLayoutId(): Int = R.layout.activity_merge

    /**
     * concat with n=2, v=0, a=1 joins audio streams only, first input then second. Models beyond
     * the second are not passed.
     */
    override fun jobs() = listOf(job("merge", "mp3", models[0], "-i", models[0].path, "-i", models[1].path,
        "-filter_complex", "[0:a][1:a]concat=n=2:v=0:a=1", "-vn"))
}
