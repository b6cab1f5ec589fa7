/*
 * Makes the footer of a LoadMoreAdapter fill a whole grid row, while each wrapped item takes one
 * span.
 */
package app.adapter;

import android.support.v7.widget.GridLayoutManager;

/**
 * item大小确定类
 */
public
class FooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{
    public final LoadMoreAdapter loadMoreAdapter;
    public final GridLayoutManager layoutManager;

    public FooterSpanSizeLookup(LoadMoreAdapter adapter, GridLayoutManager layoutManager) {
        this.loadMoreAdapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // The footer sits at the position equal to the wrapped item count: with 5 wrapped items,
        // position 5 gets getSpanCount() spans and positions 0 to 4 get 1.
        return ((position + 1) == (loadMoreAdapter.wrappedAdapter.getItemCount() + 1) ? LoadMoreAdapter.VIEWTYPE_FOOTER:LoadMoreAdapter.VIEWTYPE_ITEM)== LoadMoreAdapter.VIEWTYPE_FOOTER?layoutManager.getSpanCount():1;
    }
}
