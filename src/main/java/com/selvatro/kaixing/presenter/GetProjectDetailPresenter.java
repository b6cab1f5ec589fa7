/*
 * Loads a project's detail through GetProjectDetailModel and submits an application for it through
 * ApplyProjectModel, reporting both to GetProjectDetailView. The two requests use separate models
 * and separate view callbacks, so they can be issued independently. cancelRequest forwards to both
 * models in turn. Every callback skips the view when it is null.
 */
package com.selvatro.kaixing.presenter;

import app.base.BasePresenter;
import com.selvatro.kaixing.bean.ProjectDetailData;
import com.selvatro.kaixing.model.ApplyProjectModel;
import com.selvatro.kaixing.model.GetProjectDetailModel;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.view.GetProjectDetailView;

import java.util.Map;

public class GetProjectDetailPresenter extends BasePresenter<GetProjectDetailView> {

    public GetProjectDetailModel  projectDetailModel;
    /**
     * Kept apart from projectDetailModel so that apply has its own request object and its own
     * cancel call.
     */
    public ApplyProjectModel      applyModel;

    public GetProjectDetailPresenter () {
        projectDetailModel = new GetProjectDetailModel();
        applyModel         = new ApplyProjectModel();
    }

    public void getProjectDetail(Map<String, Object> map) {
        projectDetailModel.getProjectDetail(map, new CallBack<ProjectDetailData>() {
            @Override
            public void Succeed(ProjectDetailData data, int code) {
                if (view != null) {
                    if (data != null) {
                        view.getProjectDetailSuccess(data);
                    } else {
                        // A null detail on success is reported as a failure with code 999, so
                        // getProjectDetailSuccess never gets null.
                        view.getProjectDetailFailed("获取数据失败", 999);
                    }
                }
            }

            @Override
            public void Failed(String errorMsg, int code) {
                if (view != null) {
                    view.getProjectDetailFailed(errorMsg, code);
                }
            }

            @Override
            public void ServiceError(String msg) {
                if (view != null) {
                    view.serviceError(msg);
                }
            }
        });
    }

    public void apply(Map<String, Object> map) {
        applyModel.apply(map, new CallBack<Object>() {
            @Override
            public void Succeed(Object data, int code) {
                // The response payload is ignored; any success, even with null data, counts as a
                // successful application.
                if (view != null) {
                    view.applyProjectSuccess();
                }
            }

            @Override
            public void Failed(String errorMsg, int code) {
                if (view != null) {
                    view.applyProjectFailed(errorMsg, code);
                }
            }

            @Override
            public void ServiceError(String msg) {
                if (view != null) {
                    view.serviceError(msg);
                }
            }
        });
    }

    @Override
    public void cancelRequest() {
        // Both models are cancelled, covering a pending detail fetch and a pending application
        // together.
        projectDetailModel.cancelRequest();
        applyModel.cancelRequest();
    }
}
