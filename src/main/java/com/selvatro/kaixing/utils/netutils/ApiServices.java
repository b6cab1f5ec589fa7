/*
 * Declares the Retrofit endpoints the app calls. Each method returns a Call that the caller
 * enqueues or executes, as StopProjectActivity does with stopProject. Every endpoint is a POST.
 * All except the multipart file upload send form-url-encoded fields, mostly from a map the caller
 * builds, so HttpInterceptor can append the shared fields to them. The upload instead sends
 * versionCode, OSVersion, phoneType and userToken as its own parts, because the interceptor leaves
 * upload paths alone. Most replies are wrapped in ResponseData with the payload type as its
 * parameter, while the two chat endpoints return ChatBean directly.
 */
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

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.Call;

import java.util.List;
import java.util.Map;

/**
 * Retrofit builds the implementation at runtime; interface members are public whether or not the
 * modifier is written.
 */
public interface ApiServices {


    /**
     * 获取短信验证码
     *
     * @param phoneNum
     *
     */
    @FormUrlEncoded
    @POST("/user/reg/getsmscode")
    public Call<ResponseData<Object>> sendVertifyCode(@Field("phoneNumber") String phoneNum
    );
    /**
     * Registration takes the whole form as a map and returns a UserBean wrapped in ResponseData.
     */
    @FormUrlEncoded
    @POST("/user/register")
    public Call<ResponseData<UserBean>> regist(@FieldMap Map<String, Object> jsonMap);
    /**
     * Login answers with the same UserBean type as registration.
     */
    @FormUrlEncoded
    @POST("/user/login")
    public Call<ResponseData<UserBean>> login(@FieldMap Map<String, Object> paramMap);

    @FormUrlEncoded
    @POST("/user/forgetpwd")
    public Call<ResponseData<Object>> forgetPassword(@FieldMap Map<String, Object> paramMap);

    /**
     * Saves the token carried in paramMap; deBindUMToken below posts the same kind of map to the
     * matching delete path.
     */
    @FormUrlEncoded
    @POST("/umeng/umtoken/save")
    public Call<ResponseData<Object>> bindUMToken(@FieldMap Map<String, Object> paramMap);

    @FormUrlEncoded
    @POST("/umeng/umtoken/delete")
    public Call<ResponseData<Object>> deBindUMToken(@FieldMap Map<String, Object> paramMap);
    /**
     * The only argument is a version string, sent as the single field dbVersion; the reply is a
     * BankFileBean.
     */
    @FormUrlEncoded
    @POST("/bank/dbfile")
    public Call<ResponseData<BankFileBean>> getCityDB(@Field("dbVersion") String dbVersion);
    /**
     * Project banners; the product banners come from a separate path further down with the same
     * List of BannerBean type.
     */
    @FormUrlEncoded
    @POST("/project/banner")
    public Call<ResponseData<List<BannerBean>>> getBannerData(@FieldMap Map<String, Object> paramMap);
    /**
     * Returns a StatusBean for whatever user the map identifies.
     */
    @FormUrlEncoded
    @POST("/user/userstatus")
    public Call<ResponseData<StatusBean>> getUserStatus(
            @FieldMap Map<String, Object> paramMap);
    @FormUrlEncoded
    @POST("/user/info/query")
    public Call<ResponseData<UserInfoBean>> getUserInfo(@FieldMap Map<String, Object> paramMap);

    @FormUrlEncoded
    @POST("/user/updatepwd")
    public Call<ResponseData<Object>> changePassword(@FieldMap Map<String, Object> paramMap);


