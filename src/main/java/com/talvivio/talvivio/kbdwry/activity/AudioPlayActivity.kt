/*
 * Plays one media item, lets the user pick a start and end on a crop view, and saves that range as
 * an mp3. The item and a source type come in as intent extras from start. init defers
 * preparePlayer, whose prepared listener fills the labels and seek bar and hands the duration to
 * crop_view. While playing, a scheduled pool posts a message every 50 ms to progressHandler on the
 * main looper, which moves the bar relative to startTime and rewinds at endTime. Saving first
 * shows an interstitial ad, and onAdClosed then either cuts the file with ffmpeg (type 2) or
 * copies the assets entry.
 */
package com.talvivio.talvivio.kbdwry.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.doris.media.picker.model.MediaModel
import com.qmuiteam.qmui.arch.SwipeBackLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.talvivio.talvivio.kbdwry.App
import com.talvivio.talvivio.kbdwry.ad.AdActivity
import com.talvivio.talvivio.kbdwry.util.FileUtils
import com.talvivio.talvivio.kbdwry.view.CropView
import e.c.a.k0
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_audio_play.*
import org.jetbrains.anko.startActivity
import swljpji.top.zjxxxw.R

@SuppressLint("SetTextI18n")
class AudioPlayActivity : AdActivity(), CropView.Listener {
    companion object {
        /**
         * Type 2 means the path is a local file; any other value makes preparePlayer and
         * onAdClosed treat the path as an assets entry.
         */
        fun start(context: Context?, model: MediaModel, type: Int) {
            context?.startActivity<AudioPlayActivity>("model" to model, "type" to type)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_audio_play
    /**
     * One player lives for the whole activity; preparePlayer resets it before setting a source,
     * and onDestroy releases it.
     */
    private val player = MediaPlayer()
    private var prepared = false
    /**
     * Written only when onPause interrupts playback, and read back by onResume's seek.
     */
    private var savedPosition = 0
    private var timerRunning = false
    private var seekBarTracking = false
    /**
     * startTime and endTime are milliseconds on the player's timeline; endTime stays 0 until the
     * prepared listener sets it to the full duration.
     */
    private var startTime = 0
    private var endTime = 0
    private var sourceType = 0
    private lateinit var mediaModel: MediaModel
    private var ffmpegSubscriber: RxFFmpegSubscriber? = null


    private val progressHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // While the user drags the bar, ticks are skipped so the thumb is not pulled back;
            // onStopTrackingTouch does the seek instead.
            if (seekBarTracking) return
            val position = player.currentPosition
            if (player.isPlaying && position < endTime) {
                tv_play.text = "播放：${com.doris.media.picker.c.a.q(position)}"
                // The bar is relative to the range start: with startTime 5000, position 8000 gives
                // progress 3000.
                sb_music.progress = position - startTime
            } else if (player.isPlaying || position >= endTime) {
                // Reaching endTime or the end of the file rewinds to startTime and resets the bar,
                // so playback stays inside the selected range. A pause keeps its place.
                if (player.isPlaying) {
                    player.pause()
                }
                player.seekTo(startTime)
                qib_play.setImageResource(R.mipmap.ic_play)
                tv_play.text = "播放：${com.doris.media.picker.c.a.q(startTime)}"
                sb_music.progress = 0
            }
        }
    }
    /**
     * Null until the first startProgressTimer call, whose stopProgressTimer call creates the pool.
     */
    private var executor: ScheduledThreadPoolExecutor? = null

