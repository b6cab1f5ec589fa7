/*
 * Shows the user's messages in a paged list like the collection screen, passing the "type" intent
 * extra to the presenter, and reports a message as read when its row is tapped. setupAndLoad
 * builds the list and sends the first request. It runs from onCreate and again from onNewIntent,
 * where the new intent replaces the old one. requestMessages sends userId and pageNum through
 * MessagePresenter with request type 1 for a refresh or 2 for a load-more, and opens LoginActivity
 * instead when no user record is stored. The inner MessageAdapter reads messages through
 * getMessages.
 */
package com.selvatro.kaixing.ui.activity;

import app.util.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.LoadMoreAdapter;
import app.base.BasePresenterActivity;
import app.ui.listener.MyMessageEmptyCallback;
import app.ui.listener.MyMessageRefresher;
import app.util.SharedPrefsHelper;
import app.ui.DividerItemDecoration;

import com.google.gson.Gson;
import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.ActionBean;
import com.selvatro.kaixing.bean.MessageBean;
import com.selvatro.kaixing.bean.UserBean;
import com.selvatro.kaixing.presenter.MessagePresenter;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.view.MessageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 我的消息界面
 */

public class MyMessageActivity extends BasePresenterActivity<MessageView, MessagePresenter> implements MessageView {

    //刷新布局
    public SwipeRefreshLayout refreshLayout;

    //当前页号
    public int pageNum = 1;

    //适配器
    public LoadMoreAdapter adapter;

    //消息类型
    public String messageType;

