/*
 * Base class for single-choice lists. It keeps one checked index, baseCheckPosition, which
 * subclasses read in convert to style the chosen row. checkData reads the item at that index and
 * updateCheckData replaces it. updateCheckPosition moves the index and redraws the previous and
 * the new row.
 */
package com.talvivio.talvivio.kbdwry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T,VH extends BaseViewHolder> extends BaseQuickAdapter<T,VH> {
    /**
     * Starts at 0 unless a subclass sets it; while it is negative, checkData returns null and
     * updateCheckData does nothing.
     */
    protected int baseCheckPosition;


    public BaseCheckPositionAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseCheckPositionAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public T checkData() {
        // The bounds check against the data count makes an out-of-range index return null instead
        // of throwing.
        if(baseCheckPosition>=0&&baseCheckPosition<getDefItemCount()){
            return getItem(baseCheckPosition);
        }
        return null;
    }

    public int getBaseCheckPosition() {
        return baseCheckPosition;
    }

    public void updateCheckData(T data) {
        if (baseCheckPosition >= 0) {
            setData(baseCheckPosition, data);
        }
    }


    /**
     * 更新选中位置并刷新新旧两项，返回选中位置是否改变
     */
    public boolean updateCheckPosition(int position) {
        if (baseCheckPosition == position) {
            return false;
        }
        // Example: with 5 items, position 5 or higher returns false and leaves the choice
        // unchanged.
        if (position > getItemCount() - 1) {
            return false;
        }
        int oldCheck = baseCheckPosition;
        baseCheckPosition = position;
        // Both rows are notified, so the old one loses the selected style and the new one gains
        // it.
        notifyItemChanged(oldCheck);
        notifyItemChanged(baseCheckPosition);
        return true;
    }
}
