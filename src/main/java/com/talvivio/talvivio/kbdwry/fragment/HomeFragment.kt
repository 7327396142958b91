/*
 * Home screen that lists saved work files and opens the editing tools. Each tool button stores a
 * request code in pendingRequest and then shows an interstitial ad. A tapped list item is stored
 * in selectedMedia instead. When the ad closes, onAdClosed reads this state and either opens the
 * recorder, launches the media picker tagged with the same code, or plays the stored item, then
 * clears both fields. Picker results come back through the launcher registered in onAttach, where
 * the returned requestCode picks the activity that gets the chosen media.
 */
package com.talvivio.talvivio.kbdwry.fragment

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.doris.media.picker.c.a
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.talvivio.talvivio.kbdwry.App
import com.talvivio.talvivio.kbdwry.activity.AudioActivity
import com.talvivio.talvivio.kbdwry.activity.AudioPlayActivity
import com.talvivio.talvivio.kbdwry.activity.MergeActivity
import com.talvivio.talvivio.kbdwry.activity.MixActivity
import com.talvivio.talvivio.kbdwry.activity.RecordActivity
import com.talvivio.talvivio.kbdwry.activity.SpeedActivity
import com.talvivio.talvivio.kbdwry.activity.TextActivity
import com.talvivio.talvivio.kbdwry.activity.TransformActivity
import com.talvivio.talvivio.kbdwry.activity.VideoCropActivity
import com.talvivio.talvivio.kbdwry.activity.VideoCutActivity
import com.talvivio.talvivio.kbdwry.activity.VideoSpeedActivity
import com.talvivio.talvivio.kbdwry.activity.VoiceActivity
import com.talvivio.talvivio.kbdwry.ad.AdFragment
import com.talvivio.talvivio.kbdwry.adapter.WorkAdapter
import kotlinx.android.synthetic.main.fragment_home.*
import org.jetbrains.anko.support.v4.startActivity
import swljpji.top.zjxxxw.R

class HomeFragment : AdFragment() {
    private lateinit var pickerMedia: ActivityResultLauncher<MediaPickerParameter>
    /**
     * Code of the tool the user tapped, kept until the ad closes. A value of -1 means no tool is
     * pending, and onAdClosed then takes the selected-item branch.
     */
    private var pendingRequest: Int = -1
    private var selectedMedia: MediaModel? = null
    private lateinit var mAdapter: WorkAdapter
    /**
     * Reads the app's save path and passes the results to the adapter, which replaces the whole
     * list each time, so repeated calls never duplicate rows. mAdapter must already be assigned in
     * initViews.
     */
    private fun loadAudioFiles() {
        val savePath = App.getInstance().getSavePath()
        a.g(
            mActivity, null,0,0, savePath
        ) {
            mAdapter.setNewInstance(it)
        }
    }
    override fun initViews() {
        showBannerAd(fl_feed)
        mAdapter = WorkAdapter()
        recycler_work.layoutManager = LinearLayoutManager(appContext)
        (recycler_work.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_work.adapter = mAdapter
        // 监听点击事件
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            selectedMedia = item
            showInterstitialAd()
        }
        mAdapter.setEmptyView(R.layout.empty_layout)
        loadAudioFiles()
        // Every tool button follows the same pattern: store its code, show the ad, and let
        // onAdClosed do the work. For example, ivVideoCrop stores 12, which falls to the else
        // branch there and launches a video picker tagged 12. Its result then opens
        // VideoCropActivity.
        menu_record.setOnClickListener {
            pendingRequest = 0
            showInterstitialAd()
        }
        ivAudioCut.setOnClickListener {
            pendingRequest = 1
            showInterstitialAd()
        }

        ivAudioMix.setOnClickListener {
            pendingRequest = 9
            showInterstitialAd()
        }
        ivAudioMerge.setOnClickListener {
            pendingRequest = 10
            showInterstitialAd()
        }
        ivAudioExtraction.setOnClickListener {
            pendingRequest = 4
            showInterstitialAd()
        }
        ivAudioFormat.setOnClickListener {
            pendingRequest = 2
            showInterstitialAd()
        }
        ivAudioSpeed.setOnClickListener {
            pendingRequest = 6
            showInterstitialAd()
        }

        ivVideoSpeed.setOnClickListener {
            pendingRequest = 11
            showInterstitialAd()
        }

        ivVideoCrop.setOnClickListener {
            pendingRequest = 12
            showInterstitialAd()
        }


        ivVideoCut.setOnClickListener {
            pendingRequest = 13
            showInterstitialAd()
        }


    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering during attach meets the AndroidX rule that result launchers are registered
        // before the fragment starts. pickerMedia is lateinit, so any launch before this point
        // fails.
        pickerMedia = registerForActivityResult(
            MediaPickerContract()) {
            // A cancelled pick does nothing. Codes 2, 9 and 10 pass the whole list of chosen
            // items, the other audio tools get the first item, and the video tools get the first
            // item's path.
            if (it.isPicker) {
                val first = it.first
                when (it.requestCode) {
                    1 -> AudioPlayActivity.start(context, first, 2)
                    2 -> TransformActivity.start(context, it.data)
                    3 -> TextActivity.start(context, first)
                    4 -> AudioActivity.start(context, first)
                    5 -> VoiceActivity.start(context, first)
                    6 -> SpeedActivity.start(context, first)
                    9 -> MixActivity.start(context, it.data)
                    10 -> MergeActivity.start(context, it.data)
                    11 -> VideoSpeedActivity.start(appContext, it.firstPath)
                    12 -> VideoCropActivity.start(appContext, it.firstPath)
                    13 -> VideoCutActivity.start(appContext, it.firstPath)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the list after the user returns from a tool that may
        // have saved a new file.
        loadAudioFiles()
    }

    override fun onAdClosed() {
        super.onAdClosed()
        fl_feed.post {
            if(pendingRequest != -1){
                when (pendingRequest) {
                    0 -> startActivity<RecordActivity>()
                    1 -> pickerMedia.launch(App.getAudioPickerParameter().requestCode(1))
                    // Format conversion accepts up to five files. Mixing (9) needs two to five,
                    // and merging (10) needs exactly two.
                    2 -> pickerMedia.launch(App.getAudioPickerParameter().max(5).requestCode(2))
                    3 -> pickerMedia.launch(App.getAudioPickerParameter().requestCode(3))
                    6 -> pickerMedia.launch(App.getAudioPickerParameter().requestCode(6))
                    4 -> pickerMedia.launch(MediaPickerParameter().statusThemeDark().video().requestCode(4))
                    9 -> pickerMedia.launch(App.getAudioPickerParameter().min(2).max(5).requestCode(9))
                    10 -> pickerMedia.launch(App.getAudioPickerParameter().min(2).max(2).requestCode(10))
                    else -> pickerMedia.launch(MediaPickerParameter().statusThemeDark().video().requestCode(pendingRequest))
                }
            }else{
                selectedMedia?.let { mediaModel ->
                    AudioPlayActivity.start(appContext, mediaModel, 2)
                }
            }
            // Both fields are cleared after every close, so a later ad close with no new tap
            // repeats nothing. If a tool was pending, any stored item is dropped unplayed.
            pendingRequest = -1
            selectedMedia = null
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_home

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