    /**
     * This list is the data source for MessageAdapter. The callbacks change it in place and never
     * replace it.
     */
    public List<MessageBean> messages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_message_layout;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    /**
     * Each call reads the type extra again, looks up the views and sets a new LoadMoreAdapter on
     * the list. It then requests page 1.
     */
    public final void setupAndLoad() {
        messageType = getIntent().getStringExtra("type");
        setTitle("我的消息");

        refreshLayout = findViewById(R.id.swipeContainer);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, AppUtils.dpToPx(this, 8), R.color.divider_color));

        MessageAdapter messageAdapter = new MessageAdapter();
        adapter = new LoadMoreAdapter(messageAdapter);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new MyMessageRefresher(this));
        // A swipe resets paging to page 1 and reloads using the current message type.
        refreshLayout.setOnRefreshListener(() -> {
            pageNum = 1;
            requestMessages(1, messageType);
        });

        pageNum = 1;
        requestMessages(1, messageType);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must run before setupAndLoad so that getIntent() returns the new intent and
        // its "type" extra is used.
        setIntent(intent);
        setupAndLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupAndLoad();
    }

    //自动加载
    public static void loadMore(MyMessageActivity activity) {
        // Same paging as MyCollectActivity: the page goes up before the request and is rolled back
        // on a non-1101 failure or on a service error during loading.
        ++activity.pageNum;
        activity.adapter.setState(LoadMoreAdapter.STATE_LOADING);
        activity.requestMessages(2, activity.messageType);
    }

    //发送请求
    public final void requestMessages(int requestType, String messageType) {
        // Only refresh requests turn on the swipe spinner. A load-more shows the adapter's loading
        // state instead.
        if (requestType == 1) {
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(true);
            }
        }
        Map<String, Object> body = new HashMap<>();
        Gson gson = new Gson();
        String userBeanString = SharedPrefsHelper.getInstance(this).getString("userBean");
        UserBean userBean = gson.fromJson(userBeanString, UserBean.class);

        // Gson returns null for a null JSON string, so when no user is stored the login screen
        // opens and no request is sent.
        if (userBean == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            body.put("userId", userBean.getUserId());
            body.put("pageNum", pageNum);
            presenter.getData(body, requestType, messageType);
        }
    }

    @Override
    public void getMessageSuccess(List<MessageBean> messages) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // A refresh result replaces the whole list, and notifyDataSetChanged redraws it through
        // the outer adapter.
        this.messages.clear();
        this.messages.addAll(messages);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getMessageFailed(String errorMsg, int errorCode) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void serviceError(String errorMsg) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // STATE_LOADING is set only by loadMore, so the page rollback applies only when a
        // load-more fails.
        if (adapter.state == LoadMoreAdapter.STATE_LOADING) {
            --pageNum;
        }
        adapter.setState(LoadMoreAdapter.STATE_END);
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getMoreMessageSuccess(List<MessageBean> moreMessages) {
        // An empty page sets STATE_MORE and shows "没有更多了". A non-empty page is appended and sets
        // STATE_END.
        if (moreMessages.size() == 0) {
            adapter.setState(LoadMoreAdapter.STATE_MORE);
            Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
        } else {
            messages.addAll(moreMessages);
            adapter.setState(LoadMoreAdapter.STATE_END);
        }
    }

    @Override
    public void getMoreMessageFailed(String errorMsg, int errorCode) {
        // Error code 1101 is handled like an empty page. Any other code steps pageNum back so that
        // the next load-more retries the same page, and shows the server's message.
        if (errorCode == 1101) {
            adapter.setState(LoadMoreAdapter.STATE_MORE);
            Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
        } else {
            --pageNum;
            adapter.setState(LoadMoreAdapter.STATE_END);
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the activity's live list as a raw List, so callers cast each item to MessageBean.
     */
    public static List getMessages(MyMessageActivity messageActivity) {
        return messageActivity.messages;
    }


    public class MessageAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            Context context = viewGroup.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.activity_my_message_item_layout, viewGroup, false);
            return new MessageViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Reads the size of the live list, so clear and addAll followed by a notify are
            // reflected here.
            return getMessages(MyMessageActivity.this).size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            MessageViewHolder messageViewHolder = (MessageViewHolder) viewHolder;
            messageViewHolder.getMessageText().setText(((MessageBean) getMessages(MyMessageActivity.this).get(position)).getMessage());

            // createTime is treated as seconds and multiplied by a long 1000 to get milliseconds.
            // For example, 86400 becomes 86400000, which is one day after the epoch and is
            // formatted in the device's default time zone.
            long time = ((MessageBean) getMessages(MyMessageActivity.this).get(position)).getCreateTime() * 1000L;
            messageViewHolder.getTimeText().setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time));
        }

        public class MessageViewHolder extends RecyclerView.ViewHolder {
            //消息内容
            public TextView messageText;

            //时间
            public TextView timeText;

            public TextView getTimeText() {
                return timeText;
            }

            public TextView getMessageText() {
                return messageText;
            }

            public MessageViewHolder(View itemView) {
                super(itemView);
                messageText = itemView.findViewById(R.id.my_message_title);
                timeText = itemView.findViewById(R.id.my_message_time);
                // The row is looked up with getAdapterPosition when the tap happens, so it matches
                // the current item. The handler opens that message's action, then posts readedMsg
                // with the user id and the message id.
                itemView.setOnClickListener(v -> {

                            ActionBean action = ((MessageBean) getMessages(MyMessageActivity.this).get(getAdapterPosition())).getAction();

                            AppUtils.openAction(itemView.getContext(), action, false);

                            Gson gson = new Gson();
                            String userBeanString = SharedPrefsHelper.getInstance(MyMessageActivity.this).getString("userBean");
                            UserBean userBean = gson.fromJson(userBeanString, UserBean.class);

                            Map<String, Object> body = new HashMap<>();
                            body.put("userId", userBean.getUserId());
                            body.put("messageId", ((MessageBean) getMessages(MyMessageActivity.this).get(getAdapterPosition())).getMessageid());
                            NetWorkUtil.Instance.Instances.getApiServices().readedMsg(body).enqueue(new MyMessageEmptyCallback(this));
                        }
                );
            }
        }
    }
}
