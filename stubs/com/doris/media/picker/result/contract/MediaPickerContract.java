// Stand-in for the media picker's ActivityResultContract: opens PickerActivity, reads the chosen files.
package com.doris.media.picker.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.doris.media.picker.PickerActivity;
import com.doris.media.picker.model.MediaModel;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;

import java.util.ArrayList;

public class MediaPickerContract extends ActivityResultContract<MediaPickerParameter, MediaPickerResult> {
    private int requestCode;

    @Override
    public Intent createIntent(Context context, MediaPickerParameter input) {
        MediaPickerParameter param = input == null ? new MediaPickerParameter() : input;
        requestCode = param.getRequestCode();
        return new Intent(context, PickerActivity.class).putExtra(PickerActivity.PARAMETER, param);
    }

    @Override
    public MediaPickerResult parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) return new MediaPickerResult(requestCode, null);
        ArrayList<MediaModel> data = intent.getParcelableArrayListExtra(PickerActivity.DATA);
        return new MediaPickerResult(intent.getIntExtra(PickerActivity.REQUEST_CODE, requestCode), data);
    }
}
