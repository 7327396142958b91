/*
 * Binds each VideoModel to an item_video row showing its thumbnail, title and duration text. The
 * thumbnail loads through Glide, and the empty-state placeholder is shown until the image arrives.
 * The list is supplied at construction.
 */
package com.talvivio.talvivio.kbdwry.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvivio.talvivio.kbdwry.entity.VideoModel;

import java.util.List;

import swljpji.top.zjxxxw.R;

public class VideoAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {

    public VideoAdapter(List<VideoModel> data) {
        super(R.layout.item_video, data);
    }



    @Override
    protected void convert(BaseViewHolder holder, VideoModel item) {
        Glide.with(getContext())
                .load(item.img)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView)holder.findView(R.id.img));
        holder.setText(R.id.title,item.title);
        // The duration string is shown exactly as stored, with no formatting here.
        holder.setText(R.id.des,item.duration);
    }
}
