package app.ui.listener;

import android.text.TextUtils;
import android.widget.Toast;

import com.selvatro.kaixing.bean.UploadResultBean;
import com.selvatro.kaixing.ui.activity.RegisterActivity;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import j.E;
import j.b_2;
import j.d_2;

/** 注册上传回调 */
public class RegisterUploadCallback implements d_2<ResponseData<UploadResultBean>> {

    public final RegisterActivity activity;
    public final int type;

    public RegisterUploadCallback(RegisterActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onResponse(
            b_2<ResponseData<UploadResultBean>> call, E<ResponseData<UploadResultBean>> response) {
        if (response.b != null && response.b.isStatus()) {
            if (type == 0) {
                String url = response.b.getData().getUrl();
                RegisterActivity.getUploadedPicUrls(activity).put(0, url);
                if (!TextUtils.isEmpty(RegisterActivity.getBackImagePath(activity))) {
                    activity.uploadImage(RegisterActivity.getBackImagePath(activity), 1);
                    return;
                }
            } else {
                String url = response.b.getData().getUrl();
                RegisterActivity.getUploadedPicUrls(activity).put(1, url);
            }
        } else {
            activity.hideLoading();
            Toast.makeText(activity, "图片上传失败", Toast.LENGTH_SHORT).show();
        }
        RegisterActivity.submitFromActivity(activity);
    }

    @Override
    public void onFailure(b_2<ResponseData<UploadResultBean>> call, Throwable t) {
        activity.hideLoading();
        Toast.makeText(activity, "图片上传失败", Toast.LENGTH_SHORT).show();
    }
}
