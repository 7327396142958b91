/*
 * A music list in which at most one row is marked as playing, showing a cover, title and
 * description per row with a play or pause icon. Tapping a row runs toggleCheck. If the row is
 * already playing, the choice is cleared; otherwise it moves to the tapped row. The affected rows
 * are rebound, and the Listener receives the chosen item, or null when the choice is cleared.
 */
package com.talvivio.talvivio.kbdwry.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvivio.talvivio.kbdwry.entity.DataModel;

import swljpji.top.zjxxxw.R;

public class MusicAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    /**
     * -1 means no row is playing.
     */
    private int checkPosition=-1;
    private Listener mListener;

    public MusicAdapter() {
        super(R.layout.item_music);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataModel item) {
        Glide.with(getContext())
                .load(item.img)
                .placeholder(R.mipmap.c_icon_audio)
                .into((ImageView)holder.findView(R.id.img));
        holder.setText(R.id.title,item.title);
        holder.setText(R.id.time,item.des);
        ImageView playImg= holder.getView(R.id.play);
        int itemPosition = getItemPosition(item);
        // The pause icon marks the playing row and every other row shows play, so rebinding a row
        // is enough to update its icon.
        if (checkPosition==itemPosition){
            playImg.setImageResource(R.mipmap.c_icon_pause);
        }else {
            playImg.setImageResource(R.mipmap.c_icon_play);
        }
        // Set anew on each bind so the captured index and item belong to the row's current data.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                toggleCheck(itemPosition,item,v);
            }
        });

    }
    private void toggleCheck(int position,final DataModel item,final View v){
        /**
         * 点击一次1，再次点击，0；
         * */
        Log.d("89757", "适配器: "+0);
        Log.d("89757", "适配器: "+checkPosition+"="+position);
        // Example: with row 1 playing, tapping row 1 sets checkPosition to -1, redraws row 1 and
        // passes null; tapping row 4 redraws rows 1 and 4 and passes row 4's item.
        if (checkPosition==position){
            checkPosition=-1;
            Log.d("89757", "适配器: 00");
            notifyItemChanged(position);
            if(null!=mListener){
                Log.d("89757", "适配器: 000");
                mListener.updateCheck(null);
            }
        }else {
            Log.d("89757", "适配器: 01");

            int oldPosition=checkPosition;
            checkPosition=position;
            //补充：停止老的状态
            notifyItemChanged(oldPosition);
            notifyItemChanged(checkPosition);
            if(null!=mListener){
                Log.d("89757", "适配器: 010");
                mListener.updateCheck(item);
            }
        }
    }

    /**
     * Returns this for chaining; setting null stops the callbacks.
     */
    public MusicAdapter setListener(Listener listener){
        mListener=listener;
        return this;
    }


    /**
     * Receives the selected item, or null when the playing row is toggled off.
     */
    public interface Listener {
        void updateCheck(DataModel data);
    }
}
