/*
 * A generic data-binding list adapter. For each row it gets the holder's ViewDataBinding and sets
 * the item on it, and can also set the row position and any shared extra variables. Extra
 * variables live in bindingMaps, keyed by binding variable id, and are applied to every row on
 * each bind. Values added after rows are shown reach those rows only when they rebind.
 * Implementing LoadMoreModule turns on the load-more support of BaseQuickAdapter.
 */
package com.talvivio.talvivio.kbdwry.adapter;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 适用databinding的适配器
 */
public class BaseAdapterDataBinding<T, D extends ViewDataBinding> extends BaseQuickAdapter<T, BaseDataBindingHolder<D>> implements LoadMoreModule {
    /**
     * Binding variable id that receives the row item; a value of 0 or less skips item binding.
     */
    private int bindingItemVariable;
    /**
     * Binding variable id that receives the row's layout position; it stays 0, meaning unused,
     * until addBindingPosition is called.
     */
    private int bindingPosition;
    public HashMap<Integer, Object> bindingMaps;

    /**
     * Creates the map on first use; a repeated variableId replaces the earlier value.
     */
    public void addBindingData(int variableId, Object object) {
        if (null == bindingMaps) {
            bindingMaps = new HashMap<>();
        }
        bindingMaps.put(variableId, object);
    }

    /**
     * Keys must be Integer variable ids, because convert unboxes each key when it calls
     * setVariable.
     */
    public void addBindingData(HashMap bindingDataMap) {
        if (null == bindingMaps) {
            bindingMaps = new HashMap<>();
        }
        bindingMaps.putAll(bindingDataMap);
    }

    public void addBindingPosition(int bindingPosition) {
        this.bindingPosition = bindingPosition;
    }

    public BaseAdapterDataBinding(int layoutResId, int itemVar) {
        this(layoutResId, itemVar, null);
    }

    public BaseAdapterDataBinding(int layoutResId, int itemVar, List<T> data) {
        super(layoutResId, data);
        this.bindingItemVariable = itemVar;
    }

    @Override
    protected void convert(BaseDataBindingHolder<D> helper, T item) {
        D dataBinding = helper.getDataBinding();
        if (dataBinding != null) {
            if (this.bindingItemVariable > 0) dataBinding.setVariable(this.bindingItemVariable, item);//绑定数据对象
            if (this.bindingPosition > 0)
                dataBinding.setVariable(this.bindingPosition, helper.getLayoutPosition());//绑定位置
            // Applied after the item and position, so a map entry with the same variable id
            // overrides them.
            if (null != bindingMaps && bindingMaps.size() > 0) {
                Set<Map.Entry<Integer, Object>> entrySet = bindingMaps.entrySet();
                Iterator<Map.Entry<Integer, Object>> ite = entrySet.iterator();
                while (ite.hasNext()) {
                    Map.Entry<Integer, Object> entry = ite.next();
                    dataBinding.setVariable(entry.getKey(), entry.getValue());
                }
            }
        }
    }
}
