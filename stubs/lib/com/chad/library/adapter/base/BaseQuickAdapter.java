// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (not served by any registry).
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Holds the items and binds each through {@link #convert}. T is unbounded here so that a raw
 * subclass overrides {@code convert(BaseViewHolder, Object)}.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public List<T> data;

    public BaseQuickAdapter(List<T> data) {
        this.data = data;
    }

    protected abstract void convert(K helper, T item);

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
