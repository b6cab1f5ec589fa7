/*
 * Turns each adapter item into a tag inside a CheckableTagView and keeps its own set of selected
 * positions. setAdapter links the adapter back to the layout and builds the tags through
 * onChanged, which is also the adapter's data-changed callback. The static getTagClickListener and
 * selectTag take the layout as an argument, so a per-tag TagClickListener can read the click
 * listener and toggle a tag. selectTag then tells the adapter and hands OnSelectListener a copy of
 * the selection.
 */
package com.selvatro.kaixing.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.ui.flow.CheckableTagView;
import app.ui.flow.TabAdapterBase;
import app.ui.flow.TabBarView;
import app.ui.flow.TagClickListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows an adapter's views as tags, each wrapped in a CheckableTagView. A click selects or
 * unselects its tag when the tag-click listener allows it (see TagClickListener).
 */
public class TagFlowLayout extends TabBarView implements TabAdapterBase.OnDataChangedListener {

    /**
     * Null until setAdapter; onChanged reads adapter.data, so it must not run before an adapter is
     * set.
     */
    public TabAdapterBase adapter;
    /**
     * Rebuilt from the adapter's selected positions on every onChanged; selectTag changes only
     * this set, never the adapter's.
     */
    public Set<Integer> selectedPositions = new HashSet<>();
    public OnSelectListener onSelectListener;
    public OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setAdapter(TabAdapterBase adapter) {
        this.adapter = adapter;
        adapter.flowLayout = this;
        onChanged();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /** Rebuilds the tags; those in the adapter's selected positions start selected. */
    @Override
    public void onChanged() {
        removeAllViews();
        // A rebuild drops selections made by clicks: if tag 2 was clicked on and the adapter's set
        // lacks 2, tag 2 comes back unselected.
        selectedPositions.clear();
        for (int i = 0; i < adapter.data.size(); i++) {
            View view = adapter.getView(this, i, adapter.data.get(i));
            CheckableTagView tagView = new CheckableTagView(getContext());
            // The item draws with its CheckableTagView wrapper's state, so state-list drawables in
            // the item follow the wrapper.
            view.setDuplicateParentStateEnabled(true);
            tagView.addView(view);
            addView(tagView);
            if (adapter.selectedPositions.contains(i)) {
                tagView.setChecked(true);
                adapter.onSelected(i, view);
                selectedPositions.add(i);
            }
            // The listener keeps i, so each tag's position stays fixed until the next rebuild.
            tagView.setOnClickListener(new TagClickListener(this, tagView, i));
        }
    }

    public static OnTagClickListener getTagClickListener(TagFlowLayout layout) {
        return layout.onTagClickListener;
    }

    /** Toggles the tag at position and reports the new selection. */
    public static void selectTag(TagFlowLayout layout, CheckableTagView tagView, int position) {
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            layout.adapter.onUnselected(position, tagView.getTagView());
            layout.selectedPositions.remove(position);
        } else {
            tagView.setChecked(true);
            layout.adapter.onSelected(position, tagView.getTagView());
            layout.selectedPositions.add(position);
        }
        if (layout.onSelectListener != null) {
            // A copy, so the listener can keep or change it without touching the layout's set.
            layout.onSelectListener.onSelected(new HashSet<>(layout.selectedPositions));
        }
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, TabBarView parent);
    }
}
