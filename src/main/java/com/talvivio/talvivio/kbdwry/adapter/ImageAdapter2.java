/*
 * Binds each DataModel to a row showing its image, title and type text. The image loads
 * asynchronously through Glide, and the empty-state placeholder is shown until the image arrives
 * or when it cannot be shown.
 */
package com.talvivio.talvivio.kbdwry.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvivio.talvivio.kbdwry.entity.DataModel;

import swljpji.top.zjxxxw.R;

public class ImageAdapter2 extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public ImageAdapter2() {
        super(R.layout.item_image2);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataModel item) {
        Glide.with(getContext())
                .load(item.img)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView)holder.findView(R.id.iv));
        holder.setText(R.id.title,item.title);
        holder.setText(R.id.tv_type,item.movieType);
    }


}
