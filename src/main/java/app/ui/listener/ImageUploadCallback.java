/*
 * Handles the result of uploading one of two profile images and chains the uploads before the
 * profile is committed. photoType 0 is the first image. Its returned URL goes to key 0 of the
 * activity's URL map. After that the badge image is uploaded next with type 1, stored directly if
 * it is already remote, or skipped if there is none. Type 1 stores its URL at key 1 and then
 * commits. A rejected or failed upload dismisses the progress dialog and shows a toast, so no
 * commit happens.
 */
package app.ui.listener;

import android.text.TextUtils;
import android.widget.Toast;

import com.selvatro.kaixing.bean.UploadResultBean;
import com.selvatro.kaixing.ui.activity.EditUserInfoActivity;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageUploadCallback implements Callback<ResponseData<UploadResultBean>> {

    public final int photoType;
    public final EditUserInfoActivity activity;

    public ImageUploadCallback(EditUserInfoActivity activity, int photoType) {
        this.activity = activity;
        this.photoType = photoType;
    }

    @Override
    public void onResponse(Call<ResponseData<UploadResultBean>> call, Response<ResponseData<UploadResultBean>> response) {
        if (response.body() != null && response.body().isStatus()) {
            String commitUrl;
            if (photoType == 0) {
                commitUrl = response.body().getData().getUrl();
                EditUserInfoActivity.getPicUrls(activity).put(0, commitUrl);
                // A badge path that is not a remote URL is still local and must be uploaded first
                if (!TextUtils.isEmpty(EditUserInfoActivity.getBadgePicUrl(activity))) {
                    if (!EditUserInfoActivity.getBadgePicUrl(activity).contains("http://"))
                        activity.uploadImage(EditUserInfoActivity.getBadgePicUrl(activity), 1);
                    else {
                        EditUserInfoActivity.getPicUrls(activity).put(1, EditUserInfoActivity.getBadgePicUrl(activity));
                        EditUserInfoActivity.commitFromActivity(activity);
                    }
                } else {
                    EditUserInfoActivity.commitFromActivity(activity);
                }
            } else {
                // Any photoType other than 0 is treated as the badge image.
                commitUrl = response.body().getData().getUrl();
                EditUserInfoActivity.getPicUrls(activity).put(1, commitUrl);
                EditUserInfoActivity.commitFromActivity(activity);
            }
        } else {
            activity.dismissProgress();
            Toast.makeText(activity, "图片上传失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseData<UploadResultBean>> call, Throwable t) {
        activity.dismissProgress();
        Toast.makeText(activity, "图片上传失败", Toast.LENGTH_SHORT).show();
    }
}
