/*
 * Handles one image upload during registration, keyed by type: type 0 stores its URL under key 0
 * and type 1 under key 1. Uploads are chained, so the form is submitted only after the last
 * pending image finishes.
 */
package app.ui.listener;

import android.text.TextUtils;
import android.widget.Toast;

import com.selvatro.kaixing.bean.UploadResultBean;
import com.selvatro.kaixing.ui.activity.RegisterActivity;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/** 注册上传回调 */
public class RegisterUploadCallback implements Callback<ResponseData<UploadResultBean>> {

    public final RegisterActivity activity;
    public final int type;

    public RegisterUploadCallback(RegisterActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onResponse(
            Call<ResponseData<UploadResultBean>> call, Response<ResponseData<UploadResultBean>> response) {
        if (response.body() != null && response.body().isStatus()) {
            if (type == 0) {
                String url = response.body().getData().getUrl();
                RegisterActivity.getUploadedPicUrls(activity).put(0, url);
                // When a badge image path is set, its upload is started as type 1 and this
                // callback returns without submitting. The type 1 callback then performs the
                // submission.
                if (!TextUtils.isEmpty(RegisterActivity.getBadgeImagePath(activity))) {
                    activity.uploadImage(RegisterActivity.getBadgeImagePath(activity), 1);
                    return;
                }
            } else {
                String url = response.body().getData().getUrl();
                RegisterActivity.getUploadedPicUrls(activity).put(1, url);
            }
        } else {
            // A false status or a missing body stops the chain: the loading indicator is hidden
            // and nothing is submitted.
            activity.hideLoading();
            Toast.makeText(activity, "图片上传失败", Toast.LENGTH_SHORT).show();
            return;
        }
        RegisterActivity.submitFromActivity(activity);
    }

    @Override
    public void onFailure(Call<ResponseData<UploadResultBean>> call, Throwable t) {
        activity.hideLoading();
        Toast.makeText(activity, "图片上传失败", Toast.LENGTH_SHORT).show();
    }
}
