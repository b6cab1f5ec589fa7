/*
 * Load-more listener for the collection list that forwards each load-more event to
 * MyCollectActivity.loadMore with the held activity.
 */
package app.ui.listener;

import com.selvatro.kaixing.ui.activity.MyCollectActivity;

import app.util.LoadMoreListener;

public class MyCollectRefresher extends LoadMoreListener {

    public final MyCollectActivity activity;

    public MyCollectRefresher(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        MyCollectActivity.loadMore(activity);
    }

}
