package app.product.commit;

import app.util.LoadMoreListener;

public class ListRefreshTask extends LoadMoreListener {

    public final ProjectListFragment fragment;

    public ListRefreshTask(ProjectListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        ProjectListFragment.nextPage(fragment);
    }
}
