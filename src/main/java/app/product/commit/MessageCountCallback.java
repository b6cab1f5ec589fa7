package app.product.commit;

import android.view.View;

import com.selvatro.kaixing.bean.MessageCountData;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import j.E;
import j.b_2;
import j.d_2;

public class MessageCountCallback implements d_2<ResponseData<MessageCountData>> {
    public final MessageFragment fragment;
    public MessageCountCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(b_2<ResponseData<MessageCountData>> call, E<ResponseData<MessageCountData>> response) {
        if (response.b != null) {
            final MessageCountData result = response.b.getData();
            if (result != null) {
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
    public void onFailure(b_2<ResponseData<MessageCountData>> call, Throwable t) {
    }
}
