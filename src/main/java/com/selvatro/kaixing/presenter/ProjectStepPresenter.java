/*
 * Drives a project's step screen. It fetches step info for three project kinds, saves a remark,
 * restarts or pauses an order, and updates steps, each through one call on a shared step model
 * with an anonymous callback. Every callback checks the inherited view before using it, so a late
 * response with no view attached is ignored. Failures from the fetch, remark, restart and pause
 * calls all go to getProjectStepInfoFailed, step updates use updateStepFailed, and every server
 * error goes to serviceError.
 */
package com.selvatro.kaixing.presenter;

import com.selvatro.kaixing.bean.ProjectInfoStepData;
import com.selvatro.kaixing.model.ProjectStepModel;
import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.utils.netutils.ResponseData;
import com.selvatro.kaixing.view.ProjectStepView;

import app.base.BasePresenter;

import java.util.Map;

public class ProjectStepPresenter  extends BasePresenter<ProjectStepView> {

    /**
     * One model instance serves every request here, and cancelRequest forwards to it.
     */
    public ProjectStepModel projectStepModel = new ProjectStepModel();

    @Override
    public void cancelRequest() {
        projectStepModel.cancelRequest();
    }

    /*
     * 项目进行步骤 债务
     */
    public void getDebtStepInfo(Map<String, Object> map){

        // For the debt step fetch, a non-null result goes to getProjectStepInfoSuccess and a null
        // one goes to getProjectStepInfoFailed with code 999.
        projectStepModel.getDebtStepInfo(map, new CallBack<ProjectInfoStepData>() {
            @Override
            public void Failed(String error, int code) {
                if (view != null) {
                    view.getProjectStepInfoFailed(error, code);
                }
            }

            @Override
            public void ServiceError(String error) {
                if (view != null) {
                    view.serviceError(error);
                }
            }

            @Override
            public void Succeed(ProjectInfoStepData data, int apiCode) {
                if (view != null) {
                    // Null data is reported as a failure with code 999, so the success method is
                    // only given a step object.
                    if (data != null) {
                        view.getProjectStepInfoSuccess(data);
                    }else {
                        view.getProjectStepInfoFailed("获取数据失败", 999);
                    }
                }
            }
        });
    }

    /*
     * 项目进行步骤 跨境
     */
    public void getCrossBorderStepInfo(Map<String, Object> map){

        // This fetch is handled the same way as the debt fetch, and only the model call differs.
        // The callback therefore gives the view no sign of which of the three fetches answered.
        projectStepModel.getCrossBorderStepInfo(map, new CallBack<ProjectInfoStepData>() {
            @Override
            public void Failed(String error, int code) {
                if (view != null) {
                    view.getProjectStepInfoFailed(error, code);
                }
            }

            @Override
            public void ServiceError(String error) {
                if (view != null) {
                    view.serviceError(error);
                }
            }

            @Override
            public void Succeed(ProjectInfoStepData data, int apiCode) {
                if (view != null) {
                    if (data != null) {
                        view.getProjectStepInfoSuccess(data);
                    }else {
                        view.getProjectStepInfoFailed("获取数据失败", 999);
                    }
                }
            }
        });
    }

    /*
     * 项目进行步骤 金融
     */
    public void getFinanceStepInfo(Map<String, Object> map){

        // This is the third fetch with identical handling. All three share
        // getProjectStepInfoSuccess, so a screen that issues two of them at once receives both
        // results through one method.
        projectStepModel.getFinanceStepInfo(map, new CallBack<ProjectInfoStepData>() {
            @Override
            public void Failed(String error, int code) {
                if (view != null) {
                    view.getProjectStepInfoFailed(error, code);
                }
            }

            @Override
            public void ServiceError(String error) {
                if (view != null) {
                    view.serviceError(error);
                }
            }

            @Override
            public void Succeed(ProjectInfoStepData data, int apiCode) {
                if (view != null) {
                    if (data != null) {
                        view.getProjectStepInfoSuccess(data);
                    }else {
                        view.getProjectStepInfoFailed("获取数据失败", 999);
                    }
                }
            }
        });
    }

