package com.talvivio.talvivio.kbdwry.activity

import android.content.Context
import com.doris.media.picker.model.MediaModel
import swljpji.top.zjxxxw.R

/** Reached by no button (request code 5): shows the chosen file only. */
class VoiceActivity : ExportActivity() {
    companion object {
        fun start(context: Context?, model: MediaModel) = startScreen<VoiceActivity>(context, arrayListOf(model))
    }

    override val titleText = "语音"
    override fun getLayoutId(): Int = R.layout.activity_voice
}
