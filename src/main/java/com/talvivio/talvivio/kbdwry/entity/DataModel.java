/*
 * Row type stored through LitePal and Serializable, so it can go into an Intent or Bundle; as a
 * multi-item entity its view type comes from pos.
 */
package com.talvivio.talvivio.kbdwry.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class DataModel extends LitePalSupport implements Serializable, MultiItemEntity {
    public String title;
    public String content;
    public String img;
    public String actors;
    public String directors;
    public String locationName;
    public String movieType;
    public String rating;
    public String movieContentType;
    public String des;
    public int pos;
    public long id;
    private int state;
    public String getImg() {
        return img;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns pos, so items with different pos values get different row layouts in a multi-type
     * adapter.
     */
    @Override
    public int getItemType() {
        return pos;
    }
}