    /*
     * 备注 保存
     */
    public void getUpdateRemark(Map<String, Object> map){

        // Here success is decided by apiCode rather than by data, and the whole ResponseData
        // wrapper is handed to updateRemarkSuccess.
        projectStepModel.getRemarkCall(map, new CallBack<ResponseData<ProjectInfoStepData>>() {
            @Override
            public void Failed(String error, int code) {
                if (view != null) {
                    view.getProjectStepInfoFailed(error, code);
                }
            }

            @Override
            public void ServiceError(String error) {
                if (view != null) {
                    view.serviceError(error);
                }
            }

            @Override
            public void Succeed(ResponseData<ProjectInfoStepData> data, int apiCode) {
                if (view != null) {
                    // Only apiCode 1250 counts as success. For example, a response with apiCode
                    // 1200 and non-null data is still reported as a remark failure with code 999.
                    if (apiCode==1250) {
                        view.updateRemarkSuccess(data);
                    }else {
                        view.getProjectStepInfoFailed("备注失败", 999);
                    }
                }
            }
        });
    }

    /*
     * 重新开始
     */
    public void getChongXinKaishi(Map<String, Object> map){

        // A restart succeeds only with apiCode 1290, and the wrapper is then passed to
        // getzhuangtai with the tag "ks".
        projectStepModel.RestartOrderCall(map, new CallBack<ResponseData<ProjectInfoStepData>>() {
            @Override
            public void Failed(String error, int code) {
                if (view != null) {
                    view.getProjectStepInfoFailed(error, code);
                }
            }

            @Override
            public void ServiceError(String error) {
                if (view != null) {
                    view.serviceError(error);
                }
            }

            @Override
            public void Succeed(ResponseData<ProjectInfoStepData> data, int apiCode) {
                if (view != null) {
                    // The "ks" tag is what lets getzhuangtai tell this result apart from the pause
                    // result, which uses the same view method with "zt".
                    if (apiCode==1290) {
                        view.getzhuangtai(data, "ks");
                    }else {
                        view.getProjectStepInfoFailed("调整失败", 999);
                    }
                }
            }
        });
    }

    /*
     * 暂停
     */
    public void getZanting(Map<String, Object> map){

        // Pause mirrors restart but expects apiCode 1270 and tags its result "zt". Any other
        // apiCode gives a failure with code 999 and the same message that restart uses.
        projectStepModel.StopOrderCall(map, new CallBack<ResponseData<ProjectInfoStepData>>() {
            @Override
            public void Failed(String error, int code) {
                if (view != null) {
                    view.getProjectStepInfoFailed(error, code);
                }
            }

            @Override
            public void ServiceError(String error) {
                if (view != null) {
                    view.serviceError(error);
                }
            }

            @Override
            public void Succeed(ResponseData<ProjectInfoStepData> data, int apiCode) {
                if (view != null) {
                    if (apiCode==1270) {
                        view.getzhuangtai(data, "zt");
                    }else {
                        view.getProjectStepInfoFailed("调整失败", 999);
                    }
                }
            }
        });
    }

    /*
     * 项目中 更新债务步骤
     */
    public void updateDebtStep(Map<String, Object> map) {
        // Step updates ignore the returned data and apiCode, so any Succeed call counts as
        // success, and updateStepSuccess takes no arguments.
        projectStepModel.updateDebtStep(map,new CallBack<Object>() {
            @Override
            public void Failed(String error, int code) {
                // These if statements have no braces, so only the next statement is guarded, and a
                // line added beneath one would run even with a null view.
                if (view != null)
                    view.updateStepFailed(error, code);
            }

            @Override
            public void ServiceError(String error) {
                if (view != null)
                    view.serviceError(error);
            }

            @Override
            public void Succeed(Object data, int apiCode) {
                if (view != null)
                    view.updateStepSuccess();
            }
        });
    }

    /*
     * 项目中 更新跨境步骤
     */
    public void updateCrossBorderStep(Map<String, Object> map) {
        // The cross-border step update is handled like the debt update, with the same three view
        // methods.
        projectStepModel.updateCrossBorderStep(map,new CallBack<Object>() {
            @Override
            public void Failed(String error, int code) {
                if (view != null)
                    view.updateStepFailed(error, code);
            }

            @Override
            public void ServiceError(String error) {
                if (view != null)
                    view.serviceError(error);
            }

            @Override
            public void Succeed(Object data, int apiCode) {
                if (view != null)
                    view.updateStepSuccess();
            }
        });
    }

    /*
     * 项目中 更新金融步骤
     */
    public void updateFinanceStep(Map<String, Object> map) {
        // The finance step update shares the same handlers, so the view cannot tell which of the
        // three step updates finished.
        projectStepModel.updateFinanceStep(map,new CallBack<Object>() {
            @Override
            public void Failed(String error, int code) {
                if (view != null)
                    view.updateStepFailed(error, code);
            }

            @Override
            public void ServiceError(String error) {
                if (view != null)
                    view.serviceError(error);
            }

            @Override
            public void Succeed(Object data, int apiCode) {
                if (view != null)
                    view.updateStepSuccess();
            }
        });
    }

}
