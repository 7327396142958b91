package com.talvivio.talvivio.kbdwry.activity

import android.content.Context
import com.doris.media.picker.model.MediaModel
import swljpji.top.zjxxxw.R

/** Reached by no button (request code 3): shows the chosen file only. */
class TextActivity : ExportActivity() {
    companion object {
        fun start(context: Context?, model: MediaModel) = startScreen<TextActivity>(context, arrayListOf(model))
    }

    override val titleText = "文字"
    override fun getLayoutId(): Int = R.layout.activity_text
}
