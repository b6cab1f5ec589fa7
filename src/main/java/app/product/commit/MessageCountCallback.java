/*
 * Handles the unread-count reply that MessageFragment.onResume requests and updates the fragment's
 * three badge TextViews through its static getters. Each count is handled on its own: a non-zero
 * value makes its badge visible with the number as text, and zero hides it with GONE. A failed
 * call, a null body or null data leaves all badges as they were.
 */
package app.product.commit;

import android.view.View;

import com.selvatro.kaixing.bean.MessageCountData;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class MessageCountCallback implements Callback<ResponseData<MessageCountData>> {
    public final MessageFragment fragment;
    public MessageCountCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseData<MessageCountData>> call, Response<ResponseData<MessageCountData>> response) {
        // Only the presence of body and data is checked here; unlike the detail callback, the
        // status flag is not read.
        if (response.body() != null) {
            final MessageCountData result = response.body().getData();
            if (result != null) {
                // The same rule holds for all three counts. For example, a project count of 3
                // shows "3" through string concatenation, while 0 hides the view instead of
                // showing "0".
                if (result.getProjectCount() != 0) {
                    MessageFragment.getProjectCountView(fragment).setVisibility(View.VISIBLE);
                    MessageFragment.getProjectCountView(fragment).setText(result.getProjectCount() + "");
                } else {
                    MessageFragment.getProjectCountView(fragment).setVisibility(View.GONE);
                }
                if (result.getSystemCount() != 0) {
                    MessageFragment.getSystemCountView(fragment).setVisibility(View.VISIBLE);
                    MessageFragment.getSystemCountView(fragment).setText(result.getSystemCount() + "");
                } else {
                    MessageFragment.getSystemCountView(fragment).setVisibility(View.GONE);
                }
                if (result.getChatCount() != 0) {
                    MessageFragment.getChatCountView(fragment).setVisibility(View.VISIBLE);
                    MessageFragment.getChatCountView(fragment).setText(result.getChatCount() + "");
                } else {
                    MessageFragment.getChatCountView(fragment).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseData<MessageCountData>> call, Throwable t) {
    }
}
