/*
 * Message-centre screen built on BaseFragment. onActivityCreated finds the three count badges,
 * tints the row icons and attaches a click listener to each row. onResume asks the server for
 * unread counts while the stored login flag is set, and MessageCountCallback writes the reply into
 * the badges through the static getters at the bottom. When the fragment is shown again after
 * being hidden, the same fetch runs again.
 */
package app.product.commit;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.MessageCountData;
import com.selvatro.kaixing.bean.UserBean;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import com.google.gson.Gson;
import app.base.BaseFragment;
import app.util.SharedPrefsHelper;

import retrofit2.Call;

import java.util.HashMap;
import java.util.Map;

import android.support.v4.content.ContextCompat;

public class MessageFragment extends BaseFragment {
    public TextView projectCountView;
    public TextView systemCountView;
    public TextView chatCountView;
    public Call<ResponseData<MessageCountData>> countCall;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_center;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-out user gets no request, so the badges keep whatever they last showed. The
        // user id comes from the "userBean" JSON in shared preferences, which must be present
        // whenever "isLogin" is true, or userInfo is null on the next line.
        if (SharedPrefsHelper.getInstance(getActivity()).getBoolean("isLogin")) {
            UserBean userInfo = new Gson().fromJson(SharedPrefsHelper.getInstance(getActivity()).getString("userBean"), UserBean.class);
            Map<String, Object> params = new HashMap<>();
            params.put("userId", userInfo.getUserId());
            this.countCall = NetWorkUtil.Instance.Instances.getApiServices().msgcount(params);
            this.countCall.enqueue(new MessageCountCallback(this));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment that is only shown or hidden does not get onResume from the framework, so it
        // is called here by hand to refresh the counts when the fragment reappears.
        if (!hidden) {
            onResume();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("我的消息");
        // The icon ids do not follow the variable names: system_image_img backs projectIcon and
        // system_message_img backs systemIcon.
        ImageView projectIcon = this.rootView.findViewById(R.id.system_image_img);
        ImageView systemIcon = this.rootView.findViewById(R.id.system_message_img);
        ImageView chatIcon = this.rootView.findViewById(R.id.chat_img);
        this.projectCountView = this.rootView.findViewById(R.id.received_project_count_view);
        this.systemCountView = this.rootView.findViewById(R.id.received_system_count_view);
        this.chatCountView = this.rootView.findViewById(R.id.received_chat_count_view);
        ((GradientDrawable) systemIcon.getBackground()).setColor(ContextCompat.getColor(getActivity(), R.color.colorRedLight2));
        ((GradientDrawable) projectIcon.getBackground()).setColor(ContextCompat.getColor(getActivity(), R.color.colorOrange));
        ((GradientDrawable) chatIcon.getBackground()).setColor(ContextCompat.getColor(getActivity(), R.color.colorGreen2));
        // These rows are looked up in the host activity rather than in rootView, so the ids must
        // be found in the activity's view hierarchy.
        getActivity().findViewById(R.id.project_layout).setOnClickListener(new ProjectMessageClickListener(this));
        getActivity().findViewById(R.id.system_message_layout).setOnClickListener(new SystemMessageClickListener(this));
        getActivity().findViewById(R.id.chat_layout).setOnClickListener(new ChatClickListener(this));
    }

    /**
     * Static accessors give MessageCountCallback the badge views; they return null until
     * onActivityCreated has run.
     */
    public static TextView getProjectCountView(MessageFragment messageFragment) {
        return messageFragment.projectCountView;
    }

    public static TextView getSystemCountView(MessageFragment messageFragment) {
        return messageFragment.systemCountView;
    }

    public static TextView getChatCountView(MessageFragment messageFragment) {
        return messageFragment.chatCountView;
    }
}
