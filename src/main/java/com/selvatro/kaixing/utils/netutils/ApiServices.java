package com.selvatro.kaixing.utils.netutils;

import com.selvatro.kaixing.bean.BankFileBean;
import com.selvatro.kaixing.bean.BannerBean;
import com.selvatro.kaixing.bean.ChatBean;
import com.selvatro.kaixing.bean.FinanceProductDetailBean;
import com.selvatro.kaixing.bean.MessageBean;
import com.selvatro.kaixing.bean.MessageCountData;
import com.selvatro.kaixing.bean.OtherProductBean;
import com.selvatro.kaixing.bean.ProductBean;
import com.selvatro.kaixing.bean.ProjectBean;
import com.selvatro.kaixing.bean.ProjectDetailData;
import com.selvatro.kaixing.bean.ProjectInfoStepData;
import com.selvatro.kaixing.bean.StatusBean;
import com.selvatro.kaixing.bean.UploadResultBean;
import com.selvatro.kaixing.bean.UserBean;
import com.selvatro.kaixing.bean.UserInfoBean;

import g.C;

import j.b.c_2;
import j.b.d_2;
import j.b.j_2;
import j.b.m;
import j.b.o;
import j.b_2;

import java.util.List;
import java.util.Map;

public interface ApiServices {


    /**
     * 获取短信验证码
     *
     * @param phoneNum
     *
     */
    @d_2
    @m("/user/reg/getsmscode")
    public b_2<ResponseData<Object>> sendVertifyCode(@j.b.b_2("phoneNumber") String phoneNum
    );
    @d_2
    @m("/user/register")
    public b_2<ResponseData<UserBean>> regist(@c_2 Map<String, Object> jsonMap);
    @d_2
    @m("/user/login")
    public b_2<ResponseData<UserBean>> login(@c_2 Map<String, Object> paramMap);

    @d_2
    @m("/user/forgetpwd")
    public b_2<ResponseData<Object>> forgetPassword(@c_2 Map<String, Object> paramMap);

    @d_2
    @m("/umeng/umtoken/save")
    public b_2<ResponseData<Object>> bindUMToken(@c_2 Map<String, Object> paramMap);

    @d_2
    @m("/umeng/umtoken/delete")
    public b_2<ResponseData<Object>> deBindUMToken(@c_2 Map<String, Object> paramMap);
    @d_2
    @m("/bank/dbfile")
    public b_2<ResponseData<BankFileBean>> getCityDB(@j.b.b_2("dbVersion") String dbVersion);
    @d_2
    @m("/project/banner")
    public b_2<ResponseData<List<BannerBean>>> getBannerData(@c_2 Map<String, Object> paramMap);
    @d_2
    @m("/user/userstatus")
    public b_2<ResponseData<StatusBean>> getUserStatus(
            @c_2 Map<String, Object> paramMap);
    @d_2
    @m("/user/info/query")
    public b_2<ResponseData<UserInfoBean>> getUserInfo(@c_2 Map<String, Object> paramMap);

    @d_2
    @m("/user/updatepwd")
    public b_2<ResponseData<Object>> changePassword(@c_2 Map<String, Object> paramMap);


    @d_2
    @m("/project/list")
    public b_2<ResponseData<List<ProjectBean>>> getProjectList(@c_2 Map<String, Object> paramMap);
    @d_2
    @m("/project/referenceProject")
    public b_2<ResponseData<List<ProjectBean>>> referenceProjectList(@c_2 Map<String, Object> paramMap);
    @d_2
    @m("/project/mycollection")
    public b_2<ResponseData<List<ProjectBean>>> collectProjectList(@c_2 Map<String, Object> paramMap);
    @d_2
    @m("/project/getmyproject/ordertaking")
    public b_2<ResponseData<List<ProjectBean>>> orderedProjectList(@c_2 Map<String, Object> paramMap);
    @d_2
    @m("/project/getmyproject/request")
    public b_2<ResponseData<List<ProjectBean>>> appliedProjectList(@c_2 Map<String, Object> paramMap);
    @d_2
    @m("/project/getmyproject/finish")
    public b_2<ResponseData<List<ProjectBean>>> completedProjectList(@c_2 Map<String, Object> paramMap);
    @d_2
    @m("/project/info")
    public b_2<ResponseData<ProjectDetailData>> getProjectDetail(@c_2 Map<String, Object> paramMap);
    @d_2
    @m("/project/collect")
    public b_2<ResponseData<Object>> collecProject(@c_2 Map<String, Object> paramMap);
    @d_2
    @m("/project/cancelcollect")
    public b_2<ResponseData<Object>> cancelCollectProject(@c_2 Map<String, Object> paramMap);
    @d_2
    @m("/project/getprogress/crossborder")
    public b_2<ResponseData<ProjectInfoStepData>> getCrossBorderStepInfo(@c_2 Map<String, Object> paramMap);
    @d_2
    @m("/project/getprogress/finance")
    public b_2<ResponseData<ProjectInfoStepData>> getFinaanceStepInfo(@c_2 Map<String, Object> paramMap);
    @d_2
    @m("/project/getprogress/debt")
    public b_2<ResponseData<ProjectInfoStepData>> getdebtStepInfo(@c_2 Map<String, Object> paramMap);

