/*
 * Plays the video at the url extra in a VideoView with the standard media controls, under a title
 * taken from the title extra.
 */
package com.talvivio.talvivio.kbdwry.activity

import android.content.Context
import android.content.Intent
import android.widget.MediaController
import android.widget.VideoView
import swljpji.top.zjxxxw.R

/** Plays a video url under a top bar with its title. */
class VideoPlayer : ExportActivity() {
    companion object {
        fun start(context: Context?, title: String?, url: String?) {
            // Unlike startScreen, this puts no list extra and adds no NEW_TASK flag. models is
            // then empty, and the export step has nothing to run.
            context?.startActivity(Intent(context, VideoPlayer::class.java).putExtra("title", title).putExtra("url", url))
        }
    }

    /**
     * A getter, so the title is read from the intent when init sets it. A missing extra shows an
     * empty title.
     */
    override val titleText: String get() = intent.getStringExtra("title") ?: ""
    override fun getLayoutId(): Int = R.layout.activity_video_player

    override fun setup() {
        val video = view<VideoView>(R.id.video_view)
        video.setMediaController(MediaController(this))
        // Without a url, nothing plays.
        intent.getStringExtra("url")?.let {
            video.setVideoPath(it)
            video.start()
        }
    }
}
