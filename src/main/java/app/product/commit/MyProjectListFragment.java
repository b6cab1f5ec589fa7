/*
 * Shows the current user's projects of one type as a paged, swipe-to-refresh list and opens a
 * project screen when a row is tapped. refreshData resets pageNum to 1 and loads with mode 0, and
 * its results replace projectList. ProjectLoadMoreListener calls loadNextPage, which advances
 * pageNum and loads with mode 1; the more-data callbacks add those results to the list. Between
 * onAttach and onDestroy the fragment listens on the default EventBus and reloads when a
 * "stopProjectSuccess" string is posted. These paths share pageNum and the LoadMoreAdapter state.
 */
package app.product.commit;

import app.util.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.ProjectBean;
import com.selvatro.kaixing.bean.UserBean;
import com.selvatro.kaixing.presenter.MyProjectListPresenter;
import com.selvatro.kaixing.ui.activity.ProjectDetailActivity;
import com.selvatro.kaixing.ui.activity.ProjectStepActivity;
import com.selvatro.kaixing.view.MyProjectListView;

import com.google.gson.Gson;
import app.util.SharedPrefsHelper;
import app.ui.DividerItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.adapter.LoadMoreAdapter;
import app.adapter.ProjectListAdapter;
import app.base.MvpFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyProjectListFragment extends MvpFragment<MyProjectListView,MyProjectListPresenter>
        implements MyProjectListView{

    public SwipeRefreshLayout refreshLayout;

    /**
     * Project type from the "type" argument. -1 means no type was given, and then initView builds
     * no list and starts no load.
     */
    public int type = -1;
    public int pageNum = 1;

    public List<ProjectBean> projectList = new ArrayList<>();
    public LoadMoreAdapter adapterWrapper;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my_project,container,false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        // The fragment registers here and unregisters in onDestroy, so posted string events reach
        // onEvent from attach until destroy.
        EventBus.getDefault().register(this);
        if (bundle != null){
            type = bundle.getInt("type");
        }
    }


    /**
     * pageNum is raised and the adapter is marked as loading before the request. This lets
     * serviceError tell this request apart from a refresh and undo the step, e.g. from 2 back to
     * 1.
     */
    public static void loadNextPage(MyProjectListFragment fragment){
        fragment.pageNum += 1;
        // 更改 Adapter 的 状态值
        fragment.adapterWrapper.setState(LoadMoreAdapter.STATE_LOADING);
        // 加载数据
        fragment.loadProjects(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String result){
        // Only this exact string triggers a reload from page 1; any other posted string is
        // ignored.
        if ("stopProjectSuccess".equals(result)){
            refreshData();
        }
    }

    public final void refreshData(){
        pageNum = 1;
        loadProjects(0);
    }

    @Override
    public void initView(View view) {
        // Without a type, no views are looked up and no request is made.
        if (type != -1){
            refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
            RecyclerView recyclerView = view.findViewById(R.id.project_recycler_view);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(llm);
            DividerItemDecoration decoration =
                    new DividerItemDecoration(
                            getActivity(), AppUtils.dpToPx(getActivity(),10),
                            R.color.recycler_view_bg);
            recyclerView.addItemDecoration(decoration);
            recyclerView.addOnScrollListener(new ProjectLoadMoreListener(this));
            ProjectListAdapter projectListAdapter = new ProjectListAdapter(projectList);
            adapterWrapper = new LoadMoreAdapter(projectListAdapter);
            recyclerView.setAdapter(adapterWrapper);
            // A tap reads the stored user so its id can be passed on. Type 0 opens
            // ProjectDetailActivity. Types 1 to 3 open ProjectStepActivity and also pass the
            // project's business type. Any other type does nothing.
            projectListAdapter.mListener =
                    position -> {
                    ProjectBean project = projectList.get(position);
                    Gson gsonHelper = new Gson();
                    SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(getActivity());
                    String userStr = prefsHelper.getString("userBean");
                    UserBean user = gsonHelper.fromJson(userStr,UserBean.class);
                        Log.d("MyProjectListFragment",project.getProjectStatus());
                    if (type == 0){
                        Intent intent = new Intent(getActivity(), ProjectDetailActivity.class);
                        intent.putExtra("projectId",project.getProjectId());
                        intent.putExtra("userId",user.getUserId());
                        startActivity(intent);
                    } else if (type == 1
                            || type == 2
                            ||type == 3){
                        Intent intent = new Intent(getActivity(), ProjectStepActivity.class);
                        intent.putExtra("projectId",projectList.get(position).getProjectId());
                        intent.putExtra("type",project.getBussinessType());
                        intent.putExtra("userId",user.getUserId());
                        startActivity(intent);
                    }
                };
            refreshLayout.setOnRefreshListener(
                    () -> {
                        refreshData();
                    }
            );
            // The first page is loaded as soon as the list is built.
            refreshData();
        }
    }

    public static MyProjectListFragment newInstance(int planType){
        Bundle bundle = new Bundle();
        bundle.putInt("type",planType);
        MyProjectListFragment fragment = new MyProjectListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public MyProjectListPresenter createPresenter() {
        return new MyProjectListPresenter();
    }


    @Override
    public void serviceError(String errorStr) {
        // 刷新失败
        if (refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        // Only a next-page request leaves the adapter in the loading state, so only then is the
        // page step undone. The adapter ends in STATE_END either way.
        if (adapterWrapper.state == LoadMoreAdapter.STATE_LOADING) {
            pageNum -= 1;
        }
        adapterWrapper.setState(LoadMoreAdapter.STATE_END);
        Toast.makeText(getActivity(),errorStr,Toast.LENGTH_SHORT).show();
    }

    /**
     * Mode 0 is a refresh and shows the spinner if it is not already showing. The user id is read
     * from the "userBean" JSON in shared preferences, so a user must be stored before any load.
     * The page number, type and mode all go to the presenter.
     */
    public final void loadProjects(int loadMode){
        if (loadMode == 0) {
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(true);
            }
        }
        Gson gsonHelper = new Gson();
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(getActivity());
        String userStr = prefsHelper.getString("userBean");
        UserBean user = gsonHelper.fromJson(userStr,UserBean.class);
        String userId = user.getUserId();
        Map<String,Object> params = new HashMap<>();
        params.put("userId",userId);
        params.put("pageNum",pageNum);
        presenter.getProjectList(params,type,loadMode);
    }

    @Override
    public void getRefreshDataSuccess(List<ProjectBean> refreshDataList) {
        if (refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        // A refresh replaces the list and drops any pages added to it earlier.
        projectList.clear();
        projectList.addAll(refreshDataList);
        adapterWrapper.notifyDataSetChanged();
    }

    @Override
    public void getRefreshDataFailed(String result,int code) {
        if (refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        Toast.makeText(getActivity(),result,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getMoreDataSuccess(List<ProjectBean> projectList) {
        // The parameter hides the field of the same name, so this.projectList is the list the
        // adapter shows. An empty page sets STATE_MORE and adds nothing.
        if (projectList.size() == 0){
            adapterWrapper.setState(LoadMoreAdapter.STATE_MORE);
        } else{
            adapterWrapper.setState(LoadMoreAdapter.STATE_END);
            this.projectList.addAll(projectList);
            adapterWrapper.notifyDataSetChanged();
        }
    }


    @Override
    public void getMoreDataFailed(String result,int code) {
        // Code 1101 keeps the advanced pageNum and shows a fixed message. Any other code rolls
        // pageNum back, e.g. from 3 to 2, so the next scroll requests page 3 again.
        if (code == 1101){
            adapterWrapper.setState(LoadMoreAdapter.STATE_MORE);
            Toast.makeText(getActivity(),"没有更多了",Toast.LENGTH_SHORT).show();
        } else{
            pageNum -= 1;
            adapterWrapper.setState(LoadMoreAdapter.STATE_END);
            Toast.makeText(getActivity(),"获取数据失败",Toast.LENGTH_SHORT).show();
        }
    }
}
