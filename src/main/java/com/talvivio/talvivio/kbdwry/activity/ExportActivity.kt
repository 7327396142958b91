/*
 * Carries the flow shared by the media editing screens. startScreen puts the chosen MediaModels
 * into the "list" extra. init reads them back, lists their file names and calls the subclass's
 * setup. Pressing save only shows an interstitial. Once onAdClosed fires, the subclass's jobs() is
 * asked for its ffmpeg commands, which run one by one, each starting from the previous one's
 * onFinish. The last output path goes into a dialog whose OK closes the screen. The running
 * subscriber is disposed with the activity.
 */
package com.talvivio.talvivio.kbdwry.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.doris.media.picker.model.MediaModel
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.talvivio.talvivio.kbdwry.App
import com.talvivio.talvivio.kbdwry.ad.AdActivity
import com.talvivio.talvivio.kbdwry.util.FileUtils
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import java.io.File
import swljpji.top.zjxxxw.R

/** Opens a screen with the chosen media in the "list" extra. */
inline fun <reified T : Activity> startScreen(context: Context?, list: ArrayList<MediaModel>) {
    // A null context starts nothing.
    context ?: return
    val intent = Intent(context, T::class.java).putParcelableArrayListExtra("list", list)
    // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
    // activity.
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/**
 * Shared screen: top bar with title and back, the chosen files on tv_files, and the export step:
 * btn_save → interstitial → ffmpeg jobs one after another into App's folder → saved-path dialog.
 */
abstract class ExportActivity : AdActivity() {
    protected abstract val titleText: String
    protected lateinit var topBar: QMUITopBarLayout
    protected lateinit var models: ArrayList<MediaModel>
    private var group: RadioGroup? = null
    private var subscriber: RxFFmpegSubscriber? = null

    override fun init() {
        topBar = view(R.id.topBar)
        topBar.setTitle(titleText)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // A missing extra gives an empty list. The map-based jobs() then return no runs, and
        // onAdClosed stops before showing progress.
        models = intent.getParcelableArrayListExtra<MediaModel>("list") ?: arrayListOf()
        // tv_files and btn_save may be absent from a layout. The nullable lookups leave such
        // screens untouched.
        findViewById<TextView?>(R.id.tv_files)?.text = models.joinToString("\n") { File(it.path).name }
        findViewById<View?>(R.id.btn_save)?.setOnClickListener { save() }
        // setup runs last, after topBar and models are set, so subclasses can use both.
        setup()
    }

    /**
     * Non-null lookup: an id missing from the layout throws at once.
     */
    protected fun <T : View> view(id: Int): T = findViewById<T>(id)!!

    /** Screen-specific views. */
    protected open fun setup() {}

    /**
     * Saving only starts the ad, and the export itself begins in onAdClosed. A subclass that
     * checks its input overrides save and calls super only when the input is valid.
     */
    protected open fun save() = showInterstitialAd()

    /** The ffmpeg runs: output path to its arguments. */
    protected open fun jobs(): List<Pair<String, RxFFmpegCommandList>> = emptyList()

    /** One run writing "<name>_<tag>_<timestamp>.<ext>" into App's folder. */
    protected fun job(tag: String, ext: String, m: MediaModel, vararg args: String): Pair<String, RxFFmpegCommandList> {
        // Example: a model named song with tag speed gives "<save
        // folder>/song_speed_<timestamp>.mp3". m.name is used as it stands.
        val out = "${App.getInstance().getSavePath()}/${m.name}_${tag}_${FileUtils.getTimestampFileName()}.$ext"
        val cmd = RxFFmpegCommandList()
        args.forEach { cmd.append(it) }
        // ffmpeg takes the output file as its last argument, so it goes after all of the caller's
        // arguments.
        cmd.append(out)
        return out to cmd
    }

    /** Fills a RadioGroup with the choices, `checked` selected. */
    protected fun options(rgId: Int, checked: Int, vararg items: String) {
        val rg = view<RadioGroup>(rgId)
        // Only the group from the last options() call is kept, and choice() reads that one.
        group = rg
        // Generated ids keep the new buttons distinct, so check() and checkedRadioButtonId can
        // tell them apart.
        items.forEach { s -> rg.addView(RadioButton(this).apply { id = View.generateViewId(); text = s }) }
        // checked is a zero-based index into items, not a view id. For example, 3 selects the
        // fourth item.
        rg.check(rg.getChildAt(checked).id)
    }

    /**
     * Returns the selected label, such as "1.25×". options() must have run first, or group is null
     * and the !! throws.
     */
    protected fun choice(): String = group!!.findViewById<RadioButton>(group!!.checkedRadioButtonId)!!.text.toString()

    override fun onAdClosed() {
        super.onAdClosed()
        // jobs() is only called now, so it sees the option chosen before the ad. The output
        // timestamps also come from this moment.
        val list = jobs()
        // With nothing to run, no progress dialog appears and the screen stays as it is.
        if (list.isEmpty()) return
        showProgress("正在导出")
        run(list, 0)
    }

    private fun run(list: List<Pair<String, RxFFmpegCommandList>>, i: Int) {
        // run starts at 0 and calls itself with i + 1 only while that index stays in range.
        val (out, cmd) = list[i]
        // The field holds only the current run's subscriber, so onDestroy disposes the one in
        // progress.
        subscriber = object : RxFFmpegSubscriber() {
            override fun onFinish() {
                com.doris.media.picker.c.a.m(mContext, out)
                // Chaining from onFinish keeps the runs from overlapping. For three jobs, the
                // dialog shows only the third output path.
                if (i + 1 < list.size) {
                    run(list, i + 1)
                } else {
                    hideLoading()
                    showSaved(out)
                }
            }

            override fun onProgress(progress: Int, progressTime: Long) {}

            // Cancel or error ends the chain. Later jobs do not run, and outputs already written
            // stay in the folder.
            override fun onCancel() = hideLoading()

            override fun onError(message: String?) {
                hideLoading()
                showErrorTip(topBar, "处理失败：$message")
            }
        }.also { RxFFmpegInvoke.getInstance().runCommandRxJava(cmd.build()).k(it) }
    }

    /** The saved-path dialog; OK closes the screen. */
    protected fun showSaved(path: String) {
        // The message drops the leading shared-storage prefix when the path starts with it. Any
        // other path is shown in full.
        QMUIDialog.MessageDialogBuilder(this)
            .setMessage("已保存，保存路径：" + path.removePrefix("/storage/emulated/0/"))
            .addAction("OK") { d, _ ->
                d.dismiss()
                finish()
            }
            .show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing ends the subscription of a run still in progress when the screen goes away.
        subscriber?.dispose()
    }
}
