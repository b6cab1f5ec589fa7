/*
 * Load-more listener for the message list that forwards each load-more event to
 * MyMessageActivity.loadMore with the held activity.
 */
package app.ui.listener;

import com.selvatro.kaixing.ui.activity.MyMessageActivity;

import app.util.LoadMoreListener;

public class MyMessageRefresher extends LoadMoreListener {

    public final MyMessageActivity activity;

    public MyMessageRefresher(MyMessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        MyMessageActivity.loadMore(activity);
    }

}