    @d_2
    @m("/project/updateprogress/finance")
    public b_2<ResponseData<Object>> updateFinanceStep(@c_2 Map<String, Object> paramMap);
    @d_2
    @m("/project/updateprogress/crossborder")
    public b_2<ResponseData<Object>> updateForeignStep(@c_2 Map<String, Object> paramMap);
    @d_2
    @m("/project/updateprogress/debt")
    public b_2<ResponseData<Object>> updateDebtStep(@c_2 Map<String, Object> paramMap);
    @d_2
    @m("/project/ordertaking")
    public b_2<ResponseData<Object>> applyProject(@c_2 Map<String, Object> paramMap);

    @d_2
    @m("/project/termination")
    public b_2<ResponseData<Object>> stopProject(@c_2 Map<String, Object> paramMap);

    @d_2
    @m("/product/banner")
    public b_2<ResponseData<List<BannerBean>>> getProductBanner(@c_2 Map<String, Object> paramMap);

    @d_2
    @m("/user/systemMessage")
    public b_2<ResponseData<List<MessageBean>>> systemMessageList(@c_2 Map<String, Object> paramMap);

    @d_2
    @m("/user/projectMessage")
    public b_2<ResponseData<List<MessageBean>>> messageList(@c_2 Map<String, Object> paramMap);

    @d_2
    @m("/user/msgcount")
    public b_2<ResponseData<MessageCountData>> msgcount(@c_2 Map<String, Object> paramMap);

    @d_2
    @m("/product/info/finance")
    public b_2<ResponseData<FinanceProductDetailBean>> getFinanceDetail(@c_2 Map<String, Object> paramMap);
    @d_2
    @m("/product/query/finance")
    public b_2<ResponseData<List<ProductBean>>> getFinanceList(@c_2 Map<String, Object> paramMap);
    @d_2
    @m("/product/info/debt")
    public b_2<ResponseData<OtherProductBean>> getDebtDetail(@c_2 Map<String, Object> paramMap);
    @d_2
    @m("/product/query/debt")
    public b_2<ResponseData<List<ProductBean>>> getDebtList(@c_2 Map<String, Object> paramMap);


    @d_2
    @m("/product/info/others")
    public b_2<ResponseData<OtherProductBean>> getOtherDetail(@c_2 Map<String, Object> paramMap);
    @d_2
    @m("/product/query/others")
    public b_2<ResponseData<List<ProductBean>>> getOtherProductList(@c_2 Map<String, Object> paramMap);


    @d_2
    @m("/product/save/finance")
    public b_2<ResponseData<Object>> commitFinance(@c_2 Map<String, Object> paramMap);

    @d_2
    @m("/product/save/debt")
    public b_2<ResponseData<Object>> commitDebt(@c_2 Map<String, Object> paramMap);
    @d_2
    @m("/product/save/others")
    public b_2<ResponseData<Object>> commitOther(@c_2 Map<String, Object> paramMap);

    @d_2
    @m("/product/save/foreigncurrncy")
    public b_2<ResponseData<Object>> commitForeign(@c_2 Map<String, Object> paramMap);
    @d_2
    @m("/user/readmsg")
    public b_2<ResponseData<Object>> readedMsg(@c_2 Map<String, Object> paramMap);

    @d_2
    @m("/user/info/update")
    public b_2<ResponseData<Object>> editUserInfo(@c_2 Map<String, Object> paramMap);


    @d_2
    @m("/product/query/foreigncurrncy")
    public b_2<ResponseData<List<ProductBean>>> getForeignList(@c_2 Map<String, Object> paramMap);

    @d_2
    @m("/product/info/foreigncurrncy")
    public b_2<ResponseData<OtherProductBean>> getForeignDetail(@c_2 Map<String, Object> paramMap);

    /**
     * 以多部件表单上传文件，公共参数和文件都作为单独的部件提交
     */
    @j_2
    @m("/uploadfile/file")
    b_2<ResponseData<UploadResultBean>> uploadPic(@o("versionCode") String versionCode, @o("OSVersion") String OSVersion, @o("phoneType") String phoneType, @o("userToken") String userToken, @o C.b_2 file);

    @d_2
    @m("/project/updateProgessRemark")
    b_2<ResponseData<ProjectInfoStepData>>  getUpdateProgessRemark(
            @c_2 Map<String, Object> paramMap);


    @d_2
    @m("/project/restartOrder")
    b_2<ResponseData<ProjectInfoStepData>>  getRestartOrder(
            @c_2 Map<String, Object> paramMap);

    @d_2
    @m("/project/stopOrder")
    b_2<ResponseData<ProjectInfoStepData>>  getStopOrder(
            @c_2 Map<String, Object> paramMap);

    @d_2
    @m("/project/fuzzySearch")
    b_2<ResponseData<List<ProjectBean>>> getProjectSearchList(@c_2 Map<String, Object> paramMap);


    @d_2
    @m("/chat/addMessage")
    b_2<ChatBean> getAddMessage(@c_2 Map<String, Object> paramMap);


    @d_2
    @m("/chat/getMessageList")
    b_2<ChatBean> getMessageList(@c_2 Map<String, Object> paramMap);

}
