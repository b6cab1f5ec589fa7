/*
 * Shows one type of the user's finance products as a paged, swipe-to-refresh list. A refresh, on
 * start or on swipe, resets pageNum to 1 and loads with tag 0, and its results replace
 * productList. Scrolling to the end goes through FinanceLoadMoreListener to loadNextPage, which
 * advances pageNum and loads with tag 1; the more-list callbacks add those results to the list.
 * These paths share pageNum and the LoadMoreAdapter state, and failed next-page requests wind
 * pageNum back so the same page is requested again.
 */
package app.product.commit;

import app.util.AppUtils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.ProductBean;
import com.selvatro.kaixing.bean.UserBean;
import com.selvatro.kaixing.presenter.GetProductListPresenter;
import com.selvatro.kaixing.ui.activity.MyProductListActivity;
import com.selvatro.kaixing.view.GetProductListView;

import com.google.gson.Gson;
import app.util.SharedPrefsHelper;
import app.ui.DividerItemDecoration;

import app.adapter.LoadMoreAdapter;
import app.adapter.ProductAdapter;
import app.adapter.ProductAdapter.ProductClickListener;
import app.base.BasePresenter;
import app.base.MvpFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinanceProductListFragment extends MvpFragment implements GetProductListView, ProductClickListener {

    /**
     * Product type from the "type" argument, -1 until onAttach reads it. It is handed to the
     * adapter and to every list request.
     */
    public int type = -1;
    /**
     * Page to request, starting at 1. A refresh resets it, and loadNextPage raises it before
     * sending the request.
     */
    public int pageNum = 1;
    public List<ProductBean> productList = new ArrayList<>();
    public SwipeRefreshLayout refreshLayout;
    public LoadMoreAdapter adapterWrapper;
    public MyProductListActivity activity;



    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_finance_product_list,container,false);
    }


    /**
     * Raises the page before the request, e.g. from 1 to 2 so page 2 is requested. Setting the
     * adapter to loading lets serviceError recognise a failed next-page request and undo the step.
     */
    public static void loadNextPage(FinanceProductListFragment fragment){
        fragment.pageNum += 1;
        fragment.adapterWrapper.setState(LoadMoreAdapter.STATE_LOADING);
        fragment.loadProducts(1);
    }


    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        DividerItemDecoration decoration =
                new DividerItemDecoration(
                        getActivity(), AppUtils.dpToPx(getActivity(),8), R.color.recycler_view_bg);
        recyclerView.addItemDecoration(decoration);
        // The adapter is given productList itself, so the callbacks change that list and then only
        // notify the wrapper.
        ProductAdapter productAdapter = new ProductAdapter(productList,type);
        adapterWrapper = new LoadMoreAdapter(productAdapter);
        recyclerView.setAdapter(adapterWrapper);
        productAdapter.listener = this;
        recyclerView.addOnScrollListener(new FinanceLoadMoreListener(this));
        refreshLayout.setOnRefreshListener(
                () -> {
                    pageNum = 1;
                    loadProducts(0);
                }
        );
    }

    @Override
    public BasePresenter createPresenter() {
        return new GetProductListPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        // The host must be a MyProductListActivity; attaching to any other host makes this cast
        // throw ClassCastException.
        activity = (MyProductListActivity) context;
        if (arguments != null){
            type = arguments.getInt("type");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageNum = 1;
        loadProducts(0);
    }

    public static FinanceProductListFragment newInstance(int type){
        FinanceProductListFragment fragment = new FinanceProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Tag 0 is a refresh and shows the spinner if it is not already showing; any other tag leaves
     * the spinner alone. The user id comes from the "userBean" JSON in shared preferences, so a
     * user must be stored before any load. The tag goes to the presenter along with the page
     * number.
     */
    public final void loadProducts(int tag) {
        if (tag == 0 && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        Gson gsonHelper = new Gson();
        SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(getActivity());
        String userStr = prefsHelper.getString("userBean");
        UserBean user = gsonHelper.fromJson(userStr,UserBean.class);
        String userId = user.getUserId();
        Map<String,Object> map = new HashMap<>();
        map.put("userId",userId);
        map.put("pageNum",pageNum);
        ((GetProductListPresenter) presenter).getFinanceList(map,type,tag);
    }

    @Override
    public void getProductListFailed(String error, int tag) {
        if (refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        Toast.makeText(getActivity(),error,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getProductListSuccess(List<ProductBean> productBeanList) {
        if (refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        // Refresh results replace the list instead of being appended, so a refresh after several
        // pages leaves only the new first page.
        productList.clear();
        productList.addAll(productBeanList);
        adapterWrapper.notifyDataSetChanged();
    }

    @Override
    public void getMoreProductListFailed(String error, int code) {
        // Code 1101 keeps pageNum at its advanced value. Any other code rolls it back, e.g. from 3
        // to 2, so the next scroll requests page 3 again.
        if (code == 1101){
            adapterWrapper.setState(LoadMoreAdapter.STATE_MORE);
            Toast.makeText(getActivity(),"没有更多了",Toast.LENGTH_SHORT).show();
        } else{
            pageNum -= 1;
            adapterWrapper.setState(LoadMoreAdapter.STATE_END);
            Toast.makeText(getActivity(),"获取数据失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getMoreProductListSuccess(List<ProductBean> moreDataBeanList) {
        if (moreDataBeanList.size() == 0){
            adapterWrapper.setState(LoadMoreAdapter.STATE_MORE);
        } else{
            adapterWrapper.setState(LoadMoreAdapter.STATE_END);
            productList.addAll(moreDataBeanList);
        }
    }

    @Override
    public void serviceError(String errorStr) {
        if (refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        // Only a next-page request leaves the adapter in the loading state, so only that case
        // undoes the pageNum step. A failed refresh leaves pageNum at 1.
        if (adapterWrapper.state == LoadMoreAdapter.STATE_LOADING) {
            pageNum -= 1;
        }
        adapterWrapper.setState(LoadMoreAdapter.STATE_END);
        Toast.makeText(getActivity(),errorStr,Toast.LENGTH_SHORT).show();
    }
}
