/*
 * Lists saved media files by name, along with the last-modified time of the file at each path,
 * formatted as year-month-day hour:minute.
 */
package com.talvivio.talvivio.kbdwry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.doris.media.picker.model.MediaModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import swljpji.top.zjxxxw.R;

public class WorkAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    /**
     * One formatter is shared by all rows of this adapter.
     */
    private final SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public WorkAdapter() {
        super(R.layout.item_work);
    }


    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        helper.setText(R.id.tv_item1, item.getName());
        // File.lastModified returns 0 for a missing file, which formats as the 1970 epoch start in
        // the device time zone.
        helper.setText(R.id.tv_item2, mSdf.format(new Date(new File(item.getPath()).lastModified())));
    }
}
