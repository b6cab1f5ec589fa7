/*
 * Forwards each load-more signal from LoadMoreListener to ProjectListFragment.nextPage, passing
 * the fragment that was given at construction.
 */
package app.product.commit;

import app.util.LoadMoreListener;

public class ProjectListLoadMoreListener extends LoadMoreListener {

    public final ProjectListFragment fragment;

    public ProjectListLoadMoreListener(ProjectListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        ProjectListFragment.nextPage(fragment);
    }
}
