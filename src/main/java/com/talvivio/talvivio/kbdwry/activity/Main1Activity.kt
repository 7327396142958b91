/*
 * Runs a guitar tuner screen that pairs six note buttons with a sound resource and a target
 * frequency, and listens to the microphone for pitch. Tapping a button records it in selectedModel
 * and shows an interstitial ad. When the ad closes, the note plays, its button is highlighted and
 * the auto switch is turned off. Each delivered RecordEvent builds a fresh AudioRecord and
 * RecordPlayThread, whose reported pitches move the InstrumentChar indicator and are checked
 * against all six targets. The fields player, recorder and selectedModel are shared by the click,
 * ad, lifecycle and pitch callbacks.
 */
package com.talvivio.talvivio.kbdwry.activity

import android.Manifest
import android.graphics.Color
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.doris.media.picker.b.h_2
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.talvivio.talvivio.kbdwry.ad.AdActivity
import com.talvivio.talvivio.kbdwry.entity.RecordEvent
import com.talvivio.talvivio.kbdwry.entity.SyllableModel
import com.talvivio.talvivio.kbdwry.util.RecordPlayThread
import com.talvivio.talvivio.kbdwry.view.InstrumentChar
import e.c.a.k0
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal
import java.util.HashMap
import swljpji.top.zjxxxw.R

/**
 * 吉他调音器界面
 */
class Main1Activity : AdActivity() {
    /**
     * Filled once in init, in the order the buttons are declared, and read by every later loop
     * over the notes.
     */
    private val syllables = arrayListOf<SyllableModel>()
    /**
     * Holds at most one player at a time, because every new player is created only after
     * releasePlayer clears the old one.
     */
    private var player: MediaPlayer? = null
    /**
     * Set on a tap, read when the ad closes and on pitch hits, and cleared when auto mode is
     * switched on.
     */
    private var selectedModel: SyllableModel? = null
    private var viewCache: HashMap<Int, View?>? = null //保存控件的集合
    private var recorder: AudioRecord? = null //正在录音的AudioRecord，释放后其线程结束

    override fun init() {
        (findViewCached(R.id.topBar) as QMUITopBarLayout).setTitle("调音器");
        (findViewCached(R.id.topBar) as QMUITopBarLayout).addLeftBackImageButton()
            .setOnClickListener { finish() }
        (findViewCached(R.id.switch_main1) as SwitchCompat).setOnCheckedChangeListener { buttonView, isChecked ->
            if (k0.f(baseActivity, Manifest.permission.RECORD_AUDIO)) {
                // Resets every button both when auto mode turns on and when it turns off, so no
                // earlier highlight survives the change.
                dimOtherViews(null)
                if (isChecked) {
                    // Clearing the selection means a pitch hit in auto mode lights the matching
                    // buttons only and never plays the success sound.
                    selectedModel = null
                    (findViewCached(R.id.instrument_char) as InstrumentChar).insertValues(
                        0.0
                    )
                    (findViewCached(R.id.tv_main1_auto) as TextView).setTextColor(
                        Color.parseColor(
                            "#FF2E2E"
                        )
                    )
                } else {
                    (findViewCached(R.id.tv_main1_auto) as TextView).setTextColor(Color.WHITE)
                }
            } else {
                h_2.c(
                    baseActivity,
                    "吉他调音器",
                    PermissionResultListener,
                    Manifest.permission.RECORD_AUDIO
                )
            }
        }
        // Each entry stores the button, the sample to play and the target frequency in Hz that
        // isNearPitch compares against.
        syllables.add(
            SyllableModel(
                findViewCached(R.id.qtv_main1_1e) as QMUIAlphaTextView,
                R.raw.g1e5,
                329.6
            )
        )
        syllables.add(
            SyllableModel(
                findViewCached(R.id.qtv_main1_2b) as QMUIAlphaTextView,
                R.raw.g2b5,
                246.9
            )
        )
        syllables.add(
            SyllableModel(
                findViewCached(R.id.qtv_main1_3g) as QMUIAlphaTextView,
                R.raw.g3g5,
                196.0
            )
        )
        syllables.add(
            SyllableModel(
                findViewCached(R.id.qtv_main1_4d) as QMUIAlphaTextView,
                R.raw.g4d5,
                146.8
            )
        )
        syllables.add(
            SyllableModel(
                findViewCached(R.id.qtv_main1_5a) as QMUIAlphaTextView,
                R.raw.g5a5,
                110.0
            )
        )
        syllables.add(
            SyllableModel(
                findViewCached(R.id.qtv_main1_6e) as QMUIAlphaTextView,
                R.raw.g6e5,
                82.4
            )
        )

        // Each listener captures its own model, so a tap tells the activity which note was chosen.
        syllables.forEach { model ->
            model.view.setOnClickListener(SyllableClickListener(model, this))
        }
    }

    /**
     * 检查是不是正确音调
     */
    private fun isNearPitch(pitch: Double, target: Double): Boolean {
        // BigDecimal(double) takes the exact binary value, which is then rounded half up to one
        // decimal place, for example 329.74 becomes 329.7.
        val value1: Double =
            BigDecimal(pitch).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()
        val value2: Double = BigDecimal(target).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()
        // With a target of 329.6, a pitch of 329.74 gives 0.1 and matches, while 330.0 gives 0.4
        // and does not.
        return Math.abs(value1 - value2) < 0.3
    }

