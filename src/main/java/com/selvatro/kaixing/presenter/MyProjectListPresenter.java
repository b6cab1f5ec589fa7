/*
 * Routes the requests for the user's project lists through one model. A caller passes query
 * parameters, a category and a request type, and the presenter picks the matching model fetch and
 * a callback class for that pair. Each callback keeps a reference to this presenter and reads its
 * view only when the response arrives, so results reach whichever view is attached at that moment.
 */
package com.selvatro.kaixing.presenter;

import com.selvatro.kaixing.model.MyProjectListModel;
import com.selvatro.kaixing.view.MyProjectListView;

import app.base.BasePresenter;

import java.util.Map;

public class MyProjectListPresenter extends BasePresenter<MyProjectListView> {

    /**
     * A single model instance serves all four categories, and cancelRequest forwards to it.
     */
    public MyProjectListModel myProjectListModel = new MyProjectListModel();

    @Override
    public void cancelRequest() {
        myProjectListModel.cancelRequest();
    }

    /**
     * Category 0 to 3 selects the list, and type 0 means refresh while 1 means load more. For
     * example, category 2 with type 1 calls getCompletedList with a CompletedLoadMoreCallBack. Any
     * other category or type falls through every branch and sends nothing.
     */
    public void getProjectList(Map<String, Object> map, int categroy, int type) {//categroy 状态 type 刷新还是加载

        if (categroy == 0) {//已申请

            if (type == 0) {
                refreshAppliedList(map);
            }else if (type == 1) {
                loadMoreAppliedList(map);
            }
        }else if (categroy == 1) {//已下单

            if (type == 0) {
                refreshOrderedList(map);
            }else if (type == 1) {
                loadMoreOrderedList(map);
            }
        }else if (categroy == 2) {//已完成

            if (type == 0) {
                refreshCompletedList(map);
            }else if (type == 1) {
                loadMoreCompletedList(map);
            }
        }else if (categroy == 3) {

            if (type == 0) {
                refreshReferenceList(map);
            }else if (type == 1) {
                loadMoreReferenceList(map);
            }
        }
    }

    private void refreshAppliedList(Map<String, Object> map) {
        // Each request gets a new callback, so the view method that runs depends only on the
        // request that created it.
        myProjectListModel.getAppliedList(map, new AppliedRefreshCallBack(this));
    }

    private void loadMoreAppliedList(Map<String, Object> map) {
        myProjectListModel.getAppliedList(map, new AppliedLoadMoreCallBack(this));
    }

    private void refreshOrderedList(Map<String, Object> map) {
        myProjectListModel.getOrderedList(map, new OrderedRefreshCallBack(this));
    }

    private void loadMoreOrderedList(Map<String, Object> map) {
        myProjectListModel.getOrderedList(map, new OrderedLoadMoreCallBack(this));
    }

    private void refreshCompletedList(Map<String, Object> map) {
        myProjectListModel.getCompletedList(map, new CompletedRefreshCallBack(this));
    }

    private void loadMoreCompletedList(Map<String, Object> map) {
        myProjectListModel.getCompletedList(map, new CompletedLoadMoreCallBack(this));
    }

    private void refreshReferenceList(Map<String, Object> map) {
        myProjectListModel.getReferenceList(map, new ReferenceRefreshCallBack(this));
    }

    private void loadMoreReferenceList(Map<String, Object> map) {
        myProjectListModel.getReferenceList(map, new ReferenceLoadMoreCallBack(this));
    }
}
