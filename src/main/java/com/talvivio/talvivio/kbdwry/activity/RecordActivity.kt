/*
 * Records the microphone through AudioRecorder, with one button toggling start and stop. Start
 * asks for the record permission and, once it is granted, opens a file and starts a once-a-second
 * timer on the main thread. Stop cancels the timer, closes the file and shows its path. onDestroy
 * stops both, so neither outlives the screen.
 */
package com.talvivio.talvivio.kbdwry.activity

import android.Manifest
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.Button
import android.widget.TextView
import com.doris.media.picker.b.h_2
import com.talvivio.talvivio.kbdwry.util.AudioRecorder
import java.io.File
import swljpji.top.zjxxxw.R

/** Records the microphone into App's folder as .aac; one button starts and stops. */
class RecordActivity : ExportActivity() {
    override val titleText = "录音"
    override fun getLayoutId(): Int = R.layout.activity_record
    private val recorder = AudioRecorder()
    private val handler = Handler(Looper.getMainLooper())
    private var startedAt = 0L
    private lateinit var tvTime: TextView
    private lateinit var btn: Button

    private val tick = object : Runnable {
        override fun run() {
            // Whole seconds since the start. For example, 125 s shows as 02:05. elapsedRealtime is
            // not moved by changes to the wall clock.
            val s = (SystemClock.elapsedRealtime() - startedAt) / 1000
            tvTime.text = String.format("%02d:%02d", s / 60, s % 60)
            // Reposts itself every second until stop or onDestroy removes it.
            handler.postDelayed(this, 1000)
        }
    }

    override fun setup() {
        tvTime = view(R.id.tv_time)
        btn = view(R.id.btn_record)
        btn.setOnClickListener {
            if (recorder.recording) stop()
            else h_2.c(this, "录音需要麦克风权限", h_2.b { record() }, Manifest.permission.RECORD_AUDIO)
        }
    }

    private fun record() {
        // Ignores a second start while a recording runs.
        if (recorder.recording) return
        if (!recorder.startRecording(File(recorder.directory, recorder.generateFileName()))) {
            showErrorTip(topBar, "录音失败")
            return
        }
        // The timer only starts after the recorder has started, so a failed start shows no running
        // time.
        startedAt = SystemClock.elapsedRealtime()
        handler.post(tick)
        btn.text = "停止录音"
    }

    private fun stop() {
        handler.removeCallbacks(tick)
        btn.text = "开始录音"
        // The dialog shows the path of the File that stopRecording returns.
        val path = recorder.stopRecording().absolutePath
        com.doris.media.picker.c.a.m(mContext, path)
        showSaved(path)
    }

    override fun onDestroy() {
        handler.removeCallbacks(tick)
        // Called whether or not a recording is still running.
        recorder.stopRecording()
        super.onDestroy()
    }
}
