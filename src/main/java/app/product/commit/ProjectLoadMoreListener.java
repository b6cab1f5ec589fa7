/*
 * Scroll listener that, when its LoadMoreListener base calls onLoadMore, asks the linked project
 * list fragment for its next page.
 */
package app.product.commit;

import app.util.LoadMoreListener;

public class ProjectLoadMoreListener extends LoadMoreListener {
    public final MyProjectListFragment fragment;

    public ProjectLoadMoreListener(MyProjectListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        MyProjectListFragment.loadNextPage(fragment);
    }
}
