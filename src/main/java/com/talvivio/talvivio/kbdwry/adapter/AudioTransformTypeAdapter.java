/*
 * Shows audio transform type options as a single-choice list, with the first entry checked at the
 * start. Each row's label is drawn filled with white text when its position equals
 * baseCheckPosition, and framed with red text otherwise. updateCheckPosition in the base class
 * moves the choice and rebinds both the old and new rows.
 */
package com.talvivio.talvivio.kbdwry.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvivio.talvivio.kbdwry.entity.TransformTypeModel;
import com.talvivio.talvivio.kbdwry.util.TransformTypeSource;

import java.util.List;

import swljpji.top.zjxxxw.R;

public class AudioTransformTypeAdapter extends BaseCheckPositionAdapter<TransformTypeModel, BaseViewHolder> {
    public AudioTransformTypeAdapter() {
        // The no-argument form takes its entries from TransformTypeSource.getAudioTypes().
        this(TransformTypeSource.getAudioTypes());
    }

    public AudioTransformTypeAdapter(List<TransformTypeModel> data) {
        super(R.layout.item_transform_type, data);
        // Index 0 is preselected, so the first option draws as chosen before any tap; with an
        // empty list checkData() returns null.
        baseCheckPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, TransformTypeModel item) {
        TextView text = helper.getView(R.id.tv_item);
        text.setText(item.getType());
        if (getItemPosition(item) == baseCheckPosition) {
            text.setBackgroundResource(R.drawable.shape_red_radius6);
            text.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            text.setBackgroundResource(R.drawable.shape_red_frame_radius6);
            text.setTextColor(ContextCompat.getColor(getContext(), R.color.red_FF5C5C));
        }
    }
}
