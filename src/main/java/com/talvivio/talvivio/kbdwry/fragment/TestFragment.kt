/*
 * Test screen with four buttons, each launching the media picker with a different configuration
 * and showing a tip that sums up the result. Every pick comes back to the launcher registered in
 * onAttach, and the request code set at launch decides which message appears.
 */
package com.talvivio.talvivio.kbdwry.fragment

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.talvivio.talvivio.kbdwry.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_test.*
import swljpji.top.zjxxxw.R

class TestFragment : BaseFragment() {


    private lateinit var pickerMedia: ActivityResultLauncher<MediaPickerParameter>

    override fun initViews() {
        topBar.setTitle(R.string.app_name)
        btn_picker1.setOnClickListener {
            pickerMedia.launch(MediaPickerParameter().requestCode(1))
        }
        btn_picker2.setOnClickListener {
            // Button 2 sets only a maximum of nine items. Buttons 3 and 4 limit the pick to video
            // or audio and require two to nine items, with audio shown in a single column.
            pickerMedia.launch(MediaPickerParameter().max(9).requestCode(2))
        }
        btn_picker3.setOnClickListener {
            pickerMedia.launch(MediaPickerParameter().video().min(2).max(9).requestCode(3))
        }
        btn_picker4.setOnClickListener {
            pickerMedia.launch(MediaPickerParameter().audio().min(2)
                .max(9).spanCount(1).requestCode(4))
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_test

    override fun onAttach(context: Context) {
        super.onAttach(context)
        pickerMedia = registerForActivityResult(
                MediaPickerContract()) {
            // A cancelled pick shows nothing. Code 1 shows the first chosen path, and the other
            // codes show how many items were chosen.
            if (it.isPicker) {
                when (it.requestCode) {
                    1 -> showTip(topBar, it.firstPath)
                    2 -> showTip(topBar, "选择了" + it.size() + "张图片")
                    3 -> showTip(topBar, "选择了" + it.size() + "个视频")
                    4 -> showTip(topBar, "选择了" + it.size() + "个音频")
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
