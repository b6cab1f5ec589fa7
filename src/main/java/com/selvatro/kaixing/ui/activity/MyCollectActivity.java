/*
 * Lists the user's saved projects in a RecyclerView wrapped by LoadMoreAdapter, with
 * pull-to-refresh and paging on scroll. refresh resets pageNum to 1 and requests type 1. The
 * static loadMore, reached through MyCollectRefresher, raises pageNum and requests type 2. The
 * presenter answers through the CollectProjectListView callbacks: the full-list callback replaces
 * the contents of projects, the "more" callback appends to it, and failures of a load-more roll
 * pageNum back. The user id comes from the JSON user record stored at login.
 */
package com.selvatro.kaixing.ui.activity;

import app.util.AppUtils;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import app.adapter.LoadMoreAdapter;
import app.adapter.ProjectAdapter;
import app.base.BasePresenterActivity;
import app.ui.listener.MyCollectRefresher;
import app.util.SharedPrefsHelper;
import app.ui.DividerItemDecoration;

import com.google.gson.Gson;
import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.ProjectBean;
import com.selvatro.kaixing.bean.UserBean;
import com.selvatro.kaixing.presenter.CollectProjectListPresenter;
import com.selvatro.kaixing.view.CollectProjectListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏页面
 */

public class MyCollectActivity extends BasePresenterActivity<CollectProjectListView, CollectProjectListPresenter> implements CollectProjectListView {

    //下拉刷新布局
    public SwipeRefreshLayout refreshLayout;

    //收藏项目列表数据源
    public List<ProjectBean> projects = new ArrayList<>();

    //列表适配器
    public LoadMoreAdapter adapter;

    //当前获取的收藏列表页号
    public int pageNum = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect_layout;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    public CollectProjectListPresenter createPresenter() {
        return new CollectProjectListPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的收藏");

        refreshLayout = findViewById(R.id.swipeContainer);
        RecyclerView recyclerView = findViewById(R.id.project_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Adds an 8dp gap, converted to pixels for this screen, between rows, drawn in the divider
        // colour.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, AppUtils.dpToPx(this, 8), R.color.divider_color));

        ProjectAdapter projectAdapter = new ProjectAdapter(projects);
        // The callbacks change projects in place with clear and addAll and never reassign the
        // field. They then notify or set the state of this outer adapter.
        adapter = new LoadMoreAdapter(projectAdapter);
        recyclerView.setAdapter(adapter);

        //设置下拉刷新事件
        refreshLayout.setOnRefreshListener(() -> refresh());

        //设置滑动到底部自动加载事件
        recyclerView.addOnScrollListener(new MyCollectRefresher(this));

        //进入界面执行刷新事件
        refresh();
    }

    //刷新
    public final void refresh() {
        // The spinner is started only when it is not already on. A swipe gesture turns it on by
        // itself before this runs.
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        pageNum = 1;
        requestProjects(1);
    }

    //加载更多
    public static void loadMore(MyCollectActivity activity) {
        // pageNum is raised before the request, so requestProjects sends the next page. For
        // example, after page 3 this sends 4, and a non-1101 failure or a service error steps it
        // back to 3.
        ++activity.pageNum;
        activity.adapter.setState(LoadMoreAdapter.STATE_LOADING);
        activity.requestProjects(2);
    }

    //发送请求
    public final void requestProjects(int requestType) {
        Map<String, Object> collectQueryMap = new HashMap<>();
        Gson gson = new Gson();
        // Reads the JSON written under "userBean" by LoginActivity.loginSuccess and takes the user
        // id from it.
        String userBeanString = SharedPrefsHelper.getInstance(this).getString("userBean");
        UserBean userBean = gson.fromJson(userBeanString, UserBean.class);

        collectQueryMap.put("pageNum", pageNum);
        collectQueryMap.put("userId", userBean.getUserId());
        presenter.getData(collectQueryMap, requestType);
    }


    @Override
    public void getCollectProjectListSuccess(List<ProjectBean> projects) {
        // Stops the pull-to-refresh spinner before the list is replaced.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        this.projects.clear();
        this.projects.addAll(projects);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getCollectProjectListFailed(String errorMsg, int errorCode) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getMoreCollectProjectListSuccess(List<ProjectBean> moreProjects) {
        // An empty page leaves projects unchanged and sets STATE_MORE. A non-empty page is
        // appended and sets STATE_END. pageNum is not rolled back in either case.
        if (moreProjects.size() == 0) {
            adapter.setState(LoadMoreAdapter.STATE_MORE);
        } else {
            projects.addAll(moreProjects);
            adapter.setState(LoadMoreAdapter.STATE_END);
        }
    }

    @Override
    public void getMoreCollectProjectListFailed(String errorMsg, int errorCode) {
        String msg;
        // Error code 1101 is handled like an empty page and shows "没有更多了" with pageNum kept. Any
        // other code lowers pageNum so that the next load-more asks for the same page again.
        if (errorCode == 1101){
            adapter.setState(LoadMoreAdapter.STATE_MORE);
            msg = "没有更多了";
        }else {
            --pageNum;
            msg = "获取数据失败";
            adapter.setState(LoadMoreAdapter.STATE_END);
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void serviceError(String errorMsg) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Only loadMore puts the adapter in STATE_LOADING, so pageNum is rolled back only when a
        // load-more fails. A failed refresh just stops the spinner, and the state becomes
        // STATE_END in both cases.
        if (adapter.state == LoadMoreAdapter.STATE_LOADING) {
            --pageNum;
        }
        adapter.setState(LoadMoreAdapter.STATE_END);
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }
}
