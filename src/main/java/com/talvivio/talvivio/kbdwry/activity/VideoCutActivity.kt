/*
 * Trims the chosen video to a range picked on a CropView and writes mp4. setup reads the duration
 * in milliseconds and gives it to the view. The view reports changes through onUpdateTime into
 * from and to. save refuses ranges shorter than one second. jobs() turns the range into seconds
 * for -ss and -t.
 */
package com.talvivio.talvivio.kbdwry.activity

import android.content.Context
import android.media.MediaMetadataRetriever
import android.widget.TextView
import com.doris.media.picker.model.MediaModel
import com.talvivio.talvivio.kbdwry.view.CropView
import swljpji.top.zjxxxw.R

/** Cuts the range chosen on CropView out of a video, re-encoded so the length is exact. */
class VideoCutActivity : ExportActivity(), CropView.Listener {
    companion object {
        fun start(context: Context?, path: String?) {
            if (path != null) startScreen<VideoCutActivity>(context, arrayListOf(MediaModel(path)))
        }
    }

    override val titleText = "视频裁剪"
    override fun getLayoutId(): Int = R.layout.activity_video_cut
    private var from = 0
    private var to = 0

    override fun setup() {
        to = try {
            val r = MediaMetadataRetriever()
            r.setDataSource(models[0].path)
            // The duration comes in milliseconds. Missing metadata or any exception leaves to at
            // 0.
            val d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt() ?: 0
            r.release()
            d
        } catch (e: Exception) {
            0
        }
        // Shows the full range before the view reports any change.
        onUpdateTime(0, to)
        val cropView = view<CropView>(R.id.crop_view)
        cropView.setCropMusicResource(R.mipmap.zd3_5)
        cropView.setListener(to, this)
        // Posted, so the refresh runs from the view's message queue after setup returns.
        cropView.post { cropView.refreshView() }
    }

    override fun onUpdateTime(start: Int, end: Int) {
        from = start
        to = end
        view<TextView>(R.id.tv_range).text =
            "已选：${com.doris.media.picker.c.a.q(start)} - ${com.doris.media.picker.c.a.q(end)}"
    }

    override fun save() {
        // Both values are milliseconds, so 0 to 800 is refused while 0 to 1000 passes.
        if (to - from < 1000) showNormalTip(topBar, "裁剪时长最短1秒钟") else super.save()
    }

    override fun jobs() = models.map {
        // Milliseconds become seconds. For example, from 1500 to 4000 gives -ss 1.5 -t 2.5. No
        // codec arguments are given, so ffmpeg re-encodes.
        job("cut", "mp4", it, "-i", it.path, "-ss", "${from / 1000.0}", "-t", "${(to - from) / 1000.0}")
    }
}