    /**
     * These six list endpoints share the reply type List of ProjectBean and differ only by path:
     * all projects, reference projects, collected ones, and the order-taking, request and finish
     * lists under getmyproject.
     */
    @FormUrlEncoded
    @POST("/project/list")
    public Call<ResponseData<List<ProjectBean>>> getProjectList(@FieldMap Map<String, Object> paramMap);
    @FormUrlEncoded
    @POST("/project/referenceProject")
    public Call<ResponseData<List<ProjectBean>>> referenceProjectList(@FieldMap Map<String, Object> paramMap);
    @FormUrlEncoded
    @POST("/project/mycollection")
    public Call<ResponseData<List<ProjectBean>>> collectProjectList(@FieldMap Map<String, Object> paramMap);
    @FormUrlEncoded
    @POST("/project/getmyproject/ordertaking")
    public Call<ResponseData<List<ProjectBean>>> orderedProjectList(@FieldMap Map<String, Object> paramMap);
    @FormUrlEncoded
    @POST("/project/getmyproject/request")
    public Call<ResponseData<List<ProjectBean>>> appliedProjectList(@FieldMap Map<String, Object> paramMap);
    @FormUrlEncoded
    @POST("/project/getmyproject/finish")
    public Call<ResponseData<List<ProjectBean>>> completedProjectList(@FieldMap Map<String, Object> paramMap);
    /**
     * Detail for a single project, returned as ProjectDetailData.
     */
    @FormUrlEncoded
    @POST("/project/info")
    public Call<ResponseData<ProjectDetailData>> getProjectDetail(@FieldMap Map<String, Object> paramMap);
    /**
     * Collect and cancel-collect are paired paths whose payload type is untyped Object.
     */
    @FormUrlEncoded
    @POST("/project/collect")
    public Call<ResponseData<Object>> collecProject(@FieldMap Map<String, Object> paramMap);
    @FormUrlEncoded
    @POST("/project/cancelcollect")
    public Call<ResponseData<Object>> cancelCollectProject(@FieldMap Map<String, Object> paramMap);
    /**
     * Progress is read per project kind (crossborder, finance and debt), each into
     * ProjectInfoStepData; the update methods below mirror these three paths.
     */
    @FormUrlEncoded
    @POST("/project/getprogress/crossborder")
    public Call<ResponseData<ProjectInfoStepData>> getCrossBorderStepInfo(@FieldMap Map<String, Object> paramMap);
    @FormUrlEncoded
    @POST("/project/getprogress/finance")
    public Call<ResponseData<ProjectInfoStepData>> getFinaanceStepInfo(@FieldMap Map<String, Object> paramMap);
    @FormUrlEncoded
    @POST("/project/getprogress/debt")
    public Call<ResponseData<ProjectInfoStepData>> getdebtStepInfo(@FieldMap Map<String, Object> paramMap);

    @FormUrlEncoded
    @POST("/project/updateprogress/finance")
    public Call<ResponseData<Object>> updateFinanceStep(@FieldMap Map<String, Object> paramMap);
    /**
     * Whatever its name says, this posts to the crossborder progress path, the same kind that
     * getCrossBorderStepInfo reads.
     */
    @FormUrlEncoded
    @POST("/project/updateprogress/crossborder")
    public Call<ResponseData<Object>> updateForeignStep(@FieldMap Map<String, Object> paramMap);
    @FormUrlEncoded
    @POST("/project/updateprogress/debt")
    public Call<ResponseData<Object>> updateDebtStep(@FieldMap Map<String, Object> paramMap);
    /**
     * applyProject posts to the ordertaking path, the same segment used by orderedProjectList.
     */
    @FormUrlEncoded
    @POST("/project/ordertaking")
    public Call<ResponseData<Object>> applyProject(@FieldMap Map<String, Object> paramMap);

    /**
     * StopProjectActivity fills this map with userId, projectId and reason, passes it through
     * StringHelper.putTextInMap with the key reasonText, then enqueues the call.
     */
    @FormUrlEncoded
    @POST("/project/termination")
    public Call<ResponseData<Object>> stopProject(@FieldMap Map<String, Object> paramMap);

    @FormUrlEncoded
    @POST("/product/banner")
    public Call<ResponseData<List<BannerBean>>> getProductBanner(@FieldMap Map<String, Object> paramMap);

    /**
     * System messages and project messages both come back as MessageBean lists; msgcount returns
     * MessageCountData.
     */
    @FormUrlEncoded
    @POST("/user/systemMessage")
    public Call<ResponseData<List<MessageBean>>> systemMessageList(@FieldMap Map<String, Object> paramMap);

    @FormUrlEncoded
    @POST("/user/projectMessage")
    public Call<ResponseData<List<MessageBean>>> messageList(@FieldMap Map<String, Object> paramMap);

    @FormUrlEncoded
    @POST("/user/msgcount")
    public Call<ResponseData<MessageCountData>> msgcount(@FieldMap Map<String, Object> paramMap);

    /**
     * Finance product detail uses FinanceProductDetailBean, while debt, others and
     * foreign-currency details all use OtherProductBean; every product query returns a List of
     * ProductBean.
     */
    @FormUrlEncoded
    @POST("/product/info/finance")
    public Call<ResponseData<FinanceProductDetailBean>> getFinanceDetail(@FieldMap Map<String, Object> paramMap);
    @FormUrlEncoded
    @POST("/product/query/finance")
    public Call<ResponseData<List<ProductBean>>> getFinanceList(@FieldMap Map<String, Object> paramMap);
    @FormUrlEncoded
    @POST("/product/info/debt")
    public Call<ResponseData<OtherProductBean>> getDebtDetail(@FieldMap Map<String, Object> paramMap);
    @FormUrlEncoded
    @POST("/product/query/debt")
    public Call<ResponseData<List<ProductBean>>> getDebtList(@FieldMap Map<String, Object> paramMap);


