/*
 * Handles the reply to removing a project from favourites. When the body has true status, it
 * clears the activity's collected flag, switches the icon back to the plain favourite drawable,
 * relabels the button and toasts success. A missing body, false status or network failure leaves
 * the icon and label as they were and only toasts failure.
 */
package app.ui.listener;

import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.ui.activity.ProjectDetailActivity;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancelFavoriteCallback implements Callback<ResponseData<Object>> {

    public final ProjectDetailActivity activity;

    public CancelFavoriteCallback(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseData<Object>> call, Response<ResponseData<Object>> response) {
        String text;
        if(response.body() != null && response.body().isStatus()){
            ProjectDetailActivity.setCollected(activity,false);
            ProjectDetailActivity.getCollectIcon(activity).setBackground(ContextCompat.getDrawable(activity,R.drawable.favorite_18dp));
            ProjectDetailActivity.getCollectText(activity).setText("收藏");
            text = "取消收藏成功";
        }else{
            text = "取消收藏失败";
        }
        // A single toast call serves both branches, with the text chosen above.
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<ResponseData<Object>> call, Throwable t) {
        Toast.makeText(activity,"取消收藏失败",Toast.LENGTH_SHORT).show();
    }

}
