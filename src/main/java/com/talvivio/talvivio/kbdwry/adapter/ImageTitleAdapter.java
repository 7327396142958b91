/*
 * A banner adapter that shows each VideoModel as an image with a title, using the
 * banner_image_title layout. onCreateHolder inflates a page and caches its views in
 * ImageTitleHolder, and onBindView fills them. updateData swaps the whole contents of the backing
 * list in place.
 */
package com.talvivio.talvivio.kbdwry.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talvivio.talvivio.kbdwry.entity.VideoModel;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import swljpji.top.zjxxxw.R;

public class ImageTitleAdapter extends BannerAdapter<VideoModel, ImageTitleAdapter.ImageTitleHolder> {

    public ImageTitleAdapter(List<VideoModel> datas) {
        super(datas);
    }

    /**
     * Clears and refills the existing mDatas list instead of replacing the reference, so passing
     * that same list object as data would empty it before copying.
     */
    public void updateData(List<VideoModel> data) {
        //用新数据替换集合中的数据并刷新
        mDatas.clear();
        mDatas.addAll(data);
        // Redraws every page, since no per-item changes are tracked.
        notifyDataSetChanged();
    }

    //创建ViewHolder
    @Override
    public ImageTitleHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ImageTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_title, parent, false));
    }

    //绑定数据
    @Override
    public void onBindView(ImageTitleHolder holder, VideoModel data, int position, int size) {
        // Images skip both Glide's memory and disk caches, so every bind fetches the image again
        // from its source.
        Glide.with(holder.itemView).load(data.img)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.imageView);
        holder.title.setText(data.title);
    }
    /**
     * Looks up the page's views once at creation so binding does not repeat findViewById.
     */
    class ImageTitleHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView title;
        public TextView des;

        public ImageTitleHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.img);
            title = view.findViewById(R.id.title);
        }
    }

}