    @FormUrlEncoded
    @POST("/product/info/others")
    public Call<ResponseData<OtherProductBean>> getOtherDetail(@FieldMap Map<String, Object> paramMap);
    @FormUrlEncoded
    @POST("/product/query/others")
    public Call<ResponseData<List<ProductBean>>> getOtherProductList(@FieldMap Map<String, Object> paramMap);


    /**
     * The four save endpoints post one product form per kind and return an untyped payload.
     */
    @FormUrlEncoded
    @POST("/product/save/finance")
    public Call<ResponseData<Object>> commitFinance(@FieldMap Map<String, Object> paramMap);

    @FormUrlEncoded
    @POST("/product/save/debt")
    public Call<ResponseData<Object>> commitDebt(@FieldMap Map<String, Object> paramMap);
    @FormUrlEncoded
    @POST("/product/save/others")
    public Call<ResponseData<Object>> commitOther(@FieldMap Map<String, Object> paramMap);

    /**
     * The foreigncurrncy segment is sent exactly as written, here and in the query and info paths
     * below.
     */
    @FormUrlEncoded
    @POST("/product/save/foreigncurrncy")
    public Call<ResponseData<Object>> commitForeign(@FieldMap Map<String, Object> paramMap);
    @FormUrlEncoded
    @POST("/user/readmsg")
    public Call<ResponseData<Object>> readedMsg(@FieldMap Map<String, Object> paramMap);

    /**
     * Posts the edited user fields; getUserInfo above reads user info back as UserInfoBean.
     */
    @FormUrlEncoded
    @POST("/user/info/update")
    public Call<ResponseData<Object>> editUserInfo(@FieldMap Map<String, Object> paramMap);


    @FormUrlEncoded
    @POST("/product/query/foreigncurrncy")
    public Call<ResponseData<List<ProductBean>>> getForeignList(@FieldMap Map<String, Object> paramMap);

    @FormUrlEncoded
    @POST("/product/info/foreigncurrncy")
    public Call<ResponseData<OtherProductBean>> getForeignDetail(@FieldMap Map<String, Object> paramMap);

    /**
     * 以多部件表单上传文件，公共参数和文件都作为单独的部件提交
     */
    @Multipart
    @POST("/uploadfile/file")
    Call<ResponseData<UploadResultBean>> uploadPic(@Part("versionCode") String versionCode, @Part("OSVersion") String OSVersion, @Part("phoneType") String phoneType, @Part("userToken") String userToken, @Part MultipartBody.Part file);

    /**
     * These three order-progress calls reply with ProjectInfoStepData, the same type as the
     * progress reads above.
     */
    @FormUrlEncoded
    @POST("/project/updateProgessRemark")
    Call<ResponseData<ProjectInfoStepData>>  getUpdateProgessRemark(
            @FieldMap Map<String, Object> paramMap);


    @FormUrlEncoded
    @POST("/project/restartOrder")
    Call<ResponseData<ProjectInfoStepData>>  getRestartOrder(
            @FieldMap Map<String, Object> paramMap);

    @FormUrlEncoded
    @POST("/project/stopOrder")
    Call<ResponseData<ProjectInfoStepData>>  getStopOrder(
            @FieldMap Map<String, Object> paramMap);

    /**
     * Search shares the ProjectBean list reply with the project list endpoints.
     */
    @FormUrlEncoded
    @POST("/project/fuzzySearch")
    Call<ResponseData<List<ProjectBean>>> getProjectSearchList(@FieldMap Map<String, Object> paramMap);


    /**
     * Both chat endpoints return ChatBean without the ResponseData wrapper, so
     * CallBack.ResponseResult.handleSucceed, which takes a Response of ResponseData, does not
     * match their responses.
     */
    @FormUrlEncoded
    @POST("/chat/addMessage")
    Call<ChatBean> getAddMessage(@FieldMap Map<String, Object> paramMap);


    @FormUrlEncoded
    @POST("/chat/getMessageList")
    Call<ChatBean> getMessageList(@FieldMap Map<String, Object> paramMap);

}