    private fun preparePlayer() {
        player.reset()
        // 类型2为本地文件，其余为assets资源
        if (sourceType == 2) {
            player.setDataSource(mediaModel.path)
        } else {
            // An assets entry sits inside the package file, so the offset and length tell the
            // player which bytes to read.
            val afd = mContext.assets.openFd(mediaModel.path)
            player.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            afd.close()
        }
        player.isLooping = false
        player.prepare()
        // 准备监听
        player.setOnPreparedListener {
            if (prepared) return@setOnPreparedListener
            // 音频时长
            val duration = com.doris.media.picker.c.a.q(player.duration)
            tv_crop.text = "已选：$duration"
            tv_play.text = "播放：00:00:00"
            tv_all.text = "全部：$duration"
            tv_time1.text = "00:00:00"
            tv_time2.text = duration
            // Starts at the full duration; onUpdateTime later narrows it to the length of the
            // chosen range.
            sb_music.max = player.duration
            sb_music.progress = 0
            // Registers this activity as the crop view's listener, so range changes arrive in
            // onUpdateTime.
            crop_view.setListener(player.duration, this)
            // 赋值结束时间
            endTime = player.duration
            prepared = true

            if (prepared) {
                hideLoading()
            }
        }
        player.setOnCompletionListener {
            qib_play.setImageResource(R.mipmap.ic_play)
        }
        tv_title.text = mediaModel.name
        // 播放
        qib_play.setOnClickListener {
            if (player.isPlaying) {
                qib_play.setImageResource(R.mipmap.ic_play)
                player.pause()
            } else {
                qib_play.setImageResource(R.mipmap.ic_pause)
                player.start()
                // The timerRunning guard makes repeated play taps return early instead of
                // scheduling more ticks.
                startProgressTimer()
            }
        }
        // sb_music改变
        sb_music.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                tv_time1.text = com.doris.media.picker.c.a.q(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seekBarTracking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBarTracking = false
                // Progress is relative, so adding startTime maps it back to the file: progress
                // 2000 with startTime 5000 seeks to 7000.
                player.seekTo(sb_music.progress + startTime)
            }
        })
        // 保存
        qib_save.setOnClickListener {
            // The range must be at least 1000 ms; 4000 to 4800 is 800 ms and is rejected.
            if (endTime - startTime < 1000) {
                showNormalTip(topBar, "裁剪时长最短1秒钟")
                return@setOnClickListener
            }
            if (k0.f(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                QMUIDialog.MessageDialogBuilder(mActivity).show().dismiss()
                // The export does not start here; it runs from onAdClosed once the ad is closed.
                showInterstitialAd()
            } else {
                QMUIDialog.MessageDialogBuilder(mActivity).setTitle("提示：").setMessage("未授予储存权限，无法获取本地资源," +
                        "存储权限用于保存下载的音频。").addAction("取消", DismissListener).
                addAction("确定") { dialog, _ ->
                    k0.o(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    dialog.dismiss()
                }.show()
            }
        }
    }

    private fun startProgressTimer() {
        if (timerRunning) return
        // With the flag set, stopProgressTimer takes its reset branch and leaves a fresh
        // two-thread pool in executor, so the !! below holds. It clears the flag, so it is set
        // again for onDestroy to shut the pool down.
        timerRunning = true
        stopProgressTimer()
        timerRunning = true
        executor!!.scheduleAtFixedRate({
            progressHandler.sendEmptyMessage(0)
        }, 0, 50, TimeUnit.MILLISECONDS)
    }

    // 关闭定时器，非销毁时重新创建线程池
    private fun stopProgressTimer(nullExecutor: Boolean = false) {
        // Does nothing unless the timer is running, so a second call in a row is a no-op.
        if (timerRunning) {
            timerRunning = false
            try {
                executor?.let {
                    it.shutdown()
                    executor = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs even when shutdown throws; onDestroy passes true so no new pool is made
                // after teardown.
                if (!nullExecutor) executor = ScheduledThreadPoolExecutor(2)
            }
        }
    }

    override fun init() {
        topBar.setTitle("播放")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val model = intent.getParcelableExtra<MediaModel>("model")
        if (model == null) {
            finish()
            return
        }
        // A missing extra gives -1, which is handled like any non-2 type, as an assets entry.
        sourceType = intent.getIntExtra("type", -1)
        mediaModel = model
        showLoading("正在加载，请稍等")
        // Posting waits until the top bar is attached; the loading view shown above is hidden by
        // the prepared listener.
        topBar.post {
            Thread {
                mActivity.runOnUiThread {
                    preparePlayer()
                }
            }.start()
        }
        findViewById<View>(android.R.id.content).let {
            // Swipe-back is turned off only when the content root's first child is a
            // SwipeBackLayout; otherwise nothing changes.
            if ((it as? ViewGroup)?.getChildAt(0) is SwipeBackLayout) {
                findViewById<View>(android.R.id.content).let {
                    (it as? ViewGroup)?.getChildAt(0) as SwipeBackLayout
                }.setEnableSwipeBack(false)
            }
        }
        crop_view.setCropMusicResource(R.mipmap.zd3_5)
        // Posted so the crop view refreshes after it has been laid out.
        crop_view.post {
            crop_view.refreshView()
        }
        showBannersIfDue(bannerView, findViewById<ViewGroup>(R.id.bannerView2))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticks, then drops any queued message so no handler run touches the player
        // after release.
        stopProgressTimer(true)
        progressHandler.removeCallbacksAndMessages(null)
        player.release()
        ffmpegSubscriber?.dispose()
    }

    /**
     * Only a new start moves playback; a new end is enforced by progressHandler, which rewinds
     * once the position reaches endTime. Start 3000 and end 9000 give a 6000 ms label and a bar
     * max of 6000.
     */
    override fun onUpdateTime(start: Int, end: Int) {
        if (startTime != start) {
            startTime = start
            player.seekTo(startTime)
        }
        if (endTime != end) {
            endTime = end
        }
        tv_time2.text = com.doris.media.picker.c.a.q(endTime - startTime)
        tv_crop.text = "已选：${tv_time2.text}"
        tv_play.text = "播放：${com.doris.media.picker.c.a.q(startTime)}"
        sb_music.max = endTime - startTime
    }

    override fun onPause() {
        if (player.isPlaying) {
            qib_play.setImageResource(R.mipmap.ic_play)
            // The position is kept only if something was playing; otherwise the last saved value
            // stays.
            savedPosition = player.currentPosition
            player.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        player.seekTo(savedPosition)
    }

    /**
     * Posted to the top bar so the export starts on the UI thread after the ad has closed.
     */
    override fun onAdClosed() {
        super.onAdClosed()
        topBar.post {
            if (sourceType == 2) {
                clipAudio()
            } else {
                exportAudioFile()
            }
        }
    }

    private fun exportAudioFile() {
        showProgress("正在导出")
        // The assets entry is copied whole to the save folder as name.mp3 on a worker thread; the
        // dialog and loading changes go back to the UI thread.
        Thread {
            val folderPath = App.getInstance().getSavePath().toString()
            val filePath = "$folderPath/${mediaModel.name}.mp3"
            FileUtils.copyAssetToFile(mediaModel.path, filePath)
            runOnUiThread {
                hideLoading()
                com.doris.media.picker.c.a.m(mActivity, filePath)
                // Only the part after /storage/emulated/0/ is shown:
                // /storage/emulated/0/Music/a.mp3 shows Music/a.mp3, and any other prefix shows an
                // empty path.
                val path = if (filePath.startsWith("/storage/emulated/0/")) {
                    filePath.replace("/storage/emulated/0/", "")
                } else {
                    ""
                }
                val builder: QMUIDialog.MessageDialogBuilder = QMUIDialog.MessageDialogBuilder(mActivity)
                builder.setMessage("已保存，保存路径：$path")
                builder.addAction("OK") { dialog, _ ->
                    finish()
                    dialog.dismiss()
                }
                builder.show()
            }
        }.start()
    }

    private fun clipAudio() {
        showProgress("正在导出")
        val filePath = "${App.getInstance().getSavePath()}/${mediaModel.name}.mp3"
        val commandList = RxFFmpegCommandList().apply {
            append("-i")
            append(mediaModel.path)
            append("-ss")
            // Integer division gives whole seconds for -ss and -t: start 2500 and end 7900 give
            // -ss 2 and -t 5, since 5400/1000 is 5.
            append((startTime / 1000).toString())
            append("-t")
            append(((endTime - startTime) / 1000).toString())
            // -vn leaves out any video stream, and -acodec mp3 encodes the audio to match the .mp3
            // name.
            append("-vn")
            append("-acodec")
            append("mp3")
            append(filePath)
        }

        // Kept in a field so onDestroy can dispose of it while ffmpeg is still running.
        ffmpegSubscriber = object : RxFFmpegSubscriber() {
            override fun onFinish() {
                hideLoading()
                com.doris.media.picker.c.a.m(mContext, filePath)
                val path = if (filePath.startsWith("/storage/emulated/0/")) {
                    filePath.replace("/storage/emulated/0/", "")
                } else {
                    ""
                }
                val builder: QMUIDialog.MessageDialogBuilder = QMUIDialog.MessageDialogBuilder(mActivity)
                builder.setMessage("已保存，保存路径：$path")
                builder.addAction("OK") { dialog, _ ->
                    finish()
                    dialog.dismiss()
                }
                builder.show()
                Log.d("89757", "onFinish: $filePath")
            }
            override fun onProgress(progress: Int, progressTime: Long) {
                println("Audio-progress: $progress")
            }
            override fun onCancel() {
                println("Audio-onCancel")
            }
            override fun onError(message: String?) {
                // On failure the progress view is hidden and a tip is shown, and the activity
                // stays open.
                hideLoading()
                showErrorTip(topBar, "音频有误或已被处理过！")
            }
        }.also {
            RxFFmpegInvoke.getInstance().runCommandRxJava(commandList.build()).k(it)
        }
    }

}
