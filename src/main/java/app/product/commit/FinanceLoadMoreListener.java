/*
 * Scroll listener that, when its LoadMoreListener base calls onLoadMore, asks the linked finance
 * list fragment for its next page.
 */
package app.product.commit;

import app.util.LoadMoreListener;

public class FinanceLoadMoreListener extends LoadMoreListener {
    public final FinanceProductListFragment fragment;

    public FinanceLoadMoreListener(FinanceProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        FinanceProductListFragment.loadNextPage(fragment);
    }
}
