package app.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when scrolling stops, the last scroll moved down, and findLastVisibleItemPosition() equals getItemCount() - 1. The
 * list needs a LinearLayoutManager, or the cast fails.
 */
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {
    public boolean isScrollingDown = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            if (lastVisibleItem == (layoutManager.getItemCount() - 1) && isScrollingDown)
                onLoadMore();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A dy of zero counts as not scrolling down.
        isScrollingDown = dy > 0;
    }

    public abstract void onLoadMore();
}