    //将其余音符按钮还原
    private fun dimOtherViews(except: TextView?) {
        // Comparison is by reference, so passing null resets every button.
        syllables.forEach { model ->
            if (model.view != except) {
                // Level 0 is the state these buttons return to, as opposed to level 1 set in
                // playSyllable and level 2 set on an auto match.
                model.view.background.level = 0
                model.view.setTextColor(Color.WHITE)
            }
        }
    }

    /**
     * 释放一个已有的MediaPlayer
     */
    private fun releasePlayer() {
        try {
            // stop is called only while the player is playing, but release is called in either
            // case.
            player?.let {
                if (it.isPlaying) {
                    player?.stop()
                }
                player?.release()
                // If stop or release throws, the catch below skips this line and the field keeps
                // the old player.
                player = null
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    //点击音符后的回调：播放选中的音并还原其余按钮
    override fun onAdClosed() {
        super.onAdClosed()
        // Nothing plays if no note was chosen before the ad closed.
        selectedModel?.let {
            playSyllable(it)
            dimOtherViews(it.view)
        }
    }

    /**
     * 播放用户指定音调
     */
    private fun playSyllable(model: SyllableModel) {
        //选定音之后就不再自动调音了
        if ((findViewCached(R.id.switch_main1) as SwitchCompat).isChecked) {
            (findViewCached(R.id.switch_main1) as SwitchCompat).isChecked = false
        }
        // Level 1 and the red text mark the chosen note, and onAdClosed then resets the other
        // buttons.
        model.view.background.level = 1
        model.view.setTextColor(Color.parseColor("#FF2E2E"))
        (findViewCached(R.id.instrument_char) as InstrumentChar).insertValues(model.hz)
        // The earlier player is released first, so the prompt sound and a replayed note never
        // overlap.
        releasePlayer()
        // If create returns null, player stays null and the start call below does nothing.
        player = MediaPlayer.create(baseActivity, model.res)?.apply { isLooping = false }
        player?.start()
    }

    //音符按钮的点击监听
    open class SyllableClickListener(private val model: SyllableModel, private val activity: Main1Activity):View.OnClickListener{
        override fun onClick(v: View) {
            // The note is only stored here and plays from onAdClosed, so it depends on the ad flow
            // calling that method.
            activity.selectedModel = model
            activity.showInterstitialAd()
        }
    }

    object PermissionResultListener : h_2.b {
        override fun a() {
            println("Have Permission.RECORD_AUDIO")
            EventBus.getDefault().post(RecordEvent())
        }
    }

    /**
     * The player is released before the superclass teardown, so no sound keeps playing after the
     * screen is gone.
     */
    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }

    //Eventbus模式
    override fun onResume() {
        super.onResume()
        // Posting on every resume restarts listening after onPause has released the recorder.
        EventBus.getDefault().post(RecordEvent()) //发送一个指令
    }

    // Releasing the recorder ends its thread; the next resume starts a new one.
    override fun onPause() {
        // The field still points at the released recorder, and doRecordEvent calls release on it
        // again before it replaces it.
        recorder?.release()
        super.onPause()
    }

    // threadMode = ThreadMode.MAIN 指示在主线程中运行
    // sticky = true 表示事件是粘性的
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun doRecordEvent(event: RecordEvent) {
        println("doRecordEvent$event")
        // 采样频率
        val sampleRateInHz = 44100
        // 音频通道  单声道
        val channelConfig = AudioFormat.CHANNEL_IN_MONO
        // 量化精度
        val audioFormat = AudioFormat.ENCODING_PCM_16BIT
        // This value is passed to the thread, while the recorder itself is built with the fixed
        // size given below.
        val bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat)
        recorder?.release()
        val audioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            sampleRateInHz,
            channelConfig,
            audioFormat,
            264600
        )
        // Every delivered RecordEvent creates a new recorder and thread, after releasing the last
        // one. It is posted on each resume and after permission is granted.
        recorder = audioRecord
        // The thread owns reading from audioRecord and reports each estimate through the listener
        // set next.
        val thread = RecordPlayThread(audioRecord, sampleRateInHz, bufferSize)
        thread.setListener(object : RecordPlayThread.PitchListener {
            override fun onPitch(p: Double) {
                //更新音高指示
                val instrumentChar = findViewCached(R.id.instrument_char) as InstrumentChar
                // The indicator is moved on every report, before any of the targets is checked.
                instrumentChar.updateView(p)
                //检查是否音正
                for (model in syllables) {
                    // More than one target can match the same pitch, and in auto mode each
                    // matching button is lit.
                    if (isNearPitch(p, model.hz)) {
                        // The switch is read on every report, so toggling it changes the behaviour
                        // at once without restarting the thread.
                        if ((findViewCached(R.id.switch_main1) as SwitchCompat).isChecked) {
                            //自动调音的时候点亮符合音调的字符
                            model.view.background.level = 2
                            model.view.setTextColor(Color.WHITE)
                        } else {
                            //未开启自动调音时，命中选中的音则播放提示音
                            if (selectedModel == model) {
                                // On each hit for the selected note the success sound restarts
                                // from the beginning and replaces the previous player.
                                releasePlayer()
                                player = MediaPlayer.create(baseActivity, R.raw.correct)
                                    ?.apply { isLooping = false }
                                player?.start()
                            }
                        }
                    }
                }
            }

        })
        // Must come after setListener so that the first reported pitch already has a listener.
        thread.start()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main1;
    }


    /**
     * 查找ID的方法带缓存
     */
    open fun findViewCached(id: Int): View? {
        // The map is created lazily on first use.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A lookup that fails stores null, so that id is looked up again on every later call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
