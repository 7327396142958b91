/*
 * Shows a list of drawable resource ids, with each id set as the image of one item_zd1 row.
 */
package com.talvivio.talvivio.kbdwry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import swljpji.top.zjxxxw.R;

public class Zd1Adapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


    public Zd1Adapter(List<Integer> data) {
        super(R.layout.item_zd1,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        // Each Integer is used directly as a resource id, so entries must be valid drawable ids.
        holder.setImageResource(R.id.img,item);
    }
}
